package br.com.pritedor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Complaint page; started with no extras.
 */
public class FacaReclamacaoActivity extends AppCompatActivity {

    public static final String URL_RECLAMACAO = "https://transit-app.example/reclamacao";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faca_reclamacao);

        final View progresso = findViewById(R.id.linearLayoutProgressBarFacaReclamacao);
        carregarPagina((WebView) findViewById(R.id.webViewFacaReclamacao), progresso, URL_RECLAMACAO);
    }

    /** Loads a page of the app's own; the progress view goes once the page has finished (with or without error). */
    static void carregarPagina(WebView webView, final View progresso, String url) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progresso.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }
}
