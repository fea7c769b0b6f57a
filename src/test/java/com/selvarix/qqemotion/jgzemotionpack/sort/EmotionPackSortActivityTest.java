package com.selvarix.qqemotion.jgzemotionpack.sort;

import static com.selvarix.qqemotion.UiWait.row;
import static com.selvarix.qqemotion.UiWait.text;
import static com.selvarix.qqemotion.UiWait.until;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bugua.fight.R;
import com.selvarix.qqemotion.datamodel.EmotionFolder;
import com.selvarix.qqemotion.jgzemotionpack.EmotionPackRepository;

import apistub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EmotionPackSortActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    /**
     * Presses the row's drag handle and moves the finger by dy pixels in small steps, letting the
     * list lay out between them while the row stays inside it (beyond, the helper scrolls on
     * every frame until the finger lifts).
     */
    private static void drag(RecyclerView list, int position, int dy) {
        View rowView = row(list, position);
        int top = rowView.getTop();
        View handle = rowView.findViewById(R.id.drag_handle);
        float x = rowView.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = rowView.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, y + dy * step / 20f, 0));
            if (top + dy * step / 20f >= 0) {
                row(list, 0);
            }
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y + dy, 0));
        row(list, 0);
    }

    private static String rows(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            names.append(text(row(list, i), R.id.name)).append(' ');
        }
        return names.toString();
    }

    private static String names(Iterable<EmotionFolder> folders) {
        StringBuilder names = new StringBuilder();
        for (EmotionFolder folder : folders) {
            names.append(folder.getName()).append(' ');
        }
        return names.toString();
    }

    @Test
    public void dragsMoveRowsAndFoldersInStepNeverOntoTheHeaderAndTheOrderIsKept() throws Exception {
        ActivityController<EmotionPackSortActivity> controller = Robolectric.buildActivity(EmotionPackSortActivity.class).setup();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == 5);
        EmotionPackSortFragment fragment = (EmotionPackSortFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        Field field = EmotionPackSortFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        EmotionPackSortContract.Presenter presenter = (EmotionPackSortContract.Presenter) field.get(fragment);
        assertEquals("熊猫头 蘑菇头 金馆长 小黄脸 ", rows(list));
        int height = row(list, 1).getHeight();

        drag(list, 3, -2 * height - height / 3);
        assertEquals("金馆长 熊猫头 蘑菇头 小黄脸 ", rows(list));
        assertEquals(rows(list), names(presenter.getFolders()));

        drag(list, 1, 2 * height + height / 3);
        assertEquals("熊猫头 蘑菇头 金馆长 小黄脸 ", rows(list));
        assertEquals(rows(list), names(presenter.getFolders()));

        drag(list, 1, -3 * height);
        assertEquals("熊猫头 蘑菇头 金馆长 小黄脸 ", rows(list));

        drag(list, 4, -3 * height - height / 3);
        controller.pause().stop().destroy();

        EmotionPackRepository packs = new EmotionPackRepository(controller.get());
        assertEquals("小黄脸 熊猫头 蘑菇头 金馆长 ", names(packs.getShownFolders().toBlocking().first()));
        ActivityController<EmotionPackSortActivity> again = Robolectric.buildActivity(EmotionPackSortActivity.class).setup();
        final RecyclerView list2 = (RecyclerView) again.get().findViewById(R.id.recycler_view);
        until(() -> list2.getAdapter().getItemCount() == 5);
        assertEquals("小黄脸 熊猫头 蘑菇头 金馆长 ", rows(list2));
    }
}
