/*
 * Long-presses pictures in a topic opened through TopicDetailActivityTest's helpers and checks the
 * image popup. Which arrow hides depends on the row pressed. The star button closes the popup and
 * adds the picture to the server's stars, and later popups for that picture show it as starred.
 */
package com.selvarix.qqemotion.kit.imagepopupwindow;

import static com.selvarix.qqemotion.android.bbs.activity.TopicDetailActivityTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bugua.fight.R;
import com.google.gson.JsonPrimitive;
import com.selvarix.qqemotion.android.bbs.activity.TopicDetailActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImagePopupWindowPresenterTest {

    /**
     * Set by the test before longPressPic runs; longPressPic reads its rows from here.
     */
    private RecyclerView list;

    @After
    public void tearDown() {
        // Clears the base URL property and stops the static server this class shares with
        // TopicDetailActivityTest.
        System.clearProperty("api.base.url");
        server.stop();
    }

    /**
     * Returns the view with the given id from the most recent popup shown anywhere in the
     * application, after long-pressing that row's picture.
     */
    private View longPressPic(int row, int id) {
        list.getChildAt(row).findViewById(R.id.img_pic).performLongClick();
        ShadowLooper.idleMainLooper(); // attaches the popup, so butterknife's click gate opens again
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void opensBelowOrAboveByTheRoomAndStarsThePicture() throws Exception {
        list = TopicDetailActivityTest.waitForPosts(TopicDetailActivityTest.openTopic());
        // Pressing row 1 hides the top arrow and pressing row 0 hides the bottom one, so the
        // popup's side follows the room around each row.
        assertEquals(View.GONE, longPressPic(1, R.id.top_arrow).getVisibility());
        assertEquals(View.GONE, longPressPic(0, R.id.bottom_arrow).getVisibility());
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_star).performClick();
        assertFalse(popup.isShowing());
        // Polls at most 250 times, 20 ms apart (about five seconds), idling the main looper each
        // time so the toast posted after the server replies can appear.
        for (int i = 0; i < 250 && !"已收藏".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The server's data must now list the picture's URL among the topic's stars.
        assertTrue(server.data().getAsJsonObject("topic").getAsJsonArray("stars")
                .contains(new JsonPrimitive("http://localhost:1/pic/3.gif")));
        // the popup shows the picture starred from then on
        assertEquals("已收藏", ((TextView) longPressPic(0, R.id.btn_star_text)).getText().toString());
    }
}
