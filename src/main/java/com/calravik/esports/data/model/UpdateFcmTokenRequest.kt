/*
 * Request body that sends one FCM token under the JSON key new_fcm_token.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class UpdateFcmTokenRequest(
    @SerializedName("new_fcm_token") val fcmToken: String
)
