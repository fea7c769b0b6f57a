package com.pelvaria.adhubsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adhub.engine.EnumType;

import android.app.Activity;
import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AdHubImplTest {
    private ApiServer server;
    private final String savedLogUrl = AdHubImpl.logUrl;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        AdHubImpl.logUrl = server.url() + "mb/log0";
    }

    @After
    public void tearDown() {
        AdHubImpl.logUrl = savedLogUrl;
        server.stop();
    }

    @Test
    public void initKeepsStateAndScalesAgainst720x1280InBothOrientations() {
        Application app = RuntimeEnvironment.getApplication();
        AdHubImpl sdk = new AdHubImpl();
        assertNull(sdk.getProxyCacheServer());
        RuntimeEnvironment.setQualifiers("w540dp-h1080dp-port-xhdpi");
        sdk.init(app, "app-1");
        assertSame(app, sdk.getContext());
        assertEquals("app-1", sdk.getAppId());
        // init writes the user agent to the process-wide instance.
        assertNotNull(AdHubImpl.getInstance().userAgent);
        assertEquals(1.5f, sdk.getScaleX(), 0.001f);
        assertEquals(1.6875f, sdk.getScaleY(), 0.001f);
        RuntimeEnvironment.setQualifiers("w1080dp-h540dp-land-xhdpi");
        sdk.init(app, "app-1");
        assertEquals(1.5f, sdk.getScaleX(), 0.001f);
        assertEquals(1.6875f, sdk.getScaleY(), 0.001f);

        assertNotNull(sdk.getProxyCacheServer());
        assertSame(sdk.getProxyCacheServer(), sdk.getProxyCacheServer());
        assertSame(sdk.getBackgroundHandler().getLooper(), sdk.getBackgroundHandler().getLooper());

        sdk.addUsedAdUnitId("unit-1");
        sdk.addUsedAdUnitId("");
        AdHubImpl fresh = new AdHubImpl();
        fresh.init(app, "app-1");
        assertEquals(new HashSet<>(Arrays.asList("unit-1")), fresh.getUsedAdUnitIds());
    }

    @Test
    public void urlGettersRewriteToHttpsWhenAsked() {
        AdHubImpl sdk = new AdHubImpl();
        assertEquals(AdHubImpl.sdkUrl, sdk.getSdkUrl());
        sdk.useHttps = true;
        assertEquals(AdHubImpl.sdkUrl.replace("http://", "https://"), sdk.getSdkUrl());
        assertEquals(AdHubImpl.logUrl.replace("http://", "https://"), sdk.getLogUrl());
    }

    @Test
    public void eventsAndTheSixthPausesSessionsReachTheLogServer() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        AdHubImpl sdk = new AdHubImpl();
        sdk.init(controller.get(), "app-1");

        sdk.reportEvent(EnumType.ReactType.CLICK, "unit-1", 7, true, "info", "detail", new byte[]{1});
        JsonObject event = awaitLog(1);
        assertEquals("CLICK", event.get("type").getAsString());
        assertEquals("unit-1", event.get("key").getAsString());

        for (int i = 0; i < 5; i++) {
            controller.pause().resume();
        }
        Thread.sleep(200);
        assertEquals(1, logs().size());
        controller.pause();
        JsonObject sessions = awaitLog(2);
        assertEquals("sessions", sessions.get("kind").getAsString());
        assertEquals(6, sessions.getAsJsonArray("sessions").size());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sessions.getAsJsonObject("app").get("package").getAsString());
    }

    private JsonArray logs() {
        synchronized (server) {
            return server.data().getAsJsonObject("about").getAsJsonArray("logs").deepCopy();
        }
    }

    private JsonObject awaitLog(int count) throws InterruptedException {
        for (int i = 0; i < 250 && logs().size() < count; i++) {
            Thread.sleep(20);
        }
        assertTrue(logs().size() >= count);
        return logs().get(count - 1).getAsJsonObject();
    }
}
