/*
 * Turns a media path into a loadable URL. Absolute http, https and data URLs pass through, and
 * protocol-relative ones get https. Relative paths are joined to the API base URL with its /api/v1
 * part removed.
 */
package com.calravik.esports.util

import com.calravik.esports.BuildConfig

object MediaUtils {

    fun resolve(rawUrl: String?): String? {
        val url = rawUrl?.trim().orEmpty()
        if (url.isBlank()) return null
        if (url.startsWith("http://", true) || url.startsWith("https://", true) || url.startsWith("data:", true)) {
            return url
        }
        if (url.startsWith("//")) return "https:$url"

        val apiBase = BuildConfig.API_BASE_URL
        val mediaBase = apiBase
            .let { base ->
                when {
                    // Everything from /api/v1/ on is dropped, so host/api/v1/ joined with
                    // /img/a.png gives host/img/a.png.
                    base.contains("/api/v1/") -> base.substringBefore("/api/v1/")
                    base.endsWith("/api/v1") -> base.removeSuffix("/api/v1")
                    else -> base
                }
            }
            .trimEnd('/')
        return "$mediaBase/${url.trimStart('/')}"
    }
}
