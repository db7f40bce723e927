package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

// Seat Lock Models
data class LockSeatRequest(
    @SerializedName("match_id") val matchId: Long,
    @SerializedName("team_no") val teamNo: Int,
    @SerializedName("slot_label") val slotLabel: String
)
