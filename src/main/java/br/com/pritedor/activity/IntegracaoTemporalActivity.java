/*
 * Shows the time-integration web page. onCreate hands the layout's WebView, its progress view and
 * a fixed address to FacaReclamacaoActivity.carregarPagina, which loads the page and hides the
 * progress view once loading finishes.
 */
package br.com.pritedor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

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
        FacaReclamacaoActivity.carregarPagina((WebView) findViewById(R.id.webviewIntegracao), progresso, URL_INTEGRACAO);
    }
}
