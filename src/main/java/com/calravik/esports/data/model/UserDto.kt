/*
 * Holds a user account as Gson reads it from JSON; inGameName, inGameId and refCode are nullable,
 * and the other fields are declared non-null.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class UserDto(
    @SerializedName("user_id") val userId: Long,
    @SerializedName("username") val username: String,
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("in_game_name") val inGameName: String?,
    @SerializedName("in_game_id") val inGameId: String?,
    @SerializedName("ref_code") val refCode: String? = null
)
