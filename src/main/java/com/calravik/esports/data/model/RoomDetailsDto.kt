package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/** Room ID / password / publish-flag response for matches. */
data class RoomDetailsDto(
    @SerializedName("room_id")       val roomId: String? = null,
    @SerializedName("room_password") val roomPassword: String? = null,
    @SerializedName("is_published")  val isPublished: Boolean = false,
    @SerializedName("room_status")   val roomStatus: String? = "PENDING",
    @SerializedName("message")       val message: String? = null,
    @SerializedName("room")          val room: RoomInfoDto? = null
) {
    /** Room ID, preferring the nested `room.room_id` over the top-level field; blank values count as missing. */
    val effectiveRoomId: String?
        get() = room?.roomId?.trim()?.takeIf { it.isNotEmpty() }
            ?: roomId?.trim()?.takeIf { it.isNotEmpty() }

    /** Room password, preferring the nested `room.room_password` over the top-level field. */
    val effectiveRoomPassword: String?
        get() = room?.roomPassword?.trim()?.takeIf { it.isNotEmpty() }
            ?: roomPassword?.trim()?.takeIf { it.isNotEmpty() }

    /** True when either a room ID or a room password is available. */
    val hasCredentials: Boolean get() = effectiveRoomId != null || effectiveRoomPassword != null
}
