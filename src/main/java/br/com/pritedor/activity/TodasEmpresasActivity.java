/*
 * Lists four fixed bus companies in a RecyclerView. Each company carries its stored click count,
 * read from shared preferences by its name, and the list is sorted by ItemEmpresa's own ordering
 * before it is shown. The toolbar's up arrow closes the screen.
 */
package br.com.pritedor.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.adapters.EmpresasBigAdapter;
import br.com.pritedor.model.ItemEmpresa;
import br.com.pritedor.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TodasEmpresasActivity extends AppCompatActivity {

    private RecyclerView recycler;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todas_empresas);
        findViews();
    }

    /**
     * Also configures the toolbar and fills the list, so all screen setup runs from onCreate
     * through this method.
     */
    void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recycler = (RecyclerView) findViewById(R.id.recyclerEmpresas);
        configToolbar(toolbar);
        initRecycler();
    }

    protected void configToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The company names serve as the shared-preference keys for the click counts, so renaming one
     * here also changes which stored count it reads.
     */
    private void initRecycler() {

        List<ItemEmpresa> empresas = new ArrayList<>();
        empresas.add(new ItemEmpresa("Ceturb/Transcol", getString(R.string.descricao_empresa_ceturb)));
        empresas.add(new ItemEmpresa("SANREMO", getString(R.string.descricao_empresa_sanremo)));
        empresas.add(new ItemEmpresa("ALVORADA", getString(R.string.descricao_empresa_alvorada)));
        empresas.add(new ItemEmpresa("PLANETA", getString(R.string.descricao_empresa_planeta)));

        for (int i = 0; i < empresas.size(); i++) {
            Long qtClick = SharedPreferenceUtil.getQtClick(empresas.get(i).getEmpresa(), this);
            empresas.get(i).setQtClicks(qtClick);
        }

        // Sorting happens after every click count has been set, since the counts may take part in
        // ItemEmpresa's comparison.
        Collections.sort(empresas);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        EmpresasBigAdapter adapter = new EmpresasBigAdapter(empresas, this);
        recycler.setAdapter(adapter);
    }
}
