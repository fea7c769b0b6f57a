/*
 * Checks that ad page-view and click reports reach the analytics log only for sources 1 and 2. It
 * calls AdStatisticUtil with several sources and compares the messages logged under the
 * MobclickAgent tag with an expected list.
 */
package com.selvarix.qqemotion.ad;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdStatisticUtilTest {

    /**
     * Collects the messages logged under the MobclickAgent tag, in logging order. Each reported
     * event is expected to appear as exactly one such message.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MobclickAgent.TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void sourcesOneAndTwoSendTheirEventAndOthersNothing() {
        Context context = RuntimeEnvironment.getApplication();
        AdStatisticUtil.reportAdPv(context, 1, "a1");
        AdStatisticUtil.reportAdPv(context, 2, "a2");
        AdStatisticUtil.reportAdPv(context, 3, "a3");
        AdStatisticUtil.reportAdClick(context, 1, "c1");
        AdStatisticUtil.reportAdClick(context, 2, "c2");
        AdStatisticUtil.reportAdClick(context, 0, "c0");

        List<String> expected = new ArrayList<>();
        expected.add("event diff_source_ad_pv_dtsq a1");
        expected.add("event diff_source_ad_pv_dtsq a2");
        expected.add("event diff_source_ad_click_dtsq c1");
        expected.add("event diff_source_ad_click_dtsq c2");
        // List equality also checks order, and it checks that the calls for sources 3 and 0 added
        // no message at all.
        assertEquals(expected, events());
    }
}
