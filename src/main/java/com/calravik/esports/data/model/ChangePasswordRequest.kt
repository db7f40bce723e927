/*
 * Carries the current password and the new one twice, sent under snake_case keys to change a
 * password.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password")     val newPassword: String,
    @SerializedName("confirm_password") val confirmPassword: String
)
