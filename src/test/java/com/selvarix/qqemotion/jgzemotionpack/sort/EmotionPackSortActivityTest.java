/*
 * Drags emotion pack rows by their handles with synthetic touch events. After each drop it checks
 * both the shown order and the presenter's folder list. Position 0 is a header that rows may not
 * pass, so dragging the first folder up three rows leaves the order unchanged. The moved order
 * must survive a recreated fragment view and a newly built activity.
 */
package com.selvarix.qqemotion.jgzemotionpack.sort;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bugua.fight.R;
import com.selvarix.qqemotion.UiWait;
import com.selvarix.qqemotion.datamodel.EmotionFolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

public class EmotionPackSortActivityTest extends UiWait {

    // lays the list out between steps only while the row is inside it (else it scrolls on every frame)
    private static void drag(RecyclerView list, int position, int dy) {
        View handle = row(list, position).findViewById(R.id.drag_handle);
        int top = row(list, position).getTop();
        // Touches one pixel in from the handle's left edge, halfway down it, so the down event
        // lands on the handle.
        float x = handle.getLeft() + 1, y = top + handle.getHeight() / 2f;
        // All events share one down time; only their positions change.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            // Each of the 20 steps adds a twentieth of dy: with dy of -70 the finger moves 3.5
            // pixels per step, reaching -70 at step 20.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, y + dy * step / 20f, 0));
            if (top + dy * step / 20f >= 0) {
                row(list, 0);
            }
        }
        // Releases at the full offset, then lays the list out once more so the moved rows are in
        // place before they are read.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y + dy, 0));
        row(list, 0);
    }

    /**
     * Collects names from position 1 on, skipping the header at 0, each followed by a space, in
     * the form the test compares names(folders) against.
     */
    private static String rows(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            names.append(text(row(list, i), R.id.name)).append(' ');
        }
        return names.toString();
    }

    @Test
    public void dragsMoveRowsAndFoldersInStepNeverOntoTheHeaderAndTheOrderIsKept() throws Exception {
        ActivityController<EmotionPackSortActivity> controller = Robolectric.buildActivity(EmotionPackSortActivity.class).setup();
        RecyclerView list = list(controller.get(), 4);
        // The fragment's presenter field is private, so it is read by reflection to reach the
        // folder list the presenter reorders.
        Field presenter = EmotionPackSortFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        List<EmotionFolder> folders = ((EmotionPackSortContract.Presenter) presenter.get(
            controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content))).getFolders();
        assertEquals("熊猫头 蘑菇头 金馆长 ", rows(list));
        int height = row(list, 1).getHeight();

        // Moves row 3 up by two and a third rows; with a row height of 30 that is -60 - 10 = -70
        // pixels, which crosses two rows, so the last folder becomes first.
        drag(list, 3, -2 * height - height / 3);
        assertEquals("金馆长 熊猫头 蘑菇头 ", rows(list));
        assertEquals(rows(list), names(folders));
        // The same distance downward from row 1 puts that folder back last, restoring the first
        // order.
        drag(list, 1, 2 * height + height / 3);
        assertEquals("熊猫头 蘑菇头 金馆长 ", rows(list));
        assertEquals(rows(list), names(folders));
        // Three rows up from row 1 would cross the header, so the order stays as it was.
        drag(list, 1, -3 * height);
        assertEquals("熊猫头 蘑菇头 金馆长 ", rows(list));

        // Moves the last folder to the front again, so the order to be kept differs from the
        // starting one.
        drag(list, 3, -2 * height - height / 3);
        // a view made again lists each folder once, in the order kept
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        controller.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        list = list(controller.get(), 4);
        assertEquals("金馆长 熊猫头 蘑菇头 ", rows(list));
        assertEquals(rows(list), names(folders));
        // A new activity built after this one is destroyed still lists the moved order, so the
        // order outlives the activity.
        controller.pause().stop().destroy();
        assertEquals("金馆长 熊猫头 蘑菇头 ", rows(list(Robolectric.buildActivity(EmotionPackSortActivity.class).setup().get(), 4)));
    }
}
