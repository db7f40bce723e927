/*
 * Gson model holding an optional wallet object under the key balances.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class WalletBalanceData(
    @SerializedName("balances") val balances: WalletDto? = null
)
