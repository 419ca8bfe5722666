/*
 * Origin–destination request built from two coordinate pairs wrapped as Localizacao; the
 * constructor sets only the positions, leaving pontoDeOrigem, pontoDeDestino and
 * comOpcaoViaTerminal null.
 */
package br.com.pritedor.model;

public class OrigemDestino {

    Localizacao posicaoOrigem;

    Localizacao posicaoDestino;

    Integer pontoDeOrigem;

    Integer pontoDeDestino;

    Boolean comOpcaoViaTerminal;

    public OrigemDestino(double latitudeOrigem, double longitudeOrigem, double latitudeDestino, double longitudeDestino) {

        this.posicaoOrigem = new Localizacao(latitudeOrigem, longitudeOrigem);
        this.posicaoDestino = new Localizacao(latitudeDestino, longitudeDestino);
    }
}
