package com.selvarix.qqemotion.managers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selvarix.qqemotion.MainActivity;
import com.selvarix.qqemotion.activities.InitGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitGuideManagerTest {

    private static String launchAfterVersion(int stored) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.selvarix.qqemotion.managers.INIT", Context.MODE_PRIVATE)
                .edit().putInt("lastInitVersion", stored).commit();
        return new InitGuideManager().getLaunchIntent(context).getComponent().getClassName();
    }

    @Test
    public void theGuideShowsAgainBelowVersionFourOnly() {
        assertEquals(InitGuideActivity.class.getName(), launchAfterVersion(3));
        assertEquals(MainActivity.class.getName(), launchAfterVersion(4));
    }
}
