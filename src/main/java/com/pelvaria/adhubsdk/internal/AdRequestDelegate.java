/*
 * Contract a request sender uses to ask its owner for a retry delay, ad parameters, mediation ads
 * and the mediation request, and to report start, failure code and server response.
 */
package com.pelvaria.adhubsdk.internal;

import com.pelvaria.adhubsdk.internal.mediation.MediationAd;
import com.pelvaria.adhubsdk.internal.network.ServerResponse;
import com.pelvaria.adhubsdk.mediation.MediationAdRequest;

import java.util.LinkedList;

public interface AdRequestDelegate {
    long getRetryDelay(long delay);

    void onRequestStart();

    void onRequestFailed(int errorCode);

    void onResponseReceived(ServerResponse response);

    LinkedList<MediationAd> getMediationAds();

    AdParameters getAdParameters();

    MediationAdRequest getMediationRequest();
}
