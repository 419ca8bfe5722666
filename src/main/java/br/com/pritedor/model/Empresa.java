/*
 * Abstract company type: each subclass supplies its Linha DAO, the greenDAO Favorito and Cod
 * properties for building queries, and a string-array resource id, with names, colours and
 * drawables coming from EmpresaPropriedades.
 */
package br.com.pritedor.model;

import android.content.Context;

import com.pritedor.dao.Linha;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import java.io.Serializable;

public abstract class Empresa implements Serializable, EmpresaPropriedades {

    public abstract AbstractDao<Linha, String> startDao(Context context);

    public abstract Property getFavoritoPropertyDao();

    public abstract Property getCodPropertyDao();

    public abstract int getArrayItensAgrupamento();
}
