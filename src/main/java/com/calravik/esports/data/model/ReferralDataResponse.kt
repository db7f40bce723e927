/*
 * Referral details parsed from JSON: the user's own code, the code they used with its referrer,
 * and the users they referred.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class ReferralDataResponse(
    @SerializedName("ref_code")           val refCode: String? = null,
    @SerializedName("code_used")          val codeUsed: String? = null,
    @SerializedName("referrer_username")  val referrerUsername: String? = null,
    @SerializedName("referred_users")     val referredUsers: List<ReferralUserDto> = emptyList(),
)
