/*
 * Holds the parts of one trip as a serializable bean with no logic of its own: an origin stop, one
 * or two destination stops, two prediction lists, a transfer flag and two walking legs. Callers
 * fill it through the setters and read it back through the getters. Nothing here links one field
 * to another, so callers must keep them consistent.
 */
package br.com.pritedor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Rota implements Serializable{

	private InfoEmpresa empresa;
	private PontoTranscol pontoOrigem;
	private PontoTranscol pontoDestino1;
	private PontoTranscol pontoDestino2;
	/**
	 * Nothing in this class ties this list to pontoDestino1, or previsoesOD2 to pontoDestino2;
	 * callers that fill them keep that pairing.
	 */
	private ArrayList<LinhaPrevisaoTranscol> previsoesOD1;
	private ArrayList<LinhaPrevisaoTranscol> previsoesOD2;
	/**
	 * As a primitive this defaults to false, so a route reads as having no transfer until the
	 * setter is called.
	 */
	private boolean comTrocaOnibus;
	
	/**
	 * The object fields, including both walking legs, stay null until their setters run, so
	 * readers must handle null.
	 */
	private PercursoAndando percursoOrigemAtePonto;
	private PercursoAndando percursoPontoAteDestino;
	
	public InfoEmpresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(InfoEmpresa empresa) {
		this.empresa = empresa;
	}

	public PontoTranscol getPontoOrigem() {
		return pontoOrigem;
	}

	public void setPontoOrigem(PontoTranscol pontoOrigem) {
		this.pontoOrigem = pontoOrigem;
	}

	public PontoTranscol getPontoDestino1() {
		return pontoDestino1;
	}

	public void setPontoDestino1(PontoTranscol pontoDestino1) {
		this.pontoDestino1 = pontoDestino1;
	}

	public PontoTranscol getPontoDestino2() {
		return pontoDestino2;
	}

	public void setPontoDestino2(PontoTranscol pontoDestino2) {
		this.pontoDestino2 = pontoDestino2;
	}

	public ArrayList<LinhaPrevisaoTranscol> getPrevisoesOD1() {
		return previsoesOD1;
	}

	public void setPrevisoesOD1(ArrayList<LinhaPrevisaoTranscol> previsoesOD1) {
		this.previsoesOD1 = previsoesOD1;
	}

	public ArrayList<LinhaPrevisaoTranscol> getPrevisoesOD2() {
		return previsoesOD2;
	}

	public void setPrevisoesOD2(ArrayList<LinhaPrevisaoTranscol> previsoesOD2) {
		this.previsoesOD2 = previsoesOD2;
	}

	public boolean isComTrocaOnibus() {
		return comTrocaOnibus;
	}

	public void setComTrocaOnibus(boolean comTrocaOnibus) {
		this.comTrocaOnibus = comTrocaOnibus;
	}

	public PercursoAndando getPercursoOrigemAtePonto() {
		return percursoOrigemAtePonto;
	}

	public void setPercursoOrigemAtePonto(
			PercursoAndando percursoOrigemAtePonto) {
		this.percursoOrigemAtePonto = percursoOrigemAtePonto;
	}

	public PercursoAndando getPercursoPontoAteDestino() {
		return percursoPontoAteDestino;
	}

	public void setPercursoPontoAteDestino(
			PercursoAndando percursoPontoAteDestino) {
		this.percursoPontoAteDestino = percursoPontoAteDestino;
	}
	
	
}
