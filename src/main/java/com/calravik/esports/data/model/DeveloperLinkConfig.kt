/*
 * Every parameter has a default, so Gson can use the no-arg constructor, and a missing enabled
 * reads as false.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class DeveloperLinkConfig(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("url")     val url: String? = null,
)
