/*
 * Validates card-form input: the card number's length, the CPF check digits, the CPF mask layout
 * and the name's length. The digit checks ignore non-digit characters.
 */
package br.com.pritedor.wallet.domain.use_cases

class ValidationFormUseCase {

    fun isCardNumberValid(cardNumber: String): Boolean {
        // Exactly 15 digits are required, so "1234 5678 9012 345" passes.
        return cardNumber.filter { it.isDigit() }.map { it.toString().toInt() }.count() == 15
    }

    fun isCPFValid(number: String): Boolean {
        val cleanNumbers = number.filter { it.isDigit() }.map { it.toString().toInt() }

        if (cleanNumbers.count() != 11) return false

        // A CPF made of one repeated digit is never valid
        cleanNumbers.forEach {
            // The first digit that differs from the first one triggers the check and an immediate
            // return. If every digit is the same, the loop ends and false is returned.
            if (it != cleanNumbers[0]) {
                var sumCpf = 0

                (0..8).forEachIndexed { i, _ ->
                    sumCpf += (i + 1) * cleanNumbers[i]
                }

                var restCpf = sumCpf % 11
                val firstDigit = if (restCpf < 10) restCpf else 0

                sumCpf = 0
                (0..8).forEachIndexed { i, _ ->
                    sumCpf += i * cleanNumbers[i]
                }
                sumCpf += firstDigit * 9
                restCpf = sumCpf % 11
                val secondDigit = if (restCpf < 10) restCpf else 0

                return (cleanNumbers[9] == firstDigit && cleanNumbers[10] == secondDigit)
            }
        }

        return false
    }

    fun isMaskedCPFValid(maskedCpf: String): Boolean {
        // The length check guards index 11. "111.444.777-35" passes, while "11144477735" fails the
        // mask test.
        return isCPFValid(maskedCpf) && (maskedCpf.length > 11 && maskedCpf[3] == '.' && maskedCpf[7] == '.' && maskedCpf[11] == '-')
    }

    fun isCardNameValid(name: String): Boolean {
        // At least three characters are required, and spaces count.
        return name.length > 2
    }
}
