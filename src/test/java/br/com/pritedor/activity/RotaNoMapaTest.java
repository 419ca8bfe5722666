/*
 * Robolectric tests for RotaActivity, which is reached by tapping a route in OpcoesRotasActivity's
 * list. abrirRota replays the started intent, so the screen gets exactly the extras that list
 * sends. The test map class records markers, polylines and the camera through
 * GoogleMap.ultimoMapa(). The tests check the stage panel for a route with one transfer and for a
 * direct route. They also check that tapping a walk stage moves the camera, and that tapping a
 * wait stage starts PrevisoesRotaActivity for that leg's two stops.
 */
package br.com.pritedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.TestUtil;
import br.com.pritedor.model.InfoEmpresa;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 22: a route on the map with its stage panel; a walk zooms on its leg, a wait opens the predictions. */
@RunWith(RobolectricTestRunner.class)
public class RotaNoMapaTest {

    @BeforeClass
    public static void iniciarServidor() {
        ServidorSubstituto.iniciar();
    }

    /** Toca a rota da lista e abre RotaActivity com o que OpcoesRotasActivity manda. */
    private static RotaActivity abrirRota(RecyclerView lista, int posicao) {
        // The list item's click only starts the activity, so its intent is read from the shadow
        // and then launched by hand.
        lista.getChildAt(posicao).performClick();
        Intent intent = shadowOf((OpcoesRotasActivity) lista.getContext()).getNextStartedActivity();
        RotaActivity rota = Robolectric.buildActivity(RotaActivity.class, intent).setup().get();
        SlidingUpPanelLayout painel = rota.findViewById(R.id.pannel);
        // The panel reaching ANCHORED, with the progress view gone, is taken as the sign that the
        // route has been drawn.
        assertTrue(TestUtil.esperar(() -> painel.getPanelState() == PanelState.ANCHORED));
        assertEquals(View.GONE, rota.findViewById(R.id.progress).getVisibility());
        return rota;
    }

    /** Toca a etapa; com o painel fora do meio, o primeiro toque só o devolve ao meio. */
    private static void tocarEtapa(RotaActivity rota, int etapa) {
        if (((SlidingUpPanelLayout) rota.findViewById(R.id.pannel)).getPanelState() != PanelState.ANCHORED) {
            rota.findViewById(etapa).performClick();
        }
        // This tap, the second when the panel had moved, is the one that runs the stage's action.
        rota.findViewById(etapa).performClick();
    }

    @Test
    public void rotaComTrocaNoMapaEAsEtapas() {
        // The first Shopping Vitória to UFES option has one transfer, so every stage card is
        // present.
        RotaActivity rota = abrirRota(BuscarRotasTest.rotasShoppingUfes(), 0);
        View tela = rota.getWindow().getDecorView();
        assertEquals("De: Shopping Vitória", BuscarRotasTest.texto(tela, R.id.origem_text));
        assertEquals("Para: UFES", BuscarRotasTest.texto(tela, R.id.destino_text));
        GoogleMap mapa = GoogleMap.ultimoMapa();
        // Origem, ponto de embarque, ponto de troca, ponto de descida, destino; duas caminhadas e o ônibus
        assertEquals(5, mapa.getMarcadores().size());
        assertEquals(3, mapa.getPolilinhas().size());
        assertEquals("Caminhe até o ponto 6066 em Av. Américo Buaiz, 200 - Enseada do Suá", BuscarRotasTest.texto(tela, R.id.textAndarOrigem));
        assertEquals("107 metros", BuscarRotasTest.texto(tela, R.id.textDistanciaOrigem));
        // The second wait card shows only when the route has a transfer. The direct route below
        // expects GONE, and its last stage reads "Etapa 3" instead of "Etapa 4".
        assertEquals(View.VISIBLE, rota.findViewById(R.id.cardEtapaAguardando2).getVisibility());
        assertEquals("Desça no Bento Ferreira e pegue um dos próximos onibus", BuscarRotasTest.texto(tela, R.id.textAguardeTerminal));
        assertEquals("Etapa 4", BuscarRotasTest.texto(tela, R.id.etapa6));
        assertEquals("Caminhe do ponto 6108 até o seu destino!", BuscarRotasTest.texto(tela, R.id.destino));
        assertEquals(1, ((RecyclerView) rota.findViewById(R.id.recyclerOnibusOrigem)).getAdapter().getItemCount());

        // A caminhada da origem: a câmera vai ao trecho entre a origem e o ponto
        tocarEtapa(rota, R.id.cardEtapaAndandoOrigem);
        // The camera target is checked to within 1e-6 degrees.
        assertEquals(-20.3126, mapa.getAlvoCamera().latitude, 1e-6);
        assertEquals(-40.2890, mapa.getAlvoCamera().longitude, 1e-6);
        // A zoom above 16 keeps the camera close on the short walk to the stop.
        assertTrue(mapa.getZoomCamera() > 16);

        // As esperas abrem as previsões entre os pontos do trecho
        tocarEtapa(rota, R.id.cardEtapaAguardando1);
        // Each wait stage starts the predictions screen for its own leg. The first runs from 1008
        // to the transfer stop 1025 and the second from 1025 to 1012, so the legs join at 1025.
        Intent previsoes = shadowOf(rota).getNextStartedActivity();
        assertEquals(PrevisoesRotaActivity.class.getName(), previsoes.getComponent().getClassName());
        assertEquals(1008, (int) ((PontoTranscol) previsoes.getSerializableExtra("pontoOrigem")).getCodigo());
        assertEquals(1025, (int) ((PontoTranscol) previsoes.getSerializableExtra("pontoDestino")).getCodigo());
        assertEquals(1, ((InfoEmpresa) previsoes.getSerializableExtra("empresa")).getId());
        tocarEtapa(rota, R.id.cardEtapaAguardando2);
        previsoes = shadowOf(rota).getNextStartedActivity();
        assertEquals(1025, (int) ((PontoTranscol) previsoes.getSerializableExtra("pontoOrigem")).getCodigo());
        assertEquals(1012, (int) ((PontoTranscol) previsoes.getSerializableExtra("pontoDestino")).getCodigo());
    }

    @Test
    public void rotaDiretaTemTresEtapas() {
        // Da posição do aparelho (Bento Ferreira) à UFES há ônibus direto
        OpcoesRotasActivity opcoes = BuscarRotasTest.buscar(-20.3155, -40.3128, "Seu local", -20.2770, -40.3030, "UFES");
        RecyclerView lista = opcoes.findViewById(R.id.recycler_rotas);
        assertTrue(TestUtil.esperar(() -> lista.getChildCount() > 0));
        RotaActivity rota = abrirRota(lista, 0);
        assertEquals(View.GONE, rota.findViewById(R.id.cardEtapaAguardando2).getVisibility());
        assertEquals("Etapa 3", BuscarRotasTest.texto(rota.getWindow().getDecorView(), R.id.etapa6));
        // Four markers, one fewer than the five of the transfer route, because there is no
        // transfer stop.
        assertEquals(4, GoogleMap.ultimoMapa().getMarcadores().size());
        tocarEtapa(rota, R.id.cardEtapaAndandoDestino);
        LatLng alvo = GoogleMap.ultimoMapa().getAlvoCamera();
        // The camera centres between the last stop and the destination. Latitude (-20.2773 +
        // -20.2770) / 2 = -20.27715, longitude (-40.3025 + -40.3030) / 2 = -40.30275.
        assertEquals((-20.2773 - 20.2770) / 2, alvo.latitude, 1e-6);
        assertEquals((-40.3025 - 40.3030) / 2, alvo.longitude, 1e-6);
    }
}
