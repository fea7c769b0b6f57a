/*
 * Bridges an H5 page's WebView to its activity. The page's setTitle and setStatisticInfo calls are
 * posted through the given Handler to the ISetTitle callback. startChoosePic, getCamTempFile and
 * choosePicError lack @JavascriptInterface, so only Java code can call them; they run the
 * picture-choice dialog and show its failure toast. Either choice starts an activity for result
 * with REQUEST_CHOOSE_PIC, and a camera shot is written to camTempFile.
 */
package com.selvarix.qqemotion.js;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.bugua.fight.R;

import java.io.File;

/**
 * What an H5 ad page reaches as "BuguaAndroid": the page's title and statistic, and a picture from
 * the camera or the gallery, which comes back to the activity as request {@link #REQUEST_CHOOSE_PIC}.
 */
public class H5TemplateJsInterface {

    public static final int REQUEST_CHOOSE_PIC = 1121;

    private final Activity activity;
    private final ISetTitle setTitle;
    private final Handler handler;
    /**
     * A fixed file in the external cache, so each new camera shot overwrites the previous one.
     */
    private final File camTempFile;

    public H5TemplateJsInterface(Activity activity, ISetTitle setTitle, Handler handler) {
        this.activity = activity;
        this.setTitle = setTitle;
        this.handler = handler;
        camTempFile = new File(activity.getExternalCacheDir(), "h5_camera.jpg");
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        // Page calls arrive on the WebView's bridge thread; posting moves the callback onto the
        // handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setTitle.setTitle(title);
            }
        });
    }

    @JavascriptInterface
    public void setStatisticInfo(final String name, final long value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setTitle.setStatisticInfo(name, value);
            }
        });
    }

    public void startChoosePic() {
        new AlertDialog.Builder(activity)
                .setItems(R.array.h5_choose_pic, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // Index 0 of the h5_choose_pic array opens the camera and any other index
                        // opens the gallery, so the array's item order must match.
                        if (which == 0) {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the photo into camTempFile, where the caller reads
                            // it through getCamTempFile.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camTempFile));
                        } else {
                            // The gallery pick returns the chosen image's URI in the result
                            // intent.
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        activity.startActivityForResult(intent, REQUEST_CHOOSE_PIC);
                    }
                })
                .show();
    }

    public File getCamTempFile() {
        return camTempFile;
    }

    public void choosePicError() {
        Toast.makeText(activity, R.string.h5_choose_pic_failed, Toast.LENGTH_SHORT).show();
    }

    public interface ISetTitle {
        void setTitle(String title);

        void setStatisticInfo(String name, long value);
    }
}
