/*
 * One referred user as parsed from JSON; a missing user_id leaves userId at 0.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class ReferralUserDto(
    @SerializedName("user_id")  val userId: Long = 0L,
    @SerializedName("username") val username: String? = null,
    @SerializedName("joined_at") val joinedAt: String? = null,
)
