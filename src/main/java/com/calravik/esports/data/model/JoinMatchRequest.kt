/*
 * Holds the fields sent when a player joins a match. Gson maps each property to its snake_case
 * key, and Serializable lets the object pass through Java serialization.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only inGameName and inGameId are required, and every other field defaults to null.
 */
data class JoinMatchRequest(
    @SerializedName("in_game_name") val inGameName: String,
    @SerializedName("in_game_id") val inGameId: String,
    @SerializedName("match_id") val matchId: Long? = null,
    @SerializedName("team_no") val teamNo: Int? = null,
    @SerializedName("slot_label") val slotLabel: String? = null,
    @SerializedName("slot_number") val slotNumber: Int? = null,
    @SerializedName("team_members") val teamMembers: List<TeamMemberDto>? = null,
    @SerializedName("teammates") val teammates: List<TeamMemberDto>? = null,
    @SerializedName("access_code") val accessCode: String? = null
) : Serializable
