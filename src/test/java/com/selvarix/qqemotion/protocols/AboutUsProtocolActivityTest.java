/*
 * Walks the about screen against an API server whose URL reaches the app through the api.base.url
 * system property. It checks the version and statement text, opens the network check dialog from
 * the app name, and checks that confirming copies its result and closes it. It then opens and
 * closes the protocol and property pages before closing itself.
 */
package com.selvarix.qqemotion.protocols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.TextView;

import com.bugua.fight.R;

import apistub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutUsProtocolActivityTest {

    /**
     * Reads a TextView's text as a String; the cast fails if the id belongs to another kind of
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionAndStatementChecksTheNetworkAndOpensThePages() throws Exception {
        // Port 0 lets the server pick a free port, whose URL is then handed to the app.
        ApiServer server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
        // The finally block clears the property and stops the server even when an assertion fails.
        try {
            AboutUsProtocolActivity about = Robolectric.buildActivity(AboutUsProtocolActivity.class).setup().get();
            assertEquals("版本 1.0", text(about, R.id.fight_version));
            assertEquals(about.getString(R.string.about_statement), text(about, R.id.statement_content));

            about.findViewById(R.id.fight_name).performClick();
            // Idling the main looper runs the pending fragment transaction, so the dialog fragment
            // can be found by its tag.
            ShadowLooper.idleMainLooper();
            Dialog dialog = ((CheckNetworkDialog) about.getSupportFragmentManager().findFragmentByTag("check_network")).getDialog();
            TextView shown = (TextView) dialog.findViewById(com.bugua.base.R.id.text);
            // Polls at most 250 times, 20 ms apart, while the dialog text is still empty.
            for (int i = 0; i < 250 && shown.length() == 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // The result must start with the server URL, a newline and the response-ok text.
            assertTrue(shown.getText().toString().startsWith(server.url() + "\n服务器响应正常"));
            dialog.findViewById(R.id.btn_confirm).performClick();
            // Confirm copies the dialog text into the clipboard's first item and dismisses the
            // dialog.
            assertEquals(shown.getText().toString(), about.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
            assertFalse(dialog.isShowing());

            // links and texts pair by index: each link's page must show the string at the same
            // position.
            int[] links = {R.id.protocol_go, R.id.property_go};
            int[] texts = {R.string.protocol_text, R.string.property_text};
            for (int i = 0; i < 2; i++) {
                // Butterknife's debouncing takes taps again only from the looper.
                ShadowLooper.idleMainLooper();
                about.findViewById(links[i]).performClick();
                Intent intent = Shadows.shadowOf(about).getNextStartedActivity();
                // Builds the started page from the intent itself, so any extras it carries reach
                // that page.
                Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                assertEquals(page.getString(texts[i]), text(page, R.id.protocol_text));
                page.findViewById(R.id.btn_back).performClick();
                assertTrue(page.isFinishing());
            }
            // Idled again before the last back tap, for the same tap debounce as in the loop.
            ShadowLooper.idleMainLooper();
            about.findViewById(R.id.btn_back).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(about.isFinishing());
        } finally {
            System.clearProperty("api.base.url");
            server.stop();
        }
    }
}
