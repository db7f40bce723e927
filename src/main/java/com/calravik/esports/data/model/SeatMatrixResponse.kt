package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

// ---------------------------------------------------------------------------
//  SLOT MATRIX (multi-team formats)
// ---------------------------------------------------------------------------

data class SeatMatrixResponse(
    @SerializedName("match_id")        val matchId: Long,
    @SerializedName("match_type")      val matchType: String,
    @SerializedName("total_teams")     val totalTeams: Int,
    @SerializedName("slots_per_team")  val slotsPerTeam: Int,
    @SerializedName("total_confirmed") val totalConfirmed: Int,
    @SerializedName("total_locked")    val totalLocked: Int,
    @SerializedName("spots_available") val spotsAvailable: Int,
    @SerializedName("teams")           val teams: List<TeamSeatDto>,
)
