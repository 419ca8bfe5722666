/*
 * Display names, query key, colour resource ids and header drawable ids that each Empresa subclass
 * returns as constants.
 */
package br.com.pritedor.model;

public interface EmpresaPropriedades {

    String getNomeExibicao();

    String getNomeConsulta();

    int getColor();

    int getDarkColor();

    int getBackground();

    int getBackgroundSlim();

}
