/*
 * Static helpers for an ad request. One parses the server reply into a MadAdResponse. The rest
 * gather device and network fields for the request: local IPv4 address, URL-encoded app name,
 * device ID, Android ID, carrier code and network type code. Parsing never throws for an empty
 * body, bad JSON, a missing key or a non-200 status; each of these yields a response flagged as
 * not succeeded. The device helpers substitute fixed fallback values when the system gives
 * nothing, so each returns a non-null string. Network type works in stages: a raw system type is
 * collapsed into a category, and the category is mapped to the request's code.
 */
package com.selvarix.qqemotion.madhouse;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.orhanobut.logger.Logger;
import com.selvarix.qqemotion.madhouse.network.MadAdResponse;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;

import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

class MadHouseAdUtils {

    // 解析广告数据
    static MadAdResponse parseAdResponse(Response r, String key) {
        // Precondition: the body must be a TypedByteArray. This cast sits outside the try, so
        // another body type propagates as ClassCastException; the bytes are then decoded with the
        // platform default charset.
        TypedByteArray tba = (TypedByteArray) r.getBody();
        byte[] bytes = tba.getBytes();
        String text = new String(bytes);

        MadAdResponse result;
        if (!TextUtils.isEmpty(text)) {
            try {
                // The reply is a JSON object whose member named by key holds the ad payload; that
                // member is serialised back to text and handed to Gson.
                JSONObject object2parse = NBSJSONObjectInstrumentation.init(text).getJSONObject(key);
                Gson gson = new Gson();
                result = gson.fromJson(object2parse instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(object2parse) : object2parse.toString(), MadAdResponse.class);
                Logger.t("Mad广告解析").d("请求结果：" + describeStatus(result.getStatusCode()));
                // A non-200 status is turned into an exception so it takes the catch path and
                // returns the same failed result as a parse error; for example 401 logs its
                // description and yields succeeded false.
                if (result.getStatusCode() != 200)
                    throw new NetworkErrorException("失败：" + describeStatus(result.getStatusCode()));
                // succeeded becomes true only here, after a status of 200.
                result.setSucceeded(true);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.t("Mad广告解析").d("失败：" + e.getMessage());
                result = createFailedResponse();
            }
        } else {
            Logger.t("Mad广告解析").d("失败：未请求到数据");
            result = createFailedResponse();
        }
        return result;
    }

    // 创建获取失败的结果
    private static MadAdResponse createFailedResponse() {
        MadAdResponse result = new MadAdResponse();
        result.setSucceeded(false);
        return result;
    }

    // 状态码对应的描述
    private static String describeStatus(int status) {
        String result;
        switch (status) {
            case 200:
                result = "请求成功";
                break;
            case 400:
                result = "网络超时";
                break;
            case 401:
                result = "非法的广告位ID";
                break;
            case 402:
                result = "UID验证失败";
                break;
            case 403:
                result = "UA验证失败";
                break;
            case 404:
                result = "无效的用户IP";
                break;
            case 405:
                result = "定向原因，暂时不被接收广告";
                break;
            case 406:
                result = "缺少必填参数";
                break;
            case 407:
                result = "服务器IP非法";
                break;
            case 500:
                result = "服务器繁忙";
                break;
            case 501:
                result = "服务器错误";
                break;
            case 502:
                result = "请求超时";
                break;
            default:
                result = "未知错误";
        }
        return result;
    }

    // 获取IP
    static String getLocalIpAddress() {
        // Walks the interfaces in enumeration order and returns the first non-loopback IPv4
        // address, skipping IPv6 addresses; an empty string comes back when none is found or the
        // enumeration throws.
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddress.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    // URLEncoder转码的应用名称
    static String urlEncodedAppName() {
        // Stays empty only if UTF-8 is unsupported; otherwise the fixed app name is returned
        // percent-encoded from its UTF-8 bytes.
        String result = "";
        try {
            result = URLEncoder.encode("斗图大会", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * device_id:
     * Android: 设备唯一ID(MEID或IMEI号)
     */
    static String getDeviceId(Context context) {
        // getDeviceId can return null, for example on a device without telephony; a fixed
        // placeholder string is returned in that case.
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = mTelephonyManager.getDeviceId();
        if (deviceId == null) {
            deviceId = "000000000000000";
        }
        return deviceId;
    }

    /**
     * Android ID
     */
    static String getAndroidId(Context context) {
        // Reads the Android ID setting by name; an empty or missing value is replaced with a fixed
        // fallback string.
        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        if (TextUtils.isEmpty(androidId)) {
            androidId = "9774d56d682e549c";
        }
        return androidId;
    }


    /*
     * 运营商；1：移动；2：联通；3：电信
     */
    static String getCarrierCode(Context con) {
        // Defaults to 1, and stays 1 when a lookup throws, the SIM is not ready, or the subscriber
        // ID has no recognised prefix.
        String carrierCode = "1";
        try {
            TelephonyManager iPhoneManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
            String iNumeric = iPhoneManager.getSubscriberId();
            // With no subscriber ID, the SIM operator code decides, but only once the SIM is
            // ready. Otherwise the subscriber ID's prefix decides: 46000, 46002 and 46007 give 1,
            // 46001 gives 2, and 46003 gives 3.
            if (iNumeric == null) {
                if (iPhoneManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    String iPhoneOperator = iPhoneManager.getSimOperator();
                    if (iPhoneOperator != null) {
                        switch (iPhoneOperator) {
                            case "46000":
                                carrierCode = "1";
                                break;
                            case "46001":
                                carrierCode = "2";
                                break;
                            case "46002":
                                carrierCode = "1";
                                break;
                            case "46003":
                                carrierCode = "3";
                                break;
                            case "46007":
                                carrierCode = "1";
                                break;
                            default:
                                carrierCode = "1";
                                break;
                        }
                    } else {
                        carrierCode = "1";
                    }
                } else {
                    carrierCode = "1";
                }
            } else if (iNumeric.startsWith("46000")
                    || iNumeric.startsWith("46002")
                    || iNumeric.startsWith("46007")) {
                carrierCode = "1";
            } else if (iNumeric.startsWith("46001")) {
                carrierCode = "2";
            } else if (iNumeric.startsWith("46003")) {
                carrierCode = "3";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carrierCode;
    }

    /*
     * network_type:
     * 1：WIFI、无网络接入或未知网络；
     * 2：2G基站接入时；
     * 3：3G基站接入时；
     * 4：4G基站接入时；
     */
    static String getNetworkTypeCode(Context context) {
        // Shifts the category up by one: category 1 gives 2, 2 gives 3 and 3 gives 4. The WiFi
        // (-101), no-connection (-1) and unknown (0) categories all give 1.
        String strNetworkType = "1";
        switch (queryNetworkType(context)) {
            case 1:
                strNetworkType = "2";
                break;
            case 2:
                strNetworkType = "3";
                break;
            case 3:
                strNetworkType = "4";
                break;
            case -1:
            case -101:
            case 0:
                strNetworkType = "1";
                break;
            default:
                strNetworkType = "1";
                break;
        }
        return strNetworkType;
    }

    /**
     * Builds a raw type first: -101 for WiFi, -1 when no available connected network exists, the
     * TelephonyManager network type for mobile, and 0 for other connection types or any exception.
     * toNetworkCategory then collapses it.
     */
    private static int queryNetworkType(Context context) {
        int nNetworkType = 0;

        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected()) {

                int nType = networkInfo.getType();

                if (nType == ConnectivityManager.TYPE_WIFI) {
                    nNetworkType = -101;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // For an LTE connection this returns 13, which toNetworkCategory maps to 3 and
                    // getNetworkTypeCode turns into 4.
                    nNetworkType = telephonyMgr.getNetworkType();
                }
            } else {
                nNetworkType = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            nNetworkType = 0;
        }

        return (toNetworkCategory(nNetworkType));
    }

    /**
     * Groups the TelephonyManager type constants into 1 for the 2G types, 2 for the 3G types and 3
     * for LTE, and passes -101 and -1 through unchanged. Any other value becomes 0.
     */
    private static int toNetworkCategory(int nNetworkType) {
        int nCategory = 0;

        switch (nNetworkType) {
            case -101:
                nCategory = -101;
                break;
            case -1:
                nCategory = -1;
                break;
            case 1: //GPRS
            case 2: //EDGE
            case 4: //CDMA
            case 7: //1xRTT
            case 11: //IDEN
                nCategory = 1;
                break;
            case 13: //LTE
                nCategory = 3;
                break;
            case 3: //UMTS
            case 5: //EVDO_0
            case 6: //EVDO_A
            case 8: //HSDPA
            case 9: //HSUPA
            case 10: //HSPA
            case 12: //EVDO_B
            case 14: //EHRPD
            case 15: //HSPAP
                nCategory = 2;
                break;
            default:
                nCategory = 0;
                break;
        }

        return (nCategory);
    }
}
