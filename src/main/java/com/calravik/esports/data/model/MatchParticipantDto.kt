/*
 * Holds one participant's entry in a match, each property bound to a snake_case JSON key through
 * Gson's SerializedName, covering identity, team and slot, kills, rank, prize and links to a
 * primary participant and the current user.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * userId, inGameName and inGameId have no default, so Kotlin callers must always pass them;
 * inGameId may still be null.
 */
data class MatchParticipantDto(
    @SerializedName("participant_id")     val participantId: Long = 0,
    @SerializedName("user_id")            val userId: Long,
    @SerializedName("username")           val username: String? = null,
    @SerializedName("in_game_name")       val inGameName: String,
    @SerializedName("in_game_id")         val inGameId: String?,
    @SerializedName("team_no")            val teamNo: Int = 1,
    @SerializedName("slot_label")         val slotLabel: String = "A",
    @SerializedName("slot_number")        val slotNumber: Int = 1,
    @SerializedName("kills")              val kills: Int = 0,
    @SerializedName("elimination_rank")   val eliminationRank: Int? = null,
    @SerializedName("prize_amount")       val prizeAmount: Double = 0.0,
    @SerializedName("is_primary")         val isPrimary: Boolean = false,
    @SerializedName("primary_user_id")    val primaryUserId: Long? = null,
    @SerializedName("primary_in_game_name") val primaryInGameName: String? = null,
    @SerializedName("is_me")              val isMe: Boolean = false
)
