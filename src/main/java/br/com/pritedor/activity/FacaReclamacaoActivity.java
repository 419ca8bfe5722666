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
        WebView webView = findViewById(R.id.webViewFacaReclamacao);
        // The progress view goes once the page has finished loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progresso.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(URL_RECLAMACAO);
    }
}
