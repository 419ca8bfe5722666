package br.com.pritedor.fragments;

import static br.com.pritedor.activity.LinhasApoio.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.*;

import androidx.appcompat.widget.SearchView;

import br.com.pritedor.activity.LinhasActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.model.*;
import br.com.pritedor.service.LinhaService;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;

import com.pritedor.dao.Linha;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Jobs 9 a 12: as linhas de uma empresa (LinhasActivity com LinhasFragment). */
@RunWith(RobolectricTestRunner.class)
public class LinhasTest {

    /** Uma empresa que o servidor não conhece: o resumo falha. */
    static class EmpresaDesconhecida extends Ceturb {
        @Override
        public String getNomeConsulta() {
            return "desconhecida";
        }
    }

    @BeforeClass
    public static void servidor() {
        ServidorSubstituto.iniciar();
    }

    static List<Object> codigos(LinhasActivity a) {
        return Arrays.asList(linhas(a).keySet().toArray());
    }

    static boolean apagada(View linha) {
        return ((TextView) linha.findViewById(R.id.linhaCod)).getCurrentTextColor()
                == RuntimeEnvironment.getApplication().getColor(R.color.color_disabled_linhas);
    }

    /** Job 9: com a tabela vazia vem o resumo, de cada empresa; as linhas ainda não estão offline. */
    @Test
    public void tabelaVaziaBaixaOResumo() {
        Empresa[] empresas = {new Ceturb(), new Sanremo(), new Alvorada(), new Planeta()};
        String[][] cods = {{"0010", "0015", "0500", "0506", "0507", "0520", "1601"},
                {"011", "024", "035"}, {"101", "104", "110"}, {"201", "205", "210"}};
        for (int e = 0; e < empresas.length; e++) {
            LinhasActivity a = abrirLinhas(empresas[e]);
            assertEquals(Arrays.asList((Object[]) cods[e]), codigos(a));
            assertTrue(apagada(linhas(a).get(cods[e][0])));
            assertFalse(doBanco(empresas[e], cods[e][0]).estaDisponivelOffline());
            // O filtro mostra o nome da empresa no lugar de "Todas".
            assertEquals(empresas[e].getNomeExibicao(), ((Spinner) a.findViewById(R.id.spinner_filtro_linhas)).getSelectedItem());
        }
    }

    @Test
    public void falhaDoResumoOfereceTentarDeNovo() {
        LinhasActivity a = abrirLinhas(new EmpresaDesconhecida());
        assertFalse(visivel(a, R.id.progressBarLinha));
        a.findViewById(R.id.buttonTryAgain).performClick();
        assertTrue(visivel(a, R.id.progressBarLinha));
        assertFalse(visivel(a, R.id.buttonTryAgain));
        esperar(() -> visivel(a, R.id.buttonTryAgain));
        assertFalse(visivel(a, R.id.linhasLayout));
    }

    /** Job 10: filtro por grupo (guardado nas preferências) e busca por texto dentro dele. */
    @Test
    public void filtraPorGrupoEBuscaPorTexto() {
        LinhasActivity a = abrirLinhas(new Ceturb());
        Spinner filtro = a.findViewById(R.id.spinner_filtro_linhas);
        // Grupos da Ceturb: 0 todas, 1 favoritas, 2 seletivos, 3 Transcol, 4 municipais.
        filtro.setSelection(3, false);
        esperar(() -> linhas(a).size() == 4);
        assertEquals(Arrays.asList("0500", "0506", "0507", "0520"), codigos(a));
        ((SearchView) menu(a).findItem(R.id.menu_item_busca).getActionView()).setQuery("vila velha", false);
        assertEquals(Arrays.asList("0500", "0507", "0520"), codigos(a));

        // Trocar o grupo mantém a busca: nenhum seletivo passa por Vila Velha.
        filtro.setSelection(2, false);
        esperar(() -> linhas(a).isEmpty());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(a).getInt("tipoListaceturb", 0));
        LinhasActivity outra = abrirLinhas(new Ceturb());
        assertEquals(2, ((Spinner) outra.findViewById(R.id.spinner_filtro_linhas)).getSelectedItemPosition());
        assertEquals(Arrays.asList("1601"), codigos(outra));
    }

    /** Job 11: o coração favorita (baixando antes a linha que não está offline) e desfavorita. */
    @Test
    public void favoritaBaixandoEDesfavorita() {
        Ceturb ceturb = new Ceturb();
        LinhasActivity a = abrirLinhas(ceturb);
        assertEquals("0507 - linha disponível offline", toastDe(() -> linhas(a).get("0507").findViewById(R.id.btFavorito).performClick()));
        assertEquals("fav", linhas(a).get("0507").findViewById(R.id.imageViewLinhaFavorita).getTag());
        assertFalse(apagada(linhas(a).get("0507")));
        assertTrue(doBanco(ceturb, "0507").getFavorito());
        assertTrue(doBanco(ceturb, "0507").estaDisponivelOffline());

        assertEquals("0507 - Removido dos favoritos", toastDe(() -> linhas(a).get("0507").findViewById(R.id.btFavorito).performClick()));
        assertEquals("notfav", linhas(a).get("0507").findViewById(R.id.imageViewLinhaFavorita).getTag());
        assertFalse(doBanco(ceturb, "0507").getFavorito());
    }

    /** Job 11: a resposta chega depois que a busca mudou a lista; a linha certa fica favorita e as outras ficam. */
    @Test
    public void favoritaQueChegaDepoisDaBuscaMarcaALinhaCerta() {
        LinhasActivity a = abrirLinhas(new Ceturb());
        SearchView busca = (SearchView) menu(a).findItem(R.id.menu_item_busca).getActionView();
        // A busca tira 0010 da lista antes da resposta: o lugar de 0520 passa a ser o de 1601.
        assertEquals("0520 - linha disponível offline", toastDe(() -> {
            linhas(a).get("0520").findViewById(R.id.btFavorito).performClick();
            busca.setQuery("t. ", false);
        }));
        assertEquals(Arrays.asList("0015", "0500", "0506", "0507", "0520", "1601"), codigos(a));
        assertEquals("fav", linhas(a).get("0520").findViewById(R.id.imageViewLinhaFavorita).getTag());
        assertFalse(apagada(linhas(a).get("0520")));
    }

    /** Uma favorita que ainda não está offline é baixada ao ser aberta e continua favorita. */
    @Test
    public void abrirFavoritaNaoBaixadaMantemAFavorita() {
        Ceturb ceturb = new Ceturb();
        LinhasActivity a = abrirLinhas(ceturb);
        Linha resumo = doBanco(ceturb, "0507");
        resumo.setFavorito(true);
        guardar(ceturb, resumo);
        abrirHorario(a, "0507");
        assertTrue(doBanco(ceturb, "0507").estaDisponivelOffline());
        assertTrue(doBanco(ceturb, "0507").getFavorito());
    }

    /** Depois de girar a tela, o diálogo de baixar a linha é o da tela nova. */
    @Test
    public void dialogoDepoisDeGirarEDaTelaNova() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LinhasActivity.class).putExtra("empresa", new Ceturb());
        ActivityController<LinhasActivity> tela = Robolectric.buildActivity(LinhasActivity.class, i).setup();
        esperar(() -> visivel(tela.get(), R.id.linhasLayout));
        LinhasActivity nova = tela.recreate().get();
        esperar(() -> visivel(nova, R.id.linhasLayout));
        linhas(nova).get("0507").performClick();
        assertSame(nova, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        esperar(() -> shadowOf(nova).peekNextStartedActivity() != null);
    }

    /** Job 9 (offline primeiro: só a linha guardada) e 12: atualizar renova as linhas offline, a favorita continua. */
    @Test
    public void atualizarRenovaAsLinhasOffline() {
        Ceturb ceturb = new Ceturb();
        Linha antiga = novaLinha("0507", "[06:00]", null, null, null);
        antiga.setFavorito(true);
        guardar(ceturb, antiga);
        LinhasActivity a = abrirLinhas(ceturb);
        assertEquals(Arrays.asList("0507"), codigos(a));
        assertEquals("Linhas atualizadas com sucesso", toastDe(() -> tocarMenu(a, R.id.menu_item_atualizar)));
        Linha nova = doBanco(ceturb, "0507");
        assertEquals("T. ITACIBÁ", nova.getP1_nome());
        assertTrue(nova.getP1HorariosUteis().size() > 1);
        assertTrue(nova.getFavorito());
    }

    /** Job 12: baixar todas deixa tudo offline; a favorita continua favorita. */
    @Test
    public void baixarTodasDeixaTudoOffline() {
        Ceturb ceturb = new Ceturb();
        LinhasActivity a = abrirLinhas(ceturb);
        Linha favorita = doBanco(ceturb, "0010");
        favorita.setFavorito(true);
        guardar(ceturb, favorita);
        assertEquals("Todas as linhas baixadas com sucesso", toastDe(() -> tocarMenu(a, R.id.menu_item_baixar_todas)));
        assertEquals(7, linhas(a).size());
        for (View linha : linhas(a).values())
            assertFalse(apagada(linha));
        assertTrue(doBanco(ceturb, "0010").getFavorito());
        assertTrue(doBanco(ceturb, "0010").estaDisponivelOffline());
        assertFalse(doBanco(ceturb, "0500").getFavorito());
    }

    /** A primeira baixa, com a tabela vazia, guarda horários, itinerários, observações e datas. */
    @Test
    public void primeiraBaixaCompletaGuardaOsHorarios() {
        Empresa[] empresas = {new Ceturb(), new Sanremo(), new Alvorada(), new Planeta()};
        String[][] esperado = {{"0500", "Via Hospital Meridional"}, {"011", "Via Shopping Vila Velha"},
                {"101", "Direto pela Rodovia do Sol sem entrar em Setiba"}, {"201", "Sai de Marcílio de Noronha"}};
        for (int e = 0; e < empresas.length; e++) {
            final boolean[] veio = {false};
            new LinhaService(RuntimeEnvironment.getApplication(), empresas[e]).baixarLinhasCompletas(new PriteDorCallback<List<Linha>>() {
                public void success(List<Linha> linhas, String msg) {
                    veio[0] = true;
                }

                public void failure(PriteDorError erro) {
                    fail(erro.getMsg());
                }
            });
            esperar(() -> veio[0]);
            Linha l = doBanco(empresas[e], esperado[e][0]);
            assertFalse(l.getHorarios(TipoPartida.PARTIDA2, Epoca.DIAS_UTEIS).isEmpty());
            assertTrue(l.getP2Itinerario().size() > 2);
            assertTrue(l.getObservacoesMap().containsValue(esperado[e][1]));
            assertNotNull(l.getData_uteis());
        }
    }
}
