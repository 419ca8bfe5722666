/*
 * One vehicle's prediction: a vehicle id, a long estimate and an int confidence. PontoPrevisoes
 * orders entries by the estimativa of the first Previsao in a list.
 */
package br.com.pritedor.model;

import java.io.Serializable;

public class Previsao implements Serializable {

    String veiculo;
    /**
     * Primitive, so it defaults to 0 when unset.
     */
    long estimativa;
    int confiabilidade;

    public String getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(String veiculo) {
        this.veiculo = veiculo;
    }

    public long getEstimativa() {
        return estimativa;
    }

    public void setEstimativa(long estimativa) {
        this.estimativa = estimativa;
    }

    public int getConfiabilidade() {
        return confiabilidade;
    }

    public void setConfiabilidade(int confiabilidade) {
        this.confiabilidade = confiabilidade;
    }
}
