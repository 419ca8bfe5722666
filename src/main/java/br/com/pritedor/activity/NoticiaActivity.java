package br.com.pritedor.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One news post, whose address comes in the extra "POST_URL".
 */
public class NoticiaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticia);
        ((WebView) findViewById(R.id.noticiaWebView)).loadUrl(getIntent().getStringExtra("POST_URL"));
    }
}
