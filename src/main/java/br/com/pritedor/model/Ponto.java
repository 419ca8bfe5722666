package br.com.pritedor.model;

import java.io.Serializable;

/**
 * Bus stop of a real-time service. Parsed by Gson from the field names, kept in the preferences
 * as JSON and passed as an Intent extra.
 */
public class Ponto implements Serializable {

    Integer codigo;
    String numeroPonto;
    String referencia;
    String endereco;
    Double latitude;
    Double longitude;

    public Integer getCodigo() {
        return codigo;
    }

    public String getNumeroPonto() {
        return numeroPonto;
    }

    /**
     * Never null: callers call isEmpty() on it.
     */
    public String getReferencia() {
        return referencia == null ? "" : referencia;
    }

    public String getEndereco() {
        return endereco;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * The saved order of the home favourites is matched on toString, so it depends only on the
     * stop number.
     */
    @Override
    public String toString() {
        return numeroPonto;
    }
}
