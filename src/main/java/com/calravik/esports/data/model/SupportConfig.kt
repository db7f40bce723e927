/*
 * Support page data as Gson maps it from JSON: email and WhatsApp strings, an optional title,
 * optional customer and official SupportChannelDto entries, and a list of further channels.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class SupportConfig(
    @SerializedName("email") val email: String?,
    @SerializedName("whatsapp") val whatsapp: String?,
    @SerializedName("page_title") val pageTitle: String? = null,
    @SerializedName("customer_support") val customerSupport: SupportChannelDto? = null,
    @SerializedName("official_customer_support") val officialCustomerSupport: SupportChannelDto? = null,
    @SerializedName("channels") val channels: List<SupportChannelDto> = emptyList()
)
