package br.com.pritedor.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Page on the time integration between lines; started with no extras.
 */
public class IntegracaoTemporalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integracao_temporal);
    }
}
