/*
 * Two constants that tell apart the first and second departure.
 */
package br.com.pritedor.model;

public enum TipoPartida {
	PARTIDA1, PARTIDA2
}
