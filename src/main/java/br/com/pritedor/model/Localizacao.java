package br.com.pritedor.model;

import java.io.Serializable;

/**
 * A coordinate; sent in the route request and received as points of a walking path.
 */
public class Localizacao implements Serializable {

    double latitude;
    double longitude;

    public Localizacao(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
