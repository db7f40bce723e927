/*
 * Gson body for a withdrawal: the amount and the UPI id to pay out to.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class WithdrawRequest(
    @SerializedName("amount") val amount: Double,
    @SerializedName("upi_id") val upiId: String
)
