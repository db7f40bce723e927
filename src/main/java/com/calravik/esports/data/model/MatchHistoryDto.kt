/*
 * Holds one row of a user's match history as parsed from JSON with Gson. Beyond the plain fields,
 * it picks one note to show when the reply may carry either of two note keys.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * One booked seat of the user in a match. Every field has a default, so Gson uses the no-arg
 * constructor and absent keys keep these values.
 */
data class MatchHistoryDto(
    @SerializedName("match_id")        val matchId: Long = 0,
    @SerializedName("match_title")     val matchTitle: String = "",
    @SerializedName("map_name")        val mapName: String = "",
    @SerializedName("match_type")      val matchType: String = "",
    @SerializedName("schedule_time")   val scheduleTime: String? = null,
    @SerializedName("match_status")    val matchStatus: String = "",
    @SerializedName("team_no")         val teamNo: Int = 1,
    @SerializedName("slot_label")      val slotLabel: String = "",
    @SerializedName("slot_number")     val slotNumber: Int = 0,
    @SerializedName("kills")           val kills: Int = 0,
    @SerializedName("rank")            val rank: Int? = null,
    @SerializedName("winnings_amount") val winningsAmount: Double = 0.0,
    @SerializedName("per_kill_prize")  val perKillPrize: Double = 0.0,
    @SerializedName("room_available")  val roomAvailable: Boolean = false,
    @SerializedName("room_id")         val roomId: String? = null,
    @SerializedName("room_password")   val roomPassword: String? = null,
    @SerializedName("special_note")    val specialNote: String? = null,
    @SerializedName("special_notice")  val specialNotice: String? = null
) {

    /**
     * Gives the trimmed specialNote if it has any text, otherwise the trimmed specialNotice,
     * otherwise null. Blank or whitespace-only values count as absent. For example, specialNote "
     * " with specialNotice " Bring ID " gives "Bring ID".
     */
    val effectiveSpecialNote: String?
        get() = specialNote?.trim()?.takeIf { it.isNotEmpty() } ?: specialNotice?.trim()?.takeIf { it.isNotEmpty() }
}
