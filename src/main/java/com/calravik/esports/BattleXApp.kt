/*
 * Runs once at process start: it sets up the session, session-guard and network singletons with
 * the application context, then registers the notification channel that alerts are posted to.
 */
package com.calravik.esports

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.calravik.esports.data.api.SessionGuard
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.util.NetworkMonitor
import com.calravik.esports.util.NetworkStateOverlay

class BattleXApp : Application() {

    override fun onCreate() {
        super.onCreate()
        
        // Initialize SessionManager singleton instance
        SessionManager.getInstance(this)
        
        // Initialize the session guard
        SessionGuard.init(this)
        
        // Initialize network state monitor & overlay handler
        NetworkMonitor.init(this)
        NetworkStateOverlay.init(this)
        
        // Create and register notification channel for tournament alerts
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26 (O). On older versions this block is
        // skipped, and notifications are posted without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Alerts must be posted with this exact id to land on this channel. Creating a channel
            // again with an existing id updates its name and description but keeps the importance
            // the user may have changed.
            val channelId = "battlex_esports_channel"
            val channelName = "Tournament & System Alerts"
            val importance = NotificationManager.IMPORTANCE_HIGH
            
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                description = "Alerts regarding Free Fire room credentials, deposit confirmations, and match results."
                enableVibration(true)
            }
            
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
