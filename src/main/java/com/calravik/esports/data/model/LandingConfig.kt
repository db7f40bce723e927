/*
 * Holds landing-screen content read from JSON: ticker and hero texts plus the FAQ and review
 * lists.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin makes a no-arg constructor, and missing list keys leave
 * empty lists.
 */
data class LandingConfig(
    @SerializedName("ticker_text") val tickerText: String? = null,
    @SerializedName("hero_badge") val heroBadge: String? = null,
    @SerializedName("hero_title") val heroTitle: String? = null,
    @SerializedName("hero_highlight") val heroHighlight: String? = null,
    @SerializedName("hero_description") val heroDescription: String? = null,
    @SerializedName("faq") val faq: List<LandingFaqItem> = emptyList(),
    @SerializedName("reviews") val reviews: List<LandingReviewItem> = emptyList()
)
