/*
 * Base for a real-time service setup: subclasses give a name, key, colour, company label and
 * initial map centre and zoom.
 */
package br.com.pritedor.model;

import java.io.Serializable;
import java.lang.reflect.Type;

public abstract class PadraoServicoTempoReal implements Serializable {

    /**
     * Generic Type for the service data; it stays null unless a subclass constructor assigns it.
     */
    protected Type type;

    public Type getType() {
        return type;
    }

    abstract public String getNomeServico();

    abstract public String getKeyPontos();

    abstract public int getCor();

    abstract public String getEmpresa();

    abstract public double getLatitudeInicial();

    abstract public double getLongitudeInicial();

    abstract public int getZoomInicial();

}
