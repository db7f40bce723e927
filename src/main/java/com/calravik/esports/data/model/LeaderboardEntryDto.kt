package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

// Leaderboard Models
data class LeaderboardEntryDto(
    @SerializedName("rank") val rank: Int?,
    @SerializedName("user_id") val userId: Long,
    @SerializedName("username") val username: String?,
    @SerializedName("in_game_name") val inGameName: String?,
    @SerializedName("total_winnings") val totalWinnings: Double,
    @SerializedName("matches_won") val matchesWon: Int,
    @SerializedName("matches_played") val matchesPlayed: Int
)
