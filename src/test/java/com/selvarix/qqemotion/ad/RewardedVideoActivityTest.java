/*
 * Builds RewardedVideoActivity through its full lifecycle. It checks that the video container
 * exists, that the play button is visible, and that clicking play neither starts another activity
 * nor finishes this one.
 */
package com.selvarix.qqemotion.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.bugua.fight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoActivityTest {

    @Test
    public void opensItsLayoutAndThePlayClickDoesNothingElse() {
        RewardedVideoActivity activity = Robolectric.buildActivity(RewardedVideoActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.video_container));
        View play = activity.findViewById(R.id.btn_play_video);
        assertEquals(View.VISIBLE, play.getVisibility());

        play.performClick();

        // null means no activity was started after the activity was built.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals(false, activity.isFinishing());
    }
}
