// Stand-in for Google Play services common: the outcome of a call (code 0 is success).
package com.google.android.gms.common.api;

public final class Status implements Result {
    private final int codigo;
    private final String mensagem;

    public Status(int codigo, String mensagem) {
        this.codigo = codigo;
        this.mensagem = mensagem;
    }

    public boolean isSuccess() {
        return codigo <= 0;
    }

    public String getStatusMessage() {
        return mensagem;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{" + codigo + ", " + mensagem + "}";
    }
}
