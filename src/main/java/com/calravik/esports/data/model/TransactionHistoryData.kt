/*
 * Groups the current wallet balances with a list of transactions, and either part may be null when
 * absent.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class TransactionHistoryData(
    @SerializedName("current_balances") val currentBalances: WalletDto? = null,
    @SerializedName("transactions") val transactions: List<TransactionDto>? = null
)
