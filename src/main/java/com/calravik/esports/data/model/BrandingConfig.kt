/*
 * Groups the app name, optional logo and banner URLs, and a ThemeConfig read from the nested theme
 * object.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class BrandingConfig(
    @SerializedName("app_name")        val appName: String,
    @SerializedName("app_logo_url")    val appLogoUrl: String?,
    @SerializedName("app_banner_url")  val appBannerUrl: String?,
    @SerializedName("theme")           val theme: ThemeConfig
)
