/*
 * Holds one announcement as Gson maps it from snake_case JSON. The optional action URL and label
 * may be null, and isPopup marks whether it should appear as a popup.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class AnnouncementDto(
    @SerializedName("announcement_id") val announcementId: Long,
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String,
    @SerializedName("action_type") val actionType: String,
    @SerializedName("action_url") val actionUrl: String?,
    @SerializedName("action_label") val actionLabel: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("is_popup") val isPopup: Boolean = false
)
