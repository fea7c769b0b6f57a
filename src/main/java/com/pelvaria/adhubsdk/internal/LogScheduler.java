package com.pelvaria.adhubsdk.internal;

import adhub.engine.EnumType;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.util.Pair;

import com.pelvaria.adhubsdk.internal.utilities.HaoboLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Sends the SDK's event and session logs to the log server, one POST each, from the SDK's
 * background thread.
 */
class LogScheduler {
    private Handler handler;

    LogScheduler(Context context) {
    }

    void start() {
        handler = AdHubImpl.getInstance().getBackgroundHandler();
    }

    void reportEvent(EnumType.ReactType type, String key, int code, boolean result, String info, String detail, byte[] payload) {
        JSONObject log = new JSONObject();
        try {
            log.put("kind", "event");
            log.put("type", type.name());
            log.put("key", key);
            log.put("code", code);
            log.put("result", result);
            log.put("info", info);
            log.put("detail", detail);
            if (payload != null) {
                log.put("payload", Base64.encodeToString(payload, Base64.NO_WRAP));
            }
        } catch (JSONException e) {
            return;
        }
        post(log);
    }

    /**
     * The sessions are copied here, as the caller clears its list right after.
     */
    void reportActiveSessions(List<Pair<Long, Long>> sessions, JSONObject appInfo, JSONObject deviceInfo, long startTime, boolean closing, boolean testMode) {
        JSONObject log = new JSONObject();
        try {
            JSONArray list = new JSONArray();
            for (Pair<Long, Long> session : sessions) {
                list.put(new JSONArray().put(session.first).put(session.second));
            }
            log.put("kind", "sessions");
            log.put("sessions", list);
            log.put("app", appInfo);
            log.put("device", deviceInfo);
            log.put("start", startTime);
            log.put("closing", closing);
            log.put("test", testMode);
        } catch (JSONException e) {
            return;
        }
        post(log);
    }

    private void post(final JSONObject log) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(AdHubImpl.getInstance().getLogUrl()).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    conn.setRequestProperty("User-Agent", String.valueOf(AdHubImpl.getInstance().userAgent));
                    OutputStream out = conn.getOutputStream();
                    out.write(log.toString().getBytes("UTF-8"));
                    out.close();
                    HaoboLog.debug(HaoboLog.baseLogTag, "log sent: " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    HaoboLog.e(HaoboLog.baseLogTag, "log not sent: " + e.getMessage());
                }
            }
        });
    }
}
