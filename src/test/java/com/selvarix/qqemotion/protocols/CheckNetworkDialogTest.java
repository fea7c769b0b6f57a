/*
 * Robolectric test of the network-check dialog's two states. It shows the dialog fragment in a
 * set-up activity and checks the loading state: progress visible, text container gone. It then
 * feeds a result through showResult and checks the result state and its text. Finally it clicks
 * confirm and checks the dialog closed, the confirm callback came first carrying that text, and a
 * dismissed callback followed.
 */
package com.selvarix.qqemotion.protocols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckNetworkDialogTest {

    @Test
    public void showsTheResultAndConfirmHandsItBackThenDismisses() {
        // setup() runs the activity through create, start and resume, so its fragment manager can
        // show the dialog.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Records callback calls in arrival order, so the test can check that confirm comes first
        // and that it carries the shown text.
        final List<String> calls = new ArrayList<>();
        CheckNetworkDialog dialogFragment = new CheckNetworkDialog();
        dialogFragment.setCallback(new CheckNetworkDialog.Callback() {
            @Override
            public void onConfirm(String log) {
                calls.add("confirm " + log);
            }

            @Override
            public void onDismissed() {
                calls.add("dismissed");
            }
        });
        dialogFragment.show(activity.getSupportFragmentManager(), "check");
        // show() only queues a fragment transaction; running pending transactions creates the
        // dialog and its views, so getDialog() and findViewById below have something to read.
        activity.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = dialogFragment.getDialog();
        View progress = dialog.findViewById(R.id.progress_bar);
        View container = dialog.findViewById(R.id.text_container);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, container.getVisibility());

        dialogFragment.showResult("server answered");

        // The check expects INVISIBLE exactly, not GONE, for the progress bar once a result is
        // shown.
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        // The text view's id comes from the base module's R, not from the app's R used for the
        // other views.
        assertEquals("server answered", ((TextView) dialog.findViewById(com.bugua.base.R.id.text)).getText().toString());

        dialog.findViewById(R.id.btn_confirm).performClick();
        // Runs whatever the click queued on the main looper, so queued dismiss work can reach the
        // callback before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals("confirm server answered", calls.get(0));
        // Only the confirm call's position is asserted; the dismissed call just has to be
        // somewhere in the list.
        assertTrue(calls.contains("dismissed"));
    }
}
