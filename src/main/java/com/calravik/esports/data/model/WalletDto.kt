/*
 * Gson-mapped wallet amounts: deposit, winnings and bonus balances plus a total, all non-null
 * doubles.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class WalletDto(
    @SerializedName("deposit_balance") val depositBalance: Double,
    @SerializedName("winnings_balance") val winningsBalance: Double,
    @SerializedName("bonus_balance") val bonusBalance: Double,
    @SerializedName("total_balance") val totalBalance: Double
)
