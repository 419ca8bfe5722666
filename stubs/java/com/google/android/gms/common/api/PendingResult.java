// Stand-in for Google Play services common: a call's result. The stand-ins compute it at once;
// await hands it back, setResultCallback delivers it on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {
    private final R resultado;

    public PendingResult(R resultado) {
        this.resultado = resultado;
    }

    public R await(long tempo, TimeUnit unidade) {
        return resultado;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(resultado);
            }
        });
    }
}
