/*
 * Gson-mapped leaderboard payload: a timeframe label, the caller's own entry if any, and the
 * ranked entries.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class LeaderboardResponseData(
    @SerializedName("timeframe") val timeframe: String,
    @SerializedName("my_rank") val myRank: LeaderboardEntryDto?,
    @SerializedName("leaderboard") val leaderboard: List<LeaderboardEntryDto>
)
