/*
 * Gson-mapped seat-lock reply that echoes the match, team and slot, with lock expiry details.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers that omit them get a null expiry and 120 remaining seconds.
 */
data class LockSeatResponse(
    @SerializedName("match_id") val matchId: Long,
    @SerializedName("team_no") val teamNo: Int,
    @SerializedName("slot_label") val slotLabel: String,
    @SerializedName("lock_expires_at") val lockExpiresAt: String? = null,
    @SerializedName("remaining_seconds") val remainingSeconds: Int = 120
)
