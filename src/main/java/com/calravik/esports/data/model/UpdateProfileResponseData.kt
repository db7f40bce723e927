/*
 * Wraps the updated user, which Gson reads from the JSON key user.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class UpdateProfileResponseData(
    @SerializedName("user") val user: UserDto
)
