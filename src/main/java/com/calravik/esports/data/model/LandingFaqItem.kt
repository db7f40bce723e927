package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * Holds one question-and-answer pair for the landing FAQ, and either text may be null.
 */
data class LandingFaqItem(
    @SerializedName("question") val question: String? = null,
    @SerializedName("answer") val answer: String? = null
)
