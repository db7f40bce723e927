/*
 * Every parameter has a default, so Kotlin adds a no-arg constructor and Gson uses it; keys
 * missing from the JSON keep false, false and 0.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class VerifyAccessCodeData(
    @SerializedName("valid")
    val valid: Boolean = false,
    @SerializedName("required")
    val required: Boolean = false,
    @SerializedName("match_id")
    val matchId: Long = 0
)
