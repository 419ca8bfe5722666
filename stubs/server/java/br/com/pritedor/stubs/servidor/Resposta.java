/*
 * Servidor substituto: stands in for the app's remote services. One answer: status, type, body and
 * extra headers.
 */
package br.com.pritedor.stubs.servidor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class Resposta {

    // Campos null ficam fora do JSON (Gson não os escreve).
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int status;
    final String tipo;
    final byte[] corpo;
    final Map<String, String> cabecalhos = new LinkedHashMap<>();

    Resposta(int status, String tipo, String corpo) {
        this.status = status;
        this.tipo = tipo;
        this.corpo = corpo.getBytes(StandardCharsets.UTF_8);
    }

    static Resposta json(Object valor) {
        return json(200, valor);
    }

    static Resposta json(int status, Object valor) {
        return new Resposta(status, "application/json; charset=UTF-8", GSON.toJson(valor));
    }

    static Resposta html(int status, String html) {
        return new Resposta(status, "text/html; charset=UTF-8", html);
    }

    /** Corpo do ErrorResponse do app: {"error": {"data": {"message": "..."}}}. */
    static Resposta erro(int status, String mensagem) {
        return json(status, Map.of("error", Map.of("data", Map.of("message", mensagem))));
    }
}
