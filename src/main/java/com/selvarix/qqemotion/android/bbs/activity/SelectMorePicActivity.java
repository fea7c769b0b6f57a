/*
 * Picture picker screen around a PicSelector view. onCreate sets the limit from the intent, wires
 * the buttons through setListeners, and loads pictures at once if read permission is held,
 * otherwise asks for it and loads when the grant arrives. When the selector's preview returns, its
 * result is applied, and a preview that ended with RESULT_OK clicks confirm in code. Subclasses
 * change the buttons by overriding setListeners.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bugua.fight.R;
import com.selvarix.qqemotion.kit.picselector.PicSelector;
import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * Picks up to "max_count" of the device's pictures; confirm returns their paths in "img_list".
 */
public class SelectMorePicActivity extends UmengActivity {

    /**
     * API 33 and up grants picture access through READ_MEDIA_IMAGES; older versions use the
     * external storage read permission.
     */
    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    PicSelector picSelector;

    public static Intent createIntent(Context context, int maxCount) {
        return new Intent(context, SelectMorePicActivity.class).putExtra("max_count", maxCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_more_pic);
        picSelector = (PicSelector) findViewById(R.id.pic_selector);
        // 8 when the intent has no max_count, for example when started without createIntent.
        picSelector.setMaxCount(getIntent().getIntExtra("max_count", 8));
        // Overridable hook; it runs after picSelector is found and before loading, so an override
        // may configure the selector too.
        setListeners();
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            picSelector.load();
        } else {
            // Request code 0; the callback below does not check the code.
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, 0);
        }
    }

    protected void setListeners() {
        findViewById(R.id.btn_confirm).setOnClickListener(new SelectMorePicConfirmClickListener(this));
        findViewById(R.id.btn_select_all_or_finish).setOnClickListener(new SelectMorePicSelectAllOrFinishClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read, since one permission is requested; a denial leaves the
        // list unloaded and shows nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            picSelector.load();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PicSelector.REQUEST_PREVIEW) {
            // The preview's result is applied for any result code, a cancel included; only
            // confirming depends on RESULT_OK.
            picSelector.onPreviewResult(data);
            // Done in the preview confirms the selection.
            if (resultCode == RESULT_OK) {
                findViewById(R.id.btn_confirm).performClick();
            }
        }
    }
}
