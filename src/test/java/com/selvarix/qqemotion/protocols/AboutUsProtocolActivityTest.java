package com.selvarix.qqemotion.protocols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AboutUsProtocolActivityTest {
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

    @Test
    public void showsVersionAndStatementAndOpensThePages() {
        AboutUsProtocolActivity activity = Robolectric.buildActivity(AboutUsProtocolActivity.class).setup().get();
        assertEquals("版本 1.0", text(activity, R.id.fight_version));
        assertEquals(activity.getString(R.string.about_statement), text(activity, R.id.statement_content));

        activity.findViewById(R.id.protocol_go).performClick();
        assertEquals(ProtocolActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.property_go).performClick();
        assertEquals(PropertyActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_back).performClick();
        // Idled after each click: the binder's debouncing takes taps again only from the looper.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkTestShowsTheServersAnswerAndConfirmCopiesIt() throws Exception {
        assertEquals("服务器响应正常", runNetworkTest(true));
        server.stop();
        assertEquals("无法连接服务器", runNetworkTest(false));
    }

    private String runNetworkTest(boolean confirm) throws Exception {
        AboutUsProtocolActivity activity = Robolectric.buildActivity(AboutUsProtocolActivity.class).setup().get();
        activity.findViewById(R.id.fight_name).performClick();
        ShadowLooper.idleMainLooper();
        CheckNetworkDialog dialog = (CheckNetworkDialog) activity.getSupportFragmentManager().findFragmentByTag("check_network");
        View container = dialog.getDialog().findViewById(R.id.text_container);
        for (int i = 0; i < 250 && container.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        String shown = ((TextView) dialog.getDialog().findViewById(com.bugua.base.R.id.text)).getText().toString();
        assertTrue(shown, shown.startsWith(server.url()));
        if (confirm) {
            dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
            ShadowLooper.idleMainLooper();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertFalse(dialog.isAdded());
        }
        return shown.split("\n")[1].replaceAll("[（：].*", "");
    }

    @Test
    public void protocolAndPropertyPagesShowTheirTextAndBackCloses() {
        Class<?>[] pages = {ProtocolActivity.class, PropertyActivity.class};
        int[] texts = {R.string.protocol_text, R.string.property_text};
        for (int i = 0; i < pages.length; i++) {
            Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class)).setup().get();
            assertEquals(page.getString(texts[i]), text(page, R.id.protocol_text));
            page.findViewById(R.id.btn_back).performClick();
            assertTrue(page.isFinishing());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
