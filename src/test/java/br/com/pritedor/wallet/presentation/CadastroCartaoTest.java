/*
 * Drives CardFormActivity through Robolectric to check the card form. preencher builds a set-up
 * activity, types a name, CPF and card number into its fields and idles the main looper, so
 * masking and the save button's state are settled before anything is read. Each test then checks
 * the fields, the save button and the wallet_card_prefs preferences file, and the success path
 * also checks the first analytics event. The substitute server is started once for the class, and
 * the static analytics event list is emptied before each test so that index 0 belongs to that
 * test.
 */
package br.com.pritedor.wallet.presentation;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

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

import static br.com.pritedor.TestUtil.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: cadastrar o cartão (nome, CPF e número validados e mascarados, checados no serviço). */
@RunWith(RobolectricTestRunner.class)
public class CadastroCartaoTest {

    @BeforeClass
    public static void servidor() {
        ServidorSubstituto.iniciar();
    }

    @Before
    public void limparEventos() {
        FirebaseAnalytics.eventos.clear();
    }

    /**
     * Each call builds a new activity, so several calls in one test share no field state.
     */
    private static CardFormActivity preencher(String nome, String cpf, String cartao) {
        CardFormActivity form = Robolectric.buildActivity(CardFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_form_name)).setText(nome);
        ((EditText) form.findViewById(R.id.et_form_cpf)).setText(cpf);
        ((EditText) form.findViewById(R.id.et_form_card_number)).setText(cartao);
        // Runs what the field changes queued on the main looper, so the masked text and the button
        // state are final when they are read.
        shadowOf(form.getMainLooper()).idle();
        return form;
    }

    private static String texto(CardFormActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; this is the same file and keys the form writes to, as the
     * assertions below show.
     */
    private static SharedPreferences cartaoGuardado() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wallet_card_prefs", 0);
    }

    @Test
    public void cadastraOCartaoQueOServicoConhece() {
        // The two service tests differ only in the card number's last digits (501 here, 599 in the
        // refused case), and the outcome follows from that.
        CardFormActivity form = preencher("Maria", "52998224725", "100200300400501");
        assertEquals("529.982.247-25", texto(form, R.id.et_form_cpf));
        // Fifteen digits come back grouped 4-4-4-3, so 100200300400501 becomes 1002 0030 0400 501.
        assertEquals("1002 0030 0400 501", texto(form, R.id.et_form_card_number));
        assertTrue(form.findViewById(R.id.btn_form_save).isEnabled());

        form.findViewById(R.id.btn_form_save).performClick();
        // A successful save finishes the activity, and the result of esperar is asserted, so the
        // test fails if isFinishing never becomes true.
        assertTrue(esperar(form::isFinishing));

        assertEquals("Maria", cartaoGuardado().getString("nameCard", null));
        // The stored values are the masked strings shown in the fields, not the bare digits.
        assertEquals("1002 0030 0400 501", cartaoGuardado().getString("numberCard", null));
        assertEquals("529.982.247-25", cartaoGuardado().getString("cpfCard", null));
        // Index 0 is reliable only because limparEventos emptied the list before this test.
        assertEquals("CartãoGV cadastrado com sucesso",
                FirebaseAnalytics.eventos.get(0).parametros.getString(FirebaseAnalytics.Param.ITEM_ID));
    }

    @Test
    public void cartaoRecusadoMostraOErroECancelarFechaOFormulario() {
        CardFormActivity form = preencher("Maria", "52998224725", "100200300400599");
        form.findViewById(R.id.btn_form_save).performClick();
        // The error dialog is found by its tag, and the idle that follows lets its view be created
        // before requireView reads it.
        assertTrue(esperar(() -> form.getSupportFragmentManager().findFragmentByTag("errorCardDialog") != null));
        shadowOf(form.getMainLooper()).idle();

        View erro = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("errorCardDialog")).requireView();
        assertEquals("Erro: Cartão não encontrado.", ((TextView) erro.findViewById(R.id.tv_error_info)).getText().toString());
        // The form stays open while the error is shown; only the dialog's cancel button finishes
        // it.
        assertFalse(form.isFinishing());
        erro.findViewById(R.id.btn_error_cancel).performClick();
        shadowOf(form.getMainLooper()).idle();

        assertTrue(form.isFinishing());
        // A refused card leaves no nameCard key in the file.
        assertFalse(cartaoGuardado().contains("nameCard"));
    }

    @Test
    public void validaNomeCpfENumeroDoCartao() {
        // tudo válido: CPF e número mascarados, salvar habilitado
        assertTrue(preencher("Ana", "390.533.447-05", "100200300400503").findViewById(R.id.btn_form_save).isEnabled());
        // nome com menos de 3 letras
        assertFalse(preencher("An", "39053344705", "100200300400503").findViewById(R.id.btn_form_save).isEnabled());
        // CPF com dígito verificador errado fica como digitado
        CardFormActivity form = preencher("Ana", "39053344706", "100200300400503");
        assertEquals("39053344706", texto(form, R.id.et_form_cpf));
        // The name and card number here are the same ones that enabled save in the first case, so
        // the bad CPF alone disables it.
        assertFalse(form.findViewById(R.id.btn_form_save).isEnabled());
        // CPF de um dígito só repetido
        assertFalse(preencher("Ana", "11111111111", "100200300400503").findViewById(R.id.btn_form_save).isEnabled());
        // número do cartão com 14 dígitos fica como digitado
        form = preencher("Ana", "39053344705", "10020030040050");
        // Fourteen digits get no mask and do not enable save; the form accepts exactly fifteen.
        assertEquals("10020030040050", texto(form, R.id.et_form_card_number));
        assertFalse(form.findViewById(R.id.btn_form_save).isEnabled());
    }
}
