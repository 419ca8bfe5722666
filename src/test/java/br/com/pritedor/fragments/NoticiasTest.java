package br.com.pritedor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import com.google.android.material.tabs.TabLayout;
import com.squareup.okhttp.Request;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import br.com.pritedor.TestUtil;
import br.com.pritedor.activity.MainActivity;
import br.com.pritedor.activity.NoticiaActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;
import br.com.pritedor.utils.Util;

/**
 * Job 27: a aba de notícias. Sob o Robolectric o WebView não busca nem desenha nada: a página é
 * seguida pelo próprio código do fragment (WebViewClient, ponte JS, refresh), como a página o chamaria.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticiasTest {

    private static final String PAGINA = "https://news-site.example/";

    private ActivityController<MainActivity> host;
    private WebView webView;

    @BeforeClass
    public static void servidor() {
        ServidorSubstituto.iniciar();
    }

    @After
    public void esperarRede() {
        TestUtil.esperarRede();
    }

    @Test
    public void paginaAbreUmPostEVoltaParaALista() throws Exception {
        abrirAba();
        ShadowWebView pagina = shadowOf(webView);
        assertEquals(PAGINA, pagina.getLastLoadedUrl());

        // o primeiro post da página que o servidor serve nesse endereço
        String html = Util.generateDefaultOkHttp().newCall(new Request.Builder().url(PAGINA).build())
                .execute().body().string();
        Matcher link = Pattern.compile("href=\"/(post/\\d+)\"").matcher(html);
        assertTrue(link.find());
        String post = PAGINA + link.group(1);

        // a página terminou no host confiável: os ganchos da SPA entram
        pagina.getWebViewClient().onPageStarted(webView, PAGINA, null);
        pagina.getWebViewClient().onPageFinished(webView, PAGINA);
        assertTrue(pagina.getLastEvaluatedJavascript().contains("AndroidBridge.openPost"));

        // a SPA vai ao post (pushState) e o gancho chama a ponte
        pagina.pushEntryToHistory(PAGINA);
        pagina.pushEntryToHistory(post);
        ponte(post);
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(NoticiaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(post, intent.getStringExtra("POST_URL"));

        // a notícia abre o post com o carregando até a página terminar; voltar a fecha
        NoticiaActivity noticia = Robolectric.buildActivity(NoticiaActivity.class, intent).setup().get();
        WebView webNoticia = noticia.findViewById(R.id.noticiaWebView);
        View carregando = noticia.findViewById(R.id.linearLayoutProgressBar);
        assertEquals(post, shadowOf(webNoticia).getLastLoadedUrl());
        assertEquals(View.VISIBLE, carregando.getVisibility());
        shadowOf(webNoticia).getWebViewClient().onPageFinished(webNoticia, post);
        assertEquals(View.GONE, carregando.getVisibility());
        noticia.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(noticia.isFinishing());

        // de volta, a lista sai do post pelo histórico
        host.pause().resume();
        assertEquals(1, pagina.getGoBackInvocations());
        assertEquals(PAGINA, webView.getUrl());
    }

    @Test
    public void puxarRecarregaAPagina() throws Exception {
        abrirAba();
        SwipeRefreshLayout swipe = host.get().findViewById(R.id.swipe_refresh_noticias_layout);
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 420; y += 20)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 440, MotionEvent.ACTION_UP, x, 420, 0));
        assertTrue(swipe.isRefreshing());
        // a bolinha chama o listener no fim da sua animação, num quadro que o Robolectric não desenha:
        // o fim da animação é dado à mão
        Method fim = View.class.getDeclaredMethod("onAnimationEnd");
        fim.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++)
            if (swipe.getChildAt(i) != webView)
                fim.invoke(swipe.getChildAt(i));

        assertEquals(1, shadowOf(webView).getReloadInvocations());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGINA);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void semConexaoMostraTentarNovamente() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo rede = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        abrirAba();
        View tentar = host.get().findViewById(R.id.layoutTentarNovamente);
        View botao = host.get().findViewById(R.id.buttonTentarNovamente);
        assertEquals(View.VISIBLE, tentar.getVisibility());
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // ainda sem conexão o toque não muda nada
        botao.performClick();
        assertEquals(View.VISIBLE, tentar.getVisibility());
        assertNull(shadowOf(webView).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(rede);
        botao.performClick();
        assertEquals(View.GONE, tentar.getVisibility());
        assertEquals(PAGINA, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linksForaDoPostVaoParaFora() throws Exception {
        abrirAba();
        ShadowActivity atividade = shadowOf(host.get());
        WebViewClient cliente = shadowOf(webView).getWebViewClient();

        // um post num subdomínio do host confiável também abre a notícia
        String post = "https://m.news-site.example/post/102";
        assertTrue(cliente.shouldOverrideUrlLoading(webView, post));
        assertEquals(post, atividade.getNextStartedActivity().getStringExtra("POST_URL"));

        // outras páginas do host confiável ficam no WebView
        assertFalse(cliente.shouldOverrideUrlLoading(webView, PAGINA + "posts"));
        assertNull(atividade.getNextStartedActivity());

        // outro host (o PDF da página), um host parecido e mailto: saem com ACTION_VIEW
        for (String fora : new String[]{"https://transit-app.example/cartilha_linhas_conexao_transcol_vitoria.pdf",
                "https://xnews-site.example/post/1", "mailto:contato@news-site.example"}) {
            assertTrue(cliente.shouldOverrideUrlLoading(webView, fora));
            Intent intent = atividade.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(fora, intent.getDataString());
        }

        // a ponte confere de novo host e caminho
        ponte("https://xnews-site.example/post/1");
        ponte(PAGINA);
        assertNull(atividade.getNextStartedActivity());

        // página de outro host: nenhum gancho
        cliente.onPageFinished(webView, "https://updates.example/");
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }

    /** A tela principal aberta na aba de notícias, tocada como o usuário toca. */
    /** Marcada visível antes de ter a vista (como o pager faz), a página carrega o endereço ao criá-la. */
    @Test
    public void paginaVisivelAntesDaVistaCarregaAoCriar() {
        NoticiasFragment noticias = NoticiasFragment.newInstance(PAGINA);
        noticias.setUserVisibleHint(true);
        AppCompatActivity tela = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tela.getSupportFragmentManager().beginTransaction().add(android.R.id.content, noticias).commitNow();
        assertEquals(PAGINA, shadowOf((WebView) tela.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private void abrirAba() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) host.get().findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        webView = host.get().findViewById(R.id.webview);
    }

    /** A página chama a ponte JS numa thread do WebView. */
    private void ponte(String url) throws Exception {
        Object ponte = shadowOf(webView).getJavascriptInterface("AndroidBridge");
        Method openPost = ponte.getClass().getMethod("openPost", String.class);
        openPost.setAccessible(true);
        Thread thread = new Thread(() -> {
            try {
                openPost.invoke(ponte, url);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
