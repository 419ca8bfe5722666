package br.com.pritedor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Page on the time integration between lines; started with no extras.
 */
public class IntegracaoTemporalActivity extends AppCompatActivity {

    public static final String URL_INTEGRACAO = "https://transit-app.example/integracao-temporal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integracao_temporal);

        final View progresso = findViewById(R.id.progressIntegracao);
        WebView webView = findViewById(R.id.webviewIntegracao);
        // The progress view goes once the page has finished loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progresso.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(URL_INTEGRACAO);
    }
}
