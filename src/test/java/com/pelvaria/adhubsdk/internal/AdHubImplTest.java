package com.pelvaria.adhubsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import adhub.engine.EnumType;

import android.app.Activity;
import android.app.Application;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AdHubImplTest {

    @Test
    public void initKeepsStateAndScalesAgainst720x1280InBothOrientations() {
        Application app = RuntimeEnvironment.getApplication();
        AdHubImpl sdk = new AdHubImpl();
        assertNull(sdk.getProxyCacheServer());
        for (String qualifiers : new String[]{"w540dp-h1080dp-port-xhdpi", "w1080dp-h540dp-land-xhdpi"}) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            sdk.init(app, "app-1");
            assertEquals(1.5f, sdk.getScaleX(), 0.001f);
            assertEquals(1.6875f, sdk.getScaleY(), 0.001f);
        }
        assertSame(app, sdk.getContext());
        assertNotNull(sdk.getProxyCacheServer());
        assertSame(sdk.getProxyCacheServer(), sdk.getProxyCacheServer());

        sdk.addUsedAdUnitId("unit-1");
        AdHubImpl fresh = new AdHubImpl();
        fresh.init(app, "app-1");
        assertEquals(Collections.singleton("unit-1"), fresh.getUsedAdUnitIds());

        sdk.useHttps = true;
        assertEquals(AdHubImpl.logUrl.replace("http://", "https://"), sdk.getLogUrl());
    }

    @Test
    public void anEventAndOnTheSixthPauseTheSessionsReachTheLogServer() throws Exception {
        ApiServer server = ApiServer.start(0);
        String logUrl = AdHubImpl.logUrl;
        AdHubImpl.logUrl = server.url() + "mb/log0";
        try {
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
            AdHubImpl sdk = new AdHubImpl();
            sdk.init(controller.get(), "app-1");
            sdk.reportEvent(EnumType.ReactType.CLICK, "unit-1", 7, true, "info", "detail", new byte[]{1});
            for (int i = 0; i < 5; i++) {
                controller.pause().resume();
            }
            controller.pause();
            JsonArray logs = new JsonArray();
            for (int i = 0; i < 250 && logs.size() < 2; i++) {
                Thread.sleep(20);
                synchronized (server) {
                    logs = server.data().getAsJsonObject("about").getAsJsonArray("logs").deepCopy();
                }
            }
            assertEquals("unit-1", logs.get(0).getAsJsonObject().get("key").getAsString());
            assertEquals(6, logs.get(1).getAsJsonObject().getAsJsonArray("sessions").size());
        } finally {
            AdHubImpl.logUrl = logUrl;
            server.stop();
        }
    }
}
