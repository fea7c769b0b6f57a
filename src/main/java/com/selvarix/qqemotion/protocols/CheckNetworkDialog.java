/*
 * A dialog fragment that shows a progress bar while a network check runs, then a scrollable text
 * result with a confirm button. The caller sets a Callback and passes the finished text to
 * showResult. Confirming hands that text to onConfirm and dismisses the dialog. Any dismissal
 * reports onDismissed.
 */
package com.selvarix.qqemotion.protocols;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bugua.fight.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CheckNetworkDialog extends DialogFragment {

    public interface Callback {
        public void onConfirm(String log);

        public void onDismissed();
    }

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    @Bind(com.bugua.base.R.id.text)
    TextView textView;

    @Bind(R.id.text_container)
    View textContainer;

    private Callback callback;

    @OnClick(R.id.btn_confirm)
    void click() {
        // onConfirm runs before dismiss, and dismiss leads to onDismiss, so a callback receives
        // onConfirm followed by onDismissed.
        if (callback != null)
            callback.onConfirm(textView.getText().toString());
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_check_network);
        // Views are bound from the dialog here, so showResult works only after onCreateDialog has
        // run; before that the fields are null.
        ButterKnife.bind(this, dialog);
        // ScrollingMovementMethod lets a long result scroll inside the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());
        return dialog;
    }

    public void showResult(String result) {
        progressBar.setVisibility(View.INVISIBLE);
        textContainer.setVisibility(View.VISIBLE);
        textView.setText(result);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null)
            callback.onDismissed();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
