/*
 * Shows a full-screen offline overlay over whichever activity is resumed, driven by
 * NetworkMonitor. init registers for activity lifecycle callbacks and as a monitor listener. Each
 * resume moves the single overlay view into that activity's content view and applies the current
 * state. Monitor changes are posted to the main thread before any view is touched. Offline shows
 * the overlay with a floating avatar, and online hides it and stops the animation.
 */
package com.calravik.esports.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.calravik.esports.R
import java.lang.ref.WeakReference

object NetworkStateOverlay : Application.ActivityLifecycleCallbacks, NetworkMonitor.Listener {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Held weakly so this singleton does not itself keep the activity reachable.
     */
    private var currentActivity: WeakReference<Activity>? = null
    private var overlayView: View? = null
    @Volatile
    private var initialized = false

    fun init(context: Context) {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            initialized = true
            // If the application context is not an Application, init returns with initialized
            // already true, so nothing is ever registered.
            val app = context.applicationContext as? Application ?: return
            app.registerActivityLifecycleCallbacks(this)
            // addListener calls back at once, but the posted applyState does nothing until an
            // overlay exists. onActivityResumed applies the state itself.
            NetworkMonitor.addListener(this)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
        attachOverlay(activity)
        applyState(NetworkMonitor.isOnline())
    }

    private fun attachOverlay(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // Turns off clipping so the overlay and its animated avatar are not cut by the content
        // container.
        content.clipChildren = false
        content.clipToPadding = false
        val existing = overlayView
        // The overlay is already in this activity, so only its z-order is restored, since views
        // may have been added above it.
        if (existing != null && existing.parent === content) {
            existing.bringToFront()
            return
        }
        // An overlay still attached to a previous activity is detached first, so the view never
        // has two parents.
        stopAvatarAnimation(existing)
        (existing?.parent as? ViewGroup)?.removeView(existing)

        val overlay = LayoutInflater.from(activity)
            .inflate(R.layout.view_offline_overlay, content, false)
        content.addView(overlay, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ))
        overlay.bringToFront()
        overlayView = overlay
    }

    override fun onNetworkStateChanged(isOnline: Boolean) {
        mainHandler.post { applyState(isOnline) }
    }

    private fun applyState(online: Boolean) {
        val overlay = overlayView ?: return
        val activity = currentActivity?.get() ?: return
        // Leaves the views of finishing or destroyed activities untouched.
        if (activity.isFinishing || activity.isDestroyed) return

        if (online) {
            stopAvatarAnimation(overlay)
            overlay.visibility = View.GONE
        } else {
            overlay.visibility = View.VISIBLE
            overlay.bringToFront()
            startAvatarAnimation(overlay)
        }
    }

    private fun startAvatarAnimation(overlay: View) {
        val avatar = overlay.findViewById<View>(R.id.offlineAvatarContainer) ?: return
        // A running animation is not restarted on repeated offline events.
        if (avatar.animation != null) return
        avatar.startAnimation(
            AnimationUtils.loadAnimation(overlay.context, R.anim.avatar_float),
        )
    }

    private fun stopAvatarAnimation(overlay: View?) {
        overlay?.findViewById<View>(R.id.offlineAvatarContainer)?.clearAnimation()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the tracked activity clears the state. Destroying any other activity leaves the
        // current overlay in place.
        if (currentActivity?.get() == activity) {
            val overlay = overlayView
            stopAvatarAnimation(overlay)
            (overlay?.parent as? ViewGroup)?.removeView(overlay)
            overlayView = null
            currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
