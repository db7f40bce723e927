/*
 * Holds a support page response mapped by Gson: a required title and channel list, plus two
 * optional single channels that default to null.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class SupportResponseData(
    @SerializedName("page_title") val pageTitle: String,
    @SerializedName("customer_support") val customerSupport: SupportChannelDto? = null,
    @SerializedName("official_customer_support") val officialCustomerSupport: SupportChannelDto? = null,

    @SerializedName("channels") val channels: List<SupportChannelDto>
)
