package br.com.pritedor.activity;

import static br.com.pritedor.activity.LinhasApoio.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.adapters.HorarioAdapter;
import br.com.pritedor.model.Ceturb;
import br.com.pritedor.model.Epoca;
import br.com.pritedor.service.LinhaService;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;
import br.com.pritedor.utils.Util;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.pritedor.dao.Linha;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.*;

/** Jobs 15 a 17: o quadro de horários de uma linha (HorarioActivity) e as regras em que ele se apoia. */
@RunWith(RobolectricTestRunner.class)
public class HorarioTest {

    static final int HOJE = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    @BeforeClass
    public static void servidor() {
        ServidorSubstituto.iniciar();
    }

    static String abaEscolhida(HorarioActivity h) {
        TabLayout abas = h.findViewById(R.id.tabsEpoca);
        return abas.getTabAt(abas.getSelectedTabPosition()).getText().toString();
    }

    /** Job 15: abas dos tipos de dia (a de hoje escolhida), os dois sentidos na hora de agora, a sincronização. */
    @Test
    public void quadroDeHorarios() {
        HorarioActivity h = abrirHorario(abrirLinhas(new Ceturb()), "0500");
        assertEquals("0500", ((Toolbar) h.findViewById(R.id.toolbar)).getTitle());
        assertEquals(4, ((TabLayout) h.findViewById(R.id.tabsEpoca)).getTabCount());
        assertEquals(h.getString(HOJE == Calendar.SUNDAY ? R.string.domingo_feriado
                : HOJE == Calendar.SATURDAY ? R.string.sabado : R.string.dias_uteis), abaEscolhida(h));
        assertEquals("T. Vila Velha", texto(h, R.id.textViewPartida1));
        assertEquals("T. Itacibá", texto(h, R.id.textViewPartida2));
        assertEquals("Última sincronização: 15/10/2026", texto(h, R.id.txtLastUpdate));
        for (int id : new int[]{R.id.recyclerHorariosP1, R.id.recyclerHorariosP2}) {
            RecyclerView lista = h.findViewById(id);
            List<String> horarios = ((HorarioAdapter) lista.getAdapter()).getLista();
            assertTrue(lista.isShown() && horarios.size() > 10);
            desenhar(lista, 600);
            LinearLayoutManager lm = (LinearLayoutManager) lista.getLayoutManager();
            int agora = partidaDeAgora(horarios);
            assertTrue(lm.findFirstVisibleItemPosition() <= agora && agora <= lm.findLastVisibleItemPosition());
        }
    }

    /** A última partida antes de agora; antes da primeira do dia, a última (a primeira, se na mesma hora). */
    static int partidaDeAgora(List<String> horarios) {
        String agora = new SimpleDateFormat("HH:mm").format(new Date());
        int ultima = -1;
        for (int i = 0; i < horarios.size(); i++)
            if (horarios.get(i).substring(0, 5).compareTo(agora) < 0)
                ultima = i;
        return ultima >= 0 ? ultima : horarios.get(0).startsWith(agora.substring(0, 2)) ? 0 : horarios.size() - 1;
    }

    /** Job 16: a partida com observação a mostra; cada sentido tem seu itinerário. */
    @Test
    public void observacaoEItinerarios() {
        HorarioActivity h = abrirHorario(abrirLinhas(new Ceturb()), "0500");
        ((TabLayout) h.findViewById(R.id.tabsEpoca)).getTabAt(0).select();
        RecyclerView ida = h.findViewById(R.id.recyclerHorariosP1);
        desenhar(ida, 20000);
        int posicao = ((HorarioAdapter) ida.getAdapter()).getLista().indexOf("05:50A");
        View partida = ida.findViewHolderForAdapterPosition(posicao).itemView;
        assertEquals("05:50", texto(partida, R.id.horario));
        assertEquals(View.VISIBLE, partida.findViewById(R.id.imageViewAvisoObs).getVisibility());
        partida.performClick();
        MaterialDialog nota = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Via Hospital Meridional", nota.getContentView().getText().toString());
        nota.dismiss();
        // A partida seguinte não tem observação: o toque não abre nada.
        View semNota = ida.findViewHolderForAdapterPosition(posicao + 1).itemView;
        assertEquals(View.GONE, semNota.findViewById(R.id.imageViewAvisoObs).getVisibility());
        semNota.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String[][] esperado = {{"Saída: T. Vila Velha", "T. Itacibá"}, {"Saída: T. Itacibá", "T. Vila Velha"}};
        int[] botoes = {R.id.btn_itinerario1, R.id.btn_itinerario2};
        for (int i = 0; i < 2; i++) {
            h.findViewById(botoes[i]).performClick();
            Dialog dialogo = ShadowDialog.getLatestDialog();
            assertEquals(esperado[i][0], texto(dialogo.getWindow().getDecorView(), R.id.txtPartida));
            ListView ruas = dialogo.findViewById(R.id.listViewItinerario);
            assertEquals(13, ruas.getCount());
            assertEquals(esperado[i][1], texto(ruas.getAdapter().getView(12, null, ruas), R.id.local_itinerario));
            dialogo.dismiss();
        }

        // Uma observação com vírgulas chega inteira.
        Linha l = new Linha("9009", "A", "B", "[06:00A]", null, null, null, null, null, null, null, null, null,
                "{A=Via Av. Vitória, Jardim da Penha, B=Sai do terminal}", null, null, null, null, false);
        assertEquals("Via Av. Vitória, Jardim da Penha", l.getObservacoesMap().get("A"));
        assertEquals("Sai do terminal", l.getObservacoesMap().get("B"));
    }

    /** Um sentido sem partidas num tipo de dia some nessa aba e volta nas abas em que tem partidas. */
    @Test
    public void sentidoSemPartidasVoltaEmOutraAba() {
        guardar(new Ceturb(), new Linha("9007", "CENTRO", "BAIRRO", "[06:00]", null, null, "[09:00]", null, null, null, null,
                null, null, null, null, null, null, null, false));
        HorarioActivity h = abrirHorario(abrirLinhas(new Ceturb()), "9007");
        TabLayout abas = h.findViewById(R.id.tabsEpoca);
        abas.getTabAt(1).select();
        assertFalse(visivel(h, R.id.layoutPartida1));
        assertTrue(visivel(h, R.id.layoutPartida2));
        abas.getTabAt(0).select();
        assertTrue(visivel(h, R.id.layoutPartida1));
        assertFalse(visivel(h, R.id.layoutPartida2));
        abas.getTabAt(1).select();
        assertTrue(visivel(h, R.id.layoutPartida2));
    }

    /** Job 17: favoritar, atualizar do servidor (a favorita continua) e desfavoritar pelo menu. */
    @Test
    public void favoritaAtualizaEDesfavorita() {
        Ceturb ceturb = new Ceturb();
        HorarioActivity h = abrirHorario(abrirLinhas(ceturb), "0507");
        assertEquals("Você adicionou essa linha aos favoritos", toastDe(() -> tocarMenu(h, R.id.menu_item_favoritar)));
        assertTrue(doBanco(ceturb, "0507").getFavorito());
        assertEquals("0507 - linha atualizada com sucesso", toastDe(() -> tocarMenu(h, R.id.menu_item_atualizar)));
        assertTrue(doBanco(ceturb, "0507").getFavorito());
        assertEquals("Você removeu essa linha dos favoritos", toastDe(() -> tocarMenu(h, R.id.menu_item_favoritar)));
        assertFalse(doBanco(ceturb, "0507").getFavorito());
    }

    /** Os tipos de dia que rodam hoje: sábado e domingo abrem na sua aba; num dia útil fica a primeira. */
    @Test
    public void tiposDeDiaQueRodamHoje() {
        Linha fimDeSemana = novaLinha("9001", null, "[07:00, 08:00]", "[09:00]", null);
        guardar(new Ceturb(), fimDeSemana);
        HorarioActivity h = abrirHorario(abrirLinhas(new Ceturb()), "9001");
        assertEquals(2, ((TabLayout) h.findViewById(R.id.tabsEpoca)).getTabCount());
        assertEquals(h.getString(HOJE == Calendar.SUNDAY ? R.string.domingo_feriado : R.string.sabado), abaEscolhida(h));
        // A mesma regra diz se a linha roda hoje (as favoritas da home).
        boolean fimDeSemanaHoje = HOJE == Calendar.SATURDAY || HOJE == Calendar.SUNDAY;
        assertEquals(fimDeSemanaHoje, Util.isDisponivelHoje(fimDeSemana));
        assertEquals(!fimDeSemanaHoje, Util.isDisponivelHoje(novaLinha("9002", "[07:00]", null, null, "[08:00]")));
        assertEquals(HOJE == Calendar.SUNDAY, Util.isDisponivelHoje(novaLinha("9003", null, null, "[09:00]", null)));
        // Um quadro guardado vazio ("[]") não é um horário: a linha não roda nem está offline.
        Linha vazia = novaLinha("9008", "[]", "[]", "[]", "[]");
        assertFalse(Util.isDisponivelHoje(vazia));
        assertFalse(vazia.estaDisponivelOffline());
    }

    /** A linha abre no primeiro tipo de dia que ela tem. */
    @Test
    public void primeiroTipoDeDiaDisponivel() {
        guardar(new Ceturb(), novaLinha("9004", null, null, "[09:00]", "[10:00]"), novaLinha("9005", null, null, null, "[10:00, 11:00]"));
        LinhasActivity a = abrirLinhas(new Ceturb());
        linhas(a).get("9004").performClick();
        assertEquals(Epoca.DOMINGOS_E_FERIADOS, shadowOf(a).getNextStartedActivity().getSerializableExtra("epoca"));
        HorarioActivity h = abrirHorario(a, "9005");
        assertEquals(Epoca.ATIPICOS_ENTRE_FERIADOS, h.getIntent().getSerializableExtra("epoca"));
        assertEquals(h.getString(R.string.atipicos), abaEscolhida(h));
        assertEquals(2, ((RecyclerView) h.findViewById(R.id.recyclerHorariosP1)).getAdapter().getItemCount());
    }

    /** A data da última atualização é a mais recente dos tipos de dia; uma que falta não conta; sem nenhuma, hoje. */
    @Test
    public void dataDaUltimaAtualizacao() {
        Linha l = new Linha("9006", "A", "B", "[06:00]", null, "[07:00]", null, null, null, "[08:00]", null, null, null, null,
                data(2025, 3, 1), data(2025, 3, 5), data(2025, 2, 1), data(2025, 1, 1), false);
        assertEquals("05/03/2025", LinhaService.getLastUpdateLinha(l));
        l.setData_uteis(null);
        assertEquals("05/03/2025", LinhaService.getLastUpdateLinha(l));
        l.setData_sabados(null);
        l.setData_domingos(null);
        l.setData_atipicos(null);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), LinhaService.getLastUpdateLinha(l));
    }

    static Date data(int ano, int mes, int dia) {
        return new GregorianCalendar(ano, mes - 1, dia).getTime();
    }

    /** Uma linha que o servidor não tem: o toque mostra a mensagem do erro dele (404). */
    @Test
    public void linhaDesconhecidaMostraOErroDoServidor() {
        guardar(new Ceturb(), novaLinha("9999", null, null, null, null));
        LinhasActivity a = abrirLinhas(new Ceturb());
        assertEquals("Linha não encontrada.", toastDe(() -> linhas(a).get("9999").performClick()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
