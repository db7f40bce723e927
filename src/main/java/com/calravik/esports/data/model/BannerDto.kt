/*
 * Describes one banner as Gson reads it from JSON, with each field bound to a snake_case key by
 * SerializedName.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and absent keys keep
 * these values, with displayOrder falling back to 0.
 */
data class BannerDto(
    @SerializedName("banner_id")      val bannerId: Long = 0L,
    @SerializedName("title")          val title: String? = null,
    @SerializedName("image_url")      val imageUrl: String? = null,
    @SerializedName("link_type")      val linkType: String? = null,
    @SerializedName("link_target")    val linkTarget: String? = null,
    @SerializedName("action_type")    val actionType: String? = null,
    @SerializedName("action_target")  val actionTarget: String? = null,
    @SerializedName("display_order")  val displayOrder: Int = 0
)
