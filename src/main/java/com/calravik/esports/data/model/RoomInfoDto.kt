package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/** Nested room-info object (`room.{ room_id, room_password, is_published }`). */
data class RoomInfoDto(
    @SerializedName("is_published")  val isPublished: Boolean = false,
    @SerializedName("room_id")       val roomId: String? = null,
    @SerializedName("room_password") val roomPassword: String? = null,
    @SerializedName("message")       val message: String? = null,
) : Serializable
