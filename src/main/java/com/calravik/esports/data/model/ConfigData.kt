/*
 * Maps the app's configuration JSON into typed sections by Gson key. Branding, support, rules and
 * system are declared required, and the other sections are nullable so payloads can leave them
 * out.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * The developer link can arrive as a nested developer_link object or as the flat
 * developer_link_enabled and developer_link_url keys, and both shapes are kept.
 */
data class ConfigData(
    @SerializedName("language")      val language: String? = null,
    @SerializedName("currency_symbol") val currencySymbol: String? = null,
    @SerializedName("branding")      val branding: BrandingConfig,
    @SerializedName("support")       val support: SupportConfig,
    @SerializedName("rules")         val rules: RulesConfig,
    @SerializedName("system")        val system: SystemConfig,
    @SerializedName("social_links")  val socialLinks: SocialLinksConfig? = null,
    @SerializedName("payment")       val payment: PaymentConfig? = null,
    @SerializedName("landing")       val landing: LandingConfig? = null,
    @SerializedName("app_update")    val appUpdate: AppUpdateConfig? = null,
    @SerializedName("developer_link") val developerLink: DeveloperLinkConfig? = null,
    @SerializedName("developer_link_enabled") val developerLinkEnabled: Boolean? = null,
    @SerializedName("developer_link_url") val developerLinkUrl: String? = null,
)
