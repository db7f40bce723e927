/*
 * Holds one wallet transaction as Gson reads it from JSON, with each snake_case key bound to its
 * Kotlin property by the SerializedName annotation.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable so instances can go through Java serialization; closingBalance,
 * paymentMethod and adminRemark are the only nullable fields.
 */
data class TransactionDto(
    @SerializedName("transaction_id") val transactionId: Long,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("transaction_type") val transactionType: String,
    @SerializedName("source_wallet") val sourceWallet: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("closing_balance") val closingBalance: Double? = null,
    @SerializedName("payment_method") val paymentMethod: String?,
    @SerializedName("status") val status: String,
    @SerializedName("admin_remark") val adminRemark: String?,
    @SerializedName("created_at") val createdAt: String
) : Serializable
