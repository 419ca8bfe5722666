/*
 * Robolectric tests for PrevisoesRotaActivity, the predictions screen for one leg of a route, run
 * against the stub server that is started once for the class. abrir builds the intent the activity
 * expects: origin and destination stops plus a company, parsed from JSON. linhas reads the list
 * through its adapter. atualizacoesMarcadas counts how many copies of the activity's refresh
 * runnable sit in the main looper queue. The tests check the first load, the one-minute repeat,
 * pull-to-refresh, favouriting, that pausing drops the repeat, and the behaviour for an unknown
 * stop or an intent with no stops.
 */
package br.com.pritedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.pritedor.TestUtil;
import br.com.pritedor.model.InfoEmpresa;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;
import br.com.pritedor.utils.SharedPreferenceUtil;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Job 23: the lines from a leg's origin stop to its destination stop, refreshed each minute and on pull. */
@RunWith(RobolectricTestRunner.class)
public class PrevisoesRotaTest {

    /**
     * Runs once before any test, so the first fetch made by each activity's setup already reaches
     * the stub server.
     */
    @BeforeClass
    public static void iniciarServidor() {
        ServidorSubstituto.iniciar();
    }

    /** O trecho do Palácio Anchieta (1006) à UFES (1012), como RotaActivity o manda. */
    private static ActivityController<PrevisoesRotaActivity> abrir(int empresa, int destino) {
        // Only the destination code and the company id vary between calls. The destination's stop
        // number, name and address stay fixed, so the title text is the same even for code 9999.
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrevisoesRotaActivity.class)
                .putExtra("pontoOrigem", gson.fromJson("{codigo: 1006, numeroPonto: '6040', referencia: 'Palácio Anchieta',"
                        + " endereco: 'Av. Jerônimo Monteiro, 500 - Centro', latitude: -20.3197, longitude: -40.3384}", PontoTranscol.class))
                .putExtra("pontoDestino", gson.fromJson("{codigo: " + destino + ", numeroPonto: '6108', referencia: 'UFES',"
                        + " endereco: 'Av. Fernando Ferrari, 514 - Goiabeiras', latitude: -20.2773, longitude: -40.3025}", PontoTranscol.class))
                .putExtra("empresa", gson.fromJson("{id: " + empresa + "}", InfoEmpresa.class));
        // setup() drives the activity to resumed, so the first fetch and the first scheduled
        // refresh both begin before this returns.
        return Robolectric.buildActivity(PrevisoesRotaActivity.class, intent).setup();
    }

    /** As linhas da lista: código -> linha. */
    private static Map<String, View> linhas(PrevisoesRotaActivity previsoes) {
        ListView lista = previsoes.findViewById(R.id.list);
        Map<String, View> linhas = new HashMap<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for every position, so rows
            // that are off screen are read too.
            View linha = lista.getAdapter().getView(i, null, lista);
            // Rows are keyed by their line code text. Two rows with the same code would collapse
            // into one entry, so the map size counts distinct codes.
            linhas.put(BuscarRotasTest.texto(linha, R.id.linhaCod), linha);
        }
        return linhas;
    }

    /** Quantas vezes a atualização está marcada na fila do looper principal. */
    private static int atualizacoesMarcadas(PrevisoesRotaActivity previsoes) {
        int n = 0;
        // Walks the queue's private singly linked list, from mMessages along each message's next
        // field, by reflection. Only pending messages are seen; a runnable that has already run is
        // not counted.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
             m = ReflectionHelpers.getField(m, "next")) {
            // Compares by reference against the activity's own runnable field, so other posted
            // callbacks are ignored.
            if (m.getCallback() == previsoes.atualizadorDaListaHorarios) n++;
        }
        return n;
    }

    @After
    public void esperarRede() {
        // Waits for requests still in flight after each test, so a late response cannot land in
        // the next test.
        TestUtil.esperarRede();
    }

    @Test
    public void listaAtualizaACadaMinutoEPuxandoEFavorita() {
        ActivityController<PrevisoesRotaActivity> controle = abrir(1, 1012);
        PrevisoesRotaActivity previsoes = controle.get();
        SwipeRefreshLayout swipe = previsoes.findViewById(R.id.swipe);
        ListView lista = previsoes.findViewById(R.id.list);
        // The refresh indicator turning off marks the end of the first fetch; the rows are read
        // only after that.
        assertTrue(TestUtil.esperar(() -> !swipe.isRefreshing()));
        assertEquals("Previsões para Av. Fernando Ferrari, 514 - Goiabeiras", BuscarRotasTest.texto(previsoes.getWindow().getDecorView(), R.id.titulo));
        Map<String, View> linhas = linhas(previsoes);
        assertEquals(2, linhas.size());
        assertTrue(linhas.containsKey("1601"));
        assertEquals("Rodoviária de Vitória", BuscarRotasTest.texto(linhas.get("10"), R.id.id_partida1));
        // The prediction depends on the current time, so either form is accepted, for example "7
        // min" or "1h 05m".
        assertTrue(BuscarRotasTest.texto(linhas.get("10"), R.id.txtPrevisao).matches("\\d+ min|\\d+h \\d+m"));

        // Uma só repetição por minuto, que continua depois de cada busca
        assertEquals(1, atualizacoesMarcadas(previsoes));
        // Advances the main looper clock one minute so the scheduled refresh runs. The count stays
        // at 1 afterwards, so the refresh re-posts itself once instead of piling up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, atualizacoesMarcadas(previsoes));
        assertTrue(TestUtil.esperar(() -> lista.getAdapter().getCount() == 2));
        // Puxar a lista busca de novo
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The listener is called directly, the way a pull gesture would call it, and it must
        // switch the indicator on at once.
        assertTrue(swipe.isRefreshing());
        assertTrue(TestUtil.esperar(() -> !swipe.isRefreshing()));

        // O coração favorita a linha no ponto de origem
        View linha10 = linhas(previsoes).get("10");
        linha10.findViewById(R.id.btn_favorite).performClick();
        assertEquals("fav", linha10.findViewById(R.id.imageViewLinhaFavorita).getTag());
        // The favourite is stored under the origin stop's number, 6040, and not under the
        // destination.
        assertTrue(SharedPreferenceUtil.isFavoritoLinhaTranscolOnline("6040", "10", previsoes));
        controle.pause();
        // Pausing must remove the pending refresh, taking the count from 1 to 0.
        assertEquals(0, atualizacoesMarcadas(previsoes));
        // e ela aparece no início do app, no ponto de origem
        RecyclerView inicio = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.novidades_card_list);
        assertTrue(TestUtil.esperar(() -> inicio.getChildCount() > 1
                && "10".equals(BuscarRotasTest.texto(inicio.getChildAt(1), R.id.codLinhaCard))
                && "6040".equals(BuscarRotasTest.texto(inicio.getChildAt(1), R.id.codPontoCard))));
    }

    @Test
    public void pontoVitoriaMostraTempoDeViagemEFavorita() {
        // Company 3 returns a single line, 212, with a travel time and a "via" text. Its favourite
        // goes to a different store from the company 1 lines.
        PrevisoesRotaActivity previsoes = abrir(3, 1012).get();
        ListView lista = previsoes.findViewById(R.id.list);
        assertTrue(TestUtil.esperar(() -> lista.getAdapter().getCount() == 1));
        View linha = linhas(previsoes).get("212");
        assertEquals("19 min", BuscarRotasTest.texto(linha, R.id.tempoViagem));
        assertEquals("Centro", BuscarRotasTest.texto(linha, R.id.id_partida1));
        assertEquals("Ufes", BuscarRotasTest.texto(linha, R.id.id_partida2));
        assertEquals("via Maruípe", BuscarRotasTest.texto(linha, R.id.id_partida_via));
        linha.findViewById(R.id.btn_favorite).performClick();
        assertTrue(SharedPreferenceUtil.isFavoritoLinhaPontoVitoria("6040", "212", previsoes));
    }

    @Test
    public void falhaOuFaltaDePontos() {
        // Um ponto que o servidor não conhece: a lista fica vazia e o indicador para
        PrevisoesRotaActivity previsoes = abrir(1, 9999).get();
        SwipeRefreshLayout swipe = previsoes.findViewById(R.id.swipe);
        // For stop 9999 the fetch still ends: the indicator stops and the adapter stays empty.
        assertTrue(TestUtil.esperar(() -> !swipe.isRefreshing()));
        assertEquals(0, ((ListView) previsoes.findViewById(R.id.list)).getAdapter().getCount());

        // Built with no extras at all, the activity shows a toast and finishes during setup.
        PrevisoesRotaActivity semPontos = Robolectric.buildActivity(PrevisoesRotaActivity.class).setup().get();
        assertEquals("Não foi possível mostrar as previsões para sua rota", ShadowToast.getTextOfLatestToast());
        assertTrue(semPontos.isFinishing());
        assertFalse(swipe.isRefreshing());
    }
}
