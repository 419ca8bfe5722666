// Stand-in for Google Play services common: the availability check; the stand-in services are always there.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int codigo, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Serviços indisponíveis (" + codigo + ")").create();
    }
}
