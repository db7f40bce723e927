/*
 * Collapses match-history rows that share a matchId into one row per match, then turns slot labels
 * into display text. distinctMatches groups the rows and hands each group of two or more to
 * mergeSlots. That merge joins the slot labels with commas. slotSummary and slotBadge split that
 * comma list again, so a merged row shows every label, while a single-slot row falls back to
 * slotNumber.
 */
package com.calravik.esports.ui.matches

import com.calravik.esports.data.model.MatchHistoryDto

internal fun List<MatchHistoryDto>.distinctMatches(): List<MatchHistoryDto> {
    // An empty or single-element list is returned as the same instance, with nothing to merge.
    if (size <= 1) return this
    // groupBy keeps the order in which each matchId first appears, so the result keeps the input
    // order of matches.
    return groupBy { it.matchId }.values.map { slots ->
        if (slots.size == 1) slots.first() else slots.mergeSlots()
    }
}

// Combines several slot entries of the same match into one entry based on the first.
private fun List<MatchHistoryDto>.mergeSlots(): MatchHistoryDto {
    val primary = first()
    val labels = map { it.slotLabel.trim() }
        .filter { it.isNotEmpty() }
        .distinct()
    // Only positive ranks count and the lowest wins: ranks null, 0, 3 and 5 give 3, and a group
    // with no positive rank gets null.
    val ranks = mapNotNull { it.rank }.filter { it > 0 }
    // Labels " A ", "B" and "A" become "A, B"; if every label is blank, the first row's label is
    // kept.
    return primary.copy(
        slotLabel = labels.joinToString(", ").ifEmpty { primary.slotLabel },
        slotNumber = minOfOrNull { it.slotNumber } ?: primary.slotNumber,
        kills = sumOf { it.kills },
        rank = ranks.minOrNull(),
        winningsAmount = sumOf { it.winningsAmount },
        roomAvailable = any { it.roomAvailable },
        roomId = mapNotNull { it.roomId?.takeIf(String::isNotBlank) }.firstOrNull(),
        roomPassword = mapNotNull { it.roomPassword?.takeIf(String::isNotBlank) }.firstOrNull(),
    )
}

internal fun MatchHistoryDto.slotSummary(): String {
    val labels = slotLabel.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    return if (labels.size > 1) {
        "Team $teamNo • Slots ${labels.joinToString(", ")}"
    } else {
        // When slotLabel is blank, the labels list is empty and the raw slotLabel is shown
        // instead.
        val slot = labels.firstOrNull() ?: slotLabel
        "Team $teamNo • Slot $slot (#$slotNumber)"
    }
}

internal fun MatchHistoryDto.slotBadge(): String {
    val labels = slotLabel.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    return when {
        labels.size > 1 -> labels.joinToString(", ")
        else -> "#$slotNumber"
    }
}
