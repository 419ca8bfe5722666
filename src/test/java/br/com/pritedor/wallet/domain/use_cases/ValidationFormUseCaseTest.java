package br.com.pritedor.wallet.domain.use_cases;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** As regras do formulário do cartão (job 28): CPF, número do cartão e nome. */
public class ValidationFormUseCaseTest {

    private final ValidationFormUseCase validacao = new ValidationFormUseCase();

    @Test
    public void cpfPelosDigitosVerificadores() {
        assertTrue(validacao.isCPFValid("52998224725"));
        // a máscara não conta: só os dígitos
        assertTrue(validacao.isCPFValid("529.982.247-25"));
        assertFalse(validacao.isCPFValid("52998224735")); // primeiro verificador errado
        assertFalse(validacao.isCPFValid("52998224726")); // segundo verificador errado
        assertFalse(validacao.isCPFValid("11111111111")); // um dígito repetido
        assertFalse(validacao.isCPFValid("5299822472"));  // 10 dígitos
    }

    @Test
    public void cartaoTemQuinzeDigitosENomeMaisDeDois() {
        assertTrue(validacao.isCardNumberValid("123456789012345"));
        assertTrue(validacao.isCardNumberValid("1234 5678 9012 345"));
        assertFalse(validacao.isCardNumberValid("12345678901234"));
        assertFalse(validacao.isCardNumberValid("1234567890123456"));

        assertTrue(validacao.isCardNameValid("Ana"));
        assertFalse(validacao.isCardNameValid("Al"));
    }
}
