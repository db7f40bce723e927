package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson sets these by reflection, so an absent key leaves a non-null field null. Serializable because
 * DepositOrderResponse holds it.
 */
data class CustomerDto(
    @SerializedName("user_id")  val userId: Long,
    @SerializedName("username") val username: String,
    @SerializedName("phone")    val phone: String,
    @SerializedName("email")    val email: String
) : Serializable
