package br.com.pritedor.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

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

        // After recreation the fragment manager restores the fragment with its arguments.
        if (savedInstanceState == null) {
            Empresa empresa = (Empresa) getIntent().getSerializableExtra("empresa");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.linhas_fragment, LinhasFragment.newInstance(empresa))
                    .commit();
        }
    }
}
