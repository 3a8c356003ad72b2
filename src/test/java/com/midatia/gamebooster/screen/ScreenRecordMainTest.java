/*
 * Tests the screen recorder's entry from the FPS tab and its list of saved recordings. The first
 * test grants storage but not audio, and expects a toast naming the denied permission while the
 * recorder still opens. The second writes files into the "Screen Recording" folder and checks each
 * row's name, duration, size and thumbnail. It then shares one file through a content URI and
 * deletes the files through each row's menu and a Yes dialog.
 */
package com.midatia.gamebooster.screen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.midatia.gamebooster.AppTestBase;
import com.midatia.gamebooster.R;
import com.midatia.gamebooster.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen recorder, opened from the FPS tab. */
public class ScreenRecordMainTest extends AppTestBase {

    /**
     * Writes a file of the given size, all zero bytes, so only its name and length matter to the
     * list.
     */
    private static File recording(String name, int bytes) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Screen Recording");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void openAsksThePermissionsAndOpensTheRecorder() {
        // RECORD_AUDIO is left out on purpose, so the open button reports it as denied.
        shadowOf(app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = launchMain();
        main.findViewById(R.id.screen_recorder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_open).performClick();
        assertEquals("Permission Denied\n[android.permission.RECORD_AUDIO]", ShadowToast.getTextOfLatestToast());
        assertEquals(ScreenRecordMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the row view straight from the adapter, opens its option menu and fires the chosen
     * item on the menu's listener.
     */
    private static void chooseFromRowMenu(ListView list, int position, int item) {
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.imv_item_option).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private static void deleteRowAfterYes(ListView list, int position) {
        chooseFromRowMenu(list, position, R.id.item_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after Yes lets the delete and the list refresh finish before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsDeletesAndSharesRecordings() throws IOException {
        File first = recording("a.mp4", 1536);
        File second = recording("b.mp4", 2048);
        // The duration is in milliseconds: 65000 ms is 1 minute 5 seconds, shown as "01:05"; only
        // the first file gets one.
        ShadowMediaMetadataRetriever.addMetadata(first.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ScreenRecordMain screen = Robolectric.buildActivity(ScreenRecordMain.class).setup().get();
        ListView list = screen.findViewById(R.id.recordings);
        assertEquals(2, list.getAdapter().getCount());
        // The screen's static fileNames list must hold the names in this order.
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), ScreenRecordMain.fileNames);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("a.mp4", ((TextView) row.findViewById(R.id.tv_fileName)).getText().toString());
        assertEquals("01:05", ((TextView) row.findViewById(R.id.tv_dutation)).getText().toString());
        // 1536 bytes is 1536 / 1024 = 1.5 KB, shown with two decimals as "1.50KB".
        assertEquals("1.50KB", ((TextView) row.findViewById(R.id.tv_size)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.imv_image)).getDrawable());

        chooseFromRowMenu(list, 1, R.id.item_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The file is shared through a content URI whose authority is the package name plus
        // ".provider".
        assertEquals(app().getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("b.mp4"));

        deleteRowAfterYes(list, 0);
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getCount());

        // Position 0 again, since deleting the first row moved the second file up.
        deleteRowAfterYes(list, 0);
        assertFalse(second.exists());
        assertEquals(0, list.getAdapter().getCount());
    }
}
