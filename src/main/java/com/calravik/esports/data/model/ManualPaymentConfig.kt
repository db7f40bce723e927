/*
 * Gson-mapped settings for manual UPI payment: an on/off flag, UPI id, QR URL and name.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an instance built with no arguments is disabled and has null
 * details.
 */
data class ManualPaymentConfig(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("upi_id") val upiId: String? = null,
    @SerializedName("qr_url") val qrUrl: String? = null,
    @SerializedName("name") val name: String? = null
)
