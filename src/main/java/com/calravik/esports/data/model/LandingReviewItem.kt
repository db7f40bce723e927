package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * Holds one landing-page review: reviewer name, a Double rating and a comment, each possibly null.
 */
data class LandingReviewItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("rating") val rating: Double? = null,
    @SerializedName("comment") val comment: String? = null
)
