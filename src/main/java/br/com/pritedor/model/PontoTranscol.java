package br.com.pritedor.model;

/**
 * Transcol stop. Ponto's fields are not declared again: Gson rejects a field name repeated along
 * the class hierarchy.
 */
public class PontoTranscol extends Ponto {

    String municipio;
    boolean terminal;
    // Degrees, may be negative.
    int direcao;

    public String getMunicipio() {
        return municipio;
    }

    public boolean isTerminal() {
        return terminal;
    }

    public int getDirecao() {
        return direcao;
    }
}
