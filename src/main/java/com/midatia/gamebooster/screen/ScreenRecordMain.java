/*
 * Lists the recordings and starts or stops a recording from one button. Whether recorder is null
 * tells the click handler which to do. A start first asks the system for capture consent, and
 * startRecording runs only after onActivityResult receives that consent. stopRecording frees the
 * recorder, display and projection and rebuilds the list. The list is held both in items, which
 * the adapter shows, and in the static fileNames, and both are refilled together so that index i
 * in one matches index i in the other.
 */
package com.midatia.gamebooster.screen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.midatia.gamebooster.R;
import com.midatia.gamebooster.app.AppFragment;
import com.midatia.gamebooster.items.RecordingItem;
import com.midatia.gamebooster.recordings.RecordingAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records the screen into external storage's "Screen Recording" folder and lists the recordings
 * found there.
 */
public class ScreenRecordMain extends AppCompatActivity {

    /**
     * The listed files' names, in list order; RecordingAdapter finds a row's file through it.
     */
    public static List<String> fileNames = new ArrayList<>();

    /**
     * Request code that links the consent result in onActivityResult to the request made by the
     * button.
     */
    private static final int CAPTURE_REQUEST = 1000;

    /**
     * The adapter shows this same list, so it is changed in place and then the adapter is
     * notified.
     */
    private final List<RecordingItem> items = new ArrayList<>();
    private RecordingAdapter adapter;
    private MediaProjectionManager projectionManager;
    private MediaProjection projection;
    /**
     * Null means no recording is running; it is set only after a successful prepare and cleared on
     * failure or stop.
     */
    private MediaRecorder recorder;
    private VirtualDisplay virtualDisplay;
    private Button recordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_record);
        adapter = new RecordingAdapter(this, R.layout.item_recording, items);
        ((ListView) findViewById(R.id.recordings)).setAdapter(adapter);
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        recordButton = (Button) findViewById(R.id.record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only asks for consent; the actual start waits for the result.
                if (recorder == null) {
                    startActivityForResult(projectionManager.createScreenCaptureIntent(), CAPTURE_REQUEST);
                } else {
                    stopRecording();
                }
            }
        });
        loadRecordings();
    }

    /**
     * Builds a new File each time; the folder is created only when a recording starts.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Screen Recording");
    }

    private void loadRecordings() {
        // Both lists are cleared together so their indexes stay aligned.
        items.clear();
        fileNames.clear();
        // listFiles returns null when the folder is missing or cannot be read, and the list then
        // stays empty.
        File[] files = folder().listFiles();
        if (files != null) {
            // Sorts by path, which for names of equal length puts "Recording_1000.mp4" before
            // "Recording_2000.mp4", oldest first.
            Arrays.sort(files);
            for (File file : files) {
                fileNames.add(file.getName());
                items.add(new RecordingItem(file.getName(), readDuration(file), AppFragment.formatSize(file.length()), "thumbnail.png"));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static String readDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            // A missing duration key makes parseLong(null) throw, and that case lands in the catch
            // below.
            long ms = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Whole minutes, then leftover seconds; 125000 ms gives 2 and 5, so "02:05". Minutes
            // are not capped, so 3600000 ms gives "60:00".
            return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
        } catch (Exception e) {
            // Any failure, such as an unreadable or non-video file, is shown as "00:00" so that
            // one bad file does not break the list.
            return "00:00";
        } finally {
            try {
                // Release runs on every path, and its own errors are ignored so they cannot
                // replace the returned text.
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused or cancelled consent does nothing, and the button keeps its Record label.
        if (requestCode == CAPTURE_REQUEST && resultCode == RESULT_OK) {
            startRecording(resultCode, data);
        }
    }

    private void startRecording(int resultCode, Intent data) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        folder().mkdirs();
        // MediaRecorder needs the sources set before the output format, and the format set before
        // the file, size and encoders, all before prepare.
        recorder = new MediaRecorder();
        // The FPS tab opens this screen even when the microphone is denied: then only video.
        boolean sound = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        // The audio encoder is set under the same condition, because an encoder without an audio
        // source is not allowed.
        if (sound) recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // The current time in milliseconds makes each file name unique and keeps the names in
        // order of creation.
        recorder.setOutputFile(new File(folder(), "Recording_" + System.currentTimeMillis() + ".mp4").getPath());
        recorder.setVideoSize(metrics.widthPixels, metrics.heightPixels);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (sound) recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Bitrate of 5,000,000 bits per second, at 30 frames per second.
        recorder.setVideoEncodingBitRate(5000000);
        recorder.setVideoFrameRate(30);
        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            return;
        }
        // The projection is taken only after prepare succeeds, and getSurface is valid only after
        // prepare.
        projection = projectionManager.getMediaProjection(resultCode, data);
        // The virtual display has the screen's size and density and draws into the recorder's
        // input surface.
        virtualDisplay = projection.createVirtualDisplay("ScreenRecordMain", metrics.widthPixels, metrics.heightPixels,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
        // Starts only after the display is attached to the surface, so the first frames have a
        // source.
        recorder.start();
        recordButton.setText(R.string.stop);
    }

    private void stopRecording() {
        // The recorder is stopped before the display and projection are released, so the file is
        // closed properly.
        recorder.stop();
        recorder.release();
        recorder = null;
        virtualDisplay.release();
        projection.stop();
        recordButton.setText(R.string.record);
        // Reloads the list so the new file appears with its duration and size.
        loadRecordings();
    }
}
