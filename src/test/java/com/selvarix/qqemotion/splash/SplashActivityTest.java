/*
 * Robolectric tests that start the app from SplashActivity, follow each activity it starts until
 * none follows, and check which screen is reached. The guide comes first, the main screen on a
 * second launch, and the guide again when the stored guide version is 3. Other tests drive the
 * guide's pager and enter button, and the main screen's message badge with touch events, reading
 * texts through ShadowView.innerText. The badge test waits with the inherited until(...) and reads
 * the server data inherited from UiWait, the same message array the message endpoints change.
 */
package com.selvarix.qqemotion.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bugua.fight.R;
import com.selvarix.qqemotion.UiWait;
import com.google.gson.JsonArray;
import com.selvarix.qqemotion.MainActivity;
import com.selvarix.qqemotion.activities.InitGuideActivity;
import com.selvarix.qqemotion.jgzmessage.message.MessageActivity;
import com.selvarix.qqemotion.utils.Globals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

/**
 * The app's start: launch, first-run guide, main screen and message badges. The test start() is
 * also the start command (README).
 */
public class SplashActivityTest extends UiWait {

    /**
     * Joins the two badge texts with a space and trims the result. Counts "2" and "消息 2" give "2
     * 消息 2". An empty first badge next to "消息" gives " 消息", which trims to "消息".
     */
    private static String badges(Activity main) {
        return (ShadowView.innerText(main.findViewById(R.id.classify_red_number)) + " "
                + ShadowView.innerText(main.findViewById(R.id.message_count_fragment))).trim();
    }

    /**
     * All visible text under the window's decor view, used only for the printout in launch().
     */
    private static String shown(Activity activity) {
        return ShadowView.innerText(activity.getWindow().getDecorView());
    }

    /** Launches the app, follows the screens it opens and prints the one reached with its visible texts. */
    private static Activity launch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity activity;
        do {
            // Builds whichever class the last intent named, passing that intent so its extras
            // reach the activity; setup() takes it to resumed, where it may start its successor.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Takes the next recorded start; null means the last activity started nothing, which
            // ends the loop on the screen that was reached.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        } while (intent != null);
        // Fifty rounds of idling the main looper with 20 ms sleeps give posted work, and work from
        // other threads, about a second to land before the screen is read.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + ", showing: " + shown(activity));
        return activity;
    }

    @Test
    public void start() throws Exception {
        // Order matters: the first launch reaches the guide, and the second, in the same test,
        // reaches the main screen because of what the first launch stored.
        assertEquals(InitGuideActivity.class, launch().getClass());
        assertEquals(MainActivity.class, launch().getClass());
    }

    @Test
    public void theGuideShowsAgainWhileTheStoredGuideVersionIsBelowFour() throws Exception {
        // Writes 3 under lastInitVersion in the preferences file named ...managers.INIT; commit()
        // writes it before the launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.selvarix.qqemotion.managers.INIT", 0)
                .edit().putInt("lastInitVersion", 3).commit();
        assertEquals(InitGuideActivity.class, launch().getClass());
    }

    @Test
    public void theGuidesIndicatorFollowsThePageAndItsLastPageLeadsToTheMainScreen() {
        Activity guide = Robolectric.buildActivity(InitGuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        ViewGroup indicators = (ViewGroup) guide.findViewById(R.id.guide_indicators);
        // Visits the first, a middle and the last of the five pages; after each, only the
        // indicator whose index equals the page may be selected.
        for (int page : new int[]{0, 2, 4}) {
            pager.setCurrentItem(page);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < 5; i++) {
                // Checks both sides: the indicator at the page's index is selected, and each of
                // the other four is not.
                assertEquals(i == page, indicators.getChildAt(i).isSelected());
            }
        }
        guide.findViewById(R.id.guide_enter).performClick();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void badgesShowTheUnreadCountATapOpensTheMessagesADragClearsIt() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the class badge shows 2 and the message badge shows "消息 2".
        until(() -> badges(main).equals("2 消息 2"));
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // Posts one notification under each fixed id, so the test can check below that clearing
        // the badge cancels all of them.
        for (Globals.FixNotificationId id : Globals.FixNotificationId.values()) {
            notifications.notify(id.getId(), new Notification());
        }
        View badge = main.findViewById(R.id.message_count);
        for (int x : new int[]{0, 400}) { // a tap, then a drag 400px away
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // DOWN always goes to x 0, since ACTION_DOWN is 0; MOVE and UP go to x. The first
                // pass is a tap at 0, and the second is DOWN at 0, MOVE to 400, UP at 400.
                badge.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, action == 0 ? 0 : x, 0, 0));
            }
        }
        ShadowLooper.idleMainLooper();
        // The tap opened MessageActivity and logged the message_click event under the
        // MobclickAgent tag.
        assertEquals(MessageActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.equals("event message_click")));
        // After the drag, the count badge is empty and the other badge shows only its label, so
        // the trimmed join is just "消息"; every notification is gone too.
        assertEquals("消息", badges(main));
        assertEquals(0, Shadows.shadowOf(notifications).size());
        // The same JsonArray the server's endpoints change, so the wait below ends only once no
        // message's JSON contains false, meaning all have been marked read.
        JsonArray messages = server.data().getAsJsonArray("messages");
        until(() -> !messages.toString().contains("false"));

        // Marks the first message unread and appends that element 99 more times, so the unread
        // count can pass 99 and a freshly built MainActivity must cap both badges at "99+".
        messages.get(0).getAsJsonObject().addProperty("read", false);
        for (int i = 0; i < 99; i++) {
            messages.add(messages.get(0));
        }
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> badges(again).equals("99+ 消息 99+"));
    }
}
