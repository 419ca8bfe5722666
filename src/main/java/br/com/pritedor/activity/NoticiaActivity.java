package br.com.pritedor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One news post, whose address comes in the extra "POST_URL". Back closes it and the list
 * (NoticiasFragment) restores itself on resume.
 */
public class NoticiaActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticia);

        final View layoutProgress = findViewById(R.id.linearLayoutProgressBar);
        WebView webView = findViewById(R.id.noticiaWebView);
        // o site é uma SPA, como na lista
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        FacaReclamacaoActivity.carregarPagina(webView, layoutProgress, getIntent().getStringExtra("POST_URL"));
    }
}
