/*
 * Receives Firebase Cloud Messaging callbacks and turns each push into a tappable system
 * notification. A new token is handed to FcmTokenSync with the application context. An incoming
 * message is reduced to a title, a body, an uppercased target type and an optional match id.
 * showSystemNotification uses these to pick the screen to open and wraps it in a PendingIntent. It
 * then creates the channel when needed, checks that notifications are enabled and posts.
 */
package com.calravik.esports.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.calravik.esports.R
import com.calravik.esports.data.api.FcmTokenSync
import com.calravik.esports.ui.announcements.AnnouncementsActivity
import com.calravik.esports.ui.main.MainActivity
import com.calravik.esports.ui.matches.MatchDetailsActivity
import com.calravik.esports.ui.wallet.WalletActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Locale

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "BattleX_FCM"
        private const val CHANNEL_ID = "battlex_esports_channel"
        private const val CHANNEL_NAME = "Tournament & System Alerts"
    }

    /**
     * Only the first 12 characters of the token are logged. Any exception from the sync is caught
     * and logged, so this callback never throws.
     */
    override fun onNewToken(token: String) {
        try {
            super.onNewToken(token)
            Log.d(TAG, "New FCM token received (${token.take(12)}...)")
            FcmTokenSync.syncToken(applicationContext, token)
        } catch (e: Exception) {
            Log.e(TAG, "Unable to schedule FCM token sync.", e)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(TAG, "FCM message received. id=${remoteMessage.messageId}, data=${remoteMessage.data}")

        // Title order: notification payload, then data "title", then the app name.
        val title = remoteMessage.notification?.title 
            ?: remoteMessage.data["title"] 
            ?: getString(R.string.app_name)
            
        // Body order: notification payload, data "body", data "message", then fixed text.
        val body = remoteMessage.notification?.body 
            ?: remoteMessage.data["body"] 
            ?: remoteMessage.data["message"] 
            ?: "New tournament alert received."

        // "type" is preferred over "action". Locale.ROOT keeps the case change independent of
        // device language, so "wallet" becomes "WALLET". A missing value gives an empty string,
        // which routes to MainActivity.
        val targetType = (remoteMessage.data["type"] ?: remoteMessage.data["action"] ?: "").uppercase(Locale.ROOT)
        // "match_id" wins over "matchId". A non-numeric value such as "abc" yields null.
        val targetMatchId = remoteMessage.data["match_id"]?.toLongOrNull() 
            ?: remoteMessage.data["matchId"]?.toLongOrNull()

        showSystemNotification(title, body, targetType, targetMatchId, remoteMessage.messageId)
    }

    private fun showSystemNotification(title: String, body: String, targetType: String, matchId: Long?, messageId: String?) {
        // Pick the screen opened on tap: match details, announcements, wallet or the main screen
        val intent = when {
            // A positive match id takes precedence over the type, so type WALLET with match_id 5
            // opens match details. Zero or negative ids fall through to the type checks.
            matchId != null && matchId > 0 -> Intent(this, MatchDetailsActivity::class.java).apply {
                putExtra(MatchDetailsActivity.EXTRA_MATCH_ID, matchId)
            }
            targetType == "ANNOUNCEMENT" || targetType == "GENERAL_ANNOUNCEMENT" || targetType == "DIRECT_MESSAGE" -> Intent(this, AnnouncementsActivity::class.java)
            targetType == "WALLET" || targetType == "DEPOSIT" || targetType == "WITHDRAWAL" -> Intent(this, WalletActivity::class.java)
            else -> Intent(this, MainActivity::class.java)
        }.apply {
            // NEW_TASK is needed when starting an activity from a service context. CLEAR_TOP
            // removes activities above an existing instance of the target.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same request
        // code, and IMMUTABLE is required for PendingIntents on recent Android versions.
        val pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

        // The request code is the hash of the message id, so different messages keep separate
        // intents. Without an id, the hash of the current time string is used.
        val pendingIntent = PendingIntent.getActivity(
            this,
            (messageId ?: System.currentTimeMillis().toString()).hashCode(),
            intent,
            pendingIntentFlags
        )

        // On API 26+, a notification posted to a channel that doesn't exist is not shown, so the
        // channel is ensured first.
        createNotificationChannelIfNeeded()

        val notificationManager = NotificationManagerCompat.from(this)
        // When notifications are disabled, nothing is posted.
        if (!notificationManager.areNotificationsEnabled()) {
            Log.w(TAG, "Notification not shown: notifications are disabled for this app.")
            return
        }

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_bell)
            .setColor(ContextCompat.getColor(this, R.color.brand_primary))
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setOnlyAlertOnce(false)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setContentIntent(pendingIntent)
            .build()

        try {
            // The same message id gives the same notification id, so a repeat replaces the earlier
            // entry. The fallback of time modulo 100000 falls in 0 to 99999.
            val notificationId = if (messageId != null) {
                messageId.hashCode()
            } else {
                (System.currentTimeMillis() % 100000).toInt()
            }
            notificationManager.notify(notificationId, notification)
        } catch (e: SecurityException) {
            Log.e(TAG, "Notification permission missing: ${e.message}")
        }
    }

    private fun createNotificationChannelIfNeeded() {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val existingChannel = notificationManager.getNotificationChannel(CHANNEL_ID)
            // The channel is created only when it is absent.
            if (existingChannel == null) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    description = "Alerts regarding Free Fire room credentials, deposit confirmations, and match results."
                    enableVibration(true)
                    enableLights(true)
                }
                notificationManager.createNotificationChannel(channel)
            }
        }
    }
}
