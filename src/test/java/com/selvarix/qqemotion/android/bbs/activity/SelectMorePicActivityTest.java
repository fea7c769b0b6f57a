/*
 * Tests the multi-picture picker and its preview against three fixed device pictures served by a
 * test content provider. open registers that provider, grants image read permission and launches a
 * picker limited to 2 pictures. The first test selects pictures, reaches the preview, and checks
 * toggling there, state restore, the 2-picture limit and the result handed back to the picker. The
 * second test checks that JGZSelectMorePicActivity finishes both from select-all-or-finish and
 * from confirm.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.kit.picselector.PicSelector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectMorePicActivityTest {

    /** The device's pictures: the albums Camera (a, c) and Pictures (b). */
    public static class Media extends ContentProvider {
        /**
         * Returns the same three rows for any query, using the requested projection as column
         * names. addRow throws unless the projection has exactly two columns: path, then album
         * name.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/a.jpg", "Camera"});
            cursor.addRow(new Object[]{"/b.png", "Pictures"});
            cursor.addRow(new Object[]{"/c.jpg", "Camera"});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper(); // butterknife takes the next click only then
    }

    /** A selector for at most 2 of the device's pictures. */
    private static <T extends SelectMorePicActivity> T open(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        // Provider and permission are set up before the activity is built, because setup runs its
        // creation.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // createIntent sets the limit to 2, and setClass lets the same intent launch the given
        // subclass.
        return Robolectric.buildActivity(type, SelectMorePicActivity.createIntent(app, 2).setClass(app, type)).setup().get();
    }

    private static void check(PicSelector selector, int position) {
        // Gets a new view for the position from the selector's adapter and clicks its tv_pic_label
        // view, the control these tests use to select a picture.
        selector.getAdapter().getView(position, null, selector).findViewById(R.id.tv_pic_label).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void picksByAlbumAndThroughThePreview() {
        SelectMorePicActivity picker = open(SelectMorePicActivity.class);
        // Confirming with nothing selected only shows a toast.
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals("还没有选择图片", ShadowToast.getTextOfLatestToast());
        // After item 1 is clicked and position 0 is checked, one picture is selected, and
        // select-all-or-finish with it does not finish the picker.
        picker.picSelector.performItemClick(null, 1, 1);
        check(picker.picSelector, 0);
        picker.findViewById(R.id.btn_select_all_or_finish).performClick();
        assertFalse(picker.isFinishing());
        picker.picSelector.performItemClick(null, 0, 0);
        picker.picSelector.performItemClick(null, 1, 1);
        // This is the first activity started by the clicks on items 0 and 1: the preview, with the
        // current selection in selectedImage.
        Intent intent = shadowOf(picker).getNextStartedActivity();
        // The first preview gets its own selectedImage list, so toggling there does not change the
        // list inside intent, which the restore below reuses.
        ActivityController<LocalImagePreviewActivity> controller = Robolectric.buildActivity(LocalImagePreviewActivity.class,
                new Intent(intent).putStringArrayListExtra("selectedImage", new ArrayList<>(intent.getStringArrayListExtra("selectedImage")))).setup();
        controller.get().findViewById(R.id.tv_selector).performClick();
        // the toggle survives recreation, which reads the intent as it was sent
        Bundle state = new Bundle();
        // Pausing and saving captures the toggle. The second preview is built from the original
        // intent plus that state and shows picture 2 of 2, with 2 of 2 selected.
        controller.pause().saveInstanceState(state);
        LocalImagePreviewActivity preview = Robolectric.buildActivity(LocalImagePreviewActivity.class, intent).setup(state).get();
        assertEquals("2/2", text(preview, R.id.current_index));
        assertEquals("完成(2/2)", text(preview, R.id.btn_done));
        // Selecting the first picture as well would exceed the limit of 2, so the preview refuses
        // with a toast.
        preview.mViewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        preview.findViewById(R.id.tv_selector).performClick();
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        // Back sets RESULT_CANCELED, which the later done click replaces.
        preview.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
        ShadowLooper.idleMainLooper();
        // Done's result is fed to the picker, which finishes with OK and the paths /b.png and
        // /c.jpg.
        preview.findViewById(R.id.btn_done).performClick();
        shadowOf(picker).receiveResult(intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("/b.png", "/c.jpg"), shadowOf(picker).getResultIntent().getStringArrayListExtra("img_list"));
    }

    @Test
    public void jgzConfirmClosesAndFinishesFromTheTop() {
        // With nothing selected, select-all-or-finish closes the JGZ picker at once.
        JGZSelectMorePicActivity activity = open(JGZSelectMorePicActivity.class);
        activity.findViewById(R.id.btn_select_all_or_finish).performClick();
        assertTrue(activity.isFinishing());
        activity = open(JGZSelectMorePicActivity.class);
        // A second picker: after two clicks on item 0, the next started intent must carry
        // showBtnDone explicitly false, since the default here is true.
        activity.picSelector.performItemClick(null, 0, 0);
        activity.picSelector.performItemClick(null, 0, 0);
        // its preview's done button shows no count
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("showBtnDone", true));
        // With one picture checked, confirm finishes this picker.
        check(activity.picSelector, 1);
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
