// Stand-in for Google Play services ads: why an ad did not load (the stand-in banner always loads).
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int codigo;
    private final String mensagem;
    private final String dominio;
    private final ResponseInfo responseInfo;

    public LoadAdError(int codigo, String mensagem, String dominio, ResponseInfo responseInfo) {
        this.codigo = codigo;
        this.mensagem = mensagem;
        this.dominio = dominio;
        this.responseInfo = responseInfo;
    }

    public int getCode() {
        return codigo;
    }

    public String getMessage() {
        return mensagem;
    }

    public String getDomain() {
        return dominio;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
