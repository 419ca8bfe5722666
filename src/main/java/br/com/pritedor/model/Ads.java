package br.com.pritedor.model;

/**
 * Ad from the ads service.
 */
public class Ads {

    String urlImagem;

    public String getUrlImagem() {
        return urlImagem;
    }
}
