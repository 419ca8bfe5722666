package br.com.pritedor.utils;

import android.content.Context;

import com.pritedor.dao.DaoMaster;
import com.pritedor.dao.DaoSession;
import com.pritedor.dao.alvoradaDao;
import com.pritedor.dao.ceturbDao;
import com.pritedor.dao.planetaDao;
import com.pritedor.dao.sanremoDao;

/**
 * Opens the lines database and hands out the companies' DAOs. Each start opens the database if
 * it is closed; finishDB closes it.
 */
public class UtilDB {

    private static final String NOME_BANCO = "pritedor-db";

    private static DaoMaster.DevOpenHelper helper;
    private static Context contexto;

    private static DaoSession abrirSessao(Context context) {
        // A helper of another application context (a new process or test) is not reused.
        if (helper == null || contexto != context.getApplicationContext()) {
            contexto = context.getApplicationContext();
            helper = new DaoMaster.DevOpenHelper(contexto, NOME_BANCO, null);
        }
        return new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static ceturbDao startCeturbDAO(Context context) {
        return abrirSessao(context).getCeturbDao();
    }

    public static sanremoDao startSanremoDAO(Context context) {
        return abrirSessao(context).getSanremoDao();
    }

    public static alvoradaDao startAlvoradaDAO(Context context) {
        return abrirSessao(context).getAlvoradaDao();
    }

    public static planetaDao startPlanetaDAO(Context context) {
        return abrirSessao(context).getPlanetaDao();
    }

    public static void finishDB() {
        if (helper != null) {
            helper.close();
        }
    }
}
