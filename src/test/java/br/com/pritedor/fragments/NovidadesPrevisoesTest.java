/*
 * Checks the favorites page with live predictions end to end against the substitute server. Each
 * test saves favorite lines in SharedPreferences, opens MainActivity and polls with esperar until
 * the cards or the detail dialog show prediction text. The main test depends on call order. It
 * advances the main looper to trigger the periodic refresh, then uses the detail dialog for
 * refresh and unfavorite, then pauses the activity. The last test checks the minutes-or-hours
 * formatting in Util directly, with no UI.
 */
package br.com.pritedor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import br.com.pritedor.TestUtil;
import br.com.pritedor.activity.MainActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.model.Previsao;
import br.com.pritedor.model.Previsoes;
import br.com.pritedor.service.PontoVitoriaService;
import br.com.pritedor.service.TranscolOnlineService;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.Util;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static br.com.pritedor.TestUtil.esperar;
import static br.com.pritedor.fragments.NovidadesFavoritosTest.item;
import static br.com.pritedor.fragments.NovidadesFavoritosTest.ponto;
import static br.com.pritedor.fragments.NovidadesFavoritosTest.resposta;
import static br.com.pritedor.fragments.NovidadesFavoritosTest.texto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: linhas favoritas num ponto, com a próxima chegada ao vivo, e o diálogo de detalhe. */
@RunWith(RobolectricTestRunner.class)
public class NovidadesPrevisoesTest {

    /**
     * Accepts either display form, such as "7 min" or "1h 5m"; the dashes shown when there is no
     * prediction do not match.
     */
    private static final String PREVISAO = "\\d+ min|\\d+h \\d+m";
    /**
     * The test application context, shared by the SharedPreferenceUtil calls and the color
     * lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Starts the substitute server once for the class, before any activity makes requests.
     */
    @BeforeClass
    public static void servidor() {
        ServidorSubstituto.iniciar();
    }

    /**
     * Finds the stop with this number in the service's stop list and saves the line as a favorite
     * of it, so MainActivity builds a card for it on startup.
     */
    private void favoritarPontoVitoria(String numeroPonto, String linha) {
        Ponto p = ponto(resposta(new PontoVitoriaService()::buscarPontos), numeroPonto);
        SharedPreferenceUtil.addLinhaPontoVitoria(p, linha, "RODOVIÁRIA", "JARDIM CAMBURI", app);
    }

    /**
     * Reads a TextView's text from the dialog by id; it throws if the id is not a TextView in that
     * dialog.
     */
    private static String noDialogo(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * The first prediction on the card of the given line; item and texto come from the shared
     * favorites test.
     */
    private static String previsao(Activity activity, String linha) {
        return texto(item(activity, linha), R.id.previsao1);
    }

    /**
     * Lets pending requests finish after each test so they don't run into the next one.
     */
    @After
    public void esperarRede() {
        TestUtil.esperarRede();
    }

    @Test
    public void proximaChegadaAtualizadaACadaMinutoEDetalheComTresOnibus() {
        favoritarPontoVitoria("6021", "121");
        PontoTranscol terminal = ponto(resposta(new TranscolOnlineService()::buscarPontos), "5001");
        SharedPreferenceUtil.addLinhaTranscolOnline(terminal, "500", "500", "T. VILA VELHA", "T. ITACIBÁ", app);
        ActivityController<MainActivity> tela = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = tela.get();

        // Both cards load on their own, so the test waits until each first prediction holds a time
        // rather than reading right after setup.
        assertTrue(esperar(() -> previsao(activity, "121").matches(PREVISAO) && previsao(activity, "500").matches(PREVISAO)));
        assertEquals("6021", texto(item(activity, "121"), R.id.codPontoCard));
        assertEquals("Terminal Itacibá", texto(item(activity, "500"), R.id.txtInfoPonto));

        // A cada 60 s com a página à frente, as previsões são buscadas de novo
        ((TextView) item(activity, "121").findViewById(R.id.previsao1)).setText("");
        // Runs the looper's delayed tasks for one minute; the page's periodic refresh must fire
        // within it and fill the text cleared just before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(esperar(() -> previsao(activity, "121").matches(PREVISAO)));

        // Detalhe: três chegadas com os veículos, atualizar e desfavoritar
        item(activity, "121").performClick();
        // The click opens the detail dialog; ShadowDialog gives back the most recent one.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // The container turns visible only after the arrivals arrive, so its visibility is the
        // signal that the data is loaded.
        assertTrue(esperar(() -> dialogo.findViewById(R.id.layoutContainer).getVisibility() == View.VISIBLE));
        for (int id : new int[]{R.id.previsao1, R.id.previsao2, R.id.previsao3})
            assertTrue(noDialogo(dialogo, id).matches(PREVISAO));
        // The third arrival also carries its vehicle code as five digits.
        assertTrue(noDialogo(dialogo, R.id.codVeiculo3).matches("\\d{5}"));
        assertEquals("121", noDialogo(dialogo, R.id.codLinha));

        ((TextView) dialogo.findViewById(R.id.previsao2)).setText("");
        // The second prediction was cleared just before, so the text only returns if the refresh
        // button triggers a new fetch.
        dialogo.findViewById(R.id.btn_refresh).performClick();
        assertTrue(esperar(() -> noDialogo(dialogo, R.id.previsao2).matches(PREVISAO)));

        dialogo.findViewById(R.id.btn_favorite).performClick();
        // Unfavoriting changes the button tag, removes the line from the saved favorites and
        // removes its card from the page.
        assertEquals("notfav", dialogo.findViewById(R.id.btn_favorite).getTag());
        assertTrue(SharedPreferenceUtil.getListaLinhaPontoVitoria(app).isEmpty());
        assertNull(item(activity, "121"));

        // Detalhe Transcol: veículos e a cor da confiabilidade
        ShadowDialog.getLatestDialog().dismiss();
        item(activity, "500").performClick();
        Dialog transcol = ShadowDialog.getLatestDialog();
        assertTrue(esperar(() -> transcol.findViewById(R.id.layoutContainer).getVisibility() == View.VISIBLE));
        // The footer names the source of the times in this dialog.
        assertEquals("* Horários informados pela CETURB", noDialogo(transcol, R.id.mensagemQuemForneceuDados));
        TextView previsao = transcol.findViewById(R.id.previsao1);
        assertTrue(previsao.getText().toString().matches(PREVISAO));
        boolean corDaConfiabilidade = false;
        // The prediction must be painted in one of the three reliability colors; any of them
        // passes.
        for (int c : new int[]{R.color.color_confiabilidade_verde, R.color.color_confiabilidade_amarelo, R.color.color_confiabilidade_vermelho})
            corDaConfiabilidade |= app.getColor(c) == previsao.getCurrentTextColor();
        assertTrue(corDaConfiabilidade);

        // Atualizar: o cadeirante de cada chegada segue o veículo dela (frota da 500: 12071, 12089 e 12093 acessíveis)
        int[][] chegadas = {{R.id.codVeiculo1, R.id.ic_cadeirante1}, {R.id.codVeiculo2, R.id.ic_cadeirante2}, {R.id.codVeiculo3, R.id.ic_cadeirante3}};
        // Every wheelchair icon is made visible first, so after the refresh a visible icon proves
        // the code set it to match that arrival's vehicle.
        for (int[] c : chegadas) transcol.findViewById(c[1]).setVisibility(View.VISIBLE);
        previsao.setText("");
        transcol.findViewById(R.id.btn_refresh).performClick();
        assertTrue(esperar(() -> previsao.getText().toString().matches(PREVISAO)));
        // For each arrival, the icon is visible exactly when the vehicle code is one of the three
        // accessible ones.
        for (int[] c : chegadas)
            assertEquals(List.of("12071", "12089", "12093").contains(noDialogo(transcol, c[0])),
                    transcol.findViewById(c[1]).getVisibility() == View.VISIBLE);
        transcol.dismiss();

        // Pausada, a página não busca mais
        tela.pause();
        ((TextView) item(activity, "500").findViewById(R.id.previsao1)).setText("");
        // 61 s is past the one-minute period, so a running timer would have fetched again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // While paused, the text must stay empty, so the wait is expected to end with the
        // condition still false.
        assertFalse(esperar(() -> !previsao(activity, "500").isEmpty()));
    }

    @Test
    public void semPrevisaoMostraTracosETentarNovamente() {
        // A linha 303 não passa no ponto 6021: o servidor responde 404
        favoritarPontoVitoria("6021", "303");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card is read right after setup and already shows dashes instead of a time.
        assertEquals("--", previsao(activity, "303"));

        item(activity, "303").performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // With no prediction, the dialog switches to the retry layout and keeps the container
        // INVISIBLE, not GONE.
        assertTrue(esperar(() -> dialogo.findViewById(R.id.layoutTentarNovamente).getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, dialogo.findViewById(R.id.layoutContainer).getVisibility());
    }

    @Test
    public void textoDaPrevisaoEmMinutosOuHoras() {
        // With the current time at 1,000,000 ms and arrivals 7, 65 and 125.5 minutes later, the
        // output is "7 min", "1h 5m" and "2h 6m". The leftover half minute is shown as a full one.
        Previsoes previsoes = new Previsoes();
        previsoes.setHorarioAtual(1_000_000L);
        List<Previsao> lista = new ArrayList<>();
        for (long ms : new long[]{7 * 60000, 65 * 60000, 125 * 60000 + 30000}) {
            Previsao p = new Previsao();
            p.setEstimativa(1_000_000L + ms);
            lista.add(p);
        }
        previsoes.setListPrevisoes(lista);
        assertArrayEquals(new String[]{"7 min", "1h 5m", "2h 6m"}, Util.getPrevisaoAsArrayOfString(previsoes));
    }
}
