/*
 * Pairs a Ponto with a line code, two departure strings and a Previsoes result for the Ponto
 * Vitória service. It supplies that service's names and colors. The no-argument constructor leaves
 * every field null.
 */
package br.com.pritedor.model;

import br.com.pritedor.activity.R;

import java.io.Serializable;

public class Vitoria implements Serializable, EmpresaPropriedades {
	
	public Vitoria() {}
	
	public Vitoria(Ponto ponto, String codLinha, String partida1, String partida2) {
		this.codLinha = codLinha;
		this.ponto = ponto;
		this.partida1 = partida1;
		this.partida2 = partida2;
	}
	
	public String getCodLinha() {
		return codLinha;
	}
	public void setCodLinha(String codLinha) {
		this.codLinha = codLinha;
	}
	public String getPartida1() {
		return partida1;
	}
	public void setPartida1(String partida1) {
		this.partida1 = partida1;
	}
	public String getPartida2() {
		return partida2;
	}
	public void setPartida2(String partida2) {
		this.partida2 = partida2;
	}
	public Ponto getPonto() {
		return ponto;
	}
	public void setPonto(Ponto ponto) {
		this.ponto = ponto;
	}


	/**
	 * The fields are package-private and declared after their accessors. The constructors never
	 * set previsoes, so it stays null until setPrevisoes.
	 */
	String codLinha;
	String partida1;
	String partida2;
	Ponto ponto;
	Previsoes previsoes;
	
	
	public Previsoes getPrevisoes() {
		return previsoes;
	}

	public void setPrevisoes(Previsoes previsoes) {
		this.previsoes = previsoes;
	}


	@Override
	public String getNomeExibicao() {
		return "Ponto Vitória";
	}

	@Override
	public String getNomeConsulta() {
		return "pontovitoria";
	}

	@Override
	public int getColor() {
		return R.color.color_ponto_vitoria;
	}

	/**
	 * Both background getters return 0, which is never a valid resource id, so there is no header
	 * drawable.
	 */
	@Override
	public int getBackground() {
		return 0;
	}

	@Override
	public int getBackgroundSlim() {
		return 0;
	}

	@Override
	public int getDarkColor() {
		return R.color.color_ponto_vitoria_dark;
	}

	/**
	 * Prints the stop followed by the line code, with "null" in place of any unset part.
	 */
	@Override
	public String toString() {
		return ponto + " " + codLinha;
	}
}
