package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/** Support link entry (customer / official blocks and extra channel rows in SupportConfig). */
data class SupportChannelDto(
    @SerializedName("channel_id") val channelId: Long = 0L,
    @SerializedName("platform_key") val platformKey: String = "",
    @SerializedName("button_label") val buttonLabel: String = "",
    @SerializedName("target_url") val targetUrl: String = "",
    @SerializedName("display_order") val displayOrder: Int = 0,
    @SerializedName("is_active") val isActive: Int = 1,
    @SerializedName("badge") val badge: String? = null
)
