// Stand-in for Google Play services common: the client of the services. connect() connects at once and
// calls onConnected on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(@Nullable Bundle bundle);

        void onConnectionSuspended(int causa);
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> ouvintes = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks ouvinte) {
            ouvintes.add(ouvinte);
            return this;
        }

        /**
         * The Api is ignored and build never checks that one was added; the Play services Builder
         * requires at least one addApi call before build.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(ouvintes);
        }
    }

    private final List<ConnectionCallbacks> ouvintes;
    private volatile boolean conectado;

    GoogleApiClient(List<ConnectionCallbacks> ouvintes) {
        this.ouvintes = ouvintes;
    }

    public void connect() {
        if (conectado) return;
        conectado = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!conectado) return;
                for (ConnectionCallbacks ouvinte : ouvintes) ouvinte.onConnected(null);
            }
        });
    }

    public boolean isConnected() {
        return conectado;
    }

    public void disconnect() {
        conectado = false;
    }
}
