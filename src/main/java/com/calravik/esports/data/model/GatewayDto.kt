/*
 * Describes the payment gateway inside a deposit order: title may be null, while name and
 * environment are declared non-null.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GatewayDto(
    @SerializedName("name")        val name: String,
    @SerializedName("title")       val title: String?,
    @SerializedName("environment") val environment: String
) : Serializable
