/*
 * Tracks the resumed Activity through lifecycle callbacks and turns recognised blocked-account
 * errors into a cleared session, then a banned or suspended dialog (or a toast) and a jump to the
 * login screen. handleHttpError and presentBlock store the block in pendingBlock and post its
 * display to the main thread. If no usable activity exists at that moment, onActivityResumed
 * delivers it later. Support links come from the raw link or the cached app config in a fixed
 * priority order, and sanitizeSupportUrl normalises them before they are opened. init must run
 * first, because handleHttpError does nothing while appContext is null.
 */
package com.calravik.esports.data.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.util.NetworkMonitor
import com.calravik.esports.util.PremiumDialogHelper
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Global session & blocked-account guard.
 *
 *   - When an error response carries a recognised blocked/suspended/banned payload
 *     (see [AuthErrorParser.parse]) we clear the session and present a premium dialog,
 *     then route to the login screen.
 *   - "Contact Support" opens the best available channel from global app config (WhatsApp,
 *     Email, or any configured support URL).
 */
object SessionGuard : Application.ActivityLifecycleCallbacks {

    /**
     * Set once by init; while it is null, handleHttpError returns without clearing anything.
     */
    private var appContext: Context? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Held weakly so a tracked activity can still be garbage-collected; replaced on every resume.
     */
    private var currentActivity: WeakReference<Activity?> = WeakReference(null)

    /**
     * Holds at most one block, so a newer block overwrites one that has not been delivered yet.
     */
    private var pendingBlock: AuthBlockInfo? = null
    private var dialogVisible = false

    /** Register on the application so we always have a fresh foreground Activity. */
    fun init(context: Context) {
        // Later calls return here, so the callbacks are registered only once.
        if (appContext != null) return
        val app = context.applicationContext as? Application ?: return
        appContext = app
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Handles an HTTP error that may signal a blocked account. The dialog is posted to the main thread.
     */
    fun handleHttpError(httpCode: Int, rawBody: String?) {

        // While offline the error is ignored entirely and the session is kept.
        if (!NetworkMonitor.isOnline()) return

        val info = AuthErrorParser.parse(httpCode, rawBody) ?: return
        val ctx = appContext ?: return

        // The session is cleared before any dialog appears, even if no activity is available to
        // show one.
        SessionManager.getInstance(ctx).clearSession()

        pendingBlock = info
        // Passing null makes showPendingBlock use the currently resumed activity.
        mainHandler.post { showPendingBlock(null) }
    }

    /** Clears the session and shows the block dialog on [activity]. */
    fun presentBlock(activity: Activity, info: AuthBlockInfo) {
        init(activity)
        SessionManager.getInstance(activity).clearSession()
        pendingBlock = info
        mainHandler.post { showPendingBlock(activity) }
    }

    /**
     * Shows the queued block dialog on [preferredActivity] (or the foreground activity) if one
     * is available and not already presenting.
     */
    private fun showPendingBlock(preferredActivity: Activity?) {
        val info = pendingBlock ?: return
        // When no activity is available, pendingBlock stays set so onActivityResumed can deliver
        // it.
        val activity = preferredActivity ?: currentActivity.get() ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        // While a dialog is up the block stays queued and is retried on the next resume.
        if (dialogVisible) return
        // Cleared only after every check passes, so each block is shown at most once.
        pendingBlock = null
        dialogVisible = true

        // Resetting the flag on dismiss lets later blocks show.
        val onDismiss = { dialogVisible = false }
        val onContactSupport = {
            openSupport(activity, info.supportLink)
            routeToLogin(activity)
        }

        when {
            info.isBanned -> PremiumDialogHelper.showBanned(
                activity = activity,
                title = info.title,
                message = info.message,
                onContactSupport = onContactSupport,
                onDismiss = onDismiss,
            )
            info.isSuspended -> PremiumDialogHelper.showSuspended(
                activity = activity,
                title = info.title,
                message = info.message,
                suspendExpiry = info.suspendExpiry,
                onContactSupport = onContactSupport,
                onExpired = { routeToLogin(activity) },
                onDismiss = onDismiss,
            )
            else -> {
                // No dialog opens in this branch, so the flag is released immediately.
                dialogVisible = false
                Toast.makeText(activity, info.message, Toast.LENGTH_LONG).show()
                routeToLogin(activity)
            }
        }
    }

    private fun routeToLogin(activity: Activity) {
        // Skips the navigation when the user is already on the login screen.
        if (activity is com.calravik.esports.ui.auth.LoginActivity) return
        val intent = Intent(activity, com.calravik.esports.ui.auth.LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to
        // signed-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }

    fun sanitizeSupportUrl(raw: String?): String? {
        val value = raw?.trim().orEmpty()
        if (value.isEmpty() || value.equals("null", true)) return null
        return when {
            value.startsWith("http://", true) ||
                value.startsWith("https://", true) ||
                value.startsWith("mailto:", true) ||
                value.startsWith("tel:", true) ||
                value.startsWith("tg:", true) ||
                value.startsWith("whatsapp:", true) -> value
            value.startsWith("wa.me/", true) -> "https://$value"
            value.startsWith("t.me/", true) -> "https://$value"
            value.contains("@") && !value.contains("/") -> "mailto:$value"
            else -> "https://$value"
        }
    }

    fun openSupport(activity: Activity, rawLink: String?) {
        val resolved = resolveSupportLink(activity, rawLink)
        val link = sanitizeSupportUrl(resolved)
        // Reached when neither the raw link nor the config yields anything.
        if (link.isNullOrBlank()) {
            Toast.makeText(activity, "Support channel is currently unavailable.", Toast.LENGTH_SHORT).show()
            return
        }
        // The catch turns a failed launch, such as no app handling the URI, into a toast.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            activity.startActivity(intent)
        } catch (_: Exception) {
            Toast.makeText(activity, "Unable to open the support link.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A raw link with a known scheme is returned as is. Otherwise the raw value is tried as a
     * platform key against active channels, then as WHATSAPP or EMAIL config, then as a bare URL.
     * After that come the official support URLs, the CUSTOMER_SUPPORT channel, any active channel,
     * WhatsApp digits and email, and finally null.
     */
    fun resolveSupportLink(activity: Activity, rawLink: String?): String? {
        val rawValue = rawLink?.trim().orEmpty()
        val cached = SessionManager.getInstance(activity).getAppConfig()

        if (rawValue.isNotEmpty() && !rawValue.equals("null", true)) {
            when {
                rawValue.startsWith("http://", true) ||
                    rawValue.startsWith("https://", true) ||
                    rawValue.startsWith("mailto:", true) ||
                    rawValue.startsWith("tel:", true) ||
                    rawValue.startsWith("tg:", true) ||
                    rawValue.startsWith("whatsapp:", true) -> return rawValue
                else -> {
                    // Keys match case-insensitively, so "whatsapp" and "WhatsApp" select the same
                    // channel.
                    val key = rawValue.uppercase(Locale.ROOT)
                    val channel = cached?.support?.channels?.firstOrNull {
                        it.platformKey.equals(key, true) && it.isActive == 1
                    }
                    if (channel != null && !channel.targetUrl.isNullOrBlank()) {
                        return sanitizeSupportUrl(channel.targetUrl)
                    }

                    val fallback = when (key) {
                        "WHATSAPP" -> cached?.support?.whatsapp?.takeIf { it.isNotBlank() }
                            ?.let { "https://wa.me/${it.filter(Char::isDigit)}" }
                        "EMAIL" -> cached?.support?.email?.takeIf { it.isNotBlank() }
                            ?.let { "mailto:$it" }
                        else -> null
                    }
                    if (!fallback.isNullOrBlank()) return sanitizeSupportUrl(fallback)

                    // A value with no dot or slash, such as an unknown key, skips this step and
                    // falls through to the config-based fallbacks below.
                    if (rawValue.contains(".") || rawValue.contains("/")) {
                        return sanitizeSupportUrl(rawValue)
                    }
                }
            }
        }

        // Prefer the API-provided "Official Customer Support" channel.
        val officialUrl = cached?.support?.officialCustomerSupport?.targetUrl
            ?: cached?.support?.customerSupport?.targetUrl
        if (!officialUrl.isNullOrBlank()) return sanitizeSupportUrl(officialUrl)

        // Then the CUSTOMER_SUPPORT badge channel.
        val customerChannel = cached?.support?.channels?.firstOrNull {
            it.badge.equals("CUSTOMER_SUPPORT", true) && it.isActive == 1 && !it.targetUrl.isNullOrBlank()
        }
        if (customerChannel != null) return sanitizeSupportUrl(customerChannel.targetUrl)

        // Generic fallback: any active channel with a target URL.
        val anyChannel = cached?.support?.channels?.firstOrNull { it.isActive == 1 && !it.targetUrl.isNullOrBlank() }
        if (anyChannel != null) return sanitizeSupportUrl(anyChannel.targetUrl)

        // A number with no digits yields an empty string and falls through to email.
        val waDigits = cached?.support?.whatsapp?.takeIf { it.isNotBlank() }?.filter { it.isDigit() }
        if (!waDigits.isNullOrEmpty()) return "https://wa.me/$waDigits"

        val email = cached?.support?.email?.takeIf { it.isNotBlank() }
        if (email != null) return "mailto:$email"

        return null
    }

    // ---- ActivityLifecycleCallbacks -------------------------------------------------------

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
        // Deliver any block that happened while the app was backgrounded / no activity in focus.
        if (pendingBlock != null) {
            // Delivers a block that was queued while no activity was available or a dialog was
            // open.
            showPendingBlock(activity)
        }
    }
    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared only when it points at the destroyed activity, since another
        // one may have resumed already.
        if (currentActivity.get() === activity) currentActivity = WeakReference(null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
