/*
 * Concrete Empresa with the same shape as the other companies: its Linha DAO comes from UtilDB,
 * its Favorito and Cod properties come from ceturbDao, and it returns fixed names and resource
 * ids. It differs by using its own ordering array, ordenacoes_linhas_ceturb, where the others use
 * ordenacoes_linhas_padrao.
 */
package br.com.pritedor.model;

import android.content.Context;

import br.com.pritedor.activity.R;
import br.com.pritedor.utils.UtilDB;

import com.pritedor.dao.Linha;
import com.pritedor.dao.ceturbDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class Ceturb extends Empresa {
    @Override
    public AbstractDao<Linha, String> startDao(Context context) {
        return UtilDB.startCeturbDAO(context);
    }

    @Override
    public Property getFavoritoPropertyDao() {
        return ceturbDao.Properties.Favorito;
    }

    @Override
    public Property getCodPropertyDao() {
        // Property from ceturbDao, so queries built with it pair only with the DAO from startDao.
        return ceturbDao.Properties.Cod;
    }

    @Override
    public String getNomeExibicao() {
        return "Ceturb";
    }

    @Override
    public String getNomeConsulta() {
        return "ceturb";
    }

    @Override
    public int getColor() {
        // Colour pair is the color_transcol resources, not ones carrying this class's name.
        return R.color.color_transcol;
    }

    @Override
    public int getDarkColor() {
        return R.color.color_transcol_dark;
    }

    @Override
    public int getArrayItensAgrupamento() { return R.array.ordenacoes_linhas_ceturb; }

    @Override
    public int getBackground() { return R.drawable.bg_topo_ceturb; }

    @Override
    public int getBackgroundSlim() { return R.drawable.bg_topo_ceturb_slim; }
}
