/*
 * Real-time service setup for one provider. It returns fixed name, key, colour and company label,
 * an initial map centre and zoom 13, and owns a PontoVitoriaService created with each instance.
 */
package br.com.pritedor.model;

import br.com.pritedor.activity.R;
import br.com.pritedor.service.PontoVitoriaService;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class PontoVitoriaServicoTempoReal extends PadraoServicoTempoReal implements Serializable {

    /**
     * Not transient, so serializing this Serializable object also serializes the service, and its
     * class must be Serializable.
     */
    PontoVitoriaService servicoTempoReal = new PontoVitoriaService();

    public PontoVitoriaServicoTempoReal() {
        // The anonymous TypeToken subclass keeps the List<Ponto> element type that erasure would
        // otherwise drop, so a Gson reader can rebuild Ponto objects.
        type = new TypeToken<List<Ponto>>() {}.getType();
    }

    @Override
    public String getNomeServico() {
        return "Ponto Vitória";
    }

    @Override
    public String getKeyPontos() {
        return "key ponto";
    }

    @Override
    public int getCor() {
        return R.color.color_ponto_vitoria;
    }

    @Override
    public String getEmpresa() {
        return "PONTO VITÓRIA";
    }

    public PontoVitoriaService getServicoTempoReal(){ return servicoTempoReal; }

    @Override
    public double getLatitudeInicial() {
        return -20.29230841;
    }

    @Override
    public double getLongitudeInicial() {
        return -40.30231476;
    }

    @Override
    public int getZoomInicial() {
        return 13;
    }
}
