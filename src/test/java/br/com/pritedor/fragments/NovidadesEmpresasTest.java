package br.com.pritedor.fragments;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.TestUtil;
import br.com.pritedor.activity.LinhasActivity;
import br.com.pritedor.activity.MainActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.activity.TodasEmpresasActivity;
import br.com.pritedor.model.Alvorada;
import br.com.pritedor.model.Planeta;
import br.com.pritedor.model.Sanremo;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static br.com.pritedor.fragments.NovidadesFavoritosTest.noItem;
import static br.com.pritedor.fragments.NovidadesFavoritosTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: os atalhos das empresas na página inicial, na ordem de uso, e o "Ver Todos". */
@RunWith(RobolectricTestRunner.class)
public class NovidadesEmpresasTest {

    @BeforeClass
    public static void servidor() {
        ServidorSubstituto.iniciar();
    }

    /**
     * The shortcuts are a RecyclerView nested inside item 0 of novidades_card_list; noItem scrolls
     * to that item and lays it out so its view holder exists.
     */
    private static RecyclerView atalhos(Activity activity) {
        RecyclerView lista = activity.findViewById(R.id.novidades_card_list);
        return noItem(lista, 0).findViewById(R.id.recycler_view_empresas);
    }

    /**
     * Each position goes through noItem, which scrolls and lays out first, because holders for
     * positions off the small Robolectric screen do not exist.
     */
    private static List<String> nomes(RecyclerView atalhos) {
        List<String> nomes = new ArrayList<>();
        for (int p = 0; p < atalhos.getAdapter().getItemCount(); p++)
            nomes.add(texto(noItem(atalhos, p), R.id.btn_empresa));
        return nomes;
    }

    /** Toca o atalho da posição dada e devolve a tela que ele abriu. */
    private static Intent tocar(Activity activity, RecyclerView atalhos, int posicao) {
        noItem(atalhos, posicao).findViewById(R.id.btn_empresa).performClick();
        // getNextStartedActivity removes the intent it returns, so every call to tocar takes
        // exactly one started activity, or returns null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void esperarRede() {
        TestUtil.esperarRede();
    }

    @Test
    public void atalhosNaOrdemDeUsoAbremAsLinhasDaEmpresa() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView atalhos = atalhos(activity);
        // This is the order before any taps; position 0 opens the full list instead of a company.
        assertEquals(List.of("Ver Todos", "Ceturb/Transcol", "Sanremo", "Alvorada", "Planeta"), nomes(atalhos));

        // Position 4 is Planeta in the order checked above.
        Intent linhas = tocar(activity, atalhos, 4);
        assertEquals(LinhasActivity.class.getName(), linhas.getComponent().getClassName());
        assertTrue(linhas.getSerializableExtra("empresa") instanceof Planeta);
        // The second Planeta tap is counted but its intent is not checked; Planeta now has two
        // uses and Alvorada gets one.
        tocar(activity, atalhos, 4);
        assertTrue(tocar(activity, atalhos, 3).getSerializableExtra("empresa") instanceof Alvorada);

        // A página aberta de novo põe as mais usadas primeiro
        Activity denovo = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Planeta has 2 uses, Alvorada 1 and the others 0, so Planeta and Alvorada move up, and
        // Ceturb/Transcol and Sanremo keep their earlier relative order.
        assertEquals(List.of("Ver Todos", "Planeta", "Alvorada", "Ceturb/Transcol", "Sanremo"), nomes(atalhos(denovo)));
    }

    @Test
    public void verTodosListaAsEmpresasEAbreAsLinhas() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent todas = tocar(activity, atalhos(activity), 0);
        assertEquals(TodasEmpresasActivity.class.getName(), todas.getComponent().getClassName());

        Activity tela = Robolectric.buildActivity(TodasEmpresasActivity.class, todas).setup().get();
        RecyclerView lista = tela.findViewById(R.id.recyclerEmpresas);
        assertEquals(4, lista.getAdapter().getItemCount());
        assertEquals("SANREMO", texto(noItem(lista, 1), R.id.empresa));
        assertEquals(tela.getString(R.string.descricao_empresa_sanremo), texto(noItem(lista, 1), R.id.empresaDescricao));

        // Tapping the whole item opens that company's lines and also counts as a use.
        noItem(lista, 1).performClick();
        Intent linhas = shadowOf(tela).getNextStartedActivity();
        assertEquals(LinhasActivity.class.getName(), linhas.getComponent().getClassName());
        assertTrue(linhas.getSerializableExtra("empresa") instanceof Sanremo);

        // O toque conta como uso: Sanremo passa à frente na lista
        Activity denovo = Robolectric.buildActivity(TodasEmpresasActivity.class).setup().get();
        // The activity is built without the intent. Sanremo's single tap puts it at position 0,
        // which shows that the list reads the same usage counts as the shortcuts.
        assertEquals("SANREMO", texto(noItem(denovo.findViewById(R.id.recyclerEmpresas), 0), R.id.empresa));
    }
}
