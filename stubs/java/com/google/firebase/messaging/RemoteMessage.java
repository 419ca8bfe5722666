// Stand-in for Firebase messaging: a push message. The phone stand-in and tests build one with the
// public constructor and hand it to the service's onMessageReceived.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public static final class Notification {
        private final String titulo;
        private final String corpo;

        Notification(String titulo, String corpo) {
            this.titulo = titulo;
            this.corpo = corpo;
        }

        public String getTitle() {
            return titulo;
        }

        public String getBody() {
            return corpo;
        }
    }

    private final String remetente;
    private final Map<String, String> dados;
    private final Notification notificacao;

    /** Sem título nem corpo é uma mensagem só de dados: getNotification() dá null. */
    public RemoteMessage(String remetente, Map<String, String> dados, String titulo, String corpo) {
        this.remetente = remetente;
        this.dados = dados == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(dados));
        this.notificacao = titulo == null && corpo == null ? null : new Notification(titulo, corpo);
    }

    public String getFrom() {
        return remetente;
    }

    public Map<String, String> getData() {
        return dados;
    }

    public Notification getNotification() {
        return notificacao;
    }
}
