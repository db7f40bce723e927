/*
 * Request body carrying both in-game fields, each sent under its snake_case JSON key.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequest(
    @SerializedName("in_game_name") val inGameName: String,
    @SerializedName("in_game_id") val inGameId: String
)
