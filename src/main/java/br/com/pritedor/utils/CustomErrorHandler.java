package br.com.pritedor.utils;

import android.content.Context;

import br.com.pritedor.activity.R;

import com.google.gson.Gson;

import java.io.InputStreamReader;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns a failed LinhaAPI call into the message the user sees: Retrofit hands the returned
 * Throwable's message on as the error's getLocalizedMessage().
 */
public class CustomErrorHandler implements ErrorHandler {

    private final Context context;

    public CustomErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        return new RuntimeException(getMensagem(cause), cause);
    }

    private String getMensagem(RetrofitError cause) {
        if (cause.getKind() == RetrofitError.Kind.NETWORK) {
            return context.getString(R.string.aviso_sem_conexao);
        }
        Response response = cause.getResponse();
        if (response == null) {
            return "Ocorreu um erro inesperado. Tente novamente.";
        }
        String mensagem = getMensagemServidor(response);
        if (mensagem != null) {
            return mensagem;
        }
        int status = response.getStatus();
        if (status == 404) {
            return "Informação não encontrada no servidor.";
        } else if (status >= 500) {
            return "Servidor indisponível no momento. Tente novamente mais tarde.";
        } else if (status >= 400) {
            return "Não foi possível atender ao pedido (erro " + status + ").";
        }
        return "Resposta inesperada do servidor.";
    }

    /**
     * The message of an ErrorResponse body ({"error": {"data": {"message": ...}}}), or null when
     * the body has none. Read with Gson, which sees ErrorResponse's package-private fields.
     */
    private String getMensagemServidor(Response response) {
        if (response.getBody() == null) {
            return null;
        }
        try {
            ErrorResponse erro = new Gson().fromJson(
                    new InputStreamReader(response.getBody().in(), "UTF-8"), ErrorResponse.class);
            if (erro != null && erro.error != null && erro.error.data != null
                    && erro.error.data.message != null && !erro.error.data.message.isEmpty()) {
                return erro.error.data.message;
            }
        } catch (Exception e) {
            // Not an ErrorResponse: the status decides the message.
        }
        return null;
    }
}
