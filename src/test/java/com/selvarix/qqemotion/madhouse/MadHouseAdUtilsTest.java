package com.selvarix.qqemotion.madhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.selvarix.qqemotion.madhouse.network.MadAdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Collections;

import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

@RunWith(RobolectricTestRunner.class)
public class MadHouseAdUtilsTest {

    private static MadAdResponse parse(String body) throws Exception {
        Response r = new Response("http://ads/", 200, "OK", Collections.<Header>emptyList(),
                new TypedByteArray("application/json", body.getBytes("UTF-8")));
        return MadHouseAdUtils.parseAdResponse(r, "ad");
    }

    @Test
    public void parseSucceedsOnlyForStatus200() throws Exception {
        assertTrue(parse("{\"ad\":{\"statusCode\":200}}").isSucceeded());
        assertFalse(parse("{\"ad\":{\"statusCode\":401}}").isSucceeded());
        assertFalse(parse("{\"ad\":").isSucceeded());
        assertFalse(parse("{\"other\":{\"statusCode\":200}}").isSucceeded());
        assertFalse(parse("").isSucceeded());
    }

    @Test
    public void deviceParametersAndTheirFallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager phone = Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

        String ip = MadHouseAdUtils.getLocalIpAddress();
        assertTrue(ip, ip.isEmpty() || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));
        assertEquals("%E6%96%97%E5%9B%BE%E5%A4%A7%E4%BC%9A", MadHouseAdUtils.urlEncodedAppName());

        phone.setDeviceId(null);
        assertEquals("000000000000000", MadHouseAdUtils.getDeviceId2(app));

        Settings.System.putString(app.getContentResolver(), "android_id", "");
        assertEquals("9774d56d682e549c", MadHouseAdUtils.getAndroidId(app));
        Settings.System.putString(app.getContentResolver(), "android_id", "abc123");
        assertEquals("abc123", MadHouseAdUtils.getAndroidId(app));

        phone.setSubscriberId("460011234567890");
        assertEquals("2", MadHouseAdUtils.getCarrierCode(app));
        phone.setSubscriberId(null);
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        phone.setSimOperator("46001");
        assertEquals("2", MadHouseAdUtils.getCarrierCode(app));
        phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("1", MadHouseAdUtils.getCarrierCode(app));
    }

    @Test
    public void networkTypeCodeByGroup() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager phone = Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        Shadows.shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        int[] types = {TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR};
        String[] codes = {"2", "3", "4", "1"};
        for (int i = 0; i < types.length; i++) {
            phone.setNetworkType(types[i]);
            assertEquals(codes[i], MadHouseAdUtils.getNetworkTypeCode(app));
        }
        Shadows.shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        assertEquals("1", MadHouseAdUtils.getNetworkTypeCode(app));
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("1", MadHouseAdUtils.getNetworkTypeCode(app));
    }

    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }
}
