/*
 * Nickname dialog: newInstance stores the current name in the arguments, onCreateDialog shows it
 * in an edit field, and confirm sends the trimmed text to UserManager.setName. The answer is
 * observed on the main thread and reported in a toast, either the success text or the message
 * ExceptionUtil builds from the error. Cancel only closes the dialog.
 */
package com.selvarix.qqemotion.android.bbs.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.Toast;

import com.bugua.fight.R;
import com.selvarix.qqemotion.android.user.manager.UserManager;
import com.selvarix.qqemotion.utils.ExceptionUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Asks for the user's nickname and sets it on the server.
 */
public class DialogChangeUserName extends DialogFragment {

    public static DialogChangeUserName newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        DialogChangeUserName dialog = new DialogChangeUserName();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText nameView = new EditText(getActivity());
        // A fixed id lets the framework save and restore the typed text when the dialog is
        // recreated.
        nameView.setId(R.id.et_nickname);
        nameView.setText(getArguments().getString("name"));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.change_user_name)
                .setView(nameView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on this click and the answer comes later, so the
                        // toasts use the application context, which outlives the dialog and its
                        // activity.
                        final Context app = getActivity().getApplicationContext();
                        // trim removes surrounding spaces only; an empty result is still sent, and
                        // any error comes back through the error toast.
                        UserManager.setName(app, nameView.getText().toString().trim())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<UserManager.User>() {
                                    @Override
                                    public void call(UserManager.User user) {
                                        Toast.makeText(app, R.string.user_name_changed, Toast.LENGTH_SHORT).show();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Toast.makeText(app, ExceptionUtil.getErrorMessage(app, throwable), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                })
                .create();
    }
}
