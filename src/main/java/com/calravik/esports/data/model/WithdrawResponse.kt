/*
 * Gson result of a withdrawal: order id, amount and status, plus the payout UPI id and updated
 * wallet when present.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class WithdrawResponse(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("payout_upi_id") val payoutUpiId: String? = null,
    @SerializedName("status") val status: String,
    @SerializedName("wallet") val wallet: WalletDto? = null
)
