// Stand-in for Google Play services ads: a native ad, as a type only (the app never makes one).
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
