// Phone stand-in (stands in for a device's WebView engine): a WebView given an address gets the page
// that the replacement server serves there, fetched as the app's own calls are (hosts file, trust
// store), and its WebViewClient hears onPageStarted and onPageFinished; the screen lists the page's
// links, and a tapped link goes to the client's shouldOverrideUrlLoading first.
package br.com.pritedor.stubs.telefone;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewProvider;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Navegador {
    private Navegador() {
    }

    private static final Pattern LINK = Pattern.compile("<a\\b[^>]*\\bhref\\s*=\\s*\"([^\"]*)\"[^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** A página de um WebView: seus links (texto e endereço absoluto) e, se ela não veio, o porquê. */
    static final class Pagina {
        final List<String[]> links = new ArrayList<>();
        String erro;
    }

    private static final Map<WebView, Pagina> paginas = new WeakHashMap<>();
    /** Recargas e voltas de cada WebView já atendidas. */
    private static final Map<WebView, Integer> navegacoes = new WeakHashMap<>();

    static Pagina pagina(WebView w) {
        return paginas.get(w);
    }

    /** Carrega o que cada WebView de cada janela recebeu desde a última vez: loadUrl, reload, goBack. */
    static void acompanhar() {
        List<View> raizes = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<WebView> webViews = new ArrayList<>();
        for (View r : new ArrayList<>(raizes)) juntar(r, webViews);
        for (WebView w : webViews) {
            ShadowWebView sombra = shadowOf(w);
            String pedido = sombra.getLastLoadedUrl();
            int feitas = sombra.getReloadInvocations() + sombra.getGoBackInvocations();
            Integer vistas = navegacoes.put(w, feitas);
            if (vistas == null) montar(w);
            if (pedido != null) {
                // Atendido: o próximo loadUrl, mesmo do mesmo endereço, volta a aparecer aqui.
                ReflectionHelpers.setField(sombra, "lastUrl", null);
                sombra.pushEntryToHistory(pedido);
                carregar(w, pedido);
            } else if (vistas != null && feitas > vistas && w.getUrl() != null) {
                carregar(w, w.getUrl());
            }
        }
    }

    /**
     * O motor dá ao WebView o lugar que o layout lhe passa (o do Robolectric o deixa em 0x0): o setFrame
     * do motor volta ao da vista, como o de um aparelho; o resto segue para o do Robolectric.
     */
    private static void montar(WebView w) {
        WebViewProvider motor = ReflectionHelpers.getField(w, "mProvider");
        WebViewProvider.ViewDelegate vistaDoMotor = motor.getViewDelegate();
        WebView.PrivateAccess vista = w.new PrivateAccess();
        ClassLoader classes = WebView.class.getClassLoader();
        Object delegado = Proxy.newProxyInstance(classes, new Class<?>[]{WebViewProvider.ViewDelegate.class},
                (p, m, args) -> m.getName().equals("setFrame")
                        ? vista.super_setFrame((int) args[0], (int) args[1], (int) args[2], (int) args[3])
                        : m.invoke(vistaDoMotor, args));
        ReflectionHelpers.setField(w, "mProvider", Proxy.newProxyInstance(classes, new Class<?>[]{WebViewProvider.class},
                (p, m, args) -> m.getName().equals("getViewDelegate") ? delegado : m.invoke(motor, args)));
        w.requestLayout();
    }

    private static void juntar(View v, List<WebView> webViews) {
        if (v instanceof WebView) {
            webViews.add((WebView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) juntar(((ViewGroup) v).getChildAt(i), webViews);
        }
    }

    private static void carregar(WebView w, String endereco) {
        WebViewClient cliente = shadowOf(w).getWebViewClient();
        if (cliente != null) cliente.onPageStarted(w, endereco, null);
        paginas.put(w, buscar(endereco));
        System.out.println("(o WebView carregou " + endereco + ")");
        if (cliente != null) cliente.onPageFinished(w, endereco);
    }

    private static Pagina buscar(String endereco) {
        Pagina p = new Pagina();
        if (!endereco.startsWith("http")) return p;
        try {
            Response r = new OkHttpClient().newCall(new Request.Builder().url(endereco).build()).execute();
            String html = r.body().string();
            if (!r.isSuccessful()) p.erro = "HTTP " + r.code();
            Matcher m = LINK.matcher(html);
            while (m.find()) {
                String texto = m.group(2).replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim();
                p.links.add(new String[]{texto, URI.create(endereco).resolve(m.group(1).trim()).toString()});
            }
        } catch (IOException | IllegalArgumentException e) {
            // Sem rede (nenhum nome resolve) ou o servidor não atende: a página de erro do aparelho.
            p.erro = e.getClass().getSimpleName();
        }
        return p;
    }

    /** O dedo num link: o app decide pelo seu WebViewClient; se ele não fica com o link, o WebView vai a ele. */
    static void abrirLink(WebView w, String endereco) {
        WebViewClient cliente = shadowOf(w).getWebViewClient();
        WebResourceRequest pedido = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(endereco);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        if (cliente == null || !cliente.shouldOverrideUrlLoading(w, pedido)) w.loadUrl(endereco);
    }
}
