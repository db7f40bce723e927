/*
 * Adds a check that a wallet's four balances are usable numbers.
 */
package com.calravik.esports.data.model

fun WalletDto.hasValidBalances(): Boolean {
    // NaN and infinities fail isFinite, and any negative balance also fails, so one bad field
    // rejects the whole wallet.
    return depositBalance.isFinite() &&
        depositBalance >= 0.0 &&
        winningsBalance.isFinite() &&
        winningsBalance >= 0.0 &&
        bonusBalance.isFinite() &&
        bonusBalance >= 0.0 &&
        totalBalance.isFinite() &&
        totalBalance >= 0.0
}
