package com.selvarix.qqemotion.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selvarix.qqemotion.android.statistics.service.StatisticService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads the apps that download ads offer, checks each file against its MD5, opens the
 * installer, and tracks the app's install.
 */
public class AdDownloadManager {

    private static AdDownloadManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdDownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdDownloadManager(context);
        }
        return instance;
    }

    public void startDownload(final String url, final String desc, final String md5, final long adId, final boolean install) {
        final File file = new File(context.getExternalFilesDir(null), "ad_" + adId + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        digest.update(buffer, 0, n);
                        out.write(buffer, 0, n);
                    }
                    if (!md5.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest.digest())))) {
                        file.delete();
                    } else if (install) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                intent.putExtra(Intent.EXTRA_TITLE, desc);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    file.delete();
                }
            }
        }).start();
    }

    /**
     * Tracks the install once the package appears.
     */
    public void trackInstall(final String packageName, final long adId) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    StatisticService.trackEvent(context, "direct_client_ad_install", "" + adId);
                    context.unregisterReceiver(this);
                }
            }
        }, filter);
    }
}
