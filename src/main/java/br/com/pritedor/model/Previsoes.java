/*
 * Gson-mapped set of Previsao values plus horarioAtual. The list starts as an empty ArrayList, so
 * getListPrevisao returns a list unless something explicitly sets it to null.
 */
package br.com.pritedor.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Previsoes implements Serializable{

    @Expose
    private Long horarioAtual;

    @Expose
    private List<Previsao> previsoes = new ArrayList<>();

    public List<Previsao> getListPrevisao() {
        return previsoes;
    }

    public void setListPrevisoes(List<Previsao> previsoes) {
        this.previsoes = previsoes;
    }

    public Long getHorarioAtual() {
        return horarioAtual;
    }

    public void setHorarioAtual(Long horarioAtual) {
        this.horarioAtual = horarioAtual;
    }
}
