// Stand-in for Google Play services common: receives a PendingResult's result on the main looper.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public interface ResultCallback<R extends Result> {
    void onResult(@NonNull R result);
}
