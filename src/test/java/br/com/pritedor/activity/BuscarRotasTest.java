/*
 * Robolectric tests of the route-options screen. They open it with origin and destination extras,
 * wait for the asynchronous search, and check the result list, the rating buttons and the error
 * panel. ServidorSubstituto is started once for the class. Tests build the activity through buscar
 * and then poll the main looper with TestUtil.esperar, because Retrofit's callbacks land there.
 * The error test replaces the activity's rotasService field by reflection with one that posts a
 * chosen body to a chosen endpoint, then taps retry and waits for the error panel to come back.
 */
package br.com.pritedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.TestUtil;
import br.com.pritedor.model.Rota;
import br.com.pritedor.service.RotasService;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;
import br.com.pritedor.utils.Util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.http.Body;
import retrofit.http.POST;

/** Job 21: the routes between two places, compared; the rating; retry on each error panel. */
@RunWith(RobolectricTestRunner.class)
public class BuscarRotasTest {

    /**
     * Must match the screen's text exactly, because assertErro compares with equals.
     */
    static final String SEM_ROTA = "Não foram encontradas rotas de ônibus pra fazer esse caminho";
    /**
     * Expected both for a server error answer and for no answer while a network is active.
     */
    static final String SERVIDORES = "Estamos com nossos servidores indisponíveis no momento e trabalhando para tudo voltar ao normal o mais rápido possível.";

    @BeforeClass
    public static void iniciarServidor() {
        ServidorSubstituto.iniciar();
    }

    /** As opções de rota, abertas como EscolherRotasFragment as abre. */
    static OpcoesRotasActivity buscar(double latitudeOrigem, double longitudeOrigem, String origem,
                                      double latitudeDestino, double longitudeDestino, String destino) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpcoesRotasActivity.class)
                .putExtra("latitudeOrigem", latitudeOrigem).putExtra("longitudeOrigem", longitudeOrigem)
                .putExtra("latitudeDestino", latitudeDestino).putExtra("longitudeDestino", longitudeDestino)
                .putExtra("enderecoOrigem", origem).putExtra("enderecoDestino", destino);
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views can be queried at once.
        return Robolectric.buildActivity(OpcoesRotasActivity.class, intent).setup().get();
    }

    /** Do Shopping Vitória à UFES (lugares da busca): Transcol e Ponto Vitória, ambas com troca. */
    static RecyclerView rotasShoppingUfes() {
        OpcoesRotasActivity opcoes = buscar(-20.3124, -40.2887, "Shopping Vitória", -20.2770, -40.3030, "UFES");
        RecyclerView lista = opcoes.findViewById(R.id.recycler_rotas);
        // The list has no adapter until the answer is handled. esperar gives up after about 10 s,
        // which fails this assertion.
        assertTrue(TestUtil.esperar(() -> lista.getAdapter() != null));
        // The extra idle time lets the RecyclerView lay out its rows before the test reads child
        // views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return lista;
    }

    @Test
    public void buscaComparaEAvaliaAsRotas() {
        RecyclerView lista = rotasShoppingUfes();
        OpcoesRotasActivity opcoes = (OpcoesRotasActivity) lista.getContext();
        assertEquals(View.GONE, opcoes.findViewById(R.id.progress).getVisibility());
        // Two routes are expected for this pair of places; getChildAt(0) below relies on the first
        // row being laid out.
        assertEquals(2, lista.getAdapter().getItemCount());
        View transcol = lista.getChildAt(0);
        assertEquals("Transcol", texto(transcol, R.id.empresa));
        assertTrue(texto(transcol, R.id.tarifa).startsWith("R$ 4,90 dias úteis\n"));
        assertEquals("Partindo do ponto em Av. Américo Buaiz, 200 - Enseada do Suá", texto(transcol, R.id.pontoOrigem));
        assertEquals("500", texto(transcol, R.id.onibusPossiveis));
        // Compared as sets, so the order in which the alternative lines are listed does not
        // matter.
        assertEquals(Set.of("10", "1601"), Set.of(texto(transcol, R.id.onibusPossiveis2).split(" / ")));
        assertEquals("1", texto(transcol, R.id.tempoAndandoOrigem));
        assertTrue(texto(transcol, R.id.tempoTotal).endsWith("min"));
        // The second row may be off screen; scrolling and idling create its view holder before
        // findViewHolderForAdapterPosition is called.
        lista.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View pontoVitoria = lista.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ponto Vitória", texto(pontoVitoria, R.id.empresa));
        assertEquals("R$ 4,50", texto(pontoVitoria, R.id.tarifa));

        opcoes.findViewById(R.id.btn_resultado_positivo).performClick();
        assertEquals(View.GONE, opcoes.findViewById(R.id.layout_resultado).getVisibility());
        assertEquals("Agradecemos o seu feedback!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avaliacaoRuimCompoeOEmail() throws Exception {
        // An email activity is registered in the shadow package manager so that the mailto
        // ACTION_SENDTO intent resolves to something.
        ComponentName email = new ComponentName("com.exemplo.email", "com.exemplo.email.Escrever");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(email);
        IntentFilter filtro = new IntentFilter(Intent.ACTION_SENDTO);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter needs the DEFAULT category and the mailto scheme to match an implicit SENDTO
        // intent.
        filtro.addDataScheme("mailto");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(email, filtro);
        RecyclerView lista = rotasShoppingUfes();
        OpcoesRotasActivity opcoes = (OpcoesRotasActivity) lista.getContext();

        opcoes.findViewById(R.id.btn_resultado_negativo).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Idling runs the click's work that was posted to the main looper, before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent enviado = shadowOf(opcoes).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, enviado.getAction());
        assertEquals("mailto:", enviado.getDataString());
        String relato = enviado.getStringExtra(Intent.EXTRA_TEXT);
        // The report prints coordinates the way Java prints doubles, dropping trailing zeros:
        // -20.2770 appears as -20.277 and -40.3030 as -40.303.
        assertTrue(relato.contains("Origem: [-20.3124,-40.2887] - Shopping Vitória\nDestino: [-20.277,-40.303] - UFES"));
        // The route answer is included as JSON; one line identifier from it is checked.
        assertTrue(relato.contains("\"identificadorLinha\":\"1601\""));
    }

    @Test
    public void semRotaEErrosComNovaTentativa() {
        // Longe de todo ponto (Guarapari) o servidor não acha rota
        OpcoesRotasActivity opcoes = buscar(-20.6700, -40.5000, "Guarapari", -20.2770, -40.3030, "UFES");
        // Waits on the panel itself, because no list adapter appears in this case.
        assertTrue(TestUtil.esperar(() -> opcoes.findViewById(R.id.layout_erro).getVisibility() == View.VISIBLE));
        assertErro(opcoes, R.drawable.aviso_trajeto_nao_encontrado, SEM_ROTA);

        // A body whose coordinates are not numbers, used to make the search fail with an error
        // answer.
        Map<String, Object> semCoordenadas = Map.of("posicaoOrigem", Map.of("latitude", "x", "longitude", "y"),
                "posicaoDestino", Map.of("latitude", "x", "longitude", "y"));
        // An empty body gives the same empty-route panel as the distant origin.
        tentarDeNovo(opcoes, "https://api.pritedor.example/v1", Map.of());
        assertErro(opcoes, R.drawable.aviso_trajeto_nao_encontrado, SEM_ROTA);
        tentarDeNovo(opcoes, "https://api.pritedor.example/v1", semCoordenadas);
        assertErro(opcoes, R.drawable.aviso_busca_indisponivel, "A indisponibilidade é temporária e causada pela empresa responsável pelo GPS nos ônibus.");
        assertEquals("Não foi possível buscar as rotas para o seu caminho", ShadowToast.getTextOfLatestToast());
        // A different base path on the same host gives the servers-unavailable panel.
        tentarDeNovo(opcoes, "https://api.pritedor.example/v9", Map.of());
        assertErro(opcoes, R.drawable.aviso_serdor_indisponivel, SERVIDORES);
        // Sem resposta: com rede, culpa o servidor; sem rede, pede a conexão
        tentarDeNovo(opcoes, "https://host-sem-nome.example/v1", Map.of());
        assertErro(opcoes, R.drawable.aviso_serdor_indisponivel, SERVIDORES);
        // Removing the active network makes the same failed request show the connection panel
        // instead.
        shadowOf((ConnectivityManager) opcoes.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tentarDeNovo(opcoes, "https://host-sem-nome.example/v1", Map.of());
        assertErro(opcoes, R.drawable.aviso_verifique_conexao, "Verifique e ative sua conexão de internet (wifi ou rede de dados) para buscarmos sua rota de ônibus!");
    }

    /**
     * Lets tentarDeNovo post any body to /rotas with the callback type the screen expects.
     */
    interface Rotas {
        @POST("/rotas")
        void buscar(@Body Object corpo, Callback<ArrayList<Rota>> callback);
    }

    /** Põe na tela um serviço que manda o corpo ao endereço dados e toca Tentar novamente. */
    private static void tentarDeNovo(OpcoesRotasActivity opcoes, String endereco, Object corpo) {
        // Replaces the private field by reflection; setField throws if the field is renamed.
        ReflectionHelpers.setField(opcoes, "rotasService", new RotasService() {
            @Override
            public void buscarRotas(double latOrigem, double lngOrigem, double latDestino, double lngDestino, Callback<ArrayList<Rota>> rc) {
                // A new RestAdapter is built on each call, with the app's OkHttp settings, so each
                // retry goes to the endpoint given to this helper. The coordinates passed in are
                // ignored.
                new RestAdapter.Builder().setClient(new OkClient(Util.generateDefaultOkHttp())).setEndpoint(endereco).build()
                        .create(Rotas.class).buscar(corpo, rc);
            }
        });
        opcoes.findViewById(R.id.btn_tentar_novamente).performClick();
        // Right after the tap, before any answer arrives, the panel must hide and the progress
        // indicator show.
        assertEquals(View.GONE, opcoes.findViewById(R.id.layout_erro).getVisibility());
        assertEquals(View.VISIBLE, opcoes.findViewById(R.id.progress).getVisibility());
        // Then waits for the answer to bring the error panel back; the caller checks which panel
        // it is.
        assertTrue(TestUtil.esperar(() -> opcoes.findViewById(R.id.layout_erro).getVisibility() == View.VISIBLE));
    }

    private static void assertErro(OpcoesRotasActivity opcoes, int imagem, String mensagem) {
        assertEquals(mensagem, texto(opcoes.getWindow().getDecorView(), R.id.text_erro));
        // The shadow drawable records the resource it was loaded from, so the image is checked by
        // resource id.
        assertEquals(imagem, shadowOf(((ImageView) opcoes.findViewById(R.id.image_erro)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, opcoes.findViewById(R.id.progress).getVisibility());
    }

    static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
