/*
 * Concrete Empresa for one company that returns a fixed set of values: its Linha DAO from UtilDB,
 * the Favorito and Cod properties of alvoradaDao, its names, and its colour, array and drawable
 * resource ids. Code that receives an Empresa reads all of these through the Empresa and
 * EmpresaPropriedades methods, so changing company means swapping the instance.
 */
package br.com.pritedor.model;

import android.content.Context;

import br.com.pritedor.activity.R;
import br.com.pritedor.utils.UtilDB;

import com.pritedor.dao.Linha;
import com.pritedor.dao.alvoradaDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class Alvorada extends Empresa {
    @Override
    public AbstractDao<Linha, String> startDao(Context context) {
        return UtilDB.startAlvoradaDAO(context);
    }

    @Override
    public Property getFavoritoPropertyDao() {
        // Both properties belong to alvoradaDao, so a query built from them must run against the
        // DAO that startDao returns.
        return alvoradaDao.Properties.Favorito;
    }

    @Override
    public Property getCodPropertyDao() {
        return alvoradaDao.Properties.Cod;
    }

    @Override
    public String getNomeExibicao() {
        return "Alvorada";
    }

    @Override
    public String getNomeConsulta() {
        // Lowercase key, kept apart from the display name returned just above.
        return "alvorada";
    }

    @Override
    public int getDarkColor() {
        return R.color.color_alvorada_dark;
    }

    @Override
    public int getColor() {
        return R.color.color_alvorada;
    }

    @Override
    public int getArrayItensAgrupamento() { return R.array.ordenacoes_linhas_padrao; }

    @Override
    public int getBackground() { return R.drawable.bg_topo_alvorada; }

    @Override
    public int getBackgroundSlim() { return R.drawable.bg_topo_alvorada_slim;}
}
