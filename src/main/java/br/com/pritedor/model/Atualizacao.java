/*
 * Plain holder handed to LinhasCallback.aposAtualizarLinhasOffline after an offline refresh; it
 * carries the new and changed lines as single strings plus a data value.
 */
package br.com.pritedor.model;

/**
 * Classe para modelar os dados de atualização das linhas offline
 */

public class Atualizacao {

    private String linhasNovas;
    private String linhasAtualizadas;
    /**
     * Boxed Long, so getData returns null until setData is called.
     */
    private Long data;

    public Long getData() {
        return data;
    }

    public void setData(Long data) {
        this.data = data;
    }

    public String getLinhasAtualizadas() {
        return linhasAtualizadas;
    }

    public void setLinhasAtualizadas(String linhasAtualizadas) {
        this.linhasAtualizadas = linhasAtualizadas;
    }

    public String getLinhasNovas() {
        return linhasNovas;
    }

    public void setLinhasNovas(String linhasNovas) {
        this.linhasNovas = linhasNovas;
    }
}
