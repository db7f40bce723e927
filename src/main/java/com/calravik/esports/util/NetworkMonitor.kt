/*
 * Tracks whether the active network has internet capability and reports changes to listeners. init
 * registers one connectivity callback, and every callback runs refresh. refresh goes online at
 * once but delays going offline by OFFLINE_DEBOUNCE_MS, and any later event cancels that delay.
 * Change notifications are delivered on the main thread. Before init runs, isOnline reports true.
 */
package com.calravik.esports.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArraySet

object NetworkMonitor {

    interface Listener {
        fun onNetworkStateChanged(isOnline: Boolean)
    }

    /** Ignore flaky drops; only go offline after connectivity stays lost for this window. */
    private const val OFFLINE_DEBOUNCE_MS = 1500L

    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArraySet<Listener>()

    @Volatile
    private var initialized = false

    @Volatile
    private var isOnline = true

    /**
     * Guarded by the object lock together with offlineGeneration. It holds the scheduled offline
     * check so that a later event can cancel it.
     */
    private var pendingOfflineRunnable: Runnable? = null
    /**
     * Bumped on every refresh, so a queued offline check can tell it has been superseded.
     */
    private var offlineGeneration = 0L

    fun isOnline(): Boolean = isOnline

    fun init(context: Context) {
        // Double-checked locking: the volatile read skips the lock after the first call.
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            initialized = true

            // With no ConnectivityManager the state stays online and no callback is registered.
            // initialized is already true, so later init calls do not retry.
            val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager ?: run {
                isOnline = true
                return
            }

            isOnline = evaluate(cm)
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = refresh(cm)
                override fun onLost(network: Network) = refresh(cm)
                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) =
                    refresh(cm)
                override fun onUnavailable() = refresh(cm)
            }
            // If default-network registration throws, the code falls back to watching any
            // internet-capable network. If that also fails, no updates ever arrive.
            try {
                cm.registerDefaultNetworkCallback(callback)
            } catch (_: Exception) {
                try {
                    val request = NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build()
                    cm.registerNetworkCallback(request, callback)
                } catch (_: Exception) {
                }
            }
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
        // The new listener receives the current state at once, on the caller's thread.
        listener.onNetworkStateChanged(isOnline)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Queries the system directly instead of the debounced cached state, and returns true when no
     * ConnectivityManager exists.
     */
    fun isCurrentlyOnline(context: Context): Boolean {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            as? ConnectivityManager ?: return true
        return evaluate(cm)
    }

    private fun refresh(cm: ConnectivityManager) {
        val online = evaluate(cm)
        synchronized(this) {
            pendingOfflineRunnable?.let(mainHandler::removeCallbacks)
            pendingOfflineRunnable = null
            offlineGeneration++

            when {
                online -> {
                    if (!isOnline) {
                        isOnline = true
                        mainHandler.post { notifyListeners(true) }
                    }
                }
                !isOnline -> Unit
                else -> {
                    val generation = offlineGeneration
                    val runnable = Runnable {
                        // Example: a drop at t=0 schedules this check for t=1500ms. If the network
                        // returns at t=800, refresh removes it and bumps the generation, so no
                        // offline event fires. When the check does run, it re-evaluates in case no
                        // callback arrived.
                        val shouldNotifyOffline = synchronized(this) {
                            when {
                                generation != offlineGeneration -> false
                                evaluate(cm) -> false
                                isOnline -> {
                                    isOnline = false
                                    pendingOfflineRunnable = null
                                    true
                                }
                                else -> false
                            }
                        }
                        if (shouldNotifyOffline) notifyListeners(false)
                    }
                    pendingOfflineRunnable = runnable
                    mainHandler.postDelayed(runnable, OFFLINE_DEBOUNCE_MS)
                }
            }
        }
    }

    private fun notifyListeners(online: Boolean) {
        listeners.forEach { it.onNetworkStateChanged(online) }
    }

    /**
     * Offline when there is no active network, no capabilities, or no INTERNET capability.
     * Validation is not checked.
     */
    private fun evaluate(cm: ConnectivityManager): Boolean {
        val activeNetwork = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
