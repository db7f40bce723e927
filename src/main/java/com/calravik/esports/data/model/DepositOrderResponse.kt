/*
 * Deposit order result with the order id, amount, gateway, customer and an optional payment URL.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The nested GatewayDto and CustomerDto are Serializable too, which Java serialization of this
 * object requires.
 */
data class DepositOrderResponse(
    @SerializedName("order_id")    val orderId: String,
    @SerializedName("amount")      val amount: Double,
    @SerializedName("gateway")     val gateway: GatewayDto,
    @SerializedName("customer")    val customer: CustomerDto,
    @SerializedName("payment_url") val paymentUrl: String? = null
) : Serializable
