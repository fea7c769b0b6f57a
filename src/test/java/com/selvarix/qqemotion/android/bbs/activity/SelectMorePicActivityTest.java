package com.selvarix.qqemotion.android.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.kit.picselector.PicSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectMorePicActivityTest {

    /** The device's pictures: two in the camera album, one in another. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg", "Camera"});
            cursor.addRow(new Object[]{"/sdcard/Pictures/b.png", "Pictures"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/c.jpg", "Camera"});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(Media.class, "media");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        // Butterknife's clicks wait for the main looper before they take the next one.
        ShadowLooper.idleMainLooper();
    }

    private static void check(PicSelector selector, int position) {
        selector.getAdapter().getView(position, null, selector).findViewById(R.id.tv_pic_label).performClick();
    }

    @Test
    public void selectsPicturesByAlbumAndReturnsThem() {
        SelectMorePicActivity activity = Robolectric.buildActivity(SelectMorePicActivity.class,
                SelectMorePicActivity.createIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        PicSelector selector = activity.picSelector;
        assertEquals(2, selector.getAdapter().getCount());

        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("还没有选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        selector.performItemClick(null, 0, 0);
        assertEquals(2, selector.getAdapter().getCount());
        activity.findViewById(R.id.btn_select_all_or_finish).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(selector.canFinish());

        selector.performItemClick(null, 1, 1);
        check(selector, 0);
        selector.goBack();
        selector.performItemClick(null, 0, 0);
        check(selector, 1);
        check(selector, 0);
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_confirm).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList("/sdcard/Pictures/b.png", "/sdcard/DCIM/c.jpg"),
                shadow.getResultIntent().getStringArrayListExtra("img_list"));
    }

    @Test
    public void jgzConfirmClosesAndFinishesFromTheTop() {
        JGZSelectMorePicActivity activity = Robolectric.buildActivity(JGZSelectMorePicActivity.class).setup().get();
        activity.picSelector.performItemClick(null, 0, 0);
        activity.picSelector.performItemClick(null, 0, 0);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        LocalImagePreviewActivity preview = Robolectric.buildActivity(LocalImagePreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.tv_selector).performClick();
        assertEquals("完成", ((TextView) preview.findViewById(R.id.btn_done)).getText().toString());
        preview.onBackPressed();
        Shadows.shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, Shadows.shadowOf(preview).getResultIntent());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(JGZSelectMorePicActivity.class).setup().get();
        activity.findViewById(R.id.btn_select_all_or_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewTogglesUpToMaxAndReturnsTheSelection() {
        ActivityController<SelectMorePicActivity> picker = Robolectric.buildActivity(SelectMorePicActivity.class,
                SelectMorePicActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup();
        picker.get().picSelector.performItemClick(null, 0, 0);
        picker.get().picSelector.performItemClick(null, 1, 1);
        Intent intent = Shadows.shadowOf(picker.get()).getNextStartedActivity();

        ActivityController<LocalImagePreviewActivity> preview = Robolectric.buildActivity(LocalImagePreviewActivity.class, intent).setup();
        TextView index = (TextView) preview.get().findViewById(R.id.current_index);
        assertEquals("2/2", index.getText().toString());
        assertEquals(View.GONE, preview.get().findViewById(R.id.btn_done).getVisibility());

        preview.recreate();
        LocalImagePreviewActivity activity = preview.get();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.current_index)).getText().toString());
        activity.findViewById(R.id.tv_selector).performClick();
        TextView done = (TextView) activity.findViewById(R.id.btn_done);
        assertEquals("完成(1/1)", done.getText().toString());
        activity.mViewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.current_index)).getText().toString());
        activity.findViewById(R.id.tv_selector).performClick();
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.tv_selector).isSelected());

        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        ShadowLooper.idleMainLooper();
        done.performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Shadows.shadowOf(picker.get()).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(Arrays.asList("/sdcard/DCIM/c.jpg"),
                Shadows.shadowOf(picker.get()).getResultIntent().getStringArrayListExtra("img_list"));
    }
}
