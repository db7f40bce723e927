/*
 * Holds the app-update settings read from JSON. Every field has a default, so Kotlin generates a
 * no-argument constructor that Gson uses, and any field missing from the JSON keeps its default.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class AppUpdateConfig(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("update_version") val updateVersion: String? = null,
    @SerializedName("version_tag") val versionTag: String? = null,
    @SerializedName("apk_url") val apkUrl: String? = null,
    @SerializedName("apk_version_code") val apkVersionCode: Int = 1,
    @SerializedName("apk_version_name") val apkVersionName: String = "1.0.0",
    @SerializedName("min_supported_version") val minSupportedVersion: Int = 1,
    @SerializedName("force_update") val forceUpdate: Boolean = false
)
