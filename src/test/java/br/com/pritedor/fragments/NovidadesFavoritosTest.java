/*
 * Tests the home list of MainActivity: favourite lines showing today's next departures, drag
 * reordering that is saved, favourite stops that warn that real time is unavailable, and cards
 * that are reused by NovidadesAdapter. Favourites are stored through the DAO or
 * SharedPreferenceUtil before the activity is built, and each check reads the list by scrolling
 * and laying it out on demand, because Robolectric draws no frames. Static helpers such as
 * favoritar, resposta, ponto, noItem, item and texto are also imported by the other home-page
 * tests. The touch helpers build a long press and then an upward drag from raw MotionEvents.
 */
package br.com.pritedor.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.TestUtil;
import br.com.pritedor.activity.HorarioActivity;
import br.com.pritedor.activity.LinhasActivity;
import br.com.pritedor.activity.MainActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.model.Ceturb;
import br.com.pritedor.model.Empresa;
import br.com.pritedor.adapters.NovidadesAdapter;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.model.TranscolOnline;
import br.com.pritedor.model.Vitoria;
import br.com.pritedor.model.PriteDorCallback;
import br.com.pritedor.model.PriteDorError;
import br.com.pritedor.model.Sanremo;
import br.com.pritedor.model.TipoPartida;
import br.com.pritedor.service.LinhaService;
import br.com.pritedor.service.PontoVitoriaService;
import br.com.pritedor.service.TranscolOnlineService;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.UtilDB;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.pritedor.dao.Linha;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static br.com.pritedor.TestUtil.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3, 5 e 6: linhas favoritas com as próximas partidas de hoje, a ordem arrastada guardada e os
 * pontos favoritos com o aviso de tempo real indisponível.
 */
@RunWith(RobolectricTestRunner.class)
public class NovidadesFavoritosTest {

    /**
     * The application context used by the services, DAOs and preference helpers.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servidor() {
        ServidorSubstituto.iniciar();
    }

    /** Baixa a linha e a marca favorita, como a lista de linhas faz (LinhasFragment/LinhasAdapter). */
    static Linha favoritar(Context app, Empresa empresa, String cod) {
        // The one-element array lets the anonymous callback hand the line back; esperar polls
        // until it is set, and a download failure fails the test with the service's message.
        Linha[] baixada = new Linha[1];
        new LinhaService(app, empresa).baixarLinhaCompleta(cod, new PriteDorCallback<Linha>() {
            public void success(Linha linha, String msg) { baixada[0] = linha; }
            public void failure(PriteDorError e) { fail(e.getMsg()); }
        });
        assertTrue(esperar(() -> baixada[0] != null));
        // The line is saved as a favourite only after the download finishes, so the stored copy
        // contains the full downloaded data.
        baixada[0].setFavorito(true);
        empresa.startDao(app).update(baixada[0]);
        UtilDB.finishDB();
        return baixada[0];
    }

    @SuppressWarnings("unchecked")
    static <T> T resposta(Consumer<Callback<T>> chamada) {
        Object[] r = new Object[1];
        chamada.accept(new Callback<T>() {
            public void success(T t, Response response) { r[0] = t; }
            public void failure(RetrofitError e) { fail(e.toString()); }
        });
        assertTrue(esperar(() -> r[0] != null));
        return (T) r[0];
    }

    /** O ponto do serviço, como as telas de pontos o recebem do servidor. */
    static <T extends Ponto> T ponto(List<T> pontos, String numero) {
        // A linear search by stop number; a missing number throws AssertionError carrying that
        // number.
        for (T p : pontos) if (p.getNumeroPonto().equals(numero)) return p;
        throw new AssertionError(numero);
    }

    /**
     * Measures at the list's current size and lays it out at the same bounds. Without this,
     * holders for newly scrolled or moved positions would not be attached, because no frame runs.
     */
    private static void layout(RecyclerView lista) {
        lista.measure(View.MeasureSpec.makeMeasureSpec(lista.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lista.getHeight(), View.MeasureSpec.EXACTLY));
        lista.layout(lista.getLeft(), lista.getTop(), lista.getRight(), lista.getBottom());
    }

    /** A view do item da posição dada, rolando a lista até ele (a tela do Robolectric é pequena). */
    static View noItem(RecyclerView lista, int posicao) {
        // Without the layout after scrolling, findViewHolderForAdapterPosition returns null and
        // itemView throws NullPointerException.
        lista.scrollToPosition(posicao);
        layout(lista);
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }

    /** O item da página inicial cujo codLinhaCard mostra o texto dado. */
    static View item(Activity activity, String codigo) {
        // Returns the first position whose codLinhaCard text matches, or null if none matches;
        // items without that view, such as the shortcuts card, give null text and never match.
        RecyclerView lista = activity.findViewById(R.id.novidades_card_list);
        for (int p = 0; p < lista.getAdapter().getItemCount(); p++)
            if (codigo.equals(texto(noItem(lista, p), R.id.codLinhaCard))) return noItem(lista, p);
        return null;
    }

    static String texto(View v, int id) {
        TextView t = v.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    private static List<String> codigos(Activity activity) {
        RecyclerView lista = activity.findViewById(R.id.novidades_card_list);
        List<String> codigos = new ArrayList<>();
        // Starts at 1 because position 0 is the company shortcuts card, so the list holds only
        // favourites in display order.
        for (int p = 1; p < lista.getAdapter().getItemCount(); p++)
            codigos.add(texto(noItem(lista, p), R.id.codLinhaCard));
        return codigos;
    }

    private static void tocar(RecyclerView lista, int acao, long inicio, float x, float y) {
        // Every event in a gesture shares the ACTION_DOWN time as its downTime so the list treats
        // them as one gesture; each event is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(inicio, SystemClock.uptimeMillis(), acao, x, y, 0);
        lista.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Toque longo no item da posição de, e arrasto para cima até ele chegar à posição para. */
    private static void arrastar(RecyclerView lista, int de, int para) {
        RecyclerView.ViewHolder vh = lista.findViewHolderForAdapterPosition(de);
        // The gesture starts at the centre of the item.
        float x = vh.itemView.getWidth() / 2f, y = vh.itemView.getTop() + vh.itemView.getHeight() / 2f;
        long inicio = SystemClock.uptimeMillis();
        tocar(lista, MotionEvent.ACTION_DOWN, inicio, x, y);
        // Advances the main looper past the long-press timeout so the long press that starts the
        // drag fires before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Moves up 8 px per step and re-lays out so the item can swap places. It stops when the
        // holder reaches the target, or at the top edge if the target is never reached.
        while (vh.getAdapterPosition() != para && y > 0) {
            tocar(lista, MotionEvent.ACTION_MOVE, inicio, x, y -= 8);
            layout(lista);
        }
        tocar(lista, MotionEvent.ACTION_UP, inicio, x, y);
        // Lets the settle after release finish, so the new order is applied and saved before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void esperarRede() {
        TestUtil.esperarRede();
    }

    @Test
    public void linhaFavoritaMostraProximasPartidasDeHojeEAbreOsHorarios() {
        favoritar(app, new Ceturb(), "0500");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View item = item(activity, "0500");
        assertEquals("Transcol", texto(item, R.id.txtEmpresa));
        assertEquals("T. Vila Velha", texto(item, R.id.partida1TV));
        assertEquals("via 3a Ponte", texto(item, R.id.txtVia));
        // Dois horários seguidos do quadro de hoje
        List<String> hoje = new LinhaService(app, new Ceturb()).getOffline("0500").getHorarios(TipoPartida.PARTIDA1);
        int i = hoje.indexOf(texto(item, R.id.horario1Partida1));
        assertTrue(i >= 0);
        assertEquals(hoje.get((i + 1) % hoje.size()), texto(item, R.id.horario2Partida1));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSemNovidades).getVisibility());

        item.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HorarioActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0500", ((Linha) intent.getSerializableExtra("linha")).getCod());
    }

    @Test
    public void linhaQueNaoRodaHojeAvisaODia() {
        // Guardada sem quadro de dia útil, sábado nem domingo (como uma linha só de dias atípicos)
        Linha linha = favoritar(app, new Ceturb(), "0010");
        // Weekday and Saturday schedules are removed; the item must then show the message for
        // whatever day the test runs on, as worked out below.
        linha.setP1_horarios_uteis(null);
        linha.setP2_horarios_uteis(null);
        linha.setP1_horarios_sabados(null);
        linha.setP2_horarios_sabados(null);
        new Ceturb().startDao(app).update(linha);
        UtilDB.finishDB();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        int dia = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String nome = dia == Calendar.SUNDAY ? "Domingo" : dia == Calendar.SATURDAY ? "Sábado" : "Dia Útil";
        View item = item(activity, "0010");
        assertEquals("Rodoviária de Vitória", texto(item, R.id.partida1TV));
        assertEquals("Horários não disponíveis no " + nome, texto(item, R.id.horario1Partida1));
        assertEquals(View.GONE, item.findViewById(R.id.horario2Partida1).getVisibility());
        assertEquals("Ufes", texto(item, R.id.partida2TV));
    }

    @Test
    public void etiquetaPeloCodigoDaLinhaEAvisoSemFavoritos() {
        // With no favourites, the "no news" layout is visible; the test checks that first, then
        // adds favourites and builds a new activity.
        Activity vazia = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, vazia.findViewById(R.id.layoutSemNovidades).getVisibility());

        favoritar(app, new Ceturb(), "0010");
        favoritar(app, new Ceturb(), "1601");
        favoritar(app, new Sanremo(), "011");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 0010 and 1601 are both saved under Ceturb but get different labels, so the label follows
        // the line code and not only the company.
        assertEquals("Ônibus Vitória", texto(item(activity, "0010"), R.id.txtEmpresa));
        assertEquals("Seletivo", texto(item(activity, "1601"), R.id.txtEmpresa));
        assertEquals("Sanremo", texto(item(activity, "011"), R.id.txtEmpresa));
    }

    /**
     * The tall-screen qualifier lets every card fit on screen, so the dragged holder and its
     * target are both attached during the move.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void ordemArrastadaVoltaQuandoAPaginaReabre() {
        favoritar(app, new Ceturb(), "0010");
        favoritar(app, new Ceturb(), "0500");
        favoritar(app, new Sanremo(), "011");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(List.of("0010", "0500", "011"), codigos(activity));

        // Dragging position 3 (011) up to position 1 puts it first among the favourites: 011,
        // 0010, 0500.
        arrastar(activity.findViewById(R.id.novidades_card_list), 3, 1);
        assertEquals(List.of("011", "0010", "0500"), codigos(activity));
        Activity reaberta = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(List.of("011", "0010", "0500"), codigos(reaberta));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void cabecalhoFicaNoTopoEFavoritoNovoEntraDepoisDosOrdenados() {
        favoritar(app, new Ceturb(), "0010");
        favoritar(app, new Ceturb(), "0500");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lista = activity.findViewById(R.id.novidades_card_list);

        // A drag onto position 0 does not pass the shortcuts card, so the order stays unchanged.
        arrastar(lista, 1, 0);
        assertEquals(List.of("0010", "0500"), codigos(activity));
        // Moving 0500 from position 2 to 1 saves the order 0500, 0010.
        arrastar(lista, 2, 1);

        // Sem ordem guardada, uma linha num ponto viria antes das linhas
        Ponto ponto = ponto(resposta(new PontoVitoriaService()::buscarPontos), "6021");
        // The stop line is added after the order was saved, so it appears after the ordered lines
        // instead of before them.
        SharedPreferenceUtil.addLinhaPontoVitoria(ponto, "121", "RODOVIÁRIA", "JARDIM CAMBURI", app);
        Activity reaberta = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(List.of("0500", "0010", "121"), codigos(reaberta));
    }

    @Test
    public void pontoFavoritoAvisaIndisponivelEAbreAsLinhasCeturb() {
        // The stops are fetched from the services and stored as favourites before the activity is
        // built, so the list shows them when it is created.
        SharedPreferenceUtil.addPontoTranscol(ponto(resposta(new TranscolOnlineService()::buscarPontos), "5001"), app);
        SharedPreferenceUtil.addPontoPontoVitoria(ponto(resposta(new PontoVitoriaService()::buscarPontos), "6021"), app);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View terminal = item(activity, "5001");
        assertEquals("Terminal", texto(terminal, R.id.txtPonto));
        assertEquals("Cariacica", texto(terminal, R.id.txtMunicipio));
        assertEquals("Rodoviária de Vitória", texto(item(activity, "6021"), R.id.txtReferencia));

        // Ponto Vitória: o aviso; OK só fecha
        item(activity, "6021").performClick();
        MaterialDialog aviso = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.aviso_transcol_indisponivel), aviso.getContentView().getText().toString());
        // The positive button only closes the warning; no activity is started.
        aviso.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(aviso.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Terminal do Transcol: o mesmo aviso; HORÁRIOS abre as linhas da Ceturb
        terminal.performClick();
        aviso = (MaterialDialog) ShadowDialog.getLatestDialog();
        // On the Transcol terminal the negative button opens LinhasActivity for Ceturb.
        aviso.getActionButton(DialogAction.NEGATIVE).performClick();
        Intent linhas = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinhasActivity.class.getName(), linhas.getComponent().getClassName());
        assertTrue(linhas.getSerializableExtra("empresa") instanceof Ceturb);
    }
    /** Jobs 3 e 4: um cartão reciclado não guarda o texto nem as vistas escondidas do anterior. */
    @Test
    public void cartaoRecicladoNaoGuardaOAnterior() {
        Activity tela = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView pai = tela.findViewById(R.id.novidades_card_list);
        Ponto ponto = new Gson().fromJson("{\"numeroPonto\":\"6021\",\"referencia\":\"Rodoviária\"}", Ponto.class);
        PontoTranscol terminal = new Gson().fromJson("{\"numeroPonto\":\"5001\",\"referencia\":\"Terminal\"}", PontoTranscol.class);
        // Só com horários atípicos, a linha não roda hoje; a circular não tem itinerário.
        Linha circular = new Linha("9101", "CENTRO", "BAIRRO", null, null, null, null, null, null, "[10:00]", "[10:00]",
                null, null, null, null, null, null, null, true);
        Linha semHorarioHoje = new Linha("9102", "CENTRO", "BAIRRO", null, null, null, null, null, null, "[10:00]", "[10:00]",
                "[CENTRO, BAIRRO]", "[BAIRRO, CENTRO]", null, null, null, null, null, true);
        circular.setEmpresa(new Ceturb());
        semHorarioHoje.setEmpresa(new Ceturb());
        // Position 0 is the empty company list (the shortcuts card); positions 1 and 2 are Vitoria
        // items, 3 and 4 are TranscolOnline items, and 5 and 6 are lines, so each pair shares a
        // view type.
        NovidadesAdapter adapter = new NovidadesAdapter(Arrays.asList(new ArrayList<Empresa>(),
                new Vitoria(ponto, "121", "RODOVIÁRIA", "JARDIM CAMBURI"), new Vitoria(ponto, "122", "RODOVIÁRIA", null),
                new TranscolOnline(terminal, "500", "500", "T. VILA VELHA", "T. ITACIBÁ"),
                new TranscolOnline(terminal, "501", "501", "T. VILA VELHA", null), circular, semHorarioHoje), tela);
        for (int anterior : new int[]{1, 3, 5}) {
            // One holder is created for the first item of each pair and then rebound to the second
            // item, just as a recycled card would be.
            RecyclerView.ViewHolder cartao = adapter.createViewHolder(pai, adapter.getItemViewType(anterior));
            adapter.bindViewHolder(cartao, anterior);
            adapter.bindViewHolder(cartao, anterior + 1);
            if (anterior < 5) {
                // The second Vitoria or TranscolOnline item has no second destination, so
                // txtPartida2 must be empty instead of keeping the first item's text.
                assertEquals("", texto(cartao.itemView, R.id.txtPartida2));
            } else {
                // The circular line leaves its card in some state, and the line with no schedule
                // for today must still show horario1Partida1 with the "not available" message.
                assertEquals(View.VISIBLE, cartao.itemView.findViewById(R.id.horario1Partida1).getVisibility());
                assertTrue(texto(cartao.itemView, R.id.horario1Partida1).startsWith("Horários não disponíveis"));
            }
        }
    }
}
