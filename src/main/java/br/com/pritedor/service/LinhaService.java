/*
 * Reads and synchronises Linha records for one Empresa, combining a local greenDAO table with a
 * Retrofit REST API. Each local access opens the company's DAO with empresa.startDao(context) and
 * closes it with UtilDB.finishDB. Download methods fetch asynchronously, copy stored favourite
 * flags onto the downloaded objects, write them with insertOrReplace, close the store and only
 * then report through PriteDorCallback. atualizarLinhas chains the others: it compares the saved
 * update timestamp with the server's, re-downloads changed lines that are kept offline, then
 * fetches new lines, and saves the new timestamp only after every step succeeds.
 */
package br.com.pritedor.service;

import android.content.Context;
import android.util.Log;

import br.com.pritedor.API.LinhaAPI;
import br.com.pritedor.model.Atualizacao;
import br.com.pritedor.model.Empresa;
import br.com.pritedor.model.Epoca;
import br.com.pritedor.model.InfoEmpresa;
import br.com.pritedor.model.PriteDorCallback;
import br.com.pritedor.model.PriteDorError;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.Util;
import br.com.pritedor.utils.UtilDB;

import com.pritedor.dao.Linha;

import de.greenrobot.dao.AbstractDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps no DAO between calls: every method that touches the store opens a fresh one and calls
 * UtilDB.finishDB on each path before returning or reporting success.
 */
public class LinhaService {

    /**
     * The context builds the REST adapter, opens the DAO and reads shared preferences; empresa
     * selects the DAO, supplies the favourite and cod properties for queries, and gives the nome
     * de consulta sent on every API call.
     */
    private Context context;
    private Empresa empresa;

    public LinhaService(Context context, Empresa empresa) {
        this.context = context;
        this.empresa = empresa;
    }

    // testar se a linha esta preenchida com horarios
    public static boolean isLinhaPreenchida(Linha linha) {
        // Gives true as soon as any of the eight schedule fields (P1 and P2, each with four day
        // types) is non-null; a Linha with all eight null gives false, which getOffline uses to
        // treat it as not stored.
        return linha.getP1_horarios_uteis() != null
                || linha.getP1_horarios_sabados() != null
                || linha.getP1_horarios_domingos() != null
                || linha.getP1_horarios_atipicos() != null
                || linha.getP2_horarios_uteis() != null
                || linha.getP2_horarios_sabados() != null
                || linha.getP2_horarios_domingos() != null
                || linha.getP2_horarios_atipicos() != null;
    }

    /**
     * Checks the flags from disponibilidades() in a fixed order, with indexes 0 to 3 mapped to
     * DIAS_UTEIS, SABADOS, DOMINGOS_E_FERIADOS and ATIPICOS_ENTRE_FERIADOS. Example: {false, true,
     * true, false} gives SABADOS. The array needs at least four entries, or reaching a missing
     * index throws.
     */
    public static Epoca getPrimeiraEpocaDisponivel(Linha linha) {
        boolean[] disponibilidades = linha.disponibilidades();
        if (disponibilidades[0]) {
            return Epoca.DIAS_UTEIS;
        }
        else if (disponibilidades[1]) {
            return Epoca.SABADOS;
        }else if (disponibilidades[2]) {
            return Epoca.DOMINGOS_E_FERIADOS;
        }else if (disponibilidades[3]) {
            return Epoca.ATIPICOS_ENTRE_FERIADOS;
        }
        else {
            // With no flag set, the result is the same DIAS_UTEIS as index 0, so callers cannot
            // tell the two cases apart.
            return Epoca.DIAS_UTEIS;
        }
    }


    /**
     * Obtem lista de linhas favoritas salvas no banco local
     */
    public List<Linha> getLinhasFavoritas() {
        // Counts first, so an empty table gives null rather than an empty list; a non-empty table
        // with no favourites gives an empty list. Callers must handle both.
        AbstractDao<Linha, String> linhasDao = empresa.startDao(context);
        if (linhasDao.count() > 0) {
            // Filters on the company-specific favourite property, so the same code serves each
            // Empresa's own table.
            List<Linha> linhas = linhasDao.queryBuilder().where(empresa.getFavoritoPropertyDao().eq(true)).list();
            UtilDB.finishDB();
            return linhas;
        } else {
            UtilDB.finishDB();
            return null;
        }

    }

    /**
     * Loads every row and filters on estaDisponivelOffline in memory; the result is never null,
     * only empty when no row qualifies.
     */
    public List<Linha> getListaOffline() {
        AbstractDao<Linha, String> linhasDao = empresa.startDao(context);
        List<Linha> todas = linhasDao.loadAll();
        List<Linha> retorno = new ArrayList<>();
        for (Linha l : todas) {
            if (l.estaDisponivelOffline()) {
                retorno.add(l);
            }
        }
        UtilDB.finishDB();
        return retorno;
    }


    public static String getLastUpdateLinha(Linha l) {
        Date[] datas = {l.getData_atipicos(), l.getData_domingos(), l.getData_sabados(), l.getData_uteis()};
        // Starts from the first entry, which may be null; the loop then takes the first non-null
        // date it meets and any later one that is not older.
        Date marco = datas[0];
        // Null entries are skipped, so the result is the latest date. Example: atipicos 10/03,
        // domingos null, sabados 05/03, uteis 01/03 gives 10/03. When every date is null, the
        // method returns today's date.
        for (Date atual : datas) {

            // An equal date also takes the else branch, which replaces marco with an equal value
            // and changes nothing.
            if (atual == null || (marco != null && marco.compareTo(atual) > 0)) {
                //fica com marco
            } else {
                marco = atual;
            }
        }
        // The result is a dd/MM/yyyy string in the default locale, not a Date, so callers that
        // compare results must parse them back.
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        if (marco != null) {
            return formato.format(marco);
        } else {
            // Today's date is used only when all four dates are null.
            return formato.format(new Date());
        }
    }

    /**
     * Obtem lista de linhas podendo ser carregada online ou offline
     */
    public void obterLinhas(final PriteDorCallback<List<Linha>> callback) {
        // Cache first: any stored row, even one without schedules, makes this return the whole
        // table synchronously. Only an empty table triggers the download, whose callback fires
        // later.
        AbstractDao<Linha, String> linhasDao = empresa.startDao(context);
        if (linhasDao.count() > 0) {
            // The callback runs before finishDB, so the store is still open while it executes.
            callback.success(linhasDao.loadAll(), null);
            UtilDB.finishDB();
        } else {
            UtilDB.finishDB();
            baixarLinhasResumo(callback);
        }
    }


    /**
     * Downloads full data for every line of the company, merges stored favourites, stores the
     * result and reports the downloaded list. Failures touch no store.
     */
    public void baixarLinhasCompletas(final PriteDorCallback<List<Linha>> priteDorCallback) {
        LinhaAPI linhaAPI = Util.getDefaultRestAdapter(context).create(LinhaAPI.class);
        linhaAPI.getLinhasCompletas(empresa.getNomeConsulta(), new Callback<List<Linha>>() {
            @Override
            public void success(List<Linha> linhas, Response response) {
                AbstractDao<Linha, String> linhasDao = empresa.startDao(context);

                List<Linha> linhasExistentes = linhasDao.loadAll();
                // An empty table needs no merge: setPOJO is applied to each line and all are
                // inserted in one transaction.
                if (linhasExistentes.isEmpty()) {
                    for (Linha l1 : linhas) {
                        l1.setPOJO();
                    }
                    linhasDao.insertInTx(linhas);
                } else {
                    //compara os favoritos
                    for (Linha l1 : linhasExistentes) {
                        // For each stored favourite, scans the download for the same cod. The scan
                        // does not break, so the last match wins. Only true flags are copied, so
                        // other lines keep the server's value. Example: stored cod "101" is a
                        // favourite and the download has "101" at index 4, so linhas[4] gets
                        // favourite true.
                        if (l1.getFavorito()) {
                            int index = -1;
                            for (int i = 0; i < linhas.size(); i++) {
                                Linha l2 = linhas.get(i);
                                if (l2.getCod().equals(l1.getCod())) {
                                    index = i;
                                }
                            }
                            if (index >= 0) {
                                Linha linhaAchada = linhas.get(index);
                                linhaAchada.setFavorito(l1.getFavorito());
                            }
                        }
                    }
                    for (Linha l1 : linhas) {
                        l1.setPOJO();
                    }
                    // Replaces rows with the same key in one transaction; stored rows missing from
                    // the download are left as they are.
                    linhasDao.insertOrReplaceInTx(linhas);
                }

                UtilDB.finishDB();
                // Called after finishDB with the downloaded list, not with the table's contents.
                priteDorCallback.success(linhas, null);

            }

            @Override
            public void failure(RetrofitError error) {

                error.printStackTrace();
                // The Retrofit message is wrapped in a PriteDorError; nothing is written.
                priteDorCallback.failure(new PriteDorError(error.getLocalizedMessage()));
            }
        });
    }

    /**
     * Same merge as baixarLinhasCompletas, but on the summary endpoint; setPOJO is applied only in
     * the branch where the table already has rows.
     */
    public void baixarLinhasResumo(final PriteDorCallback<List<Linha>> priteDorCallback) {
        LinhaAPI linhaAPI = Util.getDefaultRestAdapter(context).create(LinhaAPI.class);
        linhaAPI.getLinhasResumo(empresa.getNomeConsulta(), new Callback<List<Linha>>() {
            @Override
            public void success(List<Linha> linhas, Response response) {

                AbstractDao<Linha, String> linhasDao = empresa.startDao(context);

                List<Linha> linhasExistentes = linhasDao.loadAll();
                if (linhasExistentes.isEmpty()) {
                    linhasDao.insertInTx(linhas);
                } else {
                    //compara os favoritos
                    for (Linha l1 : linhasExistentes) {
                        if (l1.getFavorito()) {
                            int index = -1;
                            for (int i = 0; i < linhas.size(); i++) {
                                Linha l2 = linhas.get(i);
                                if (l2.getCod().equals(l1.getCod())) {
                                    index = i;
                                }
                            }
                            if (index >= 0) {
                                Linha linhaAchada = linhas.get(index);
                                linhaAchada.setFavorito(l1.getFavorito());
                            }
                        }
                    }
                    for (Linha l1 : linhas) {
                        l1.setPOJO();
                    }
                    linhasDao.insertOrReplaceInTx(linhas);
                }

                UtilDB.finishDB();
                priteDorCallback.success(linhas, null);
            }

            @Override
            public void failure(RetrofitError error) {
                // Here the callback is told before the stack trace is printed, the reverse of the
                // complete-download path.
                priteDorCallback.failure(new PriteDorError(error.getLocalizedMessage()));
                error.printStackTrace();
            }
        });
    }

    /**
     * linhasNovas is a comma-separated list of codes. The whole summary list is fetched, but only
     * lines whose cod equals one of those codes is stored. Example: "12,30" stores the downloaded
     * lines with cod "12" and "30" and nothing else. Stored favourites are not merged here.
     */
    public void baixarLinhasNovas(final String linhasNovas, final PriteDorCallback<List<Linha>> priteDorCallback) {
        LinhaAPI linhaAPI = Util.getDefaultRestAdapter(context).create(LinhaAPI.class);
        linhaAPI.getLinhasResumo(empresa.getNomeConsulta(), new Callback<List<Linha>>() {
            @Override
            public void success(List<Linha> linhas, Response response) {
                // Codes must match exactly, so a space after a comma would keep that code from
                // matching any line.
                String[] codigosLinhasNovas = linhasNovas.split(",");


                AbstractDao<Linha, String> linhasDao = empresa.startDao(context);

                // Codes times lines, with one insertOrReplace per match outside a transaction; a
                // repeated code writes the same line again.
                for (String codNovas: codigosLinhasNovas) {
                    for (Linha l : linhas) {
                        if (l.getCod().equals(codNovas)) {
                            Log.d("log123","baixou linha nova: "+codNovas);
                            l.setPOJO();
                            linhasDao.insertOrReplace(l);
                        }
                    }
                }
                UtilDB.finishDB();
                // The callback gets the full downloaded summary list, not only the stored new
                // lines.
                priteDorCallback.success(linhas, null);
            }


            @Override
            public void failure(RetrofitError error) {
                priteDorCallback.failure(new PriteDorError(error.getLocalizedMessage()));
                error.printStackTrace();
            }
        });
    }


    /**
     * Passes url straight to the API and forwards the body; nothing is read from or written to the
     * store.
     */
    public void getInfoEmpresa(String url, final PriteDorCallback<InfoEmpresa> priteDorCallback) {
        LinhaAPI linhaAPI = Util.getDefaultRestAdapter(context).create(LinhaAPI.class);
        linhaAPI.getInfoEmpresa(url, new Callback<InfoEmpresa>() {
            @Override
            public void success(InfoEmpresa infoEmpresa, Response response) {
                priteDorCallback.success(infoEmpresa, null);
            }

            @Override
            public void failure(RetrofitError error) {
                priteDorCallback.failure(new PriteDorError(error.getLocalizedMessage()));
            }
        });
    }


    public void baixarConjuntoLinhasCompletas(List<String> codigosLinhas, final PriteDorCallback<List<Linha>> priteDorCallback) {

        // A null or empty list succeeds at once with null data and a message, without any network
        // call; atualizarLinhas relies on this to move on to new lines.
        if (codigosLinhas == null || codigosLinhas.isEmpty())
            priteDorCallback.success(null, "conjunto vazio de linhas");
        else {
            // Joins with commas and then drops the last one: ["12", "30"] builds "12,30," and
            // becomes "12,30".
            StringBuilder sb = new StringBuilder();
            for (String l : codigosLinhas) {
                sb.append((l + ","));
            }
            String linhasComVirgula = sb.toString();
            if (linhasComVirgula != null && !linhasComVirgula.isEmpty()) {
                linhasComVirgula = linhasComVirgula.substring(0, linhasComVirgula.length() - 1);
            }

            LinhaAPI linhaAPI = Util.getDefaultRestAdapter(context).create(LinhaAPI.class);
            linhaAPI.getConjuntoLinhasCompletas(empresa.getNomeConsulta(), linhasComVirgula, new Callback<List<Linha>>() {
                @Override
                public void success(List<Linha> linhas, Response response) {
                    AbstractDao<Linha, String> linhasDao = empresa.startDao(context);

                    List<Linha> linhasExistentes = linhasDao.loadAll();
                    if (linhasExistentes.isEmpty()) {
                        // As in the summary download, setPOJO is not applied in this empty-table
                        // branch.
                        linhasDao.insertInTx(linhas);
                    } else {
                        //compara os favoritos
                        for (Linha l1 : linhasExistentes) {
                            if (l1.getFavorito()) {
                                int index = -1;
                                for (int i = 0; i < linhas.size(); i++) {
                                    Linha l2 = linhas.get(i);
                                    if (l2.getCod().equals(l1.getCod())) {
                                        index = i;
                                    }
                                }
                                if (index >= 0) {
                                    Linha linhaAchada = linhas.get(index);
                                    linhaAchada.setFavorito(l1.getFavorito());
                                }
                            }
                        }
                        for (Linha l1 : linhas) {
                            l1.setPOJO();
                        }
                        linhasDao.insertOrReplaceInTx(linhas);
                    }

                    UtilDB.finishDB();
                    priteDorCallback.success(linhas, null);

                }

                @Override
                public void failure(RetrofitError error) {

                    error.printStackTrace();
                    priteDorCallback.failure(new PriteDorError(error.getLocalizedMessage()));
                }
            });
        }
    }

    /**
     * Fetches one complete line by cod, stores it and returns it; setPOJO runs before the stored
     * favourite is looked up.
     */
    public void baixarLinhaCompleta(String cod, final PriteDorCallback<Linha> priteDorCallback) {
        LinhaAPI linhaAPI = Util.getDefaultRestAdapter(context).create(LinhaAPI.class);
        linhaAPI.getLinha(empresa.getNomeConsulta(), cod, new Callback<Linha>() {
            @Override
            public void success(Linha linha, Response response) {

                linha.setPOJO();

                AbstractDao<Linha, String> linhasDao = empresa.startDao(context);
                // The stored favorite is kept; a line not stored yet keeps the server's value.
                Linha guardada = linhasDao.load(linha.getCod());
                linha.setFavorito(guardada != null ? guardada.getFavorito() : linha.getFavorito());
                // Overwrites the whole stored row with the same cod, schedules included.
                linhasDao.insertOrReplace(linha);
                UtilDB.finishDB();

                priteDorCallback.success(linha, null);
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                priteDorCallback.failure(new PriteDorError(error.getLocalizedMessage()));
            }
        });
    }

    /**
     * Two requests: the summary list first, then complete data for every line kept offline. The
     * summary list itself is never stored.
     */
    public void updateSimples(final PriteDorCallback<List<Linha>> priteDorCallback) {
        final LinhaAPI linhaAPI = Util.getDefaultRestAdapter(context).create(LinhaAPI.class);
        linhaAPI.getLinhasResumo(empresa.getNomeConsulta(), new Callback<List<Linha>>() {
            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                priteDorCallback.failure(new PriteDorError(error.getLocalizedMessage()));
            }

            @Override
            public void success(List<Linha> linhasResumo, Response response) {
                Log.d("atualizacao manual", "Foram baixadas resumo " + linhasResumo.size());
                // getListaOffline opens and closes its own DAO here, inside the first callback.
                List<Linha> linhas = getListaOffline();
                Log.d("getListaOffline", "Tamanho da lista offline " + linhas.size());
                // With no offline lines, the summary list goes to the caller and the second
                // request is skipped.
                if (linhas == null || linhas.isEmpty()) {
                    priteDorCallback.success(linhasResumo, null);
                } else {

                    StringBuilder sb = new StringBuilder();
                    for (Linha l : linhas) {
                        sb.append((l.getCod() + ","));
                    }
                    // The list is non-empty here, so the trim is always valid: offline cods "7"
                    // and "9" give "7,9".
                    String linhasComVirgula = sb.toString().substring(0, sb.length() - 1);
                    // Reuses the same API instance, which is why it is declared final above.
                    linhaAPI.getConjuntoLinhasCompletas(empresa.getNomeConsulta(), linhasComVirgula, new Callback<List<Linha>>() {
                        @Override
                        public void success(List<Linha> linhasCompletas, Response response) {
                            Log.d("atualizacao manual", "Foram baixadas completa " + linhasCompletas.size());
                            AbstractDao<Linha, String> linhasDao = empresa.startDao(context);

                            List<Linha> linhasExistentes = linhasDao.loadAll();
                            if (linhasExistentes.isEmpty()) {
                                linhasDao.insertInTx(linhasCompletas);
                            } else {
                                //compara os favoritos
                                for (Linha l1 : linhasExistentes) {
                                    if (l1.getFavorito()) {
                                        int index = -1;
                                        for (int i = 0; i < linhasCompletas.size(); i++) {
                                            Linha l2 = linhasCompletas.get(i);
                                            if (l2.getCod().equals(l1.getCod())) {
                                                index = i;
                                            }
                                        }
                                        if (index >= 0) {
                                            Linha linhaAchada = linhasCompletas.get(index);
                                            linhaAchada.setFavorito(l1.getFavorito());
                                        }
                                    }
                                }
                                for (Linha l1 : linhasCompletas) {
                                    l1.setPOJO();
                                }
                                linhasDao.insertOrReplaceInTx(linhasCompletas);
                            }

                            UtilDB.finishDB();
                            // Only the complete lines are reported, so callers get back the
                            // offline set, not the full summary.
                            priteDorCallback.success(linhasCompletas, null);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            priteDorCallback.failure(new PriteDorError(error.getLocalizedMessage()));
                        }
                    });
                }
            }
        });

    }

    /**
     * Consultar atualizacoes de acordo com o nome de consulta da empresa
     */
    public void atualizarLinhas(final PriteDorCallback<Atualizacao> priteDorCallback) {

        // A stored value of 0 marks a first access; the value is sent so the server can answer
        // relative to it.
        final Long lastUpdate = SharedPreferenceUtil.getLastUpdate(context);
        LinhaAPI linhaAPI = Util.getDefaultRestAdapter(context).create(LinhaAPI.class);
        linhaAPI.getAtualizacaoAfter(empresa.getNomeConsulta(), lastUpdate, new Callback<Atualizacao>() {
            @Override
            public void success(final Atualizacao atualizacao, Response response) {
                // On a first access the server date is saved and success is reported with null
                // data; nothing is downloaded.
                if (lastUpdate == 0) {
                    SharedPreferenceUtil.setLastUpdate(atualizacao.getData(), context);
                    priteDorCallback.success(null, "primeiro acesso");
                } else if (atualizacao.getData().compareTo(lastUpdate) > 0) {
                    // The changed codes are intersected with the lines kept offline, so lines the
                    // device does not keep are never re-downloaded.
                    if (atualizacao.getLinhasAtualizadas() != null && !atualizacao.getLinhasAtualizadas().isEmpty()) {
                        String[] linhasAtualizadas = atualizacao.getLinhasAtualizadas().split(",");
                        List<Linha> linhasOffline = getListaOffline();

                        List<String> linhasAtualizar = new ArrayList<>();
                        for (Linha l : linhasOffline) {
                            for (String linhaAtualizada : linhasAtualizadas) {
                                Log.d("log123", "linha.getCod() : " + l.getCod());
                                Log.d("log123", "linhaAtualizada : " + linhaAtualizada);
                                // Example: changed "3,5,8" with offline cods 5, 8 and 10 gives
                                // linhasAtualizar [5, 8].
                                if (l.getCod().equals(linhaAtualizada)) {
                                    linhasAtualizar.add(linhaAtualizada);
                                }
                            }
                        }
                        // Sorts as strings, so "10" comes before "9".
                        Collections.sort(linhasAtualizar);
                        StringBuilder sb = new StringBuilder();
                        for (String s : linhasAtualizar) {
                            sb.append(s);
                            sb.append(",");
                        }
                        String linhasAtualizarComVirgula = sb.toString();
                        if (linhasAtualizarComVirgula != null && !linhasAtualizarComVirgula.isEmpty()) {
                            linhasAtualizarComVirgula = linhasAtualizarComVirgula.substring(0, linhasAtualizarComVirgula.length() - 1);
                        }
                        // Overwrites the server's list with the filtered one, so the caller later
                        // sees only the codes actually re-downloaded, or an empty string.
                        atualizacao.setLinhasAtualizadas(linhasAtualizarComVirgula);
                        Log.d("log123", "tamanho linhas offline " + linhasOffline.size());
                        Log.d("log123", "tamanho linhasAtualizadas " + linhasAtualizadas.length);
                        Log.d("log123", "tamanho linhas para atualizar " + linhasAtualizar.size());
                        // An empty linhasAtualizar makes this succeed at once with no request, and
                        // the chain goes on to new lines.
                        baixarConjuntoLinhasCompletas(linhasAtualizar, new PriteDorCallback<List<Linha>>() {
                            @Override
                            public void success(List<Linha> data, String message) {
                                if (atualizacao.getLinhasNovas() != null && !atualizacao.getLinhasNovas().isEmpty()) {

                                    baixarLinhasNovas(atualizacao.getLinhasNovas(), new PriteDorCallback<List<Linha>>() {
                                        @Override
                                        public void success(List<Linha> data, String message) {
                                            // The timestamp is saved only after every step
                                            // succeeded; any failure leaves the old value, so the
                                            // next call asks for the same range again.
                                            SharedPreferenceUtil.setLastUpdate(atualizacao.getData(), context);
                                            priteDorCallback.success(atualizacao, message);
                                        }

                                        @Override
                                        public void failure(PriteDorError error) {
                                            priteDorCallback.failure(error);
                                        }
                                    });
                                } else {
                                    SharedPreferenceUtil.setLastUpdate(atualizacao.getData(), context);
                                    priteDorCallback.success(atualizacao, message);
                                }
                            }

                            @Override
                            public void failure(PriteDorError error) {
                                priteDorCallback.failure(error);
                            }
                        });
                    } else {
                        // No changed lines but maybe new ones: the same new-line step, then the
                        // same timestamp save.
                        if (atualizacao.getLinhasNovas() != null && !atualizacao.getLinhasNovas().isEmpty()) {
                            baixarLinhasNovas(atualizacao.getLinhasNovas(), new PriteDorCallback<List<Linha>>() {
                                @Override
                                public void success(List<Linha> data, String message) {
                                    SharedPreferenceUtil.setLastUpdate(atualizacao.getData(), context);
                                    priteDorCallback.success(atualizacao, message);
                                }

                                @Override
                                public void failure(PriteDorError error) {
                                    priteDorCallback.failure(error);
                                }
                            });
                        } else {
                            SharedPreferenceUtil.setLastUpdate(atualizacao.getData(), context);
                            // Nothing changed and nothing new, yet the later server date is still
                            // saved so the next call starts from it.
                            priteDorCallback.success(atualizacao, "tudo vazio");
                        }

                    }

                } else {
                    // Success with null data, so callers must not read the Atualizacao here.
                    priteDorCallback.success(null, "Já está atualizado");
                }


            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                priteDorCallback.failure(new PriteDorError(error.getLocalizedMessage()));
            }
        });

    }

    public Linha getOffline(String cod) {
        AbstractDao<Linha, String> linhasDao = empresa.startDao(context);
        // unique() expects at most one row per cod; greenDAO throws when the query finds more.
        Linha linha = linhasDao.queryBuilder()
                .where(empresa.getCodPropertyDao().eq(cod)).unique();
        UtilDB.finishDB();
        // Gives null both when the cod is not stored and when the stored row has no schedules, so
        // callers cannot tell the two apart.
        if (linha != null && isLinhaPreenchida(linha)) {
            return linha;
        } else
            return null;
    }
}
