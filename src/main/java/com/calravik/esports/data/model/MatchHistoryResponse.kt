/*
 * Gson shape of a match-history reply: optional pagination plus the match list, empty if its key
 * is missing.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class MatchHistoryResponse(
    @SerializedName("pagination") val pagination: PaginationDto? = null,
    @SerializedName("matches") val matches: List<MatchHistoryDto> = emptyList(),
)
