/*
 * Holds one slot's match outcome, read from JSON by Gson and Java-serializable.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All parameters have defaults, so a no-argument constructor exists and absent keys keep them.
 */
data class MatchResultDto(
    @SerializedName("slot")           val slot: Int = 0,
    @SerializedName("in_game_name")   val inGameName: String? = null,
    @SerializedName("rank")           val rank: Int? = null,
    @SerializedName("kills")          val kills: Int = 0,
    @SerializedName("per_kill_prize") val perKillPrize: Double = 0.0,
    @SerializedName("total_winnings") val totalWinnings: Double = 0.0
) : Serializable
