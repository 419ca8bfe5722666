package br.com.pritedor.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.TestUtil;
import br.com.pritedor.model.Empresa;
import br.com.pritedor.utils.UtilDB;

import com.pritedor.dao.Linha;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Apoio dos testes das linhas e horários: abrir as telas como o app, ler e tocar suas views. */
public final class LinhasApoio {

    private LinhasApoio() {
    }

    /** Roda o looper até a condição valer, andando 20 ms por volta (o menu da toolbar vem num quadro). */
    public static void esperar(BooleanSupplier condicao) {
        assertTrue("a condição não veio", TestUtil.esperar(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condicao.getAsBoolean();
        }));
    }

    /** O texto do toast que a ação mostra. */
    public static String toastDe(Runnable acao) {
        int antes = ShadowToast.shownToastCount();
        acao.run();
        esperar(() -> ShadowToast.shownToastCount() > antes);
        return ShadowToast.getTextOfLatestToast();
    }

    /** As linhas da empresa como um atalho da home as abre; espera a lista ou o tentar de novo. */
    public static LinhasActivity abrirLinhas(Empresa empresa) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LinhasActivity.class).putExtra("empresa", empresa);
        LinhasActivity a = Robolectric.buildActivity(LinhasActivity.class, i).setup().get();
        esperar(() -> visivel(a, R.id.linhasLayout) || visivel(a, R.id.buttonTryAgain));
        return a;
    }

    /** Toca a linha na lista e abre o quadro de horários que ela pede (baixada antes, se falta). */
    public static HorarioActivity abrirHorario(LinhasActivity a, String cod) {
        linhas(a).get(cod).performClick();
        esperar(() -> shadowOf(a).peekNextStartedActivity() != null);
        return abrirProxima(a, HorarioActivity.class);
    }

    public static <T extends Activity> T abrirProxima(Activity a, Class<T> classe) {
        return Robolectric.buildActivity(classe, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    public static boolean visivel(Activity a, int id) {
        return a.findViewById(id) != null && a.findViewById(id).isShown();
    }

    public static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    public static String texto(Activity a, int id) {
        return texto(a.getWindow().getDecorView(), id);
    }

    /** As linhas mostradas, por código, com a lista desenhada inteira. */
    public static Map<String, View> linhas(Activity a) {
        RecyclerView lista = a.findViewById(R.id.recyclerViewLinhas);
        desenhar(lista, 20000);
        Map<String, View> m = new LinkedHashMap<>();
        for (int i = 0; i < lista.getChildCount(); i++)
            m.put(texto(lista.getChildAt(i), R.id.linhaCod), lista.getChildAt(i));
        return m;
    }

    public static void desenhar(RecyclerView lista, int altura) {
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(altura, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, altura);
    }

    public static Menu menu(Activity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        esperar(() -> toolbar.getMenu().size() > 0);
        return toolbar.getMenu();
    }

    public static void tocarMenu(Activity a, int id) {
        menu(a).performIdentifierAction(id, 0);
    }

    public static Linha doBanco(Empresa empresa, String cod) {
        Linha l = empresa.startDao(RuntimeEnvironment.getApplication()).load(cod);
        UtilDB.finishDB();
        return l;
    }

    public static void guardar(Empresa empresa, Linha... linhas) {
        empresa.startDao(RuntimeEnvironment.getApplication()).insertOrReplaceInTx(linhas);
        UtilDB.finishDB();
    }

    /** Uma linha com os horários dados (como "[06:00, 07:00]", ou null) nos dois sentidos. */
    public static Linha novaLinha(String cod, String uteis, String sabados, String domingos, String atipicos) {
        return new Linha(cod, "CENTRO", "BAIRRO", uteis, uteis, sabados, sabados, domingos, domingos,
                atipicos, atipicos, null, null, null, null, null, null, null, false);
    }
}
