/*
 * Opens the two favourite-stop screens with the same stop JSON, RODOVIARIA, read as Ponto or as
 * PontoTranscol, and checks their predictions, refresh, nickname, favourites, one-time tip, legend
 * and Street View. abrir passes the stop as a Serializable extra and sets the activity up;
 * linhasCarregadas then waits until the list has rows and the swipe layout has stopped refreshing.
 * Several tests wait this way before acting, so no reply arrives during a later step. The last
 * test builds the two list adapters directly on a bare AppCompatActivity, without either favourite
 * screen.
 */
package br.com.pritedor.activity;

import static br.com.pritedor.TestUtil.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import br.com.pritedor.adapters.LinhasPVAdapter;
import br.com.pritedor.adapters.LinhasTranscolAdapter;
import br.com.pritedor.model.LinhaPV;
import br.com.pritedor.model.LinhaPrevisaoTranscol;
import br.com.pritedor.model.Ponto;
import br.com.pritedor.model.PontoTranscol;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;
import br.com.pritedor.utils.SharedPreferenceUtil;

/** Job 26: a favourite stop (PontoPontoVitoriaFavoritoActivity, PontoTranscolFavoritoActivity). */
@RunWith(RobolectricTestRunner.class)
public class PontoFavoritoTest {

    /**
     * One stop serves every test; its coordinates reappear in the Street View text formatted as
     * -20.31930, -40.34800.
     */
    private static final String RODOVIARIA = "{\"codigo\":1004,\"numeroPonto\":\"6021\",\"referencia\":\"Rodoviária de Vitória\","
            + "\"endereco\":\"Av. Alexandre Buaiz, 100\",\"latitude\":-20.3193,\"longitude\":-40.348}";

    @BeforeClass
    public static void servidor() {
        ServidorSubstituto.iniciar();
    }

    private static <T extends Activity> T abrir(Class<T> tela, Class<? extends Ponto> tipo, String json) {
        // Gson builds the concrete type asked for, and the cast selects the Serializable overload
        // of putExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tela)
                .putExtra("ponto", (Serializable) new Gson().fromJson(json, tipo));
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    private static ListView linhasCarregadas(Activity a) {
        ListView lista = a.findViewById(R.id.list);
        // Rows alone are not enough: the list could still be in the middle of a refresh, so the
        // swipe layout must also be idle.
        assertTrue(esperar(() -> lista.getCount() > 0 && !((SwipeRefreshLayout) a.findViewById(R.id.swipe)).isRefreshing()));
        return lista;
    }

    private static void menu(Activity a, int id) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The tip counts only when a TapTargetView is a direct child of the window's decor view;
     * deeper views are not searched.
     */
    private static boolean temDica(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) return true;
        }
        return false;
    }

    /** Lines with their predictions for both services; pulling refreshes them. */
    @Test
    public void linhasComPrevisoesEAtualizar() {
        Activity pv = abrir(PontoPontoVitoriaFavoritoActivity.class, Ponto.class, RODOVIARIA);
        ListView lista = linhasCarregadas(pv);
        View linha = lista.getAdapter().getView(0, null, lista);
        assertFalse(texto(linha, R.id.linhaCod).isEmpty());
        // The prediction is either minutes, as "12 min", or hours and minutes, as "1h 5m".
        assertTrue(texto(linha, R.id.txtPrevisao).matches("\\d+ min|\\d+h \\d+m"));
        // The address is read from the screen's content view, not from a list row.
        assertEquals("Av. Alexandre Buaiz, 100", texto(pv.findViewById(android.R.id.content), R.id.enderecoPonto));

        SwipeRefreshLayout swipe = pv.findViewById(R.id.swipe);
        // The refresh listener is read from SwipeRefreshLayout's private field mListener and
        // called directly, as a pull gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertTrue(swipe.isRefreshing());
        linhasCarregadas(pv);

        Activity transcol = abrir(PontoTranscolFavoritoActivity.class, PontoTranscol.class, RODOVIARIA);
        lista = linhasCarregadas(transcol);
        linha = lista.getAdapter().getView(0, null, lista);
        assertTrue(texto(linha, R.id.txtPrevisao).matches("\\d+ min|\\d+h \\d+m"));
        // On the Transcol screen the stop number is the toolbar subtitle.
        assertEquals("6021", ((Toolbar) transcol.findViewById(R.id.toolbar)).getSubtitle().toString());
    }

    /** The nickname is saved under the stop number and read back from there on reopening. */
    @Test
    public void apelidoDoPontoFicaSalvo() {
        // Each row pairs a screen with the Ponto type its extra must have.
        Class<?>[][] telas = {{PontoPontoVitoriaFavoritoActivity.class, Ponto.class},
                {PontoTranscolFavoritoActivity.class, PontoTranscol.class}};
        for (Class<?>[] t : telas) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> tela = (Class<? extends Activity>) t[0];
            @SuppressWarnings("unchecked")
            Class<? extends Ponto> tipo = (Class<? extends Ponto>) t[1];
            // Each screen's lines are awaited, so that no answer of this test reaches the next one.
            Activity a = abrir(tela, tipo, RODOVIARIA);
            linhasCarregadas(a);
            // Before any nickname is saved, the description shows the prompt.
            assertEquals("Criar apelido...", texto(a.findViewById(android.R.id.content), R.id.descricaoPonto));
            a.findViewById(R.id.buttonEditarReferencia).performClick();
            AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialogo.findViewById(R.id.editTextEditarPonto)).setText("Ponto da escola");
            dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The looper is drained so the work queued by the dialog's button finishes before the
            // description is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Ponto da escola", texto(a.findViewById(android.R.id.content), R.id.descricaoPonto));

            // A new activity with the same JSON must read back the nickname saved for stop 6021.
            a = abrir(tela, tipo, RODOVIARIA);
            linhasCarregadas(a);
            assertEquals("Ponto da escola", texto(a.findViewById(android.R.id.content), R.id.descricaoPonto));
            a.findViewById(R.id.buttonEditarReferencia).performClick();
            // The edit dialog opens already filled in with the saved nickname.
            assertEquals("Ponto da escola", texto(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.editTextEditarPonto));
        }
    }

    /** The menu favourites the stop; a row's button favourites that line at the stop. */
    @Test
    public void favoritarPontoELinha() {
        Activity a = abrir(PontoPontoVitoriaFavoritoActivity.class, Ponto.class, RODOVIARIA);
        // The favourite menu item toggles, so a second tap clears what the first one set.
        menu(a, R.id.menu_item_favoritar);
        assertTrue(SharedPreferenceUtil.isFavoritoPontoPontoVitoria("6021", a));
        menu(a, R.id.menu_item_favoritar);
        assertFalse(SharedPreferenceUtil.isFavoritoPontoPontoVitoria("6021", a));

        ListView lista = linhasCarregadas(a);
        View linha = lista.getAdapter().getView(0, null, lista);
        linha.findViewById(R.id.btn_favorite).performClick();
        // A line favourite is keyed by the stop number and the row's line code.
        assertTrue(SharedPreferenceUtil.isFavoritoLinhaPontoVitoria("6021", texto(linha, R.id.linhaCod), a));
    }

    /** The one-time tip points at Street View; the legend explains the colours; Street View opens. */
    @Test
    public void dicaLegendaEStreetView() {
        Activity a = abrir(PontoTranscolFavoritoActivity.class, PontoTranscol.class, RODOVIARIA);
        // The tip shows on the first opening, and the first-time flag is cleared right after it.
        assertTrue(esperar(() -> temDica(a)));
        assertFalse(SharedPreferenceUtil.primeiraVezPontoFavorito(a));
        linhasCarregadas(a);
        Activity outra = abrir(PontoPontoVitoriaFavoritoActivity.class, Ponto.class, RODOVIARIA);
        linhasCarregadas(outra);
        // The other kind of screen shows no tip either, so the once-only flag is shared by both
        // screens.
        assertFalse(temDica(outra));

        menu(outra, R.id.menu_item_informacoes);
        Dialog legenda = ShadowDialog.getLatestDialog();
        assertTrue(legenda.isShowing());
        ArrayList<View> verde = new ArrayList<>();
        // The legend must hold exactly one view whose text is the green-colour string.
        legenda.getWindow().getDecorView().findViewsWithText(verde, a.getString(R.string.info_horarios_verde), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, verde.size());

        menu(outra, R.id.menu_item_streetview);
        Intent street = shadowOf(outra).getNextStartedActivity();
        assertEquals(StreetViewActivity.class.getName(), street.getComponent().getClassName());
        Activity rua = Robolectric.buildActivity(StreetViewActivity.class, street).setup().get();
        // The coordinates are printed with five decimals: -20.3193 becomes -20.31930.
        assertEquals("Vista da rua em\n-20.31930, -40.34800", texto(rua.findViewById(android.R.id.content), R.id.streetviewpanorama));
    }

    /** A stop the server doesn't know: retry is offered and asks again. */
    @Test
    public void erroMostraTentarNovamente() {
        // Stop "0000" at latitude 0 and longitude 0 makes the line request fail.
        Activity a = abrir(PontoPontoVitoriaFavoritoActivity.class, Ponto.class, "{\"numeroPonto\":\"0000\",\"latitude\":0,\"longitude\":0}");
        View tentar = a.findViewById(R.id.layoutTentarNovamente);
        assertTrue(esperar(() -> tentar.getVisibility() == View.VISIBLE));
        a.findViewById(R.id.buttonTentarNovamente).performClick();
        // Right after the click the swipe layout is refreshing and retry is gone; a new failure
        // then brings retry back.
        assertTrue(((SwipeRefreshLayout) a.findViewById(R.id.swipe)).isRefreshing());
        assertEquals(View.GONE, tentar.getVisibility());
        assertTrue(esperar(() -> tentar.getVisibility() == View.VISIBLE));
    }

    /** As linhas do ponto: favoritar uma sem descrição; o "via" da origem fica quando o destino não tem. */
    @Test
    public void linhasSemDescricaoOuComViaNaOrigem() {
        // A bare AppCompatActivity is enough to host adapters that are built directly.
        Activity tela = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PontoTranscol ponto = new Gson().fromJson(RODOVIARIA, PontoTranscol.class);
        LinhaPrevisaoTranscol semDescricao = new LinhaPrevisaoTranscol();
        semDescricao.setLinhaId(501);
        semDescricao.setIdentificadorLinha("501");
        semDescricao.setConfiabilidade("green");
        // The line has only an id, a code and a reliability, with no description.
        View linha = new LinhasTranscolAdapter(tela, Arrays.asList(semDescricao), ponto).getView(0, null, null);
        linha.findViewById(R.id.btn_favorite).performClick();
        assertTrue(SharedPreferenceUtil.isFavoritoLinhaTranscolOnline("6021", "501", tela));

        LinhaPV viaNaOrigem = new LinhaPV("121", "t. laranjeiras via br-101/jardim camburi", "5 min", 0);
        View pv = new LinhasPVAdapter(tela, Arrays.asList(viaNaOrigem), ponto).getView(0, null, null);
        // The row keeps the "via" part of the given name in its via field.
        assertTrue(((TextView) pv.findViewById(R.id.id_partida_via)).getText().toString().startsWith("via "));
    }
}
