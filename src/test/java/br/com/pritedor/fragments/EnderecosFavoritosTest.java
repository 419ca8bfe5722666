/*
 * Robolectric tests for the saved addresses on the route screen fragment that TelaRotas.abrir
 * returns. TelaRotas.escolher taps a button, answers the place picker with the given place and
 * returns the intent sent to the picker. Home starts as "A definir" with its edit button hidden.
 * Picking fills it, editing reopens the picker at the saved point, and tapping a saved address
 * opens a sheet that puts it into origin or destination. The search intent then carries those
 * coordinates. A named favourite needs a name in a dialog, then appears in the list, can be used
 * and can be deleted.
 */
package br.com.pritedor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pritedor.TestUtil;
import br.com.pritedor.activity.R;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 20: Home and Work addresses, and named favourite addresses: save, use, delete. */
@RunWith(RobolectricTestRunner.class)
public class EnderecosFavoritosTest {

    @BeforeClass
    public static void iniciarServidor() {
        ServidorSubstituto.iniciar();
    }

    @After
    public void esperarRede() {
        // Waits for requests still in flight so they do not reach the next test.
        TestUtil.esperarRede();
    }

    @Test
    public void casaETrabalhoDefinidosEditadosEUsados() {
        Fragment rotas = TelaRotas.abrir("Rotas");
        View tela = rotas.getView();
        assertEquals("A definir", ((TextView) tela.findViewById(R.id.enderecoCasa)).getText().toString());
        // The edit button appears only once an address is saved.
        assertEquals(View.GONE, tela.findViewById(R.id.btn_edit_casa).getVisibility());

        TelaRotas.escolher(rotas, R.id.btn_favorito_casa, -20.3390, -40.2818, "Praia da Costa");
        assertEquals("Praia da Costa", ((TextView) tela.findViewById(R.id.enderecoCasa)).getText().toString());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.btn_edit_casa).getVisibility());
        // Editar abre o seletor no endereço salvo
        Intent pedido = TelaRotas.escolher(rotas, R.id.btn_edit_casa, -20.3540, -40.2875, "Praia de Itapuã");
        // The picker request carries the saved point, -20.3390, and not the new place, which shows
        // that editing starts from the stored address.
        assertEquals(-20.3390, pedido.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("Praia de Itapuã", ((TextView) tela.findViewById(R.id.enderecoCasa)).getText().toString());
        TelaRotas.escolher(rotas, R.id.btn_favorito_trabalho, -20.2770, -40.3030, "UFES");

        // Com o endereço salvo, o toque pergunta: origem ou destino
        usar(tela.findViewById(R.id.btn_favorito_casa), R.id.btnOrigem);
        usar(tela.findViewById(R.id.btn_favorito_trabalho), R.id.btnDestino);
        assertEquals("Praia de Itapuã", ((TextView) tela.findViewById(R.id.origem)).getText().toString());
        assertEquals("UFES", ((TextView) tela.findViewById(R.id.destino)).getText().toString());
        // The search takes the edited home, Itapuã at -20.3540, as origin and UFES at -20.2770 as
        // destination, so the values come from the latest save.
        tela.findViewById(R.id.btn_buscar).performClick();
        Intent busca = shadowOf(rotas.getActivity()).getNextStartedActivity();
        assertEquals(-20.3540, busca.getDoubleExtra("latitudeOrigem", 0), 1e-9);
        assertEquals(-20.2770, busca.getDoubleExtra("latitudeDestino", 0), 1e-9);
    }

    @Test
    public void favoritoComNomeSalvoUsadoEApagado() {
        Fragment rotas = TelaRotas.abrir("Rotas");
        TelaRotas.escolher(rotas, R.id.btn_add_favorito, -20.3124, -40.2887, "Shopping Vitória");
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertEquals("Escolha um nome para o endereço Shopping Vitória", ((TextView) dialogo.findViewById(R.id.title)).getText().toString());
        dialogo.findViewById(R.id.btn_ok).performClick();
        // An empty name shows a toast and leaves the dialog open; only a named save closes it.
        assertEquals("Escolha um nome", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogo.isShowing());
        ((EditText) dialogo.findViewById(R.id.nome)).setText("Academia");
        dialogo.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialogo.isShowing());

        RecyclerView lista = rotas.getView().findViewById(R.id.recycler_favoritos);
        // Lets queued main-looper work run, up to 100 ms of clock time, so the list has taken the
        // new favourite before it is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, lista.getAdapter().getItemCount());
        View linha = lista.getChildAt(0);
        assertEquals("Academia", ((TextView) linha.findViewById(R.id.nome)).getText().toString());
        assertEquals("Shopping Vitória", ((TextView) linha.findViewById(R.id.endereco)).getText().toString());
        // The row's click area opens the same origin-or-destination sheet as the home and work
        // buttons.
        usar(linha.findViewById(R.id.click), R.id.btnDestino);
        assertEquals("Shopping Vitória", ((TextView) rotas.getView().findViewById(R.id.destino)).getText().toString());

        linha.findViewById(R.id.btn_deletar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The RecyclerView is looked up again after the delete and the idle, and it must be empty.
        assertEquals(0, ((RecyclerView) rotas.getView().findViewById(R.id.recycler_favoritos)).getAdapter().getItemCount());
    }

    /** Toca o endereço salvo e escolhe, na folha de baixo, origem ou destino. */
    private static void usar(View endereco, int escolha) {
        endereco.performClick();
        Dialog folha = ShadowDialog.getLatestDialog();
        folha.findViewById(escolha).performClick();
        // Picking either choice has to close the sheet.
        assertFalse(folha.isShowing());
    }
}
