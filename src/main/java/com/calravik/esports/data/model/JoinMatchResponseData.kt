/*
 * Reply data after joining a match. Either balance field stays null when the JSON omits it.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class JoinMatchResponseData(
    @SerializedName("updated_balances") val updatedBalances: WalletDto? = null,
    @SerializedName("closing_balance") val closingBalance: Double? = null
)
