/*
 * Maps one category from JSON, where only the id and name lack defaults and the slug, default
 * rules and display order may be absent.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class CategoryDto(
    @SerializedName("category_id")    val categoryId: Long,
    @SerializedName("category_name")  val categoryName: String,
    @SerializedName("category_slug")  val categorySlug: String? = null,
    @SerializedName("default_rules")  val defaultRules: String? = null,
    @SerializedName("display_order")  val displayOrder: Int = 0
)
