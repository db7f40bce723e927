/*
 * Formats money with a fixed rupee symbol, dropping decimals for whole amounts.
 */
package com.calravik.esports.util

import android.content.Context
import java.util.Locale

object DisplayUtils {

    private const val CURRENCY_SYMBOL = "₹"

    /** Current currency symbol. */
    fun currencySymbol(context: Context): String = CURRENCY_SYMBOL

    fun money(context: Context, amount: Double): String = money(amount, CURRENCY_SYMBOL)

    fun money(amount: Double, symbol: String): String {
        // Example: 12.003 is within 0.005 of 12 and prints ₹12, while 12.5 prints ₹12.50.
        return if (kotlin.math.abs(amount - amount.toLong()) < 0.005) {
            "$symbol${amount.toLong()}"
        } else {
            String.format(Locale.US, "%s%.2f", symbol, amount)
        }
    }

    /**
     * Always two decimals, unlike money.
     */
    fun decimalMoney(context: Context, amount: Double): String {
        return String.format(Locale.US, "%s%.2f", CURRENCY_SYMBOL, amount)
    }
}
