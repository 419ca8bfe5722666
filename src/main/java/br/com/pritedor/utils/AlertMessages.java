/*
 * Builds and shows the app's dialogs. These are plain message alerts, progress dialogs that are
 * returned unshown, stop-detail dialogs with live arrival predictions, stop-rename dialogs, a
 * favorite-address naming dialog, and a per-line list of connecting buses. The two stop-detail
 * builders share one layout and one flow: they set the favorite star from SharedPreferenceUtil,
 * let a tap toggle it and report to FavoriteCallback, then run a private fetch method once right
 * away and again from the refresh and retry buttons. Each fetch method switches between a loading
 * panel, a retry panel and the content panel depending on whether its Retrofit callback succeeds
 * or fails. The class has no fields, so all per-dialog state lives in local views captured by
 * anonymous listeners.
 */
package br.com.pritedor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.com.pritedor.activity.LinhasActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.model.Ceturb;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.PriteDorCallback;
import br.com.pritedor.model.PriteDorError;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.model.Previsoes;
import br.com.pritedor.service.LinhaService;
import br.com.pritedor.service.PontoVitoriaService;
import br.com.pritedor.service.TranscolOnlineService;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.pritedor.dao.Linha;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Every member is static and no instance state exists, so each call inflates fresh views and
 * builds a new dialog that nothing else references.
 */
public class AlertMessages {

    /**
     * Shows a one-button MaterialDialog right away with no handler on OK. Most of the simple
     * alerts below delegate here with their own title and body.
     */
    public static void showGenericAlert(String title, String content, Context context) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(title);
        builder.content(content);
        builder.positiveText("OK");
        builder.show();

    }

    /**
     * Both title and body come from string resources, so the text follows the device locale.
     */
    public static void showInfo(Context context) {
        showGenericAlert(context.getString(R.string.sobre), context.getString(R.string.info_sobre), context);
    }

    /**
     * Joins the notes into one body with a newline after each entry, the last one included. For
     * example ["A", "B"] becomes "A\nB\n". A null or empty list still opens the dialog, with an
     * empty body.
     */
    public static void showObservacoes(Context context, List<String> observacoes) {

        // Starting from an empty string rather than null means the null-list case falls through to
        // a valid, blank dialog instead of failing.
        String msg = "";

        if (observacoes != null) {
            for (String obs : observacoes) {
                // concat returns a new String each pass, so msg is reassigned, and the appended
                // "\n" keeps every note on its own line.
                msg = msg.concat(obs + "\n");
            }
        }
        showGenericAlert(context.getString(R.string.observacoes), msg, context);
    }

    /**
     * Unlike showInfo, this text is hard-coded rather than read from resources, so it does not
     * change with the locale.
     */
    public static void showNotImplemented(Context context) {
        showGenericAlert("Aguarde as novas versões!", "Esta funcionalidade está em desenvolvimento e logo estará disponível para você!", context);
    }

    /**
     * Single-string overload that passes the note through unchanged, with the same resource title
     * as the list version.
     */
    public static void showObservacoes(Context context, String observacao) {
        showGenericAlert(context.getString(R.string.observacoes), observacao, context);
    }

    /**
     * Offers the entries of the possibilities_alerta_horario array as a single-choice list with
     * index 2 (the third entry) preselected, so the array needs at least three items. The caller's
     * callback receives the choice. Cancel has no handler attached.
     */
    public static void showNovoAlertaHorarioOnibus(Context context, MaterialDialog.ListCallbackSingleChoice onClickCriarAlerta) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title("Crie um alerta e seja avisado no horário!")
                .items(R.array.possibilidades_alerta_horario)
                .itemsCallbackSingleChoice(2, onClickCriarAlerta)
                .positiveText("Criar Alerta")
                .negativeText("Cancelar");
        builder.show();
    }

    /**
     * Returns a built but unshown dialog, so the caller owns its lifecycle and must call show()
     * and later dismiss(). It reuses the shared progress layout and only swaps its message and
     * title.
     */
    public static MaterialDialog buscandoLinha(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent because customView attaches it to the dialog
        // later.
        View view = inflater.inflate(R.layout.dialog_progress_onibus, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(R.string.aviso_busca_atualizao);

        // The second customView argument, false, stops MaterialDialogs from wrapping the progress
        // layout in a scroll view.
        return new MaterialDialog.Builder(context).
                title(context.getString(R.string.aviso_busca_linha))
                .customView(view, false).build();
    }

    /**
     * Same pattern as buscandoLinha with the all-lines download message. It is also returned
     * unshown for the caller to show and dismiss.
     */
    public static MaterialDialog buscandoLinhasCompletas(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_progress_onibus, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(R.string.aviso_download_todas_linhas);

        return new MaterialDialog.Builder(context).
                title(context.getString(R.string.aviso_aguarde))
                .customView(view, false).build();
    }

    /**
     * Shows the same message resource as buscandoLinha but uses the generic aguarde title. The
     * caller still shows and dismisses it.
     */
    public static MaterialDialog atualizandoLinhas(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_progress_onibus, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(R.string.aviso_busca_atualizao);

        return new MaterialDialog.Builder(context).
                title(context.getString(R.string.aviso_aguarde))
                .customView(view, false).build();
    }

    /**
     * Same custom progress layout, but the message is a hard-coded string instead of a resource.
     */
    public static MaterialDialog buscandoPontos(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_progress_onibus, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText("Buscando informações dos pontos de ônibus...");
        return new MaterialDialog.Builder(context).
                title(context.getString(R.string.aviso_aguarde))
                .customView(view, false).build();
    }

    /**
     * Route-search variant of the same unshown progress dialog, also with a hard-coded message.
     */
    public static MaterialDialog buscandoRotas(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_progress_onibus, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText("Buscando rotas para o seu destino...");
        return new MaterialDialog.Builder(context).
                title(context.getString(R.string.aviso_aguarde))
                .customView(view, false).build();
    }

    /**
     * Unlike its siblings, this one uses MaterialDialogs' built-in progress. progress(true, 0)
     * asks for an indeterminate spinner, so the max value of 0 plays no role. It is also returned
     * unshown.
     */
    public static MaterialDialog buscandoPontosTranscol(Context context) {
        return new MaterialDialog.Builder(context)
                .title(context.getString(R.string.aviso_aguarde))
                .content("Buscando informações dos pontos de ônibus...")
                .progress(true, 0)
                .build();
    }

    /**
     * Shows the warning immediately and, when the positive button is pressed, forwards the same
     * dialog and action to the caller's callback. The callback is invoked without a null check, so
     * callers must pass one.
     */
    public static void showExperimentalAlert(Context context, final MaterialDialog.SingleButtonCallback onClickListener) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title("Recurso Experimental");
        builder.content("Este é um recurso experimental, portanto pode haver erros e imprecisões nos dados");
        builder.positiveText("Ok, Entendi");
        // The wrapping anonymous callback adds nothing but the forward. The caller sees exactly
        // the dialog and DialogAction that MaterialDialogs delivered.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                onClickListener.onClick(dialog, which);
            }
        });
        builder.show();
    }

    /**
     * Builds the Ponto Vitória stop-detail dialog and returns it without showing it, unlike the
     * Transcol variant. The prediction request starts during this call, so results may land in the
     * views before the caller shows the dialog. Favorites are keyed by ponto.getNumeroPonto() and
     * codLinha.
     */
    public static AlertDialog showDialogDetalhePontoVitoria(final Ponto ponto, final String codLinha, String continuaInicioDe, String continuaFinalDe, Context context, final FavoriteCallback callback) {
        // "Fechar" has a null listener, so pressing it only closes the dialog. create() comes
        // before setView, which is applied near the end, still before any show().
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_detalhe_pv, null);
        builder.setPositiveButton("Fechar", null);
        final AlertDialog dialog = builder.create();

        // The positive button can only be recolored once the dialog is shown, because AlertDialog
        // creates its buttons then. getButton would not return the button earlier.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_ponto_vitoria));
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });


        // The star's current state is kept in its view tag as "fav" or "notfav". The click handler
        // reads that tag instead of asking SharedPreferenceUtil again.
        final ImageView btnFavorito = (ImageView) view.findViewById(R.id.btn_favorite);
        ImageView btnRefresh = (ImageView) view.findViewById(R.id.btn_refresh);

        // The initial tag and icon come from the stored favorite for this stop number and line
        // pair, so reopening the dialog reflects earlier toggles.
        if (SharedPreferenceUtil.isFavoritoLinhaPontoVitoria(ponto.getNumeroPonto(), codLinha, context)) {
            btnFavorito.setTag("fav");
            btnFavorito.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorito));
        } else {
            btnFavorito.setTag("notfav");
            btnFavorito.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorito_off));
        }

        // Each tap flips icon and tag first, then persists the change, then notifies the callback.
        // The caller therefore sees onFavorite or onUnfavorite only after the preference write has
        // been issued. callback is invoked unconditionally, so it must be non-null.
        btnFavorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnFavorito.getTag().equals("fav")) {
                    btnFavorito.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorito_off));
                    btnFavorito.setTag("notfav");
                    SharedPreferenceUtil.removeLinhaPontoVitoria(ponto, codLinha, context);
                    callback.onUnfavorite();
                } else {
                    btnFavorito.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorito));
                    btnFavorito.setTag("fav");
                    // Adding a favorite also stores continuaInicioDe and continuaFinalDe, while
                    // removal needs only the stop and line.
                    SharedPreferenceUtil.addLinhaPontoVitoria(ponto, codLinha, continuaInicioDe, continuaFinalDe, context);
                    callback.onFavorite();
                }
            }
        });

        // These three vehicle rows and three prediction rows, plus the three panels below, are
        // final so the retry, refresh and initial fetch can all write into the same views.
        final TextView codVeiculo1 = (TextView) view.findViewById(R.id.codVeiculo1);
        final TextView codVeiculo2 = (TextView) view.findViewById(R.id.codVeiculo2);
        final TextView codVeiculo3 = (TextView) view.findViewById(R.id.codVeiculo3);
        final TextView previsao1 = (TextView) view.findViewById(R.id.previsao1);
        final TextView previsao2 = (TextView) view.findViewById(R.id.previsao2);
        final TextView previsao3 = (TextView) view.findViewById(R.id.previsao3);

        final TextView textCodLinha = (TextView) view.findViewById(R.id.codLinha);
        final TextView textCodPonto = (TextView) view.findViewById(R.id.codPonto);

        final LinearLayout layoutCarregando = (LinearLayout) view.findViewById(R.id.layoutCarregando);
        final LinearLayout layoutTentarNovamente = (LinearLayout) view.findViewById(R.id.layoutTentarNovamente);
        final LinearLayout layoutContainer = (LinearLayout) view.findViewById(R.id.layoutContainer);

        // The retry button is looked up inside layoutTentarNovamente, so it is only reachable
        // while the fetch method has made that panel visible after a failure.
        Button buttonTentarNovamente = (Button) layoutTentarNovamente.findViewById(R.id.buttonTentarNovamente);

        // Retry, refresh and the initial load all call the same fetch with identical arguments, so
        // each one resets the panels to loading before requesting again.
        buttonTentarNovamente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscarPrevisoesPontoVitoria(ponto, codLinha, codVeiculo1, codVeiculo2, codVeiculo3, previsao1, previsao2, previsao3, layoutCarregando, layoutTentarNovamente, layoutContainer);
            }
        });

        // The header shows codLinha directly, while the Transcol variant shows a separate
        // identifier.
        textCodLinha.setText(codLinha);
        textCodPonto.setText(ponto.getNumeroPonto());
        buscarPrevisoesPontoVitoria(ponto, codLinha, codVeiculo1, codVeiculo2, codVeiculo3, previsao1, previsao2, previsao3, layoutCarregando, layoutTentarNovamente, layoutContainer);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscarPrevisoesPontoVitoria(ponto, codLinha, codVeiculo1, codVeiculo2, codVeiculo3, previsao1, previsao2, previsao3, layoutCarregando, layoutTentarNovamente, layoutContainer);
            }
        });

        // The view is attached after create(). This still takes effect because the dialog has not
        // been shown yet.
        dialog.setView(view);
        return dialog;
    }

    /**
     * Transcol variant of the stop-detail dialog. It shows itself and returns nothing. codLinha is
     * the key for both the request and the stored favorite, while identificadorLinha is only
     * displayed and saved with the favorite. It reuses dialog_detalhe_pv and recolors it with
     * color_transcol_online.
     */
    public static void showDialogDetalheTranscolOnline(final PontoTranscol ponto,
                                                       final String codLinha,
                                                       final String identificadorLinha,
                                                       String continuaInicioDe,
                                                       String continuaFinalDe,
                                                       final Context context,
                                                       final FavoriteCallback callback) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_detalhe_pv, null);
        builder.setPositiveButton("Fechar", null);
        final AlertDialog dialog = builder.create();

        // The button color is applied on show because the button does not exist before the dialog
        // is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_transcol_online));
            }
        });

        // The header panel, the three vehicle codes and the Fechar button all get the Transcol
        // color, so the shared layout reads as the Transcol version.
        LinearLayout painel_informacoes_previsoes = (LinearLayout) view.findViewById(R.id.painel_informacoes_previsoes);

        painel_informacoes_previsoes.setBackgroundColor(view.getResources().getColor(R.color.color_transcol_online));

        final ImageView btnFavorito = (ImageView) view.findViewById(R.id.btn_favorite);
        ImageView btnRefresh = (ImageView) view.findViewById(R.id.btn_refresh);

        // Transcol favorites use their own SharedPreferenceUtil methods, so the same stop and line
        // pair can be favorited separately for each system.
        if (SharedPreferenceUtil.isFavoritoLinhaTranscolOnline(ponto.getNumeroPonto(), codLinha, context)) {
            btnFavorito.setTag("fav");
            btnFavorito.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorito));
        } else {
            btnFavorito.setTag("notfav");
            btnFavorito.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorito_off));
        }

        btnFavorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnFavorito.getTag().equals("fav")) {
                    btnFavorito.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorito_off));
                    btnFavorito.setTag("notfav");
                    SharedPreferenceUtil.removeLinhaTranscolOnline(ponto, codLinha, context);
                    callback.onUnfavorite();
                } else {
                    btnFavorito.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorito));
                    btnFavorito.setTag("fav");
                    // Unlike the Ponto Vitória version, the stored favorite also carries
                    // identificadorLinha, so a later screen can display it without another lookup.
                    SharedPreferenceUtil.addLinhaTranscolOnline(ponto, codLinha, identificadorLinha, continuaInicioDe, continuaFinalDe, context);
                    callback.onFavorite();
                }
            }
        });

        final TextView codVeiculo1 = (TextView) view.findViewById(R.id.codVeiculo1);
        final TextView codVeiculo2 = (TextView) view.findViewById(R.id.codVeiculo2);
        final TextView codVeiculo3 = (TextView) view.findViewById(R.id.codVeiculo3);

        // Wheelchair icons exist only in this variant. The fetch method shows or removes each one
        // per vehicle.
        final ImageView icCadeirante1 = (ImageView) view.findViewById(R.id.ic_cadeirante1);
        final ImageView icCadeirante2 = (ImageView) view.findViewById(R.id.ic_cadeirante2);
        final ImageView icCadeirante3 = (ImageView) view.findViewById(R.id.ic_cadeirante3);

        codVeiculo1.setTextColor(context.getResources().getColor(R.color.color_transcol_online));
        codVeiculo2.setTextColor(context.getResources().getColor(R.color.color_transcol_online));
        codVeiculo3.setTextColor(context.getResources().getColor(R.color.color_transcol_online));

        final TextView mensagemTranscol = (TextView) view.findViewById(R.id.mensagemQuemForneceuDados);
        // Attribution line written into the shared layout so the data source is visible in this
        // variant only.
        mensagemTranscol.setText("* Horários informados pela CETURB");

        final TextView previsao1 = (TextView) view.findViewById(R.id.previsao1);
        final TextView previsao2 = (TextView) view.findViewById(R.id.previsao2);
        final TextView previsao3 = (TextView) view.findViewById(R.id.previsao3);

        final TextView textCodLinha = (TextView) view.findViewById(R.id.codLinha);
        final TextView textCodPonto = (TextView) view.findViewById(R.id.codPonto);

        final LinearLayout layoutCarregando = (LinearLayout) view.findViewById(R.id.layoutCarregando);
        final LinearLayout layoutTentarNovamente = (LinearLayout) view.findViewById(R.id.layoutTentarNovamente);
        final LinearLayout layoutContainer = (LinearLayout) view.findViewById(R.id.layoutContainer);

        Button buttonTentarNovamente = (Button) layoutTentarNovamente.findViewById(R.id.buttonTentarNovamente);

        // Retry, refresh and the first load share one argument list. A new view added to the fetch
        // must be passed in all three calls.
        buttonTentarNovamente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscarPrevisoesTranscolOnline(ponto,
                        codLinha,
                        codVeiculo1,
                        codVeiculo2,
                        codVeiculo3,
                        previsao1,
                        previsao2,
                        previsao3,
                        layoutCarregando,
                        layoutTentarNovamente,
                        layoutContainer,
                        icCadeirante1,
                        icCadeirante2,
                        icCadeirante3);
            }
        });

        // The header shows the human-facing identificadorLinha, while codLinha is passed to the
        // request.
        textCodLinha.setText(identificadorLinha);
        textCodPonto.setText(ponto.getNumeroPonto());
        buscarPrevisoesTranscolOnline(ponto,
                codLinha,
                codVeiculo1,
                codVeiculo2,
                codVeiculo3,
                previsao1,
                previsao2,
                previsao3,
                layoutCarregando,
                layoutTentarNovamente,
                layoutContainer,
                icCadeirante1,
                icCadeirante2,
                icCadeirante3);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buscarPrevisoesTranscolOnline(ponto,
                        codLinha,
                        codVeiculo1,
                        codVeiculo2,
                        codVeiculo3,
                        previsao1,
                        previsao2,
                        previsao3,
                        layoutCarregando,
                        layoutTentarNovamente,
                        layoutContainer,
                        icCadeirante1,
                        icCadeirante2,
                        icCadeirante3);
            }
        });

        // setView must come before show() for the inflated layout to appear.
        dialog.setView(view);
        dialog.show();

    }

    /**
     * Asks LinhaService for the Ceturb line list. Only the failure path produces a visible result,
     * a short toast.
     */
    private static void abrirTelaLinhaCeturb(final Context context) {
        new LinhaService(context, new Ceturb()).obterLinhas(new PriteDorCallback<List<Linha>>() {
            @Override
            public void failure(PriteDorError e) {
                Toast.makeText(context, "Não foi possível buscar os horários e itinerários dessa linha", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(List<Linha> resposta, String message) {

            }
        });
    }

    /**
     * Opens an AlertDialog on the rename layout, with the positive button tinted in the Transcol
     * color once the dialog is shown.
     */
    public static void showDialogPonto(final PontoTranscol ponto, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_definir_nome_ponto, null);
        builder.setPositiveButton("Salva", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setNegativeButton("Dps", null);
        final AlertDialog dialog = builder.create();

        // As in the other dialogs, the tint waits for onShow because the button is created only at
        // show time.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_transcol_online));
            }
        });


        LinearLayout painel_informacoes_previsoes = (LinearLayout) view.findViewById(R.id.painel_informacoes_previsoes);
        painel_informacoes_previsoes.setBackgroundColor(view.getResources().getColor(R.color.color_transcol_online));
        ImageView btnRefresh = (ImageView) view.findViewById(R.id.btn_refresh);
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Shows the loading panel, requests predictions for the stop number and line, and fills the
     * three rows on success. The rows are filled only when the list is non-empty and
     * Util.getPrevisaoAsArrayOfString returns exactly three strings. Otherwise the rows keep
     * whatever text they had, so a refresh that comes back empty leaves the earlier predictions on
     * screen.
     */
    private static void buscarPrevisoesPontoVitoria(Ponto ponto,
                                                    String codLinha,
                                                    final TextView codVeiculo1,
                                                    final TextView codVeiculo2,
                                                    final TextView codVeiculo3,
                                                    final TextView previsao1,
                                                    final TextView previsao2,
                                                    final TextView previsao3,
                                                    final LinearLayout layoutCarregando,
                                                    final LinearLayout layoutTentarNovamente,
                                                    final LinearLayout layoutContainer) {

        // Exactly one of the three panels is visible at a time. INVISIBLE rather than GONE keeps
        // the dialog's size stable while switching.
        layoutContainer.setVisibility(View.INVISIBLE);
        layoutTentarNovamente.setVisibility(View.INVISIBLE);
        layoutCarregando.setVisibility(View.VISIBLE);

        new PontoVitoriaService().buscarPrevisoes(ponto.getNumeroPonto(), codLinha, new Callback<Previsoes>() {
            @Override
            public void success(Previsoes previsoes, Response response) {
                // Vehicle codes are read by list position 0 to 2 to pair with the three prediction
                // strings. Both sets are written only inside the length == 3 branch.
                if (previsoes != null && !previsoes.getListPrevisao().isEmpty()) {
                    String proximos3[] = Util.getPrevisaoAsArrayOfString(previsoes);
                    if (proximos3 != null && proximos3.length == 3) {
                        previsao1.setText(proximos3[0]);
                        previsao2.setText(proximos3[1]);
                        previsao3.setText(proximos3[2]);
                        codVeiculo1.setText(previsoes.getListPrevisao().get(0).getVeiculo());
                        codVeiculo2.setText(previsoes.getListPrevisao().get(1).getVeiculo());
                        codVeiculo3.setText(previsoes.getListPrevisao().get(2).getVeiculo());
                    }
                }
                // Success always reveals the content panel, even when no row was updated, so an
                // empty answer looks like a loaded dialog.
                layoutContainer.setVisibility(View.VISIBLE);
                layoutTentarNovamente.setVisibility(View.INVISIBLE);
                layoutCarregando.setVisibility(View.INVISIBLE);
            }

            @Override
            public void failure(RetrofitError error) {
                // Any RetrofitError, network or HTTP, shows the retry panel, whose button calls
                // back into this same method.
                layoutContainer.setVisibility(View.INVISIBLE);
                layoutTentarNovamente.setVisibility(View.VISIBLE);
                layoutCarregando.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Takes a Ponto, but the Transcol dialog passes a PontoTranscol, which the compiler accepts
     * only because PontoTranscol is assignable to Ponto. The request uses ponto.getCodigo()
     * converted to a String, not the stop number used for display and favorites.
     */
    private static void buscarPrevisoesTranscolOnline(Ponto ponto,
                                                      String codLinha,
                                                      final TextView codVeiculo1,
                                                      final TextView codVeiculo2,
                                                      final TextView codVeiculo3,
                                                      final TextView previsao1,
                                                      final TextView previsao2,
                                                      final TextView previsao3,

                                                      final LinearLayout layoutCarregando,
                                                      final LinearLayout layoutTentarNovamente,
                                                      final LinearLayout layoutContainer,

                                                      final ImageView cadeirante1,
                                                      final ImageView cadeirante2,
                                                      final ImageView cadeirante3) {

        // Resets to loading first so that repeated refresh taps always start from the same panel
        // state.
        layoutContainer.setVisibility(View.INVISIBLE);
        layoutTentarNovamente.setVisibility(View.INVISIBLE);
        layoutCarregando.setVisibility(View.VISIBLE);

        TranscolOnlineService transcolOnlineService = new TranscolOnlineService();

        // Logs stop number, stop code and line together, so a mismatch between the displayed
        // number and the requested code can be seen in logcat.
        Log.d("PONTOS", "buscarPrevisoesTranscolOnline: " + ponto.getNumeroPonto() + " " + ponto.getCodigo() + " " + codLinha);

        transcolOnlineService.buscarPrevisoes(String.valueOf(ponto.getCodigo()), codLinha, new Callback<List<LinhaPrevisaoTranscol>>() {
            @Override
            public void success(List<LinhaPrevisaoTranscol> list, Response response) {
                // Serializes the whole response with Gson on every success, purely for the debug
                // log.
                Log.d("PONTOS", "success: transcol" + new Gson().toJson(list));
                // Needs at least three entries. With four or more, only the first three are shown;
                // with fewer, nothing is updated and the old rows remain.
                if (list != null && list.size() >= 3) {
                    Log.d("PONTOS", "success: transcol size>3");
                    // Each prediction and its TextView go to Util.configPrevisaoColorText, rather
                    // than the text being set here as in the Ponto Vitória fetch.
                    Util.configPrevisaoColorText(list.get(0), previsao1);
                    Util.configPrevisaoColorText(list.get(1), previsao2);
                    Util.configPrevisaoColorText(list.get(2), previsao3);
                    codVeiculo1.setText(list.get(0).getVeiculo());
                    codVeiculo2.setText(list.get(1).getVeiculo());
                    codVeiculo3.setText(list.get(2).getVeiculo());
                    // GONE removes a missing wheelchair icon from layout so the row closes up. The
                    // icon reappears on a later fetch only if isAcessibilidade is true then.
                    if (list.get(0).isAcessibilidade()) {
                        cadeirante1.setVisibility(View.VISIBLE);
                    } else {
                        cadeirante1.setVisibility(View.GONE);
                    }
                    if (list.get(1).isAcessibilidade()) {
                        cadeirante2.setVisibility(View.VISIBLE);
                    } else {
                        cadeirante2.setVisibility(View.GONE);
                    }
                    if (list.get(2).isAcessibilidade()) {
                        cadeirante3.setVisibility(View.VISIBLE);
                    } else {
                        cadeirante3.setVisibility(View.GONE);
                    }
                }
                // As in the other fetch, success always ends on the content panel whether or not
                // the list had three entries.
                layoutContainer.setVisibility(View.VISIBLE);
                layoutTentarNovamente.setVisibility(View.INVISIBLE);
                layoutCarregando.setVisibility(View.INVISIBLE);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("PONTOS", "failure: transcol");
                // Failure hides the content rather than keeping stale data on screen and offers
                // the retry button.
                layoutContainer.setVisibility(View.INVISIBLE);
                layoutTentarNovamente.setVisibility(View.VISIBLE);
                layoutCarregando.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Edits the user's own label for a Ponto Vitória stop, stored under its stop number. Saving
     * writes the text to SharedPreferenceUtil, copies it into the caller's descricaoPonto view and
     * shows a toast. An empty field is saved as is, with no validation.
     */
    public static void showDialogAlterarNomePontoVitoria(final Context context, final Ponto ponto, final TextView descricaoPonto) {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_definir_nome_ponto, null);
        final EditText etNovaRef = (EditText) dialogView.findViewById(R.id.editTextEditarPonto);
        // Prefills the field with the label saved earlier for this stop, so the dialog opens on
        // the current name.
        etNovaRef.setText(SharedPreferenceUtil.getReferenciaPontoPontoVitoria(ponto.getNumeroPonto(), context));
        // Moves the caret to the end of the prefilled text. For "Praça" the length is 5, so the
        // caret sits after the final letter.
        etNovaRef.setSelection(etNovaRef.getText().length());
        // The clear button only empties the field. Nothing is saved until Salvar is pressed.
        dialogView.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNovaRef.setText("");
            }
        });
        new AlertDialog.Builder(context)
                .setView(dialogView)
                .setPositiveButton("Salvar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read again at click time, so it is whatever the user typed
                        // last.
                        Log.d("Ponto", "onClick: " + etNovaRef.getText().toString());
                        SharedPreferenceUtil.salvarReferenciaPontoPontoVitoria(ponto.getNumeroPonto(), etNovaRef.getText().toString(), context);
                        descricaoPonto.setText(etNovaRef.getText().toString());
                        Toast.makeText(context, "Nome do ponto modificado!", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * Transcol counterpart of the rename dialog, with its own preference getter and setter and the
     * Transcol color on the label and both buttons. Unlike the Ponto Vitória version, it builds
     * with create() so it can attach an onShow tint before showing.
     */
    public static void showDialogAlterarNomePontoTranscol(final Context context, final Ponto ponto, final TextView descricaoPonto) {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_definir_nome_ponto, null);
        TextView textView2 = (TextView) dialogView.findViewById(R.id.textView2);

        textView2.setTextColor(context.getResources().getColor(R.color.color_transcol_online));

        final EditText etNovaRef = (EditText) dialogView.findViewById(R.id.editTextEditarPonto);
        // Labels are read and written through the Transcol-specific preference methods, so a stop
        // renamed here does not change the Ponto Vitória label for the same number.
        etNovaRef.setText(SharedPreferenceUtil.getReferenciaPontoTranscol(ponto.getNumeroPonto(), context));
        etNovaRef.setSelection(etNovaRef.getText().length());
        dialogView.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNovaRef.setText("");
            }
        });
        final AlertDialog dialogEditPonto = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setPositiveButton("Salvar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("Ponto", "onClick: " + etNovaRef.getText().toString());
                        SharedPreferenceUtil.salvarReferenciaPontoTranscol(ponto.getNumeroPonto(), etNovaRef.getText().toString(), context);
                        descricaoPonto.setText(etNovaRef.getText().toString());
                        Toast.makeText(context, "Nome do ponto modificado!", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancelar", null)
                .create();

        // Both buttons are recolored in onShow, since neither exists before the dialog is shown.
        dialogEditPonto.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialogEditPonto.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_transcol_online));
                dialogEditPonto.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_transcol_online));
            }
        });

        // The soft input mode is set on the created dialog's window before show(), while the Ponto
        // Vitória version sets it after show().
        dialogEditPonto.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        dialogEditPonto.show();
    }

    /**
     * Informational dialog about schedules, with one button that just closes it. The button is
     * tinted with color_transcol once the dialog is shown.
     */
    public static void showDialogInformacoesHorarios(final Context context) {
        LayoutInflater li = LayoutInflater.from(context);
        final View view = li.inflate(R.layout.dialog_info_horarios, null);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("Entendi!", null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_transcol));
            }
        });

        dialog.show();
    }

    /**
     * Notified by both stop-detail dialogs after each star tap, once per tap, after the preference
     * change has been issued.
     */
    public interface FavoriteCallback {
        void onFavorite();

        void onUnfavorite();
    }

    /**
     * Called only after a non-empty name has been saved, never on cancel.
     */
    public interface FavoriteEnderecoCallback {
        void onFavorite();
    }

    /**
     * Asks for a label for an address and saves it with its coordinates through
     * SharedPreferenceUtil.addEnderecoFavorito. The OK and Cancel buttons belong to the inflated
     * layout rather than to the AlertDialog, so each must dismiss the dialog itself.
     */
    public static void showDialogNomeFavorito(final Context context, final String endereco, final double latitude, final double longitude, final FavoriteEnderecoCallback onEnderecoFavoritadoListener) {
        LayoutInflater li = LayoutInflater.from(context);
        final View view = li.inflate(R.layout.dialog_nome_endereco_favorito, null);
        ((TextView) view.findViewById(R.id.title)).setText("Escolha um nome para o endereço " + endereco);

        final EditText editNome = (EditText) view.findViewById(R.id.nome);
        final Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        final Button btnCancelar = (Button) view.findViewById(R.id.btn_cancelar);
        // The dialog is created empty before the listeners so both click handlers can capture it
        // and call dismiss(). The view is attached just before show().
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SharedPref", "onClick: ");
                String nome = editNome.getText().toString();
                // Only an empty string is rejected. A name of spaces passes because there is no
                // trim, and it is stored as typed.
                if (!nome.isEmpty()) {
                    SharedPreferenceUtil.addEnderecoFavorito(nome, endereco, latitude, longitude, context);
                    onEnderecoFavoritadoListener.onFavorite();
                    // The dialog closes only after a successful save and callback. A rejected name
                    // keeps it open with a toast.
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(context, "Escolha um nome", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SharedPref", "onClick: ");
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * The caller's callback runs only on "Sim". "Não" has no handler.
     */
    public static void showDialogResultadoNegativoRota(Context context, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        new MaterialDialog.Builder(context)
                .title("Agradecemos o seu feedback!")
                .content("Gostaria de enviar seu resultado para nos ajudar a melhorar o sistema?")
                .positiveText("Sim")
                .onPositive(singleButtonCallback)
                .negativeText("Não")
                .show();
    }

    /**
     * Offers a shortcut to the Ceturb schedules. The negative button starts LinhasActivity with a
     * new Ceturb in the "empresa" extra, which compiles only because Ceturb is Serializable or
     * Parcelable. OK has no handler.
     */
    public static void showAlertIndisponivelTempoReal(final Context context) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title("Atenção");
        builder.content(context.getString(R.string.aviso_transcol_indisponivel));
        builder.positiveText("OK");
        builder.negativeText("HORÁRIOS");
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                Intent i = new Intent(context, LinhasActivity.class);
                i.putExtra("empresa", new Ceturb());
                context.startActivity(i);
            }
        })
        ;
        builder.show();
    }

    /**
     * The negative button opens the booklet URL with ACTION_VIEW. If no installed app can handle
     * the intent, startActivity throws ActivityNotFoundException.
     */
    public static void showAlertConexaoTranscolVerdinho(Context context) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title("Conhece a conexão Transcol x Verdinho?");
        builder.content(context.getString(R.string.aviso_conexao_transcol_verdinho));
        builder.positiveText("Fechar");
        builder.negativeText("Baixar Cartilha");
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://transit-app.example/cartilha_linhas_conexao_transcol_vitoria.pdf"));
                context.startActivity(browse);
            }
        });

        builder.show();
    }

    /**
     * Lists the Transcol lines a passenger can board from the tapped line. The code is matched by
     * exact string equality, leading zeros included, so "0010" matches and "10" does not. An
     * unmatched code leaves examplo empty and the dialog shows only the heading. linhaClicada must
     * be non-null because equals is called on it.
     */
    public static void showAlertConexoesLinha(Context context, String linhaClicada) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        builder.title("Em qual Transcol posso embarcar quando estiver na linha " + linhaClicada + "?");
        // Defaults to empty so any code outside the table still produces a valid dialog body.
        String examplo = "";

        if (linhaClicada.equals("0010")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301\n" +
                    "559 T. LARANJEIRAS / T. SA\u0303O TORQUATO\n" +
                    "562 T. LARANJEIRAS / T. CAMPO GRANDE\n" +
                    "573 T. LARANJEIRAS / T. SA\u0303O TORQUATO";
        }

        if (linhaClicada.equals("0015")) {
            examplo = "500 T. VILA VELHA / T. ITACIBA\u0301 VIA 3a PONTE\n" +
                    "559 T. LARANJEIRAS / T. SA\u0303O TORQUATO\n" +
                    " 573 T. LARANJEIRAS / T. SA\u0303O TORQUATO\n" +
                    "562 T. LARANJEIRAS / T. CAMPO GRANDE";
        }

        if (linhaClicada.equals("0022")) {
            examplo = "501 T. JACARAIPE / T. ITAPARICA\n" +
                    "520 - T. CARAPINA / T. VILA VELHA \n" +
                    "551 - T. JACARAIPE / T. VILA VELHA \n" +
                    "506 - T. LARANJEIRAS / T. ITACIBA\u0301 \n" +
                    "559 - T. LARANJEIRAS / T. SA\u0303O TORQUATO \n" +
                    "562 - T. LARANJEIRAS / T. CAMPO GRANDE\n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATO";
        }

        if (linhaClicada.equals("0031")) {
            examplo = "531 T .CAMPO GRANDE / T. VILA VELHA\n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA\n" +
                    "559 - SANTO ANTONIO / T. CARAPINA \n" +
                    "562 - T. LARANJEIRAS / T. CAMPO GRANDE\n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATO";
        }

        if (linhaClicada.equals("0044")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301 \n" +
                    "531 T .CAMPO GRANDE / T. VILA VELHA\n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA";
        }

        if (linhaClicada.equals("0051")) {
            examplo = "531 T .CAMPO GRANDE / T. VILA VELHA\n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA\n" +
                    "559 - SANTO ANTONIO / T. CARAPINA \n" +
                    "562 - T. LARANJEIRAS / T. CAMPO GRANDE\n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATO";
        }

        if (linhaClicada.equals("0052")) {
            examplo = "531 T .CAMPO GRANDE / T. VILA VELHA\n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA\n" +
                    "559 - SANTO ANTONIO / T. CARAPINA \n" +
                    "562 - T. LARANJEIRAS / T. CAMPO GRANDE\n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATO";
        }

        if (linhaClicada.equals("0071")) {
            examplo = "531 T .CAMPO GRANDE / T. VILA VELHA\n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA";
        }

        if (linhaClicada.equals("0072")) {
            examplo = "531 T .CAMPO GRANDE / T. VILA VELHA\n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA";
        }

        if (linhaClicada.equals("0073")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301\n" +
                    "531 T .CAMPO GRANDE / T. VILA VELHA \n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA ";
        }

        if (linhaClicada.equals("0074")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301 \n" +
                    "531 T .CAMPO GRANDE / T. VILA VELHA\n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA";
        }

        if (linhaClicada.equals("0101")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301 \n" +
                    "531 T .CAMPO GRANDE / T. VILA VELHA \n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA";
        }

        if (linhaClicada.equals("0102")) {
            examplo = "514 T. IBES / T. VILA VELHA\n" +
                    "518 T. CARAPINA / T. IBES\n" +
                    "535 T. CARAPINA / T. CAMPO GRANDE";
        }

        if (linhaClicada.equals("0103")) {
            examplo = "535 T. CARAPINA / T. CAMPO GRANDE\n" +
                    "518 T. CARAPINA / T. IBES\n" +
                    "800 T. LARANJEIRAS / JARDIM CAMBURI";
        }

        if (linhaClicada.equals("0104")) {
            examplo = "518 T. CARAPINA / T. IBES\n" +
                    "535 T. CARAPINA / T. CAMPO GRANDE\n" +
                    "559 T. LARANJEIRAS / T. SA\u0303O TORQUATO\n" +
                    "573 T. CARAPINA / T. SA\u0303O TORQUATO\n" +
                    "562 T. LARANJEIRAS / T. CAMPO GRANDE";
        }

        if (linhaClicada.equals("0111")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301 \n" +
                    "522 TERMINAL JARDIM AME\u0301RICA / SHOPPING VITO\u0301RIA";
        }

        if (linhaClicada.equals("0112")) {
            examplo = "501 T. JACARAIPE / T. ITAPARICA E\n" +
                    "520 - T. CARAPINA / T. VILA VELHA \n" +
                    "551 - T. JACARAIPE / T. VILA VELHA";
        }

        if (linhaClicada.equals("0121")) {
            examplo = "505 T. LARANJEIRAS / T. ITACIBA\n " +
                    "512 - T. CARAPINA / T. ITACIBA\u0301 \n" +
                    "508 T. LARANJEIRAS / T. ITAPARICA \n " +
                    "510 - T. CARAPINA / T. VILA VELHA\n" +
                    "560 - T. LARANJEIRAS / T. ITAPARICA\n" +
                    "561 T. JACARAIPE / T. CAMPO GRANDE \n" +
                    "800 T. LARANJEIRAS / JARDIM CAMBURI";
        }

        if (linhaClicada.equals("0122")) {
            examplo = "535 T. CARAPINA / T. CAMPO GRANDE \n" +
                    "518 T. CARAPINA / T. IBES ";
        }

        if (linhaClicada.equals("0123")) {
            examplo = "535 T. CARAPINA / T. CAMPO GRANDE\n" +
                    "518 T. CARAPINA / T. IBES";
        }

        if (linhaClicada.equals("0124")) {
            examplo = "514 T. IBES / T. VILA VELHA";
        }

        if (linhaClicada.equals("0125")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301 \n" +
                    "531 T .CAMPO GRANDE / T. VILA VELHA\n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA";
        }

        if (linhaClicada.equals("0130")) {
            examplo = "563 T. CARAPINA / T. VILA VELHA - NOTURNO\n" +
                    "567 T. CARAPINA / T. VILA VELHA - NOTURNO\n" +
                    "568 T. CARAPINA / T. VILA VELHA - NOTURNO";
        }

        if (linhaClicada.equals("0151")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301 \n" +
                    " 501 T. JACARAIPE / T. ITAPARICA\n" +
                    "520 - T. CARAPINA / T. VILA VELHA\n" +
                    "551 - T. JACARAIPE / T. VILA VELHA";
        }

        if (linhaClicada.equals("0161")) {
            examplo = "508 T. LARANJEIRAS / T. ITAPARICA\n" +
                    "800 T. LARANJEIRAS / JARDIM CAMBURI\n" +
                    "510 - T. CARAPINA / T. VILA VELHA\n" +
                    "560 - T. LARANJEIRAS / T. ITAPARICA";
        }

        if (linhaClicada.equals("0163")) {
            examplo = "518 T. CARAPINA / T. IBES\n" +
                    "535 T. CARAPINA / T. CAMPO GRANDE";
        }

        if (linhaClicada.equals("0164")) {
            examplo = "501 T. JACARAIPE / T. ITAPARICA \n" +
                    "800 T. LARANJEIRAS / JARDIM CAMBURI \n" +
                    "520 - T. CARAPINA / T. VILA VELHA \n" +
                    "551 - T. JACARAIPE / T. VILA VELHA";
        }

        if (linhaClicada.equals("0171")) {
            examplo = "535 T. CARAPINA / T. CAMPO GRANDE \n" +
                    " 518 T. CARAPINA / T. IBES";
        }

        if (linhaClicada.equals("0172")) {
            examplo = "559 T. LARANJEIRAS / T. SA\u0303O TORQUATO\n" +
                    " 562 T. LARANJEIRAS / T. CAMPO GRANDE\n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATO";
        }

        if (linhaClicada.equals("0173")) {
            examplo = "559 T. LARANJEIRAS / T. SA\u0303O TORQUATO\n" +
                    "562 T. LARANJEIRAS / T. CAMPO GRANDE\n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATO";
        }

        if (linhaClicada.equals("0175")) {
            examplo = "535 T. CARAPINA / T. CAMPO GRANDE\n" +
                    "518 T.CARAPINA/T. IBES";
        }

        if (linhaClicada.equals("0181")) {
            examplo = "514 T. IBES / T. VILA VELHA \n" +
                    "532 - T. ITAPARICA / PRAC\u0327A EUCALIPTO \n " +
                    "548 - T. ITAPARICA / PRAC\u0327A EUCALIPTO \n " +
                    "569 - T.VILAVELHA / PRAC\u0327A EUCALIPTO";
        }

        if (linhaClicada.equals("0182")) {
            examplo = "535 T. CARAPINA / T. CAMPO GRANDE\n" +
                    "518 T. CARAPINA / T. IBES";
        }

        if (linhaClicada.equals("0184")) {
            examplo = "501 T. JACARAIPE / T. ITAPARICA\n" +
                    "520 - T. CARAPINA / T. VILA VELHA\n" +
                    "551 - T. JACARAIPE / T. VILA VELHA";
        }

        if (linhaClicada.equals("0201")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301\n" +
                    "518 T. CARAPINA / T. IBES\n" +
                    "535 T. CARAPINA / T. CAMPO GRANDE";
        }

        if (linhaClicada.equals("0202")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301\n" +
                    "559 T. LARANJEIRAS / T. SA\u0303O TORQUATO\n" +
                    "562 T. LARANJEIRAS / T. CAMPO GRANDE\n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATO";
        }

        if (linhaClicada.equals("0203")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301\n" +
                    "562 T. LARANJEIRAS / T. CAMPO GRANDE\n" +
                    "559 T. LARANJEIRAS / T. SA\u0303O TORQUATO\n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATO";
        }

        if (linhaClicada.equals("0204")) {
            examplo = "559 T. LARANJEIRAS / T. SA\u0303O TORQUATO\n" +
                    "531 T .CAMPO GRANDE / T. VILA VELHA \n" +
                    "562 T. LARANJEIRAS / T. CAMPO GRANDE \n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA \n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATO";
        }

        if (linhaClicada.equals("0211")) {
            examplo = "800A/ T. LARANJEIRAS / JARDIM CAMBURI\n " +
                    "800B T. LARANJEIRAS / JARDIM CAMBURI";
        }

        if (linhaClicada.equals("0212")) {
            examplo = "559 T. LARANJEIRAS / T. SA\u0303O TORQUATO\n" +
                    "562 T. LARANJEIRAS / T. CAMPO GRANDE\n" +
                    "501 T. JACARAIPE / T. ITAPARICA\n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATO ";
        }

        if (linhaClicada.equals("0213")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301";
        }

        if (linhaClicada.equals("0214")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301 \n" +
                    "508 T. LARANJEIRAS / T. ITAPARICA \n" +
                    "510 - T. CARAPINA / T. VILA VELHA \n" +
                    "560 - T. LARANJEIRAS / T. ITAPARICA ";
        }

        if (linhaClicada.equals("0241")) {
            examplo = "559 T. CARAPINA / T. CAMPO GRANDE\n" +
                    "508 T. LARANJEIRAS / T. ITAPARICA\n" +
                    "510 - T. CARAPINA / T. VILA VELHA\n" +
                    "560 - T. LARANJEIRAS / T. ITAPARICA\n" +
                    "562 T. LARANJEIRAS / T. CAMPO GRANDE \n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATOA\n" +
                    "800 T. LARANJEIRAS / JARDIM CAMBURI";
        }

        if (linhaClicada.equals("0302")) {
            examplo = "559 T. CARAPINA / T. CAMPO GRANDE\n" +
                    "562 T. LARANJEIRAS / T. CAMPO GRANDE\n" +
                    "520 - T. CARAPINA / T. VILA VELHA\n" +
                    "551 - T. JACARAIPE / T. VILA VELHA\n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATO\n" +
                    "501 T. JACARAIPE / T. ITAPARICA";
        }

        if (linhaClicada.equals("0310")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301\n" +
                    "501 T. JACARAIPE / T. ITAPARICA\n" +
                    "520 - T. CARAPINA / T. VILA VELHA\n" +
                    "551 - T. JACARAIPE / T. VILA VELHA\n" +
                    "800 T. LARANJEIRAS / JARDIM CAMBURI";
        }

        if (linhaClicada.equals("0331")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301\n" +
                    "531 T .CAMPO GRANDE / T. VILA VELHA\n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA";
        }
        if (linhaClicada.equals("0333")) {
            examplo = "506 T. LARANJEIRAS / T. ITACIBA\u0301\n" +
                    "531 T .CAMPO GRANDE / T. VILA VELHA\n" +
                    "536 - T. CAMPO GRANDE / T. VILA VELHA";
        }

        if (linhaClicada.equals("0370")) {
            examplo = "559 T. LARANJEIRAS / T. SA\u0303O TORQUATO\n" +
                    "562 T. LARANJEIRAS / T. CAMPO GRANDE\n" +
                    "573 - T. CARAPINA / T. SA\u0303O TORQUATO";
        }


        // A fixed heading and a blank line are prepended. Spacing inside the entries, including
        // leading and trailing spaces, is displayed exactly as written.
        builder.content("Você pode embarcar nas seguintes linhas:\n\n" + examplo);
        builder.positiveText("Entendi!");
        builder.show();
    }
}
