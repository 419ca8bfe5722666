/*
 * Walks through removing a stored card in WalletFragment. The edit button opens a dialog tagged
 * editBottomSheetTag in the host's fragment manager, and its remove button opens deleteCardDialog
 * in the fragment's child manager; confirming there deletes the card. The wallet then hides the
 * card view and shows the add card item, which starts CardFormActivity. Finally, detaching and
 * attaching the fragment rebuilds its view, and the test checks that neither the form nor the edit
 * sheet opens again by itself.
 */
package br.com.pritedor.wallet.presentation.wallet;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import br.com.pritedor.activity.R;
import br.com.pritedor.wallet.presentation.CardFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static br.com.pritedor.TestUtil.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: remover o cartão (folha de edição → diálogo de remoção); a carteira volta a oferecer o cadastro. */
@RunWith(RobolectricTestRunner.class)
public class RemoverCartaoTest {

    @Test
    public void folhaDeEdicaoEDialogoRemovemOCartao() {
        RuntimeEnvironment.getApplication().getSharedPreferences("wallet_card_prefs", 0).edit()
                .putString("nameCard", "Maria").putString("numberCard", "1002 0030 0400 501")
                .putString("cpfCard", "529.982.247-25").commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WalletFragment carteira = new WalletFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, carteira).commitNow();
        shadowOf(host.getMainLooper()).idle();
        View tela = carteira.requireView();
        // A consulta do saldo (com ou sem servidor) termina antes, para não responder no teste seguinte.
        assertTrue(esperar(() -> tela.findViewById(R.id.pg_wallet).getVisibility() == View.GONE));
        // With a card in the prefs, the card view is shown before any removal.
        assertEquals(View.VISIBLE, tela.findViewById(R.id.card).getVisibility());

        tela.findViewById(R.id.btn_edit_card).performClick();
        // Each click is followed by an idle so that the dialog it shows exists before it is looked
        // up by tag.
        shadowOf(host.getMainLooper()).idle();
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("editBottomSheetTag"))
                .requireView().findViewById(R.id.btn_remove_card).performClick();
        // The delete dialog is found in carteira's child fragment manager, while the edit sheet
        // was found in the host's.
        shadowOf(host.getMainLooper()).idle();
        ((DialogFragment) carteira.getChildFragmentManager().findFragmentByTag("deleteCardDialog"))
                .requireView().findViewById(R.id.btn_delete_confirm).performClick();
        shadowOf(host.getMainLooper()).idle();

        assertEquals(View.GONE, tela.findViewById(R.id.card).getVisibility());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.card_add).getVisibility());
        // Removal deletes the nameCard key from the same prefs file the test wrote at the start.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("wallet_card_prefs", 0).contains("nameCard"));

        // Once the card is removed, the add card item starts the form activity.
        tela.findViewById(R.id.card_add_item_layout).performClick();
        shadowOf(host.getMainLooper()).idle();
        assertEquals(CardFormActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Com a vista refeita (a aba volta), nem o formulário nem a folha de edição se abrem sozinhos.
        host.getSupportFragmentManager().beginTransaction().detach(carteira).commitNow();
        // Re-attaching builds the view again; the read above already took the form's intent, so
        // null here means nothing new was started.
        host.getSupportFragmentManager().beginTransaction().attach(carteira).commitNow();
        shadowOf(host.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("editBottomSheetTag"));
    }
}
