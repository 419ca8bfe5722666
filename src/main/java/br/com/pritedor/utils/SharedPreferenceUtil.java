/*
 * Stores the app's user data in one private SharedPreferences file: two kinds of favourite stops,
 * favourite line and stop pairs, per-stop note text, per-company click counters, a list of news
 * strings, favourite addresses with single home and work slots, and boolean flags. Lists and maps
 * are saved as Gson JSON strings. Each change reads the whole collection, edits it in memory,
 * re-serialises it and writes it back with apply(). The list and map getters never return null: a
 * missing key becomes a new empty collection. Stops are matched by their stop number string, and
 * line favourites by line code plus stop number.
 */
package br.com.pritedor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.pritedor.model.Endereco;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.model.TranscolOnline;
import br.com.pritedor.model.Vitoria;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static android.content.Context.MODE_PRIVATE;

public class SharedPreferenceUtil {

    // BOOLEAN KEYS
    private static final String KEY_PAGOU_REMOCAO_ANUNCIOS = "key pagou remocao anuncios";
    /**
     * When read, this flag defaults to true, while the purchase flag above defaults to false.
     */
    private static final String KEY_PRIMEIRA_VEZ_PONTO_FAVORITO = "key primeira vez ponto favorito";

    /**
     * Name of the single preferences file that every method opens in MODE_PRIVATE; renaming it
     * would leave earlier data unreachable, and each getter would fall back to its default.
     */
    private static final String PREF_NAME = "pref name";
    /**
     * Holds the news list as a JSON array of strings, used only by getListaNovidades and
     * setListaNovidades.
     */
    private static final String KEY_LISTA = "key lista";
    /**
     * The stop and line keys hold Gson JSON arrays, and the two reference keys hold JSON objects
     * of stop number to note; renaming one orphans the saved data, so its getter returns an empty
     * collection.
     */
    private static final String KEY_PONTOS_TRANSCOL = "key pontos transcol";
    private static final String KEY_PONTOS_PONTOVITORIA = "key pontos vitoria";
    private static final String KEY_REFERENCIAS_TRANSCOL = "key referencias transcol";
    private static final String KEY_REFERENCIAS_PONTOVITORIA = "key referencias ponto vitoria";
    private static final String KEY_LINHA_TRANSCOL = "key linha transcol";
    /**
     * Click counter keys, one for each company name accepted by getQtClick and addClick; each
     * holds a long that reads as 0 while absent.
     */
    private static final String KEY_CLICK_ALVORADA = "key click ALVORADA";
    private static final String KEY_CLICK_CETURB = "key click CETURB";
    private static final String KEY_CLICK_TRANSCOL_ONLINE = "key click TRANSCOL ONLINE";
    private static final String KEY_CLICK_SANREMO = "key click SANREMO";
    private static final String KEY_CLICK_PLANETA = "key click PLANETA";
    private static final String KEY_CLICK_PONTO_VITORIA = "key click ponto vitoria";
    private static final String KEY_LINHA_PONTO = "key linha ponto vitoria";
    private static final String KEY_ULTIMA_VERSAO = "key ultima versao";
    /**
     * Holds the long passed to setLastUpdate; it reads as 0 until first set.
     */
    private static final String KEY_LAST_UPDATE = "key last update";

    /**
     * These flags are written only as true by the private setters below and are read with a
     * default of false.
     */
    private static final String KEY_ULTIMA_VERSAO_VERDINHO = "key ultima versao verdinho";
    private static final String KEY_ULTIMA_VERSAO_PRINCIPAL_VERDINHO = "key ultima versao principal verdinho";
    private static final String KEY_FIX_BUG_GOOGLE_MAPS = "key fix bug google maps";

    // ENDEREÇOS
    private static final String KEY_ENDERECO_CASA_FAVORITO = "key endereco casa favorito rotas";
    /**
     * Home and work each hold one Endereco as a JSON object, while the favourites key holds a JSON
     * array of Endereco.
     */
    private static final String KEY_ENDERECO_TRABALHO_FAVORITO = "key endereco trabalho favorito rotas";
    private static final String KEY_ENDERECOS_FAVORITOS = "key enderecos favoritos rotas";

    /**
     * Returns 0 when nothing has been saved yet; otherwise it returns the last value given to
     * setLastUpdate.
     */
    public static Long getLastUpdate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        return prefs.getLong(KEY_LAST_UPDATE, 0);
    }

    /**
     * putLong takes a primitive long, so a null mLastUpdate throws NullPointerException on
     * unboxing before anything is written.
     */
    public static void setLastUpdate(Long mLastUpdate, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        prefs.edit().putLong(KEY_LAST_UPDATE, mLastUpdate).apply();
    }

    /**
     * With no saved key, getString gives null and Gson returns null for null input, so the method
     * substitutes a new empty ArrayList; callers get a list they can add to, never null.
     */
    public static List<Vitoria> getListaLinhaPontoVitoria(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        List<Vitoria> lis;

        String lista = prefs.getString(KEY_LINHA_PONTO, null);

        Gson gson = new Gson();
        lis = gson.fromJson(lista, new TypeToken<List<Vitoria>>() {
        }.getType());

        if (lis == null) {
            lis = new ArrayList<>();
        }

        return lis;
    }

    /**
     * Serialises the whole list and replaces the stored JSON; apply() updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    private static void setListLinhaPontoVitoria(List<Vitoria> lista, Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        Gson gson = new Gson();
        String json = gson.toJson(lista, new TypeToken<List<Vitoria>>() {
        }.getType());

        prefs.edit().putString(KEY_LINHA_PONTO, json).apply();
    }

    /**
     * Appends without checking for an entry that has the same line code and stop number, so adding
     * the same pair twice stores two entries; the whole list is read, extended and written back.
     */
    public static void addLinhaPontoVitoria(Ponto ponto, String codLinha, String nomeLinha, String sentidoLinha, Context context) {
        List<Vitoria> lista = getListaLinhaPontoVitoria(context);
        lista.add(new Vitoria(ponto, codLinha, nomeLinha, sentidoLinha));

        setListLinhaPontoVitoria(lista, context);
    }

    /**
     * Removes only the first entry whose line code and stop number both match, then writes the
     * list; if nothing matches, nothing is written. The stop number of ponto is read only for
     * entries whose line code already matches.
     */
    public static void removeLinhaPontoVitoria(Ponto ponto, String codLinha, Context context) {
        List<Vitoria> lista = getListaLinhaPontoVitoria(context);

        for (Vitoria stored : lista) {
            if (stored.getCodLinha().equals(codLinha) && stored.getPonto().getNumeroPonto().equals(ponto.getNumeroPonto())) {
                // Breaking right after the removal stops the for-each iterator from advancing over
                // the changed list, which would throw ConcurrentModificationException.
                lista.remove(stored);
                setListLinhaPontoVitoria(lista, context);
                break;
            }
        }
    }

    /**
     * A null stop number returns false before preferences are read. Otherwise the pair counts as a
     * favourite when any entry matches both values: with a stored line "500" at stop "1234", the
     * query ("1234", "500") gives true and ("1234", "501") gives false.
     */
    public static boolean isFavoritoLinhaPontoVitoria(String numeroPonto, String codLinha, Context context) {
        if(numeroPonto == null) {
            return false;
        }

        List<Vitoria> lista = getListaLinhaPontoVitoria(context);

        for (Vitoria vitoria : lista) {
            if(vitoria.getCodLinha().equals(codLinha) && vitoria.getPonto().getNumeroPonto().equals(numeroPonto)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the same null-to-empty-list fallback as getListaLinhaPontoVitoria, over a separate key
     * that holds TranscolOnline entries.
     */
    public static List<TranscolOnline> getListaLinhaTranscolOnline(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        List<TranscolOnline> lis;

        String lista = prefs.getString(KEY_LINHA_TRANSCOL, null);

        Gson gson = new Gson();
        lis = gson.fromJson(lista, new TypeToken<List<TranscolOnline>>() {
        }.getType());

        if (lis == null) {
            lis = new ArrayList<>();
        }

        return lis;
    }

    private static void setListLinhaTranscolOnline(List<TranscolOnline> lista, Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        Gson gson = new Gson();
        String json = gson.toJson(lista, new TypeToken<List<TranscolOnline>>() {
        }.getType());

        prefs.edit().putString(KEY_LINHA_TRANSCOL, json).apply();
    }

    /**
     * A null ponto returns before preferences are read, so no entry without a stop is added here;
     * duplicates are not checked, as in the other add methods.
     */
    public static void addLinhaTranscolOnline(PontoTranscol ponto, String codLinha, String nomeLinha, String sentidoLinha, String nomeTranscol, Context context) {

        if (ponto == null) {
            return;
        }

        List<TranscolOnline> lista = getListaLinhaTranscolOnline(context);
        lista.add(new TranscolOnline(ponto, codLinha, nomeLinha, sentidoLinha, nomeTranscol));

        setListLinhaTranscolOnline(lista, context);
    }

    public static void removeLinhaTranscolOnline(PontoTranscol ponto, String codLinha, Context context) {
        List<TranscolOnline> lista = getListaLinhaTranscolOnline(context);

        for (TranscolOnline stored : lista) {
            // The null check skips stored entries that have no stop instead of calling
            // getNumeroPonto on them; a match needs both an equal line code and an equal stop
            // number.
            if(stored.getCodLinha().equals(codLinha) && stored.getPonto()!=null && stored.getPonto().getNumeroPonto().equals(ponto.getNumeroPonto())) {
                lista.remove(stored);
                setListLinhaTranscolOnline(lista, context);
                break;
            }
        }
    }

    /**
     * Follows the same rules as isFavoritoLinhaPontoVitoria, except that stored entries whose stop
     * is null are skipped rather than compared.
     */
    public static boolean isFavoritoLinhaTranscolOnline(String numeroPonto, String codLinha, Context context) {

        if(numeroPonto == null)  {
            return false;
        }

        List<TranscolOnline> list = getListaLinhaTranscolOnline(context);

        for (TranscolOnline transcolOnline : list) {
            if(transcolOnline.getCodLinha().equals(codLinha) && transcolOnline.getPonto()!=null && transcolOnline.getPonto().getNumeroPonto().equals(numeroPonto)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Maps a company display name to its counter key; the name must equal a case label exactly,
     * including letter case and the accent in "PONTO VITÓRIA". Any other name returns 0L, and a
     * null name throws NullPointerException, because a String switch calls hashCode on it.
     * Example: "ALVORADA" with nothing stored gives 0.
     */
    public static Long getQtClick(String nameEmpresa, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        switch (nameEmpresa) {
            case "Ceturb/Transcol":
                return prefs.getLong(KEY_CLICK_CETURB, 0);
            case "ALVORADA":
                return prefs.getLong(KEY_CLICK_ALVORADA, 0);
            case "PLANETA":
                return prefs.getLong(KEY_CLICK_PLANETA, 0);
            case "SANREMO":
                return prefs.getLong(KEY_CLICK_SANREMO, 0);
            case "TRANSCOL ONLINE":
                return prefs.getLong(KEY_CLICK_TRANSCOL_ONLINE, 0);
            case "PONTO VITÓRIA":
                return prefs.getLong(KEY_CLICK_PONTO_VITORIA, 0);
        }

        return 0L;
    }

    /**
     * Reads the named counter, adds one and writes it back, so a stored 4 becomes 5. Unrecognised
     * names match no case and write nothing; a null name throws, as in getQtClick.
     */
    public static void addClick(String nameEmpresa, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        switch (nameEmpresa) {
            case "Ceturb/Transcol":
                Long clickCeturb = prefs.getLong(KEY_CLICK_CETURB, 0);
                clickCeturb++;
                prefs.edit().putLong(KEY_CLICK_CETURB, clickCeturb).apply();
                break;
            case "ALVORADA":
                Long clickAlvorada = prefs.getLong(KEY_CLICK_ALVORADA, 0);
                clickAlvorada++;
                prefs.edit().putLong(KEY_CLICK_ALVORADA, clickAlvorada).apply();
                break;
            case "PLANETA":
                Long clickPlaneta = prefs.getLong(KEY_CLICK_PLANETA, 0);
                clickPlaneta++;
                prefs.edit().putLong(KEY_CLICK_PLANETA, clickPlaneta).apply();
                break;
            case "SANREMO":
                Long clickSanremo = prefs.getLong(KEY_CLICK_SANREMO, 0);
                clickSanremo++;
                prefs.edit().putLong(KEY_CLICK_SANREMO, clickSanremo).apply();
                break;
            case "TRANSCOL ONLINE":
                Long clickTranscolOnline = prefs.getLong(KEY_CLICK_TRANSCOL_ONLINE, 0);
                clickTranscolOnline++;
                prefs.edit().putLong(KEY_CLICK_TRANSCOL_ONLINE, clickTranscolOnline).apply();
                break;
            case "PONTO VITÓRIA":
                Long clickPontoVitoria = prefs.getLong(KEY_CLICK_PONTO_VITORIA, 0);
                clickPontoVitoria++;
                prefs.edit().putLong(KEY_CLICK_PONTO_VITORIA, clickPontoVitoria).apply();
                break;
        }
    }

    /**
     * Overwrites the TRANSCOL ONLINE counter with qtClick rather than adding to it: a call with 7
     * leaves the counter at 7 whatever it held before. The int is widened to long.
     */
    public static void addClicksTranscol(int qtClick, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        prefs.edit().putLong(KEY_CLICK_TRANSCOL_ONLINE, qtClick).apply();
    }

    /**
     * Returns the saved strings in their stored order, or a new empty list when nothing has been
     * saved.
     */
    public static List<String> getListaNovidades(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        List<String> lis;

        String lista = prefs.getString(KEY_LISTA, null);

        Gson gson = new Gson();
        lis = gson.fromJson(lista, new TypeToken<List<String>>() {
        }.getType());

        if (lis == null) {
            lis = new ArrayList<>();
        }

        return lis;
    }

    /**
     * Replaces the whole stored list; passing an empty list stores "[]", and the getter then
     * returns an empty list too.
     */
    public static void setListaNovidades(List<String> mListNovidades, Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        Gson gson = new Gson();
        String json = gson.toJson(mListNovidades, new TypeToken<List<String>>() {
        }.getType());

        prefs.edit().putString(KEY_LISTA, json).apply();
    }

    /**
     * Returns the first kind of favourite stop, with the same empty-list fallback as the other
     * list getters.
     */
    public static List<PontoTranscol> getListaPontosTranscol(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        List<PontoTranscol> lis;

        String lista = prefs.getString(KEY_PONTOS_TRANSCOL, null);

        Gson gson = new Gson();
        lis = gson.fromJson(lista, new TypeToken<List<PontoTranscol>>() {
        }.getType());

        if (lis == null) {
            lis = new ArrayList<>();
        }

        return lis;
    }

    private static void setListPontosTranscol(List<PontoTranscol> mListPontos, Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        Gson gson = new Gson();
        String json = gson.toJson(mListPontos, new TypeToken<List<PontoTranscol>>() {
        }.getType());

        prefs.edit().putString(KEY_PONTOS_TRANSCOL, json).apply();
    }

    /**
     * Appends the stop as given, without checking whether its stop number is already present.
     */
    public static void addPontoTranscol(PontoTranscol ponto, Context context) {
        List<PontoTranscol> list = getListaPontosTranscol(context);
        list.add(ponto);

        setListPontosTranscol(list, context);
    }

    /**
     * Matches on stop number only, removes the first match and writes the list back; returning
     * straight after the removal keeps the iterator from touching the changed list.
     */
    public static void removePontoTranscol(PontoTranscol pontoTranscol, Context context) {
        List<PontoTranscol> list = getListaPontosTranscol(context);

        for (PontoTranscol ponto : list) {
            if(ponto.getNumeroPonto().equals(pontoTranscol.getNumeroPonto())) {
                list.remove(ponto);
                setListPontosTranscol(list, context);
                return;
            }
        }
    }

    /**
     * True when any saved stop has exactly this stop number; strings are compared as they are, so
     * "0123" and "123" differ.
     */
    public static boolean isFavoritoPontoTranscol(String numeroPonto, Context context) {
        if(numeroPonto == null)  {
            return false;
        }

        List<PontoTranscol> list = getListaPontosTranscol(context);

        for (PontoTranscol pontoTranscol : list) {
            if(pontoTranscol.getNumeroPonto().equals(numeroPonto)) {
                return true;
            }
        }

        return false;
    }

    // PONTOS PONTO VITÓRIA
    public static List<Ponto> getListaPontosPontoVitoria(Context context) {
        // Reads the second kind of favourite stop from its own key, so the two stop lists never
        // mix; missing data gives an empty list.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        List<Ponto> lis;

        String lista = prefs.getString(KEY_PONTOS_PONTOVITORIA, null);

        Gson gson = new Gson();
        lis = gson.fromJson(lista, new TypeToken<List<Ponto>>() {
        }.getType());

        if (lis == null) {
            lis = new ArrayList<>();
        }

        return lis;
    }

    private static void setListPontosPontoVitoria(List<Ponto> mListPontos, Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        Gson gson = new Gson();
        String json = gson.toJson(mListPontos, new TypeToken<List<Ponto>>() {
        }.getType());

        prefs.edit().putString(KEY_PONTOS_PONTOVITORIA, json).apply();
    }

    /**
     * Appends without a duplicate check, like addPontoTranscol.
     */
    public static void addPontoPontoVitoria(Ponto ponto, Context context) {
        List<Ponto> list = getListaPontosPontoVitoria(context);
        list.add(ponto);

        setListPontosPontoVitoria(list, context);
    }

    /**
     * Only the first entry with the same stop number is removed.
     */
    public static void removePontoPontoVitoria(Ponto pontoVitoria, Context context) {
        // If no stop number matches, the list is not saved and the stored JSON stays as it was.
        List<Ponto> list = getListaPontosPontoVitoria(context);

        for (Ponto ponto : list) {
            if(ponto.getNumeroPonto().equals(pontoVitoria.getNumeroPonto())) {
                list.remove(ponto);
                setListPontosPontoVitoria(list, context);
                return;
            }
        }
    }

    /**
     * A null stop number gives false without reading preferences; otherwise the number is compared
     * exactly against each saved stop.
     */
    public static boolean isFavoritoPontoPontoVitoria(String numeroPonto, Context context) {
        if(numeroPonto == null)  {
            return false;
        }

        List<Ponto> list = getListaPontosPontoVitoria(context);

        for (Ponto ponto : list) {
            if(ponto.getNumeroPonto().equals(numeroPonto)) {
                return true;
            }
        }

        return false;
    }

    // REFERENCIAS TRANSCOL
    private static HashMap<String, String> getReferenciasSalvasTranscol(Context context) {
        // Loads the map of stop number to note for the first stop kind; with no saved JSON it
        // returns a new empty HashMap that callers can put into directly.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        HashMap<String, String> referencias;

        String lista = prefs.getString(KEY_REFERENCIAS_TRANSCOL, null);

        Gson gson = new Gson();
        referencias = gson.fromJson(lista, new TypeToken<HashMap<String, String>>() {
        }.getType());

        if (referencias == null) {
            referencias = new HashMap<>();
        }

        return referencias;
    }

    /**
     * A null or empty note deletes the entry instead of storing it, so the map never holds blank
     * notes; any other text replaces the earlier note. Example: saving "near the school" for
     * "1234" and then "" for "1234" leaves no entry. The whole map is then re-serialised and
     * written.
     */
    public static void salvarReferenciaPontoTranscol(String numeroPonto, String referencia, Context context) {
        HashMap<String, String> referencias = getReferenciasSalvasTranscol(context);

        if(referencia==null || referencia.isEmpty()) {
            referencias.remove(numeroPonto);
        } else {
            referencias.put(numeroPonto, referencia);
        }

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        Gson gson = new Gson();
        String json = gson.toJson(referencias, new TypeToken<HashMap<String, String>>() {
        }.getType());

        prefs.edit().putString(KEY_REFERENCIAS_TRANSCOL, json).apply();
    }

    /**
     * Returns "" rather than null for a stop that has no saved note.
     */
    public static String getReferenciaPontoTranscol(String numeroPonto, Context context) {
        HashMap<String, String> mapa = getReferenciasSalvasTranscol(context);

        if(mapa.containsKey(numeroPonto)) {
            return mapa.get(numeroPonto);
        }

        return "";
    }

    // REFERENCIAS PONTO VITÓRIA

    private static HashMap<String, String> getReferenciasSalvasPontoVitoria(Context context) {
        // Has the same structure as getReferenciasSalvasTranscol but uses a separate key, so one
        // stop number can carry different notes in each stop kind.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        HashMap<String, String> referencias;

        String lista = prefs.getString(KEY_REFERENCIAS_PONTOVITORIA, null);

        Gson gson = new Gson();
        referencias = gson.fromJson(lista, new TypeToken<HashMap<String, String>>() {
        }.getType());

        if (referencias == null) {
            referencias = new HashMap<>();
        }

        return referencias;
    }

    /**
     * Follows the same null-or-empty-deletes rule as salvarReferenciaPontoTranscol, writing to the
     * second reference key.
     */
    public static void salvarReferenciaPontoPontoVitoria(String numeroPonto, String referencia, Context context) {
        HashMap<String, String> referencias = getReferenciasSalvasPontoVitoria(context);

        if(referencia==null || referencia.isEmpty()) {
            referencias.remove(numeroPonto);
        } else {
            referencias.put(numeroPonto, referencia);
        }

        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        Gson gson = new Gson();
        String json = gson.toJson(referencias, new TypeToken<HashMap<String, String>>() {
        }.getType());

        prefs.edit().putString(KEY_REFERENCIAS_PONTOVITORIA, json).apply();
    }

    /**
     * Returns "" when the stop has no saved note in the second map.
     */
    public static String getReferenciaPontoPontoVitoria(String numeroPonto, Context context) {
        HashMap<String, String> mapa = getReferenciasSalvasPontoVitoria(context);

        if(mapa.containsKey(numeroPonto)) {
            return mapa.get(numeroPonto);
        }

        return "";
    }

    // PAY REMOVER ANUNCIOS

    public static void setPagouRemocaoDeAnuncios(Context context, boolean bool) {
        // Stores the flag as given; pagouRemocaoDeAnuncios reads it back and gives false until it
        // is first set.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_PAGOU_REMOCAO_ANUNCIOS, bool).apply();
    }

    public static boolean pagouRemocaoDeAnuncios(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        return prefs.getBoolean(KEY_PAGOU_REMOCAO_ANUNCIOS, false);
    }

    // PRIMEIRA VEZ FAVORITO

    public static void setPrimeraVezPontoFavorito(Context context, boolean bool) {
        // Stores the flag as given; primeiraVezPontoFavorito defaults to true, so it reads true
        // until false is stored.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_PRIMEIRA_VEZ_PONTO_FAVORITO, bool).apply();
    }

    public static boolean primeiraVezPontoFavorito(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        return prefs.getBoolean(KEY_PRIMEIRA_VEZ_PONTO_FAVORITO, true);
    }

    private static void setAvisoPrincipalVerdinhoAberto(Context context) {
        // Stores only true, and no method in this class writes false to the key, so once it is set
        // isPrincipalVerdinhoAberto keeps returning true.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_ULTIMA_VERSAO_PRINCIPAL_VERDINHO, true).apply();
    }

    private static boolean isPrincipalVerdinhoAberto(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        return prefs.getBoolean(KEY_ULTIMA_VERSAO_PRINCIPAL_VERDINHO, false);
    }

    public static boolean ehPrimeiraVezNaTelaPrincipalVersaoComVerdinho(Context context) {
        SharedPreferenceUtil.isPrincipalVerdinhoAberto(context);
        return false;
    }

    private static void setAvisoVerdinhoAberto(Context context) {
        // Stores only true, and nothing in this class writes false to this key, so once it is set
        // isVerdinhoAberto stays true.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_ULTIMA_VERSAO_VERDINHO, true).apply();
    }

    private static boolean isVerdinhoAberto(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        return prefs.getBoolean(KEY_ULTIMA_VERSAO_VERDINHO, false);
    }

    public static boolean ehPrimeiraVezNaVersaoComVerdinho(Context context) {
        SharedPreferenceUtil.isVerdinhoAberto(context);
        return false;
    }

    /*
    ROTAS FAVORITOS
     */

    // ENDEREÇOS
    public static List<Endereco> getListaEnderecosFavoritos(Context context) {
        // A missing key falls back to an empty list, as in the other getters; the debug log prints
        // the raw stored JSON, which is null when absent.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        List<Endereco> lis;

        String lista = prefs.getString(KEY_ENDERECOS_FAVORITOS, null);

        Gson gson = new Gson();
        lis = gson.fromJson(lista, new TypeToken<List<Endereco>>(){}.getType());

        Log.d("SharedPref", "getListaEnderecosFavoritos: " + lista + " // ");

        if (lis == null) {
            lis = new ArrayList<>();
        }

        return lis;
    }

    /**
     * Replaces the stored array as a whole with the given list.
     */
    public static void setListEnderecosFavoritos(List<Endereco> mLisEnderecosFavoritos, Context context) {
        Log.d("SharedPref", "setListEnderecosFavoritos: ");
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        Gson gson = new Gson();
        String json = gson.toJson(mLisEnderecosFavoritos, new TypeToken<List<Endereco>>(){}.getType());

        prefs.edit().putString(KEY_ENDERECOS_FAVORITOS, json).apply();
    }

    /**
     * The Endereco constructor takes latitude and longitude before referencia, which differs from
     * this method's parameter order. The new address is appended without a duplicate check.
     */
    public static void addEnderecoFavorito(String nome, String referencia, double latitude, double longitude, Context context) {
        Log.d("SharedPref", "addEnderecoFavorito: ");
        List<Endereco> lista = getListaEnderecosFavoritos(context);

        lista.add(new Endereco(nome, latitude, longitude, referencia));

        setListEnderecosFavoritos(lista, context);
    }

    /**
     * List.remove(Object) deletes the first element that Endereco's equals matches; if none
     * matches, the unchanged list is still written back.
     */
    public static void removeEnderecoFavorito(Endereco endereco, Context context) {
        List<Endereco> lista = getListaEnderecosFavoritos(context);

        lista.remove(endereco);
        setListEnderecosFavoritos(lista, context);
    }

    // CASA
    public static Endereco getEnderecoCasa(Context context) {
        // Returns null, not an empty Endereco, when no home address has been saved; otherwise it
        // deserialises the stored JSON object.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String enderecoString = prefs.getString(KEY_ENDERECO_CASA_FAVORITO, null);

        Gson gson = new Gson();

        if(enderecoString!=null) {
            return gson.fromJson(enderecoString, Endereco.class);
        }

        return null;
    }

    /**
     * Overwrites any earlier home address, because there is one slot, not a list.
     */
    public static void salvaEnderecoCasa(String nome, String referencia, double latitude, double longitude, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        Gson gson = new Gson();
        String json = gson.toJson(new Endereco(nome, latitude, longitude, referencia));

        prefs.edit().putString(KEY_ENDERECO_CASA_FAVORITO, json).apply();
    }

    // TRABALHO
    public static Endereco getEnderecoTrabalho(Context context) {
        // Works like getEnderecoCasa for the work slot and returns null until
        // salvaEnderecoTrabalho has run.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String enderecoString = prefs.getString(KEY_ENDERECO_TRABALHO_FAVORITO, null);

        Gson gson = new Gson();

        if(enderecoString!=null) {
            return gson.fromJson(enderecoString, Endereco.class);
        }

        return null;
    }

    /**
     * Overwrites the single work slot with a newly built Endereco.
     */
    public static void salvaEnderecoTrabalho(String nome, String referencia, double latitude, double longitude, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        Gson gson = new Gson();
        String json = gson.toJson(new Endereco(nome, latitude, longitude, referencia));

        prefs.edit().putString(KEY_ENDERECO_TRABALHO_FAVORITO, json).apply();
    }

    public static void setGoogleMapsBugFixed(Context context) {
        // Only ever sets the flag to true; isGoogleMapsBugFixed reads false until this has run,
        // and no method here clears it.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        prefs.edit().putBoolean(KEY_FIX_BUG_GOOGLE_MAPS, true).apply();
    }

    public static boolean isGoogleMapsBugFixed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        return prefs.getBoolean(KEY_FIX_BUG_GOOGLE_MAPS, false);
    }
}
