/*
 * Turns server date strings into display text by trying each input pattern until one consumes the
 * whole string, then formatting it with MATCH_DATE_TIME_FORMAT. Text that no pattern parses is
 * returned trimmed and unchanged.
 */
package com.calravik.esports.util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateTimeUtils {
    const val MATCH_DATE_TIME_FORMAT = "dd MMM, hh:mm a"

    /**
     * The first pattern that parses the entire string wins. Patterns with a quoted 'Z' are read as
     * UTC and the rest in the default time zone.
     */
    private val INPUT_PATTERNS = arrayOf(
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd",
    )

    fun formatMatchDateTime(raw: String?): String {
        if (raw.isNullOrBlank()) return ""
        val trimmed = raw.trim()
        // A non-blank value never yields an empty string: it falls back to the raw text.
        val date = parseDate(trimmed) ?: return trimmed
        val output = SimpleDateFormat(MATCH_DATE_TIME_FORMAT, Locale.US)
        return output.format(date)
    }

    fun parseDate(raw: String): Date? {
        val trimmed = raw.trim()
        if (trimmed.isEmpty()) return null

        for (pattern in INPUT_PATTERNS) {
            try {
                val input = SimpleDateFormat(pattern, Locale.US).apply {
                    isLenient = false
                    // A quoted 'Z' is literal text, not a zone, so the zone has to be set
                    // explicitly.
                    if (pattern.contains("'Z'")) {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                }
                val position = ParsePosition(0)
                val parsed = input.parse(
                    trimmed,
                    position,
                ) ?: continue
                // Ensure full string was consumed (reject partial / wrong format).
                if (position.index != trimmed.length) continue
                return parsed
            } catch (_: Exception) {
                // Try next pattern.
            }
        }

        return null
    }
}
