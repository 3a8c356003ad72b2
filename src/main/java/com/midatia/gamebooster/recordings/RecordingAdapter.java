/*
 * Binds screen-recording entries to list rows, each showing a name, a duration, a size and an
 * asset thumbnail, plus an option icon that opens a delete/share popup. Delete and share find the
 * video by looking up the row position in ScreenRecordMain.fileNames under the Screen Recording
 * folder of external storage, so that list and items must keep the same order. Deleting removes
 * the entry from both lists and refreshes the list, which binds every row again with its new
 * position.
 */
package com.midatia.gamebooster.recordings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.midatia.gamebooster.R;
import com.midatia.gamebooster.items.RecordingItem;
import com.midatia.gamebooster.screen.ScreenRecordMain;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RecordingAdapter extends ArrayAdapter<RecordingItem> {
   Context context;
   File currentFile;
   int layoutId;
   /**
    * The same list handed to ArrayAdapter, so removing entries here changes what the adapter
    * shows.
    */
   List<RecordingItem> items;

    public RecordingAdapter(Context context,int layoutId,List<RecordingItem> items) {
        super(context, layoutId, items);

        this.context = context;
        this.layoutId = layoutId;
        this.items = items;

    }


   /**
    * Keeps the position its row was bound with; after a delete, notifyDataSetChanged binds the
    * rows again so each listener gets a current position.
    */
   class OptionClickListener implements View.OnClickListener{

       ImageView  imvOption;
       int position;
       RecordingAdapter adapter;

       OptionClickListener(RecordingAdapter adapter,ImageView imageView,int position) {
           this.adapter = adapter;
            this.imvOption = imageView;
           this.position = position;
       }

       @Override
       public void onClick(View view) {

           PopupMenu popupMenu = new PopupMenu(adapter.getContext(), imvOption);
           popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());

           popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(popupMenu));
           popupMenu.show();

       }

       class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener{

           PopupMenu popupMenu;

           MenuItemClickListener(PopupMenu popupMenu) {
               this.popupMenu = popupMenu;
           }

           @Override
           public boolean onMenuItemClick(MenuItem item) {
               // Every branch returns true to mark the click as handled; any other id just closes
               // the popup.
               switch (item.getItemId()){
                   case R.id.item_delete:
                       adapter.confirmDelete(position);
                       return true;
                   case R.id.item_share:
                       adapter.shareRecording(position);
                       return true;

                   default:
                       this.popupMenu.dismiss();
                       return true;
               }

           }
       }
   }

    final void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.del_info);
        builder.setMessage(R.string.del_info_t);
        builder.setIcon(R.drawable.ic_delete_black_24dp);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Resolves the file by name at this position, e.g. position 2 uses the third entry
                // of fileNames; the file is deleted only after the user confirms.
                currentFile = new File(Environment.getExternalStorageDirectory()+"/Screen Recording/"+ScreenRecordMain.fileNames.get(position));
               currentFile.delete();
                // Both lists shrink together, so later positions keep pointing at the same file.
                items.remove(position);
                ScreenRecordMain.fileNames.remove(position);
               notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                
            }
        });
        builder.create().show();
    }

    final void shareRecording(int position) {
        File video = new File(Environment.getExternalStorageDirectory() + "/Screen Recording/" + ScreenRecordMain.fileNames.get(position));
        // The authority is the package name plus .provider, which must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".provider", video);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, ScreenRecordMain.fileNames.get(position));
        // Lets the receiving app read the content URI it is handed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.context.startActivity(Intent.createChooser(intent, "Share with"));
    }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
       LayoutInflater inflater = LayoutInflater.from(this.context);
       View view = inflater.inflate(this.layoutId, null, false);
       TextView fileName = (TextView) view.findViewById(R.id.tv_fileName);
       TextView duration = (TextView) view.findViewById(R.id.tv_dutation);
       TextView size = (TextView) view.findViewById(R.id.tv_size);
       ImageView option = (ImageView) view.findViewById(R.id.imv_item_option);
       // The listener holds this row's position for the delete and share actions.
       option.setOnClickListener(new OptionClickListener(this, option, position));
       RecordingItem boxItem = items.get(position);

       // The thumbnail is loaded from the app's assets.
       AssetManager image = context.getAssets();
       try {
           InputStream file = image.open(boxItem.getImagePath());
           Drawable dd = Drawable.createFromStream(file, "");
           file.close();
           ImageView imv_image = (ImageView) view.findViewById(R.id.imv_image);
           imv_image.setImageDrawable(dd);
       } catch (IOException e) {
           e.printStackTrace();
       }
       fileName.setText(boxItem.getFileName());
       duration.setText(boxItem.getDuration());
       size.setText(boxItem.getSize());


       return view;
   }
}
