/*
 * Sign-up body sent as JSON; the constructor requires username, email, phone, password and
 * deviceId, while game details, referral code and push token are optional.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    @SerializedName("username") val username: String,
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("password") val password: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("in_game_name") val inGameName: String? = null,
    @SerializedName("in_game_id") val inGameId: String? = null,
    @SerializedName("referral_code") val referralCode: String? = null,
    @SerializedName("fcm_token") val fcmToken: String? = null
)
