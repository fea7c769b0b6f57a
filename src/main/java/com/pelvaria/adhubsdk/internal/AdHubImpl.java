/*
 * Process-wide singleton that holds SDK state. init stores the application context and app id,
 * reads the WebView user agent, restores the persisted used unit ids and computes screen scale
 * factors. On the first call only, it also starts a LogScheduler and hooks Activity lifecycle
 * callbacks, which record foreground sessions and hand them to the scheduler in batches. Before
 * init, context is null, so methods that need it return early or null and events are dropped.
 * Endpoint getters derive URLs from the static fields and switch the scheme when useHttps is set.
 */
package com.pelvaria.adhubsdk.internal;

import adhub.engine.EnumType;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.webkit.WebView;

import com.pelvaria.adhubsdk.R;
import com.pelvaria.adhubsdk.internal.utilities.HaoboLog;
import com.pelvaria.adhubsdk.internal.utilities.SharedPreferencesUtils;
import com.pelvaria.adhubsdk.internal.utilities.StringUtil;
import com.pelvaria.adhubsdk.internal.videocache.HttpProxyCacheServer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AdHubImpl {
    private static AdHubImpl instance;
    public static String usedAdUnitIdsKey = "USED_AD_UNIT_IDS_KEY";
    /**
     * Public and non-final, so these can be reassigned; the getters read whatever they hold at
     * call time.
     */
    public static String baseUrl = "http://api.ads.example:45600";
    public static String apiUrl = "http://api.ads.example:45600";
    public static String apiHost = "api.ads.example";
    public static String sdkUrl = "http://api.ads.example:45600/mb/sdk0";
    public static String logUrl = "http://api.ads.example:45600/mb/log0";
    /**
     * Android context object.
     */
    public Context context;
    public boolean enabled = false;
    public boolean useHttps = false;
    public boolean paused = false;

    public String userAgent = null;

    public HashMap<String, String> customParams = new HashMap<>();

    public float scaleX;
    public float scaleY;

    private HashSet<String> splashUnitIds = new HashSet<>();
    private HashSet<String> bannerUnitIds = new HashSet<>();
    private HashSet<String> interstitialUnitIds = new HashSet<>();
    private HashSet<String> nativeUnitIds = new HashSet<>();
    private HashSet<String> rewardedVideoUnitIds = new HashSet<>();
    private DisplayMetrics displayMetrics;
    private String appId;
    private Handler mainHandler;
    private Handler backgroundHandler = null;
    private HandlerThread backgroundThread = null;
    private HashSet<String> usedAdUnitIds = new HashSet<>();

    private HttpProxyCacheServer proxyCacheServer;

    private LogScheduler logScheduler;
    /**
     * Each pair is (resume time, pause time) in epoch milliseconds; the list is buffered until it
     * holds more than five.
     */
    private List<Pair<Long, Long>> activeSessions = new LinkedList<>();
    /**
     * Set again on every init call and passed with each session report.
     */
    private long startTime = 0;
    /**
     * Zero means no open foreground session, so a pause with no resume since the last one records
     * nothing.
     */
    private long resumeTime = 0;
    private boolean testMode = false;
    private boolean initialized = false;

    public static AdHubImpl getInstance() {
        // Uses the same class lock as init, so creation cannot interleave with initialisation.
        synchronized (AdHubImpl.class) {
            if (instance == null) {
                instance = new AdHubImpl();
            }
            return instance;
        }
    }

    /**
     * Ignores calls before init (no context) and empty ids. SharedPreferences is written only when
     * add returns true, so a repeated id costs no write.
     */
    public void addUsedAdUnitId(String unitId) {
        if (null == context) {
            return;
        }
        if (!StringUtil.isEmpty(unitId)) {
            if(usedAdUnitIds.add(unitId)) {
                SharedPreferencesUtils.put(context, usedAdUnitIdsKey, usedAdUnitIds);
            }
        }
    }

    /**
     * Built lazily on first use and reused; returns null before init.
     */
    public HttpProxyCacheServer getProxyCacheServer() {
        if (null == context) {
            return null;
        }
        if (null == proxyCacheServer) {
            proxyCacheServer = createProxyCacheServer();
        }
        return proxyCacheServer;
    }

    private HttpProxyCacheServer createProxyCacheServer() {
        if (null == context) {
            return null;
        }
        // 50L * 1024 * 1024 = 52,428,800 bytes, about 50 MiB of video cache; the long literal
        // keeps the product in long arithmetic.
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(50L * 1024 * 1024)
                .build();
    }

    /**
     * Starts a single "BackgroundHandler" thread on first call; later calls return the same
     * handler bound to its looper.
     */
    public Handler getBackgroundHandler() {
        if (null == backgroundHandler) {
            if (null == backgroundThread) {
                backgroundThread = new HandlerThread("BackgroundHandler");
                backgroundThread.start();
            }
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * May be called repeatedly: context, app id, user agent and metrics are refreshed each time,
     * but the scheduler and lifecycle hook are set up only once because of the initialized flag.
     */
    public void init(Context context, String appId) {
        synchronized (AdHubImpl.class) {
            if (null == context) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            startTime = System.currentTimeMillis();
            Context appContext = context.getApplicationContext();
            HaoboLog.setContext(context.getApplicationContext());
            this.context = appContext;
            this.appId = appId;
            mainHandler = new Handler(Looper.getMainLooper());
            try {
                // A WebView is created to read the default user agent; on any exception it falls
                // back to an empty string so later reads never see the initial null.
                WebView w = new WebView(context);
                String us = w.getSettings().getUserAgentString();
                getInstance().userAgent = us;
                HaoboLog.debug(HaoboLog.baseLogTag, HaoboLog.getString(R.string.ua, us));
            } catch (Exception e) {
                getInstance().userAgent = "";
                HaoboLog.e(HaoboLog.baseLogTag, " Exception: " + e.getMessage());
            }

            // The persisted set is read only while the in-memory set is empty, so ids added before
            // a second init are kept, not reloaded.
            if (usedAdUnitIds.isEmpty()) {
                Set<String> dataSet = (Set<String>)SharedPreferencesUtils.get(this.context, usedAdUnitIdsKey, usedAdUnitIds);
                if (null != dataSet && !dataSet.isEmpty()) {
                    usedAdUnitIds.addAll(dataSet);
                }
            }

            // Scale factors relative to a 720x1280 reference screen
            displayMetrics = context.getResources().getDisplayMetrics();
            // Picks the shorter side for scaleX whatever the orientation: 1080x1920 portrait gives
            // 1080/720 = 1.5 and 1920/1280 = 1.5, and 1920x1080 landscape gives the same.
            if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
                scaleX = displayMetrics.widthPixels / 720.0F;
                scaleY = displayMetrics.heightPixels / 1280.0F;
            } else {
                scaleX = displayMetrics.heightPixels / 720.0F;
                scaleY = displayMetrics.widthPixels / 1280.0F;
            }

            if (!initialized) {
                logScheduler = new LogScheduler(this.context);
                logScheduler.start();
                // Opens the first session at init time, so the first pause closes it even if no
                // resume callback was seen.
                resumeTime = startTime;
                try {
                    Application app = null;
                    // Lifecycle tracking is only possible when the caller passes an Activity; an
                    // application or other context leaves sessions unrecorded.
                    if (context instanceof Activity) {
                        app = ((Activity)context).getApplication();
                    }
                    if (null != app) {
                        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                            @Override
                            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                            }

                            @Override
                            public void onActivityStarted(Activity activity) {

                            }

                            @Override
                            public void onActivityResumed(Activity activity) {
                                resumeTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onActivityPaused(Activity activity) {
                                // Closes the open session and clears resumeTime. Once a sixth pair
                                // is added, the size check passes, all six are reported with app
                                // and device info, and the list is emptied.
                                if (resumeTime != 0) {
                                    activeSessions.add(Pair.create(resumeTime, System.currentTimeMillis()));
                                    resumeTime = 0;
                                    if (activeSessions.size() > 5) {
                                        logScheduler.reportActiveSessions(activeSessions, LogHelper.getAppInfo(AdHubImpl.this.context), LogHelper.getDeviceInfo(AdHubImpl.this.context), startTime, false, testMode);
                                        activeSessions.clear();
                                    }
                                }
                            }

                            @Override
                            public void onActivityStopped(Activity activity) {

                            }

                            @Override
                            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                            }

                            @Override
                            public void onActivityDestroyed(Activity activity) {

                            }
                        });
                    }
                } catch (Exception e) {

                }
            }

            // Set only after everything above has finished, so a second call skips the one-time
            // setup.
            initialized = true;
        }
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void reportEvent(EnumType.ReactType type, String key, int code, boolean result, String info, String detail, byte[] payload) {
        // Before init, logScheduler is null and the event is dropped silently.
        if (null != logScheduler) {
            logScheduler.reportEvent(type, key, code, result, info, detail, payload);
        }
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }

    public void addAdUnitId(MediaType mediaType, String adUnitId) {
        if (!StringUtil.isEmpty(adUnitId)) {
            // Each media type has its own set, so duplicates collapse. Empty ids and any media
            // type not listed here are ignored.
            switch (mediaType) {
                case SPLASH: {
                    splashUnitIds.add(adUnitId);
                    break;
                }
                case BANNER: {
                    bannerUnitIds.add(adUnitId);
                    break;
                }
                case INTERSTITIAL: {
                    interstitialUnitIds.add(adUnitId);
                    break;
                }
                case NATIVE: {
                    nativeUnitIds.add(adUnitId);
                    break;
                }
                case REWARDEDVIDEO: {
                    rewardedVideoUnitIds.add(adUnitId);
                    break;
                }
            }
        }
    }

    public String getApiUrl() {
        if (useHttps) {
            return apiUrl.replace("http:", "https:");
        } else {
            return apiUrl;
        }
    }

    public String getSdkUrl() {
        if (useHttps) {
            return sdkUrl.replace("http:", "https:");
        } else {
            return sdkUrl;
        }
    }

    public String getLogUrl() {
        if (useHttps) {
            return logUrl.replace("http:", "https:");
        } else {
            return logUrl;
        }
    }

    public String getBaseUrl() {
        if (useHttps) {
            return baseUrl.replace("http:", "https:");
        } else {
            return baseUrl;
        }
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getMaxScale() {
        // For a 1080x1800 portrait screen this gives max(1.5, 1.40625) = 1.5.
        return Math.max(scaleX, scaleY);
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    /**
     * Returns the live set itself, so changes made by a caller are included the next time
     * addUsedAdUnitId persists it.
     */
    public HashSet<String> getUsedAdUnitIds() {
        return usedAdUnitIds;
    }
}
