// Stand-in for Firebase analytics: logs each event (android.util.Log) and keeps the last ones in
// FirebaseAnalytics.eventos for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static final class Evento {
        public final String nome;
        public final Bundle parametros;

        Evento(String nome, Bundle parametros) {
            this.nome = nome;
            this.parametros = parametros;
        }

        @Override
        public String toString() {
            StringBuilder texto = new StringBuilder(nome).append(" {");
            if (parametros != null) {
                for (String chave : parametros.keySet()) {
                    texto.append(' ').append(chave).append('=').append(parametros.get(chave));
                }
            }
            return texto.append(" }").toString();
        }
    }

    private static final int MAXIMO_EVENTOS = 50;
    /** Os últimos eventos, do mais antigo ao mais novo. */
    public static final List<Evento> eventos = Collections.synchronizedList(new ArrayList<Evento>());
    private static FirebaseAnalytics instancia;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instancia == null) instancia = new FirebaseAnalytics();
        return instancia;
    }

    /**
     * Unlike Firebase, which sends events to its servers, this stub sends nothing; it stores a
     * copy of the Bundle, so later changes by the caller do not alter the recorded event.
     */
    public void logEvent(String nome, Bundle parametros) {
        Evento evento = new Evento(nome, parametros == null ? null : new Bundle(parametros));
        Log.i("FirebaseAnalytics", "Evento: " + evento);
        synchronized (eventos) {
            eventos.add(evento);
            if (eventos.size() > MAXIMO_EVENTOS) eventos.remove(0);
        }
    }
}
