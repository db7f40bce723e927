/*
 * Maps a match record from the API's JSON through Gson annotations and derives display-ready
 * values from it. The getters work out remaining spots, whether the user can join, a fallback
 * special note and the room credentials. Each getter is recomputed on every access from the
 * constructor fields. The room getters build on one another: hasPublishedRoom checks the trimmed
 * ID and password getters.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Matches API JSON keys exactly. */
data class MatchDto(
    @SerializedName("match_id") val matchId: Long,
    @SerializedName("category_id") val categoryId: Long? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("game_title") val gameTitle: String,
    @SerializedName("match_title") val matchTitle: String = "",

    @SerializedName("map_name") val mapName: String,
    @SerializedName("match_type") val matchType: String,
    @SerializedName("reward_type") val rewardType: String,
    @SerializedName("entry_fee") val entryFee: Double,
    @SerializedName("prize_pool") val prizePool: Double,
    @SerializedName("per_kill_prize") val perKillPrize: Double,
    @SerializedName("max_slots") val maxSlots: Int,
    @SerializedName("booked_slots") val bookedSlots: Int,
    @SerializedName("spots_left") val spotsLeft: Int = 0,
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("schedule_time") val scheduleTime: String,
    @SerializedName("status") val status: String,
    @SerializedName("banner_url") val bannerUrl: String? = null,

    @SerializedName("rules") val rules: String? = null,
    @SerializedName("prize_description") val prizeDescription: String? = null,
    @SerializedName("special_note") val specialNote: String? = null,
    @SerializedName("special_notice") val specialNotice: String? = null,
    @SerializedName("results") val results: List<MatchResultDto>? = null,

    @SerializedName("is_joined") val isUserJoined: Boolean = false,
    @SerializedName("is_full") val isFull: Boolean = false,
    @SerializedName("requires_access_code") val requiresAccessCode: Boolean = false,
    @SerializedName("room") val room: RoomInfoDto? = null,
) : Serializable {

    val occupiedSlots: Int get() = bookedSlots
    // A positive server spotsLeft is used as-is; zero (also the default) falls back to maxSlots
    // minus bookedSlots floored at 0, so maxSlots 10 with bookedSlots 12 gives 0, not -2.
    val computedSpotsLeft: Int get() = if (spotsLeft > 0) spotsLeft else (maxSlots - bookedSlots).coerceAtLeast(0)

    // Status is matched case-insensitively, so "open" or "Upcoming" qualify; fullness comes from
    // the isFull flag rather than computedSpotsLeft.
    val isJoinable: Boolean
        get() = (status.equals("OPEN", ignoreCase = true) || status.equals("UPCOMING", ignoreCase = true))
            && !isFull
            && !isUserJoined

    // A whitespace-only specialNote counts as absent and falls through to specialNotice; the
    // result is null when both are blank.
    val effectiveSpecialNote: String?
        get() = specialNote?.trim()?.takeIf { it.isNotEmpty() } ?: specialNotice?.trim()?.takeIf { it.isNotEmpty() }

    /** Published match room ID, or null when absent or blank. */
    val publishedRoomId: String?
        get() = room?.roomId?.trim()?.takeIf { it.isNotEmpty() }

    /** Published match password, or null when absent or blank. */
    val publishedRoomPassword: String?
        get() = room?.roomPassword?.trim()?.takeIf { it.isNotEmpty() }

    // A null isPublished counts as false; a published room still needs at least one non-blank ID
    // or password.
    val hasPublishedRoom: Boolean
        get() = room?.isPublished == true && (publishedRoomId != null || publishedRoomPassword != null)
}
