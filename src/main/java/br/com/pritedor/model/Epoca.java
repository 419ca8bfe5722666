/*
 * Fixed set of day categories that a Partida's schedule belongs to, each with a numeric code from
 * 1 to 4 and a Portuguese label.
 */
package br.com.pritedor.model;

import java.io.Serializable;

public enum Epoca implements Serializable{

	/**
	 * getEpoca returns these codes, which are one higher than ordinal().
	 */
	DIAS_UTEIS(1, "Dias Úteis"), 
	SABADOS(2, "Sábados"), 
	DOMINGOS_E_FERIADOS(3, "Domingos"), 
	ATIPICOS_ENTRE_FERIADOS(4, "Dias Atípicos");
	
	private int epoca;
	private String nome;
	
	private Epoca(int epoca, String nome) {
		this.epoca = epoca;
		this.nome = nome;
	}

	public int getEpoca() {
		return epoca;
	}
	
	public String getNome() {
		return nome;
	}
}
