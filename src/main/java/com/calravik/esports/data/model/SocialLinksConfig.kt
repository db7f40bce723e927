/*
 * Holds optional social contact strings that Gson reads from JSON; any key missing from the
 * payload leaves that field null.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class SocialLinksConfig(
    @SerializedName("whatsapp") val whatsapp: String? = null,
    @SerializedName("telegram") val telegram: String? = null,
    @SerializedName("youtube") val youtube: String? = null,
    @SerializedName("instagram") val instagram: String? = null,
    @SerializedName("email") val email: String? = null
)
