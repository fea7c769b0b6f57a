package com.selvarix.qqemotion.android.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectMorePicActivityTest {

    /** The device's pictures: the albums Camera (a, c) and Pictures (b). */
    public static class Media extends ContentProvider {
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        // Butterknife's clicks wait for the main looper before they take the next one.
        ShadowLooper.idleMainLooper();
    }

    private static <T extends SelectMorePicActivity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, SelectMorePicActivity.createIntent(RuntimeEnvironment.getApplication(), 2)
                .setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void check(PicSelector selector, int position) {
        selector.getAdapter().getView(position, null, selector).findViewById(R.id.tv_pic_label).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void selectsPicturesByAlbumAndReturnsThem() {
        SelectMorePicActivity activity = open(SelectMorePicActivity.class);
        PicSelector selector = activity.picSelector;
        assertEquals(2, selector.getAdapter().getCount());
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("还没有选择图片", ShadowToast.getTextOfLatestToast());

        selector.performItemClick(null, 1, 1);
        check(selector, 0);
        activity.findViewById(R.id.btn_select_all_or_finish).performClick();
        assertTrue(selector.canFinish());
        assertFalse(activity.isFinishing());
        selector.performItemClick(null, 0, 0);
        check(selector, 1);
        check(selector, 0);
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/sdcard/Pictures/b.png", "/sdcard/DCIM/c.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("img_list"));
    }

    @Test
    public void jgzConfirmClosesAndFinishesFromTheTop() {
        JGZSelectMorePicActivity activity = open(JGZSelectMorePicActivity.class);
        activity.picSelector.performItemClick(null, 0, 0);
        activity.picSelector.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        LocalImagePreviewActivity preview = Robolectric.buildActivity(LocalImagePreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.tv_selector).performClick();
        assertEquals("完成", text(preview, R.id.btn_done));
        preview.onBackPressed();
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, shadowOf(preview).getResultIntent());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());

        activity = open(JGZSelectMorePicActivity.class);
        activity.findViewById(R.id.btn_select_all_or_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewTogglesUpToMaxAndReturnsTheSelection() {
        SelectMorePicActivity picker = open(SelectMorePicActivity.class);
        picker.picSelector.setMaxCount(1);
        picker.picSelector.performItemClick(null, 0, 0);
        picker.picSelector.performItemClick(null, 1, 1);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        ActivityController<LocalImagePreviewActivity> controller = Robolectric.buildActivity(LocalImagePreviewActivity.class, intent).setup();
        assertEquals("2/2", text(controller.get(), R.id.current_index));
        assertEquals(View.GONE, controller.get().findViewById(R.id.btn_done).getVisibility());

        LocalImagePreviewActivity preview = controller.recreate().get();
        assertEquals("2/2", text(preview, R.id.current_index));
        preview.findViewById(R.id.tv_selector).performClick();
        assertEquals("完成(1/1)", text(preview, R.id.btn_done));
        preview.mViewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("1/2", text(preview, R.id.current_index));
        preview.findViewById(R.id.tv_selector).performClick();
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.findViewById(R.id.tv_selector).isSelected());

        preview.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
        ShadowLooper.idleMainLooper();
        preview.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        shadowOf(picker).receiveResult(intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(Arrays.asList("/sdcard/DCIM/c.jpg"), shadowOf(picker).getResultIntent().getStringArrayListExtra("img_list"));
    }
}
