/*
 * Pairs one stop with a line code, its two departure strings and an optional list of predictions.
 * It also reports the display and query names and the colors used for this service. Instances are
 * serializable, so they can be passed between Android components.
 */
package br.com.pritedor.model;

import br.com.pritedor.activity.R;

import java.io.Serializable;
import java.util.List;

public class TranscolOnline implements Serializable, EmpresaPropriedades {
	
	String codLinha;
	String partida1;
	String partida2;
	String identificadorLinha;
	List<LinhaPrevisaoTranscol> previsoes;
	PontoTranscol ponto;
	
	/**
	 * The constructor leaves previsoes null; setPrevisoes must be called before getPrevisoes
	 * returns a list.
	 */
	public TranscolOnline(PontoTranscol ponto, String codLinha, String identificadorLinha, String partida1, String partida2) {
		this.codLinha = codLinha;
		this.ponto = ponto;
		this.partida1 = partida1;
		this.partida2 = partida2;
		this.identificadorLinha = identificadorLinha;
	}

	public String getCodLinha() {
		return codLinha;
	}

	public void setCodLinha(String codLinha) {
		this.codLinha = codLinha;
	}

	public String getIdentificadorLinha() {
		return identificadorLinha;
	}

	public void setIdentificadorLinha(String identificadorLinha) {
		this.identificadorLinha = identificadorLinha;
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

	public PontoTranscol getPonto() {
		return ponto;
	}

	public void setPonto(PontoTranscol ponto) {
		this.ponto = ponto;
	}

	public List<LinhaPrevisaoTranscol> getPrevisoes() {
		return previsoes;
	}

	public void setPrevisoes(List<LinhaPrevisaoTranscol> previsoes) {
		this.previsoes = previsoes;
	}


	@Override
	public String getNomeExibicao() {
		return "Transcol Online";
	}

	@Override
	public String getNomeConsulta() {
		return "transcolonline";
	}

	@Override
	public int getColor() {
		return R.color.color_transcol;
	}

	/**
	 * 0 is never a valid Android resource id, so both background getters signal that no drawable
	 * exists, unlike Sanremo.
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
		return R.color.color_transcol_dark;
	}

	/**
	 * This uses the stop's own toString; a null stop prints as "null", for example "null 500".
	 */
	@Override
	public String toString() {
		return ponto + " " + codLinha;
	}

	
}
