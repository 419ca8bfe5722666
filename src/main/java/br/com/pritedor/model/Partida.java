/*
 * Departure point of a line, with its Epoca and its itinerary, times and notes held as lists of
 * strings.
 */
package br.com.pritedor.model;

import java.util.List;

public class Partida {
	
	private Epoca epoca;
	private List<String> itinerario;
	private List<String> horarios;
	private List<String> observacoes;
	private String localPartida;
	/**
	 * Stored as a long, while the two-argument constructor takes an int that is widened.
	 */
	private long _id;
	
	/**
	 * Leaves epoca and all three lists null until their setters run.
	 */
	public Partida(){
		
	}
	
	public Partida(int _id, String localPartida){
		this._id = _id;
		this.localPartida = localPartida;
	}
	
	public Epoca getEpoca() {
		return epoca;
	}

	public List<String> getHorarios() {
		return horarios;
	}

	public List<String> getItinerario() {
		return itinerario;
	}

	public String getLocalPartida() {
		return localPartida;
	}

	public List<String> getObservacoes() {
		return observacoes;
	}

	public void setEpoca(Epoca epoca) {
		this.epoca = epoca;
	}

	public void setHorarios(List<String> horarios) {
		this.horarios = horarios;
	}

	public void setItinerario(List<String> itinerario) {
		this.itinerario = itinerario;
	}

	public void setLocalPartida(String localPartida) {
		this.localPartida = localPartida;
	}

	public void setObservacoes(List<String> observacoes) {
		this.observacoes = observacoes;
	}
	
	/**
	 * String form is just localPartida, and it is null when that is unset.
	 */
	public String toString() {
		return localPartida;
	}
	
	public void set_id(long _id){
		this._id = _id;
	}
	public long get_id(){
		return this._id;
	}

}
