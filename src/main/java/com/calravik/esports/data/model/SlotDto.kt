package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

// DTO = Data Transfer Object; maps API JSON directly.

data class SlotDto(
    @SerializedName("slot_label")             val slotLabel: String,
    @SerializedName("status")                 val status: String,
    @SerializedName("in_game_name")           val inGameName: String? = null,
    @SerializedName("is_my_seat")             val isMySeat: Boolean = false,
    @SerializedName("remaining_lock_seconds") val remainingLockSeconds: Int = 0
)
