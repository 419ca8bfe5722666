/*
 * Checks WalletFragment when a card is already stored in wallet_card_prefs. The fragment is added
 * to a bare AppCompatActivity's content view. The test counts analytics events whose ITEM_ID is
 * "Sucesso na consulta" to tell when each balance query has finished. The count reaches 1 after
 * the fragment starts, 2 after the update button and 3 after the host is paused and resumed, and
 * the balance is then visible with the progress bar gone.
 */
package br.com.pritedor.wallet.presentation.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.pritedor.activity.R;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static br.com.pritedor.TestUtil.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 29: a carteira mostra o cartão guardado com saldo e validade, atualizados ao voltar e pelo botão. */
@RunWith(RobolectricTestRunner.class)
public class CartaoGuardadoTest {

    @BeforeClass
    public static void servidor() {
        ServidorSubstituto.iniciar();
    }

    @Before
    public void limparEventos() {
        FirebaseAnalytics.eventos.clear();
    }

    private static int consultas() {
        int n = 0;
        // Holds the list's monitor for the whole loop, so a writer that locks the same list cannot
        // change it mid-iteration.
        synchronized (FirebaseAnalytics.eventos) {
            for (FirebaseAnalytics.Evento e : FirebaseAnalytics.eventos)
                if ("Sucesso na consulta".equals(e.parametros.getString(FirebaseAnalytics.Param.ITEM_ID))) n++;
        }
        return n;
    }

    private static String texto(View tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void mostraSaldoEValidadeEAtualiza() {
        // commit writes before it returns, so the card is stored before the fragment is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("wallet_card_prefs", 0).edit()
                .putString("nameCard", "Maria").putString("numberCard", "1002 0030 0400 501")
                .putString("cpfCard", "529.982.247-25").commit();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow runs the transaction at once, so the fragment's view exists when the content
        // view is looked up next.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WalletFragment()).commitNow();
        View tela = host.get().findViewById(android.R.id.content);
        assertTrue(esperar(() -> consultas() == 1));

        assertEquals(View.GONE, tela.findViewById(R.id.card_add).getVisibility());
        assertEquals("Maria", texto(tela, R.id.tv_card_name));
        assertEquals("1002 0030 0400 501", texto(tela, R.id.tv_card_number));
        // The pattern accepts any non-digit currency prefix and either decimal separator, so the
        // balance of 12.50 matches whatever the locale's format is.
        assertTrue(texto(tela, R.id.tv_balance), texto(tela, R.id.tv_balance).matches("Saldo: \\D*12[.,]50"));
        assertEquals("Atualizado em 31/03/2027", texto(tela, R.id.tv_updated_date_balance));

        tela.findViewById(R.id.btn_update_balance).performClick();
        assertTrue(esperar(() -> consultas() == 2));
        // Pausing and resuming the host must start a third query, which shows the balance is
        // refreshed when the screen comes back.
        host.pause().resume();
        assertTrue(esperar(() -> consultas() == 3));
        assertEquals(View.VISIBLE, tela.findViewById(R.id.tv_balance).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.pg_wallet).getVisibility());
    }
}
