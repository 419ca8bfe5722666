// Stand-in for Google Play services ads: told what an ad earned (never called by the stand-in banner).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
