/*
 * Carries app-wide settings mapped by Gson from the snake_case JSON keys named in each
 * SerializedName annotation.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * minSupportedVersion is an Int, while updateVersion is a nullable String, so the two version
 * fields are separate values; every field except maintenanceMode and minSupportedVersion has a
 * default.
 */
data class SystemConfig(
    @SerializedName("maintenance_mode") val maintenanceMode: Boolean,
    @SerializedName("maintenance_title") val maintenanceTitle: String? = null,
    @SerializedName("maintenance_message") val maintenanceMessage: String? = null,
    @SerializedName("min_supported_version") val minSupportedVersion: Int,
    @SerializedName("force_update") val forceUpdate: Boolean = false,
    @SerializedName("update_enabled") val updateEnabled: Boolean = false,
    @SerializedName("update_title") val updateTitle: String? = null,
    @SerializedName("update_description") val updateDescription: String? = null,
    @SerializedName("update_version") val updateVersion: String? = null,
    @SerializedName("apk_url") val apkUrl: String? = null
)
