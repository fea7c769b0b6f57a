package com.selvarix.qqemotion;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import apistub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base.url");
        server.stop();
    }

    private static String badgeOnLaunch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 250 && activity.fightNewMessageCount.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return activity.fightNewMessageCount.getText().toString();
    }

    @Test
    public void badgeShowsTheServersUnreadCountAndNinetyNinePlusAbove99() throws Exception {
        assertEquals("2", badgeOnLaunch());

        JsonArray messages = server.data().getAsJsonArray("messages");
        for (int i = 0; i < 98; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("read", false);
            messages.add(message);
        }
        assertEquals("99+", badgeOnLaunch());
    }
}
