/*
 * Payment gateway settings parsed from JSON.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and Gson keeps these values for
 * absent keys, e.g. autoCredit stays true.
 */
data class PaymentGatewayConfig(
    @SerializedName("enabled")        val enabled: Boolean = false,
    @SerializedName("name")           val name: String? = null,
    @SerializedName("environment")    val environment: String? = null,
    @SerializedName("currency_point") val currencyPoint: String? = null,
    @SerializedName("auto_credit")    val autoCredit: Boolean = true,
)
