/*
 * Turns SDK events and session lists into flat JSON objects and sends each one as an HTTP POST on
 * the background Handler. The JSON is built on the caller's thread, while the network call runs
 * later on the Handler. start must be called before any report, because post uses the handler that
 * start fetches. A failed send is logged and dropped, with no retry.
 */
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
 * Posts the SDK's event and session logs to the log server from the SDK's background thread.
 */
class LogScheduler {
    private Handler handler;

    LogScheduler(Context context) {
    }

    void start() {
        handler = AdHubImpl.getInstance().getBackgroundHandler();
    }

    void reportEvent(EnumType.ReactType type, String key, int code, boolean result, String info, String detail, byte[] payload) {
        // Null values, such as a missing payload, info or detail, leave their key out of the log,
        // because JSONObject.put removes a key whose value is null. A payload is sent as
        // single-line Base64.
        post("kind", "event", "type", type.name(), "key", key, "code", code, "result", result, "info", info,
                "detail", detail, "payload", payload == null ? null : Base64.encodeToString(payload, Base64.NO_WRAP));
    }

    /** Copies the sessions: the caller clears its list right after. */
    void reportActiveSessions(List<Pair<Long, Long>> sessions, JSONObject appInfo, JSONObject deviceInfo, long startTime, boolean closing, boolean testMode) {
        JSONArray list = new JSONArray();
        for (Pair<Long, Long> session : sessions) {
            // Each session becomes a two-item array of its first and second values.
            list.put(new JSONArray().put(session.first).put(session.second));
        }
        post("kind", "sessions", "sessions", list, "app", appInfo, "device", deviceInfo, "start", startTime,
                "closing", closing, "test", testMode);
    }

    private void post(Object... namesAndValues) {
        final JSONObject log = new JSONObject();
        try {
            // Arguments must alternate name and value: an even count, with a String at every even
            // index.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                log.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // If any pair is rejected, the whole log is dropped and nothing is sent.
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(AdHubImpl.getInstance().getLogUrl()).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(log.toString().getBytes("UTF-8"));
                    out.close();
                    // getResponseCode waits for the server's reply, so the request has finished
                    // before disconnect.
                    HaoboLog.debug(HaoboLog.baseLogTag, "log sent: " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    HaoboLog.e(HaoboLog.baseLogTag, "log not sent: " + e.getMessage());
                }
            }
        });
    }
}
