/*
 * Plugs the Sanremo data into the Empresa base. It opens its greenDAO DAO through UtilDB, exposes
 * the generated Favorito and Cod column properties for queries, and returns the fixed names and
 * Android resource ids that drive the company's screens.
 */
package br.com.pritedor.model;

import android.content.Context;

import br.com.pritedor.activity.R;
import br.com.pritedor.utils.UtilDB;

import com.pritedor.dao.Linha;
import com.pritedor.dao.sanremoDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class Sanremo extends Empresa {

	/**
	 * Each call delegates to UtilDB, which builds the DAO from the given context.
	 */
	@Override
	public AbstractDao<Linha, String> startDao(Context context) {
		return UtilDB.startSanremoDAO(context);
	}

	@Override
	public Property getFavoritoPropertyDao() {
		return sanremoDao.Properties.Favorito;
	}

	@Override
	public Property getCodPropertyDao() {
		return sanremoDao.Properties.Cod;
	}

	@Override
	public String getNomeExibicao() {
		return "Sanremo";
	}

	/**
	 * The lowercase form is used as a lookup key, while getNomeExibicao returns the capitalized
	 * label for display.
	 */
	@Override
	public String getNomeConsulta() {
		return "sanremo";
	}

	@Override
	public int getBackground() {
		return R.drawable.bg_topo_sanremo;
	}

	@Override
	public int getColor() {
		return R.color.color_sanremo;
	}

	@Override
	public int getArrayItensAgrupamento() {
		return R.array.ordenacoes_linhas_padrao;
	}

	@Override
	public int getDarkColor() {
		return R.color.color_sanremo_dark;
	}

	@Override
	public int getBackgroundSlim() {
		return R.drawable.bg_topo_sanremo_slim;
	}




}
