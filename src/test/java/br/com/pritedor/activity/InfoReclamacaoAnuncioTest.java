/*
 * Opens the lines screen and the schedule screen through the LinhasApoio helpers, then checks the
 * company info screen, the complaint and integration web pages, the offline toast and the ad
 * banner. Each test follows the app's own chain: abrirLinhas opens the lines, a menu tap or a line
 * tap starts an intent, and abrirProxima builds the next activity from that intent. Connectivity
 * and the ad-removal flag are changed per test, through the connectivity shadow and the shared
 * preferences.
 */
package br.com.pritedor.activity;

import static br.com.pritedor.activity.LinhasApoio.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import br.com.pritedor.model.Ceturb;
import br.com.pritedor.model.Sanremo;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;

import com.google.android.gms.ads.AdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 13, 14 e 18: informações da empresa, as páginas de reclamação e de integração, a faixa de anúncio. */
@RunWith(RobolectricTestRunner.class)
public class InfoReclamacaoAnuncioTest {

    @BeforeClass
    public static void servidor() {
        // Runs once before all tests of the class, not before each one.
        ServidorSubstituto.iniciar();
    }

    /** Job 13: tarifas e descrição; o telefone liga, o e-mail escreve, o site abre. */
    @Test
    public void informacoesDaEmpresa() {
        LinhasActivity a = abrirLinhas(new Ceturb());
        tocarMenu(a, R.id.menu_item_info);
        DetalheInfoEmpresaActivity d = abrirProxima(a, DetalheInfoEmpresaActivity.class);
        // Waits until the loading layout is no longer shown before any of the texts below is read.
        esperar(() -> !visivel(d, R.id.layoutProgress));
        Toolbar toolbar = d.findViewById(R.id.toolbar);
        // Title and subtitle are joined with " - ", so one comparison checks both "Ceturb" and
        // "Informações".
        assertEquals("Ceturb - Informações", toolbar.getTitle() + " - " + toolbar.getSubtitle());
        assertTrue(texto(d, R.id.txtTarifas).startsWith("R$ 4,90 dias úteis"));
        assertTrue(texto(d, R.id.txtDescricao).startsWith("Sistema Transcol"));
        assertEquals("+55 27 3000-0001", texto(d, R.id.txtTelefone));

        d.findViewById(R.id.txtTelefone).performClick();
        // getNextStartedActivity takes the intent out of the shadow's queue, so each click below
        // is checked only against the intent it started.
        Intent ligar = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, ligar.getAction());
        // The dial URI holds the number without spaces or hyphen: "+55 27 3000-0001" becomes
        // "tel:+552730000001".
        assertEquals("tel:+552730000001", ligar.getDataString());
        d.findViewById(R.id.txtEmail).performClick();
        // The e-mail click starts an intent that wraps the mail intent in EXTRA_INTENT; the
        // address is the scheme-specific part of the wrapped intent's data.
        Intent email = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("atendimento@transcol.example", email.getData().getSchemeSpecificPart());
        d.findViewById(R.id.txtSite).performClick();
        assertEquals("https://transcol.example", shadowOf(d).getNextStartedActivity().getDataString());
    }

    /** Job 14: a reclamação pelo menu das linhas, a integração (Ceturb) pelo do quadro. */
    @Test
    public void paginasDeReclamacaoEIntegracao() {
        LinhasActivity a = abrirLinhas(new Ceturb());
        // The complaint page is reached from the lines screen's menu.
        tocarMenu(a, R.id.action_reclamacao);
        pagina(abrirProxima(a, FacaReclamacaoActivity.class), R.id.webViewFacaReclamacao,
                R.id.linearLayoutProgressBarFacaReclamacao, FacaReclamacaoActivity.URL_RECLAMACAO);
        // Line "0500" is tapped in the Ceturb list to open its schedule screen, whose menu holds
        // the integration item.
        HorarioActivity h = abrirHorario(a, "0500");
        tocarMenu(h, R.id.menu_item_integracao);
        pagina(abrirProxima(h, IntegracaoTemporalActivity.class), R.id.webviewIntegracao,
                R.id.progressIntegracao, IntegracaoTemporalActivity.URL_INTEGRACAO);
    }

    /** A página carrega o endereço e mostra o carregando até terminar. */
    static void pagina(Activity tela, int webViewId, int progressoId, String endereco) {
        WebView w = tela.findViewById(webViewId);
        // The WebView must already have been asked to load the address once the activity is set
        // up.
        assertEquals(endereco, shadowOf(w).getLastLoadedUrl());
        assertTrue(visivel(tela, progressoId));
        // No page actually loads here, so the WebView's own client is told directly that the page
        // finished, which must hide the progress view.
        shadowOf(w).getWebViewClient().onPageFinished(w, endereco);
        assertFalse(visivel(tela, progressoId));
    }

    /** Job 14: sem conexão, o aviso do próprio app nos dois menus; fora da Ceturb, sem integração. */
    @Test
    public void semConexaoOAvisoDoApp() {
        LinhasActivity a = abrirLinhas(new Sanremo());
        HorarioActivity h = abrirHorario(a, "011");
        // Sanremo is not Ceturb, so the integration item must be hidden on both screens.
        assertFalse(menu(a).findItem(R.id.menu_item_integracao).isVisible());
        assertFalse(menu(h).findItem(R.id.menu_item_integracao).isVisible());
        // With no active network info the device reports no connection for the rest of this test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // toastDe counts the toasts before the tap and waits for a new one, so an older toast is
        // never returned.
        assertEquals("Sem conexão com a internet", toastDe(() -> tocarMenu(a, R.id.action_reclamacao)));
        assertEquals("Sem conexão com a internet", toastDe(() -> tocarMenu(h, R.id.action_reclamacao)));
        // Null proves that neither screen started the complaint activity while offline.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf(h).getNextStartedActivity());
    }

    /** Job 18: a faixa de anúncio nas linhas e no quadro. */
    @Test
    public void faixaDeAnuncio() {
        LinhasActivity a = abrirLinhas(new Ceturb());
        // The banner layout is waited for before its first child is checked to be an AdView.
        esperar(() -> visivel(a, R.id.ad_layout));
        assertTrue(((LinearLayout) a.findViewById(R.id.ad_layout)).getChildAt(0) instanceof AdView);
        HorarioActivity h = abrirHorario(a, "0500");
        // On the schedule screen the wait is for exactly one child in the banner layout.
        esperar(() -> ((LinearLayout) h.findViewById(R.id.ad_layout)).getChildCount() == 1);
        assertTrue(((LinearLayout) h.findViewById(R.id.ad_layout)).getChildAt(0) instanceof AdView);
    }

    /** Job 18: paga a remoção, nenhuma faixa. */
    @Test
    public void semAnuncioQuandoARemocaoFoiPaga() {
        // Nada no app grava a compra: o teste a grava onde PriteDorApp.verificaSeExibeAds a lê.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref name", Context.MODE_PRIVATE).edit()
                .putBoolean("key pagou remocao anuncios", true).commit();
        // The flag is written before the screens open, so both are created with it already set.
        LinhasActivity a = abrirLinhas(new Ceturb());
        HorarioActivity h = abrirHorario(a, "0500");
        // No child is added to either banner layout, and on the lines screen the layout itself is
        // also hidden.
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.ad_layout)).getChildCount());
        assertEquals(0, ((LinearLayout) h.findViewById(R.id.ad_layout)).getChildCount());
        assertFalse(visivel(a, R.id.ad_layout));
    }
}
