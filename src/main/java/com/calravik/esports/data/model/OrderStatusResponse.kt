/*
 * Carries a payment order's status as returned in JSON, with amount, method and an optional admin
 * remark, and is Java-serializable.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OrderStatusResponse(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("status") val status: String,
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("admin_remark") val adminRemark: String? = null
): Serializable
