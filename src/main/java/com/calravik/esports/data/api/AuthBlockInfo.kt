/*
 * Describes a ban or suspension: its text, an optional support link and the suspension's expiry.
 */
package com.calravik.esports.data.api

data class AuthBlockInfo(
    val title: String,
    val message: String,
    val supportLink: String?,
    val isBanned: Boolean,
    val isSuspended: Boolean = false,
    val suspendExpiry: String? = null
)
