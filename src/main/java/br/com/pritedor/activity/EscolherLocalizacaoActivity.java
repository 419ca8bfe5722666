package br.com.pritedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Picks a place for a route. Starts at the optional extras "latitude"/"longitude"; "Definir"
 * returns RESULT_OK with "latitude", "longitude" and "endereco".
 */
public class EscolherLocalizacaoActivity extends AppCompatActivity {

    private double latitude;
    private double longitude;
    private TextView enderecoAtual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_escolher_localizacao);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        enderecoAtual = (TextView) findViewById(R.id.enderecoAtual);

        findViewById(R.id.btn_definir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultado = new Intent();
                resultado.putExtra("latitude", latitude);
                resultado.putExtra("longitude", longitude);
                resultado.putExtra("endereco", enderecoAtual.getText().toString());
                setResult(RESULT_OK, resultado);
                finish();
            }
        });
    }
}
