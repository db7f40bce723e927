/*
 * Request body that carries only the deposit amount, under the JSON key amount.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class DepositOrderRequest(
    @SerializedName("amount") val amount: Double
)
