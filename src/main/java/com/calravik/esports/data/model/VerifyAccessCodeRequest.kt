/*
 * Request body pairing a match ID with the access code to check for that match.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class VerifyAccessCodeRequest(
    @SerializedName("match_id")
    val matchId: Long,
    @SerializedName("access_code")
    val accessCode: String
)
