/*
 * Builds MainActivity with Robolectric and walks its start screen: the three tabs, the first
 * update check storing a date, the home shortcuts and the empty-news notice, then each item of the
 * bottom bar. assertTela taps one bar item, drains the main looper and checks which fragment sits
 * in main_fragment_container and whether the pager is shown. The server is started once for the
 * class, and TestUtil.esperarRede runs after each test.
 */
package br.com.pritedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.pritedor.TestUtil;
import br.com.pritedor.fragments.EscolherRotasFragment;
import br.com.pritedor.fragments.MapaFragment;
import br.com.pritedor.fragments.RecargaFragment;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;
import br.com.pritedor.utils.SharedPreferenceUtil;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the app starts on MainActivity's pages and reaches routes, traffic map and recharge. */
@RunWith(RobolectricTestRunner.class)
public class IniciarAppTest {

    @BeforeClass
    public static void iniciarServidor() {
        ServidorSubstituto.iniciar();
    }

    @After
    public void esperarRede() {
        TestUtil.esperarRede();
    }

    @Test
    public void abreNasPaginasEAlcancaRotasMapaERecarga() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Exactly three tabs, checked in this order.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Início", tabs.getTabAt(0).getText());
        assertEquals("Notícias", tabs.getTabAt(1).getText());
        assertEquals("Carteira", tabs.getTabAt(2).getText());
        // A verificação de atualizações da Ceturb responde: o primeiro acesso guarda a data do servidor
        assertTrue(TestUtil.esperar(() -> SharedPreferenceUtil.getLastUpdate(activity) > 0));
        // Página inicial sem favoritos: atalhos das empresas e o aviso
        assertTrue(TestUtil.esperar(() -> activity.findViewById(R.id.btn_empresa) != null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSemNovidades).getVisibility());

        // The bottom bar is found by position, as the third child of main_content; a view added
        // before it would make this lookup pick the wrong view.
        ViewGroup barra = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main_content)).getChildAt(2);
        assertTela(activity, barra, 1, "Rotas", EscolherRotasFragment.class);
        assertTela(activity, barra, 2, "Trânsito", MapaFragment.class);
        assertTela(activity, barra, 3, "Recarga", RecargaFragment.class);
        // Item 0 is checked last so the test ends back on the pages, with no fragment and the
        // pager shown, which the tab check below relies on.
        assertTela(activity, barra, 0, "Ônibus", null);
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    /** Toca a aba e confere o fragment em main_fragment_container, com as páginas escondidas. */
    private static void assertTela(MainActivity activity, ViewGroup barra, int aba, String texto, Class<?> tela) {
        TextView view = (TextView) barra.getChildAt(aba);
        assertEquals(texto, view.getText().toString());
        view.performClick();
        // Fragment transactions are committed on the main looper, so it is drained before the
        // fragment manager is queried.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // A null class stands for the first item: the container holds no fragment and the pager is
        // visible.
        if (tela == null) {
            assertNull(fragment);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.pager).getVisibility());
        } else {
            assertEquals(tela, fragment.getClass());
            // isShown needs the fragment's view and all its ancestors visible, while the pager
            // behind it must be GONE.
            assertTrue(fragment.getView().isShown());
            assertEquals(View.GONE, activity.findViewById(R.id.pager).getVisibility());
        }
    }
}
