package com.selvarix.qqemotion;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.datamodel.EmotionFolder;

import apistub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the API stand-in around each test; waits for its answers on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class UiWait {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
    }

    @After
    public void stopServer() {
        ShadowLooper.idleMainLooper();
        System.clearProperty("api.base.url");
        server.stop();
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertTrue(done.getAsBoolean());
    }

    public static RecyclerView list(Activity activity, int rows) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    public static String opened(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.startsWith("event ")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    public static String names(Iterable<EmotionFolder> folders) {
        StringBuilder names = new StringBuilder();
        for (EmotionFolder folder : folders) {
            names.append(folder.getName()).append(' ');
        }
        return names.toString();
    }
}
