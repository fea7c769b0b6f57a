package com.selvarix.qqemotion.protocols;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;
import android.widget.Toast;

import com.bugua.fight.R;
import com.selvarix.qqemotion.apis.ApiService;
import com.selvarix.qqemotion.umeng.UmengActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The about screen, bound by AboutUsProtocolActivity$$ViewBinder.
 */
public class AboutUsProtocolActivity extends UmengActivity implements CheckNetworkDialog.Callback {

    TextView mSysVersionTv;
    TextView mContentTv;

    private Subscription checkSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_protocol);
        try {
            mSysVersionTv.setText(getString(R.string.about_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (Exception e) {
            // Our own package is always there.
        }
        mContentTv.setText(R.string.about_statement);
    }

    void back() {
        finish();
    }

    void goProtocol() {
        startActivity(new Intent(this, ProtocolActivity.class));
    }

    void goProperty() {
        startActivity(new Intent(this, PropertyActivity.class));
    }

    /**
     * Opens the check dialog, which shows whether the API server answers.
     */
    void networkTest() {
        final CheckNetworkDialog checkDialog = new CheckNetworkDialog();
        checkDialog.setCallback(this);
        checkDialog.show(getSupportFragmentManager(), "check_network");
        final String baseUrl = ApiService.getBaseUrl(this);
        checkSubscription = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return checkServer(baseUrl);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                checkDialog.showResult(result);
            }
        });
    }

    private String checkServer(String baseUrl) {
        long start = SystemClock.elapsedRealtime();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + "ping").openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            int code = conn.getResponseCode();
            conn.disconnect();
            return code == HttpURLConnection.HTTP_OK
                    ? getString(R.string.check_network_ok, baseUrl, SystemClock.elapsedRealtime() - start)
                    : getString(R.string.check_network_failed, baseUrl, "HTTP " + code);
        } catch (Exception e) {
            return getString(R.string.check_network_failed, baseUrl, String.valueOf(e.getMessage()));
        }
    }

    /** Copies the result so that it can be sent on. */
    @Override
    public void onConfirm(String log) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("network", log));
        Toast.makeText(this, R.string.check_network_copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDismissed() {
        checkSubscription.unsubscribe();
    }
}
