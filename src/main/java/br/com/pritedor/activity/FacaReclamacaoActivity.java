package br.com.pritedor.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Complaint page; started with no extras.
 */
public class FacaReclamacaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faca_reclamacao);
    }
}
