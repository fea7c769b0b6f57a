/*
 * Posting step for a new topic, shown as a progress dialog that cannot be cancelled. newInstance
 * packs the fields into arguments; onCreate starts the submit request at once, joins the tags with
 * commas and observes the answer on the main thread. Either outcome shows a toast, calls the
 * host's onSubmitResult and dismisses with state loss allowed. The instance is retained, so the
 * request starts once per fragment and is unsubscribed only in onDestroy.
 */
package com.selvarix.qqemotion.android.bbs.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.bugua.fight.R;
import com.google.gson.JsonObject;
import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.apis.INewTopicApi;
import com.selvarix.qqemotion.utils.ExceptionUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Sends the new topic under a progress dialog, then tells the hosting activity whether it was posted.
 */
public class NewTopicSubmittingDialogFragment extends DialogFragment {

    public interface IOnSubmitResult {
        void onSubmitResult(boolean success);
    }

    /**
     * Held so onDestroy can end the request if the fragment goes away before an answer.
     */
    private Subscription subscription;

    public static NewTopicSubmittingDialogFragment newInstance(long themeId, String images, String name,
                                                               String content, int topicType, String[] tags) {
        Bundle args = new Bundle();
        args.putLong("theme_id", themeId);
        args.putString("images", images);
        args.putString("name", name);
        args.putString("content", content);
        args.putInt("topic_type", topicType);
        args.putStringArray("tags", tags);
        NewTopicSubmittingDialogFragment fragment = new NewTopicSubmittingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across recreation, so the topic is sent once and its answer still arrives.
        setRetainInstance(true);
        // Back and outside touches cannot close it, so it stays up until the answer arrives.
        setCancelable(false);
        Bundle args = getArguments();
        // The request starts in onCreate, which a retained fragment runs only once, not in a view
        // callback that repeats on each recreation.
        subscription = ApiService.getInstance(getActivity()).createApi(INewTopicApi.class)
                .submit(args.getLong("theme_id"), args.getString("images"), args.getString("name"), args.getString("content"),
                        args.getInt("topic_type"), TextUtils.join(",", args.getStringArray("tags")))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject topic) {
                        // Any JSON answer counts as success; its content is not read.
                        finish(true, getString(R.string.new_topic_submitted));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        finish(false, ExceptionUtil.getErrorMessage(getActivity(), throwable));
                    }
                });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.new_topic_submitting));
        return dialog;
    }

    /**
     * Shared by both outcomes; the host activity must implement IOnSubmitResult, or the cast
     * throws.
     */
    private void finish(boolean success, String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        ((IOnSubmitResult) getActivity()).onSubmitResult(success);
        // State loss is allowed because the answer can arrive after the host has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // A retained dialog would otherwise be dismissed along with its old view.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the request if the fragment is destroyed first; after an answer has arrived it has
        // no further effect.
        subscription.unsubscribe();
    }
}
