package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

// Represents a team block containing its slots/members
data class TeamSeatDto(
    @SerializedName("team_no") val teamNo: Int,
    @SerializedName("team_title") val teamTitle: String,

    // The list of player slots in this team
    @SerializedName("slots") val slots: List<SlotDto>
)
