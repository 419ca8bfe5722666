/*
 * Concrete Empresa with the same shape as the others: the DAO comes from UtilDB, the Favorito and
 * Cod properties come from planetaDao, and the names, colours, default ordering array and header
 * drawables are fixed resource ids. Changing one of these values changes only this company's
 * screens and queries.
 */
package br.com.pritedor.model;

import android.content.Context;

import br.com.pritedor.activity.R;
import br.com.pritedor.utils.UtilDB;

import com.pritedor.dao.Linha;
import com.pritedor.dao.planetaDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class Planeta extends Empresa {
    @Override
    public AbstractDao<Linha, String> startDao(Context context) {
        return UtilDB.startPlanetaDAO(context);
    }

    @Override
    public Property getFavoritoPropertyDao() {
        return planetaDao.Properties.Favorito;
    }

    @Override
    public Property getCodPropertyDao() {
        // Property from planetaDao; queries built with it must run on the DAO from startDao.
        return planetaDao.Properties.Cod;
    }

    @Override
    public String getNomeExibicao() {
        return "Planeta";
    }

    @Override
    public String getNomeConsulta() {
        return "planeta";
    }

    @Override
    public int getColor() {
        return R.color.color_planeta;
    }

    @Override
    public int getArrayItensAgrupamento() {
        // Shares the default ordering array with Alvorada, not a company-specific one.
        return R.array.ordenacoes_linhas_padrao;
    }

    @Override
    public int getBackground() { return R.drawable.topo_planeta; }

    @Override
    public int getDarkColor() { return R.color.color_planeta_dark; }

    @Override
    public int getBackgroundSlim() { return R.drawable.topo_planeta_slim;}
}
