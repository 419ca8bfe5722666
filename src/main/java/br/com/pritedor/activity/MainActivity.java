package br.com.pritedor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import br.com.pritedor.adapters.NovidadesViewPagerAdapter;
import br.com.pritedor.fragments.EscolherRotasFragment;
import br.com.pritedor.fragments.MapaFragment;
import br.com.pritedor.fragments.RecargaFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Home screen, opened at start and by a notification tap. main_fragment_container shows the pager
 * (home, news, wallet) or the screen picked in the bottom bar: routes, traffic map, recharge.
 */
public class MainActivity extends AppCompatActivity {

    // Ícones da barra de baixo, na ordem das abas: ônibus (as páginas), rotas, trânsito
    private static final int[] ICONES = {R.drawable.menu_onibus, R.drawable.menu_mapa, R.drawable.menu_transito};
    private static final int[] ICONES_OFF = {R.drawable.menu_onibus_off, R.drawable.menu_mapa_off, R.drawable.menu_transito_off};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new NovidadesViewPagerAdapter(getSupportFragmentManager(),
                new CharSequence[]{"Início", "Notícias", "Carteira"}, 3, this));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    /**
     * android:onClick das abas de baixo. A primeira volta às páginas; as outras põem seu fragment
     * em main_fragment_container, sobre as páginas escondidas.
     */
    public void abrirAba(View aba) {
        ViewGroup barra = (ViewGroup) aba.getParent();
        int posicao = barra.indexOfChild(aba);
        for (int i = 0; i < ICONES.length; i++) {
            ((TextView) barra.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0, i == posicao ? ICONES[i] : ICONES_OFF[i], 0, 0);
        }

        Fragment fragment = posicao == 1 ? new EscolherRotasFragment() : posicao == 2 ? new MapaFragment()
                : posicao == 3 ? new RecargaFragment() : null;
        FragmentTransaction transacao = getSupportFragmentManager().beginTransaction();
        Fragment atual = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        if (atual != null) transacao.remove(atual);
        if (fragment != null) transacao.add(R.id.main_fragment_container, fragment);
        transacao.commitNow();

        int paginas = fragment == null ? View.VISIBLE : View.GONE;
        findViewById(R.id.tabs).setVisibility(paginas);
        findViewById(R.id.pager).setVisibility(paginas);
    }
}
