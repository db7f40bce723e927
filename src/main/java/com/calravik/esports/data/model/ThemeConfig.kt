/*
 * Holds three required theme colours as plain strings, mapped by Gson from the matching snake_case
 * keys.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class ThemeConfig(
    @SerializedName("primary_color") val primaryColor: String,
    @SerializedName("secondary_color") val secondaryColor: String,
    @SerializedName("accent_color") val accentColor: String
)
