/*
 * Process-wide singleton holding the application context. startDownload copies an APK on a new
 * background thread into the app's external files directory while hashing it, deletes the file if
 * the MD5 differs or any step throws, and otherwise, when asked, opens the package installer.
 * trackInstall registers a receiver for package additions that logs a statistics event when the
 * given package appears and then unregisters itself. The two calls are independent; the ad id
 * names the file and labels the event.
 */
package com.selvarix.qqemotion.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.selvarix.qqemotion.android.statistics.service.StatisticService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/**
 * Downloads the apps that download ads offer, checks them against their MD5, opens the installer
 * and tracks the install.
 */
public class AdDownloadManager {

    private static AdDownloadManager instance;
    private final Context context;

    private AdDownloadManager(Context context) {
        // The application context keeps the singleton from holding an activity; it is also the
        // context that starts the installer.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so two first calls on different threads cannot build two instances; after the
     * first call the context argument is ignored.
     */
    public static synchronized AdDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdDownloadManager(context);
        }
        return instance;
    }

    public void startDownload(final String url, final String desc, final String md5, final long adId, final boolean install) {
        // One file per ad id, e.g. adId 42 gives ad_42.apk; a later download of the same ad
        // overwrites it.
        final File file = new File(context.getExternalFilesDir(null), "ad_" + adId + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The digest stream hashes every byte as it is read, so the MD5 is ready when the
                // copy ends, with no second pass over the file.
                try (DigestInputStream in = new DigestInputStream(new URL(url).openStream(), MessageDigest.getInstance("MD5"));
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // Formats the digest as 32 lowercase hex digits, zero-padded so a leading zero
                    // byte is kept, and compares ignoring case; a null md5 throws here and lands
                    // in the catch.
                    if (!md5.equalsIgnoreCase(String.format("%032x", new BigInteger(1, in.getMessageDigest().digest())))) {
                        file.delete();
                    } else if (install) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.putExtra(Intent.EXTRA_TITLE, desc);
                        // Needed because the activity is started from the application context, not
                        // from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any failure, whether network, write, digest or a null argument, removes the
                    // partial file, and nothing is reported to the caller.
                    file.delete();
                }
            }
        }).start();
    }

    // Tracks the install once the package appears
    public void trackInstall(final String packageName, final long adId) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Package intents carry "package:<name>", whose scheme-specific part is the
                // package name; any other package is ignored and the receiver stays registered.
                if (packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    StatisticService.trackEvent(context, "direct_client_ad_install", "" + adId);
                    // Unregistering on the first match logs the event once per trackInstall call.
                    context.unregisterReceiver(this);
                }
            }
        }, filter);
    }
}
