// Stand-in for the Google Mobile Ads SDK's public API (play-services-ads-api is not served).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
