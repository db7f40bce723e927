package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

// Represents a single player/member name in a team
data class TeamMemberDto(
    @SerializedName("slot_label") val slotLabel: String,
    @SerializedName("in_game_name") val inGameName: String,

    @SerializedName("in_game_id") val inGameId: String = ""
) : Serializable
