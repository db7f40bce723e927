/*
 * Payment settings parsed from JSON; each of the three parts stays null when its key is missing.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class PaymentConfig(
    @SerializedName("deposit_mode") val depositMode: String? = null,
    @SerializedName("manual")  val manual: ManualPaymentConfig? = null,
    @SerializedName("gateway") val gateway: PaymentGatewayConfig? = null,
)
