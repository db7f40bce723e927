/*
 * Gson-serialized login body whose JSON keys follow the SerializedName annotations.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * Device id and FCM token default to null when they are omitted.
 */
data class LoginRequest(
    @SerializedName("identifier") val identifier: String,
    @SerializedName("password") val password: String,
    @SerializedName("device_id") val deviceId: String? = null,
    @SerializedName("fcm_token") val fcmToken: String? = null
)
