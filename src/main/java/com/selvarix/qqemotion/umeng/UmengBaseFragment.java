package com.selvarix.qqemotion.umeng;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bugua.base.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's fragments. The subclass inflates its content into the page, which also has a
 * loading state and a load-failed state to tap; the butterknife fields are bound once the view
 * exists, and the page's resume and pause go to analytics.
 */
public abstract class UmengBaseFragment extends Fragment {

    protected Context context;
    private View content;
    private View loadingView;
    private View failedView;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    protected abstract void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.com_bugua_base_fragment, container, false);
        ViewGroup contentFrame = (ViewGroup) root.findViewById(R.id.content);
        content = contentFrame;
        loadingView = root.findViewById(R.id.loading);
        failedView = root.findViewById(R.id.load_failed);
        inflateContentView(inflater, contentFrame, savedInstanceState);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoading();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Shows the page's loading state in place of its content.
     */
    public void showLoading() {
        setState(loadingView);
    }

    /**
     * Shows the content again.
     */
    public void hideLoading() {
        setState(content);
    }

    /**
     * Shows the load-failed state; a tap on it goes to the listener.
     */
    public void showLoadFailed(View.OnClickListener retry) {
        failedView.setOnClickListener(retry);
        setState(failedView);
    }

    private void setState(View shown) {
        if (content == null) {
            return;
        }
        content.setVisibility(shown == content ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(shown == loadingView ? View.VISIBLE : View.GONE);
        failedView.setVisibility(shown == failedView ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a loading indicator over the page until {@link #dismissLoading()}.
     */
    public void showLoading(boolean cancelable) {
        dismissLoading();
        loadingDialog = ProgressDialog.show(getActivity(), null, getString(R.string.com_bugua_base_loading), true, cancelable);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }
}
