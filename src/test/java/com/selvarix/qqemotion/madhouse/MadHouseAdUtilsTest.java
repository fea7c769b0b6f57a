/*
 * Checks the ad helper's response parsing against four bodies, and the device values and network
 * codes it reads from telephony and connectivity. Those inputs are set through Robolectric
 * shadows.
 */
package com.selvarix.qqemotion.madhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Collections;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

@RunWith(RobolectricTestRunner.class)
public class MadHouseAdUtilsTest {

    @Test
    public void parseSucceedsOnlyForStatus200() throws Exception {
        // Only the first body has statusCode 200. The 401 body, the cut-off JSON and the empty
        // body must all come back not succeeded rather than throwing.
        String[] bodies = {"{\"ad\":{\"statusCode\":200}}", "{\"ad\":{\"statusCode\":401}}", "{\"ad\":", ""};
        for (int i = 0; i < bodies.length; i++) {
            // The HTTP status is 200 for every body, so success rests on the statusCode inside the
            // JSON under the key passed as "ad".
            Response response = new Response("http://ads/", 200, "OK", Collections.emptyList(),
                    new TypedByteArray("application/json", bodies[i].getBytes("UTF-8")));
            // The body serves as the assertion message, naming the case that failed.
            assertEquals(bodies[i], i == 0, MadHouseAdUtils.parseAdResponse(response, "ad").isSucceeded());
        }
    }

    @Test
    public void deviceParametersAndNetworkTypeGroupsWithTheirFallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        // Phone state permission is granted so the telephony reads aren't refused.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager phone = Shadows.shadowOf(app.getSystemService(TelephonyManager.class));

        String ip = MadHouseAdUtils.getLocalIpAddress();
        // Accepts either no address or a dotted IPv4 address outside 127.*; the machine's network
        // interfaces decide which.
        assertTrue(ip, ip.isEmpty() || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));
        assertEquals("%E6%96%97%E5%9B%BE%E5%A4%A7%E4%BC%9A", MadHouseAdUtils.urlEncodedAppName());
        assertEquals("000000000000000", MadHouseAdUtils.getDeviceId(app));
        assertEquals("9774d56d682e549c", MadHouseAdUtils.getAndroidId(app));

        // A subscriber id set on its own yields code 2.
        phone.setSubscriberId("460011234567890");
        assertEquals("2", MadHouseAdUtils.getCarrierCode(app));
        // Without a subscriber id the SIM operator decides while the SIM is ready; an absent SIM
        // falls back to 1.
        phone.setSubscriberId(null);
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        phone.setSimOperator("46003");
        assertEquals("3", MadHouseAdUtils.getCarrierCode(app));
        phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("1", MadHouseAdUtils.getCarrierCode(app));

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        int[] types = {2, 10, 13, 20}; // EDGE, HSPA, LTE, NR: 2G, 3G, 4G, unlisted
        for (int i = 0; i < types.length; i++) {
            phone.setNetworkType(types[i]);
            // The expected code is picked from "2341" by index: EDGE gives "2", HSPA "3", LTE "4",
            // and NR, not listed, falls back to "1".
            assertEquals("2341".substring(i, i + 1), MadHouseAdUtils.getNetworkTypeCode(app));
        }
        // Wi-Fi gives 1, and so does having no active network at all.
        Shadows.shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        assertEquals("1", MadHouseAdUtils.getNetworkTypeCode(app));
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("1", MadHouseAdUtils.getNetworkTypeCode(app));
    }

    /**
     * Builds a connected NetworkInfo of the given type with subtype 0. The subtype stays 0
     * throughout, so the changing mobile codes above follow the telephony shadow's network type.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }
}
