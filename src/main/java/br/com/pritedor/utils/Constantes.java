/*
 * Holds the display labels of the transit data sources and two integer version numbers; the
 * accented letter in PONTO_VITORIA is written as a Unicode escape.
 */
package br.com.pritedor.utils;

public class Constantes {
    public final static String PONTO_VITORIA = "PONTO VIT\u00d3RIA";
    public final static String TRANSCOL_ONLINE = "TRANSCOL ONLINE";
    public final static String ALVORADA = "ALVORADA";
    public final static String SANREMO = "SANREMO";
    public final static String PLANETA = "PLANETA";
    public final static String CETURB = "Ceturb/Transcol";

    public final static int VERSAO_VERDINHO_INTEGRADO = 30709;
    public final static int VERSAO_COMO_CHEGAR_BETA = 30700;
}
