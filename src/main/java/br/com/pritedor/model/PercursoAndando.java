package br.com.pritedor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Walking leg of a route: time, distance in metres and the path drawn on the map.
 */
public class PercursoAndando implements Serializable {

    int tempoEmMinutos;
    float distancia;
    ArrayList<Localizacao> pontos;

    public int getTempoEmMinutos() {
        return tempoEmMinutos;
    }

    public float getDistancia() {
        return distancia;
    }

    public ArrayList<Localizacao> getPontos() {
        return pontos;
    }
}
