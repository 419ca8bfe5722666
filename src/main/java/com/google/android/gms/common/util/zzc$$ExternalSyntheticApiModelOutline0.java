/*
 * Static methods, all named m and told apart by their parameter lists, each wrap one platform
 * constructor: a gainmap from a bitmap, an audio focus request builder, or a class loader.
 */
package com.google.android.gms.common.util;

import android.graphics.Bitmap;
import android.graphics.Gainmap;
import android.media.AudioFocusRequest;

import dalvik.system.DelegateLastClassLoader;

public final class zzc$$ExternalSyntheticApiModelOutline0 {
    public static Gainmap m(Bitmap bitmap) {
        return new Gainmap(bitmap);
    }

    public static AudioFocusRequest.Builder m(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static DelegateLastClassLoader m(String path, ClassLoader parent) {
        return new DelegateLastClassLoader(path, parent);
    }

    /**
     * Both no-argument methods return at once and do nothing.
     */
    public static void m() {
    }

    public static void m$1() {
    }
}
