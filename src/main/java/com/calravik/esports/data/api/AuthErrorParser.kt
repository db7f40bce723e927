/*
 * Turns API error bodies into values the app can show to users. parse maps 401 and 403 responses
 * to an AuthBlockInfo for expired sessions, bans and suspensions. Each read helper pulls one item:
 * the message, error code, retry delay, per-field errors or form error. Every entry point starts
 * with parseObject, so a null, blank, malformed or non-object body gives null or an empty map. The
 * nullable-receiver extensions let a missing "errors" object pass null down the chain without
 * explicit checks.
 */
package com.calravik.esports.data.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object AuthErrorParser {
    fun parse(httpCode: Int, rawBody: String?): AuthBlockInfo? {
        // Any other status is not an auth block, so callers get null.
        if (httpCode != 401 && httpCode != 403) return null

        // Without a readable JSON object, a 401 still gets a generic session-expired block, but a
        // 403 gives null because a ban or suspension cannot be confirmed.
        val root = parseObject(rawBody) ?: return if (httpCode == 401) {
            AuthBlockInfo(
                title = "Session Expired",
                message = "Your session is no longer valid. Please sign in again.",
                supportLink = null,
                isBanned = false,
                isSuspended = false,
                suspendExpiry = null
            )
        } else {
            null
        }
        val errors = root.objectOrNull("errors")
        val errorCode = errors.stringOrNull("code")
        // A 403 counts only when its code names a ban or suspension, so any other 403 returns
        // null; a 401 continues whatever its code.
        if (httpCode == 403 && errorCode != "ACCOUNT_BANNED" && errorCode != "ACCOUNT_SUSPENDED") {
            return null
        }
        // Both flags come only from the code, so a 401 that carries ACCOUNT_BANNED is also marked
        // banned.
        val isBanned = errorCode == "ACCOUNT_BANNED"
        val isSuspension = errorCode == "ACCOUNT_SUSPENDED"

        // The order is an explicit title, then a ban- or suspension-specific key, then a default
        // chosen by status. A 401 without a ban code checks the suspend_reason_title key.
        val title = errors.stringOrNull("title")
            ?: errors.stringOrNull(if (isBanned) "ban_reason_title" else "suspend_reason_title")
            ?: if (httpCode == 401) {
                "Session Expired"
            } else if (isBanned) {
                "Account Banned"
            } else {
                "Account Suspended"
            }

        // The order matches the title, except that the top-level message is tried before the
        // defaults.
        val message = errors.stringOrNull("message")
            ?: errors.stringOrNull(if (isBanned) "ban_reason_desc" else "suspend_reason_desc")
            ?: root.stringOrNull("message")
            ?: if (httpCode == 401) {
                "Your session is no longer valid. Please sign in again."
            } else if (isBanned) {
                "Your account has been permanently banned for violating the tournament rules."
            } else {
                "Your account is temporarily suspended. Contact support if you believe this is a mistake."
            }

        // The first non-blank link wins, and keys under errors are checked before the root keys.
        val supportLink = errors.stringOrNull("support_link")
            ?: errors.stringOrNull("custom_link")
            ?: errors.objectOrNull("official_customer_support")?.stringOrNull("target_url")
            ?: errors.objectOrNull("customer_support")?.stringOrNull("target_url")
            ?: root.stringOrNull("support_link")
            ?: root.stringOrNull("custom_link")
            ?: root.objectOrNull("data")?.stringOrNull("support_link")
            ?: root.objectOrNull("official_customer_support")?.stringOrNull("target_url")
            ?: root.objectOrNull("customer_support")?.stringOrNull("target_url")

        return AuthBlockInfo(
            title = title,
            message = message,
            supportLink = supportLink,
            isBanned = isBanned,
            isSuspended = isSuspension,
            suspendExpiry = errors.stringOrNull("suspend_expiry")
        )
    }

    fun readMessage(rawBody: String?): String? = parseObject(rawBody)?.stringOrNull("message")

    fun readErrorCode(rawBody: String?): String? {
        val root = parseObject(rawBody) ?: return null
        val errors = root.objectOrNull("errors") ?: return null
        return errors.stringOrNull("code")
    }

    fun readRetryAfter(rawBody: String?): Int? {
        val root = parseObject(rawBody) ?: return null
        val errors = root.objectOrNull("errors") ?: return null
        // A JSON null counts as absent. A value such as "soon" makes asInt throw, and runCatching
        // turns that into null.
        val retry = errors.get("retry_after")?.takeIf { !it.isJsonNull } ?: return null
        return runCatching { retry.asInt }.getOrNull()
    }

    fun readFieldErrors(rawBody: String?): Map<String, String> {
        val root = parseObject(rawBody) ?: return emptyMap()
        val errors = root.objectOrNull("errors") ?: return emptyMap()
        val fields = errors.objectOrNull("fields") ?: return emptyMap()

        val output = mutableMapOf<String, String>()
        for ((field, element) in fields.entrySet()) {
            // Only primitive values are kept, after trimming. For {"a": "", "b": ["x"]}, both
            // entries are dropped and the map is empty.
            val message = element
                ?.takeIf { !it.isJsonNull && it.isJsonPrimitive }
                ?.let { runCatching { it.asString.trim() }.getOrDefault("") }
                .orEmpty()
            if (message.isNotEmpty()) output[field] = message
        }
        return output
    }

    fun readFormError(rawBody: String?): String? {
        val root = parseObject(rawBody) ?: return null
        val errors = root.objectOrNull("errors") ?: return null
        return errors.stringOrNull("form")
    }

    private fun parseObject(rawBody: String?): JsonObject? {
        // Parse exceptions are caught and give null, and a root that is an array or primitive,
        // such as "[]", is rejected.
        if (rawBody.isNullOrBlank()) return null
        return runCatching { JsonParser.parseString(rawBody) }
            .getOrNull()
            ?.takeIf(JsonElement::isJsonObject)
            ?.asJsonObject
    }

    // Trimmed string value of the key, or null when missing, JSON null or blank.
    private fun JsonObject?.stringOrNull(key: String): String? {
        val value = this?.get(key)?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()
        return value.ifEmpty { null }
    }

    private fun JsonObject?.objectOrNull(key: String): JsonObject? {
        // A value under the key that is not an object, such as a string, gives null.
        return runCatching { this?.get(key)?.takeIf(JsonElement::isJsonObject)?.asJsonObject }
            .getOrNull()
    }
}
