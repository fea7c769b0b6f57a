package com.selvarix.qqemotion.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.bugua.fight.R;
import com.selvarix.qqemotion.MainActivity;
import com.selvarix.qqemotion.fragments.InitGuideFragment1;
import com.selvarix.qqemotion.fragments.InitGuideFragment4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InitGuideActivityTest {

    private static void assertOnlySelected(InitGuideActivity activity, int page) {
        assertEquals(InitGuideActivity.guidePages.length, activity.indicators.size());
        for (int i = 0; i < activity.indicators.size(); i++) {
            assertEquals("indicator " + i, i == page, activity.indicators.get(i).isSelected());
        }
    }

    @Test
    public void indicatorFollowsThePageAndTheLastPageLeadsToTheMainScreen() {
        InitGuideActivity activity = Robolectric.buildActivity(InitGuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertOnlySelected(activity, 0);

        pager.setCurrentItem(2);
        assertOnlySelected(activity, 2);
        pager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        assertOnlySelected(activity, 4);

        Fragment last = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            assertTrue(page instanceof InitGuideFragment1);
            if (page instanceof InitGuideFragment4) {
                last = page;
            }
        }
        last.getView().findViewById(R.id.guide_enter).performClick();
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
