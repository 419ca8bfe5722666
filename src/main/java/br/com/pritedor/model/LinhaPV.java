package br.com.pritedor.model;

/**
 * Ponto Vitória line at a stop. previsao is filled in by the app, tempoViagem (minutes) only in
 * route mode.
 */
public class LinhaPV {

    String id;
    String descricao;
    String previsao;
    long tempoViagem;

    public LinhaPV() {
    }

    public LinhaPV(String id, String descricao, String previsao, long tempoViagem) {
        this.id = id;
        this.descricao = descricao;
        this.previsao = previsao;
        this.tempoViagem = tempoViagem;
    }

    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getPrevisao() {
        return previsao;
    }

    public void setPrevisao(String previsao) {
        this.previsao = previsao;
    }

    public long getTempoViagem() {
        return tempoViagem;
    }
}
