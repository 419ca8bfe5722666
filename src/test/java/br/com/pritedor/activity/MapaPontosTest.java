/*
 * Opens the real-time stop maps (TranscolOnlineActivity and PontoVitoriaActivity) with Robolectric
 * and checks the markers, the selected stop's header and its line predictions, reading the map
 * through GoogleMap.ultimoMapa. One test starts from a stale cached stop list to cover the update
 * offer and the retry view. Two tests run no screen: one checks the sort order of predictions, the
 * other checks that the default HTTP client refuses a host its certificate does not name.
 * ServicoTempoRealActivity.itemAtual is static and is cleared after each test, so one test's
 * selection does not reach the next.
 */
package br.com.pritedor.activity;

import static br.com.pritedor.TestUtil.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.model.PontoPrevisoes;
import br.com.pritedor.model.Previsao;
import br.com.pritedor.model.Previsoes;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.Util;

/** Job 25: the stop map of each real-time service (ServicoTempoRealActivity), started by intent. */
@RunWith(RobolectricTestRunner.class)
public class MapaPontosTest {

    @BeforeClass
    public static void servidor() {
        ServidorSubstituto.iniciar();
    }

    @After
    public void limpar() {
        // itemAtual is a static field, so it keeps its value across activity instances unless it
        // is cleared here.
        ServicoTempoRealActivity.itemAtual = null;
    }

    private static Marker marcador(String numeroPonto) {
        for (Marker m : GoogleMap.ultimoMapa().getMarcadores()) {
            // A title must begin with the number followed by a space, so "6021" does not match a
            // title starting "60210".
            if (m.getTitle().startsWith(numeroPonto + " ")) return m;
        }
        // Null when no marker matches, which lets esperar keep polling until the markers exist.
        return null;
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean visivel(Activity a, int id) {
        // Unlike LinhasApoio.visivel, this checks only the view's own visibility, not its
        // parents', and throws when the id is not found.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Transcol: stops downloaded and cached, a tapped stop selected, its lines with predictions. */
    @Test
    public void transcolBaixaPontosESelecionaUm() {
        TranscolOnlineActivity a = Robolectric.buildActivity(TranscolOnlineActivity.class).setup().get();
        // Waits until a map exists and it already has a marker for stop 6021.
        assertTrue(esperar(() -> GoogleMap.ultimoMapa() != null && marcador("6021") != null));
        int total = GoogleMap.ultimoMapa().getMarcadores().size();
        // The marker count must equal the number of stops cached as JSON under "key transcol" in
        // the "pref name" preferences.
        assertEquals(total, new Gson().fromJson(a.getSharedPreferences("pref name", Context.MODE_PRIVATE)
                .getString("key transcol", null), Ponto[].class).length);
        assertEquals("Transcol Online", a.getTitle().toString());
        // No stop is selected yet, so the header stays hidden.
        assertFalse(visivel(a, R.id.cabecalho));

        GoogleMap.ultimoMapa().tocarMarcador(marcador("6021"));
        assertEquals("Ponto 6021", texto(a, R.id.codDoPonto));
        assertEquals("Rodoviária de Vitória", texto(a, R.id.textViewReferenciaPreecher));
        // The selected marker shows the stop's direction (70 degrees) and the camera centres it.
        assertEquals(R.drawable.ic_ponto_d60, marcador("6021").getIcone().getIdRecurso());
        // Coordinates are doubles, so the latitude is compared within 1e-6.
        assertEquals(-20.3193, GoogleMap.ultimoMapa().getAlvoCamera().latitude, 1e-6);
        ListView lista = a.findViewById(R.id.list);
        assertTrue(esperar(() -> lista.getCount() > 0));
        // Once filled, the list must hold at least two lines for this stop.
        assertTrue(lista.getCount() >= 2);
        assertTrue(!visivel(a, R.id.layoutProgress) && !visivel(a, R.id.layoutTentarNovamente));

        // The FAB favourites the stop shown in the header.
        a.findViewById(R.id.fabCabecalho).performClick();
        // The FAB click stores stop 6021 as a Transcol favourite.
        assertTrue(SharedPreferenceUtil.isFavoritoPontoTranscol("6021", a));
    }

    /** Ponto Vitória: the stop given in the extras is shown and selected at once. */
    @Test
    public void pontoVitoriaMostraOPontoDosExtras() {
        // The extra holds only the code and the number; the address checked below is not in this
        // JSON, so the screen fills it in from another source.
        Ponto ponto = new Gson().fromJson("{\"codigo\":1004,\"numeroPonto\":\"6021\"}", Ponto.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PontoVitoriaActivity.class).putExtra("ponto", ponto);
        PontoVitoriaActivity a = Robolectric.buildActivity(PontoVitoriaActivity.class, intent).setup().get();
        ListView lista = a.findViewById(R.id.list);
        assertTrue(esperar(() -> lista.getCount() > 0));
        assertEquals("Ponto 6021", texto(a, R.id.codDoPonto));
        assertEquals("Av. Alexandre Buaiz, 100 - Ilha do Príncipe", texto(a, R.id.textViewEnderecoPreencher));
        // While it is selected, the stop passed in the extras is drawn with ic_ponto_favorito;
        // after the search below it goes back to ic_ponto.
        assertEquals(R.drawable.ic_ponto_favorito, marcador("6021").getIcone().getIdRecurso());
        // The row shows the line and its next prediction.
        View linha = lista.getAdapter().getView(0, null, lista);
        // The prediction text ends in "min" or "m", as in "5 min" or "1h 5m".
        assertTrue(((TextView) linha.findViewById(R.id.txtPrevisao)).getText().toString().matches(".*(min|m)$"));

        // The search item selects a stop by its number; the old one turns back to a plain stop.
        shadowOf(a).clickMenuItem(R.id.menu_item_pv_busca);
        // The search dialog is the latest one shown; typing "6034" and confirming selects that
        // stop.
        MaterialDialog busca = (MaterialDialog) ShadowDialog.getLatestDialog();
        busca.getInputEditText().setText("6034");
        busca.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Ponto 6034", texto(a, R.id.codDoPonto));
        assertEquals(R.drawable.ic_ponto, marcador("6021").getIcone().getIdRecurso());
    }

    /**
     * A stale cache: the map shows it, the server's count offers an update; a stop the server
     * doesn't know shows retry; updating brings the server's stops and reselects the stop.
     */
    @Test
    public void cacheDesatualizadoOfereceAtualizacaoEErroMostraTentarNovamente() {
        // A cache with one stop, code 9999, is written before the screen starts, so the map first
        // draws a single marker from it.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref name", Context.MODE_PRIVATE).edit()
                .putString("key transcol", "[{\"codigo\":9999,\"numeroPonto\":\"6021\",\"latitude\":-20.3,\"longitude\":-40.3}]")
                .commit();
        TranscolOnlineActivity a = Robolectric.buildActivity(TranscolOnlineActivity.class).setup().get();
        // The update offer is a dialog; it is kept open while the retry path is checked and
        // confirmed only further down.
        assertTrue(esperar(() -> ShadowDialog.getLatestDialog() != null));
        Dialog atualizar = ShadowDialog.getLatestDialog();
        assertEquals(1, GoogleMap.ultimoMapa().getMarcadores().size());

        GoogleMap.ultimoMapa().tocarMarcador(marcador("6021"));
        // Code 9999 is not known to the server, so the prediction request fails and the retry view
        // appears.
        assertTrue(esperar(() -> visivel(a, R.id.layoutTentarNovamente)));
        a.findViewById(R.id.buttonTentarNovamente).performClick();
        // Right after the click the progress view shows and retry hides; the second failure then
        // brings retry back.
        assertTrue(visivel(a, R.id.layoutProgress) && !visivel(a, R.id.layoutTentarNovamente));
        assertTrue(esperar(() -> visivel(a, R.id.layoutTentarNovamente)));

        ((MaterialDialog) atualizar).getActionButton(DialogAction.POSITIVE).performClick();
        ListView lista = a.findViewById(R.id.list);
        assertTrue(esperar(() -> lista.getCount() > 0));
        // More than 20 markers shows that the server's stops replaced the single cached one.
        assertTrue(GoogleMap.ultimoMapa().getMarcadores().size() > 20);
        // The marker of 6021 carries a tag again once the stop is reselected after the update.
        assertNotNull(marcador("6021").getTag());
        assertFalse(visivel(a, R.id.layoutTentarNovamente));
    }

    /** A ordem das linhas de um ponto: pela primeira chegada, iguais empatam, sem previsão por último. */
    @Test
    public void ordemDasPrevisoes() {
        LinhaPrevisaoTranscol cinco = new LinhaPrevisaoTranscol(), outraCinco = new LinhaPrevisaoTranscol();
        cinco.setPrevisaoNaOrigemEmMinutos(5);
        outraCinco.setPrevisaoNaOrigemEmMinutos(5);
        // Two lines both 5 minutes away compare as equal.
        assertEquals(0, cinco.compareTo(outraCinco));

        PontoPrevisoes semPrevisao = new PontoPrevisoes(), outraSem = new PontoPrevisoes();
        PontoPrevisoes primeira = comChegada(60000), outraPrimeira = comChegada(60000);
        assertEquals(0, semPrevisao.compareTo(outraSem));
        assertEquals(0, primeira.compareTo(outraPrimeira));
        // A stop with one prediction of 60000 sorts before a stop with none, and the reverse
        // comparison has the opposite sign.
        assertTrue(primeira.compareTo(semPrevisao) < 0 && semPrevisao.compareTo(primeira) > 0);
    }

    /** O cliente das previsões confere o servidor: um nome que o certificado não tem é recusado. */
    @Test(expected = SSLPeerUnverifiedException.class)
    public void clienteRecusaNomeQueOCertificadoNaoTem() throws IOException {
        // The call runs synchronously; the test passes only if it throws
        // SSLPeerUnverifiedException, not some other IOException.
        Util.generateDefaultOkHttp().newCall(new Request.Builder().url("https://localhost/").build()).execute();
    }

    /**
     * Builds a PontoPrevisoes with a single prediction holding the given estimate; no other field
     * is set.
     */
    private static PontoPrevisoes comChegada(long estimativa) {
        Previsao previsao = new Previsao();
        previsao.setEstimativa(estimativa);
        Previsoes previsoes = new Previsoes();
        previsoes.setListPrevisoes(List.of(previsao));
        PontoPrevisoes p = new PontoPrevisoes();
        p.setPrevisoes(previsoes);
        return p;
    }
}
