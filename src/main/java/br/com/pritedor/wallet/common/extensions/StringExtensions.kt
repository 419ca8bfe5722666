package br.com.pritedor.wallet.common.extensions

fun String.justNumber(): String = filter { it.isDigit() }

/**
 * Masks as 000.000.000-00, as far as the digits typed so far go.
 */
fun String.formatIntoCpf(): String = mask(justNumber().take(11), mapOf(3 to '.', 6 to '.', 9 to '-'))

/**
 * Masks the 15 card digits in groups of four: 0000 0000 0000 000.
 */
fun String.formatIntoCardNumber(): String = mask(justNumber().take(15), mapOf(4 to ' ', 8 to ' ', 12 to ' '))

// Puts each separator before the digit at its position
private fun mask(digits: String, separators: Map<Int, Char>): String {
    val masked = StringBuilder()
    digits.forEachIndexed { i, digit ->
        separators[i]?.let { masked.append(it) }
        masked.append(digit)
    }
    return masked.toString()
}
