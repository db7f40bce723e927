package com.calravik.esports.util

import android.os.SystemClock
import android.view.View

/**
 * Extension function to create a debounced click listener.
 * Prevents multiple rapid clicks from triggering the target action.
 *
 * @param debounceIntervalMs The cooldown period in milliseconds. Default is 500ms.
 * @param onDebouncedClick The action to perform when a valid click occurs.
 */
fun View.setOnDebouncedClickListener(
    debounceIntervalMs: Long = 500L,
    onDebouncedClick: (View) -> Unit
) {
    setOnClickListener(object : View.OnClickListener {
        // Starts at zero so the first click passes once uptime exceeds the interval; each call
        // builds a new listener, resetting this.
        private var lastClickTimestamp: Long = 0L

        override fun onClick(v: View) {
            // Use elapsedRealtime to get a monotonic clock time of the system since boot,
            // which is not affected by changing system timezones.
            val currentTimestamp = SystemClock.elapsedRealtime()
            
            // Check if enough time has passed since the last valid click
            if (currentTimestamp - lastClickTimestamp >= debounceIntervalMs) {
                // Only accepted clicks move the timestamp, so taps during cooldown never extend
                // it.
                lastClickTimestamp = currentTimestamp
                onDebouncedClick(v)
            }
        }
    })
}

/**
 * Alias for [setOnDebouncedClickListener].
 */
fun View.debounceClick(
    debounceIntervalMs: Long = 500L,
    onDebouncedClick: (View) -> Unit
) {
    setOnDebouncedClickListener(debounceIntervalMs, onDebouncedClick)
}
