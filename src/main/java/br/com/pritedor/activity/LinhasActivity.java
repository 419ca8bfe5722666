package br.com.pritedor.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.pritedor.fragments.LinhasFragment;
import br.com.pritedor.model.Empresa;

/**
 * Lines of one company (extra "empresa"), shown by LinhasFragment. The layout holds the filter
 * spinner and the ad banner the fragment looks up in its activity.
 */
public class LinhasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linhas);

        // The fragment's menu goes on this toolbar; the spinner in it shows the company name.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // After recreation the fragment manager restores the fragment with its arguments.
        if (savedInstanceState == null) {
            Empresa empresa = (Empresa) getIntent().getSerializableExtra("empresa");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.linhas_fragment, LinhasFragment.newInstance(empresa))
                    .commit();
        }
    }
}
