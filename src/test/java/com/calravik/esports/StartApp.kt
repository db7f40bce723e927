package com.calravik.esports

import android.app.Activity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The README's start: does the device's part and no more. It starts the activity of the
 * manifest's launcher entry against the backend replacement, as Android would, follows each
 * screen the app opens, and prints what each one shows.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        backend
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            runCatching { idleUntil(timeoutMs = 3_000) { activity.isFinishing } }
            println("[${type.simpleName}] ${shownText(activity.window.decorView).replace(Regex("\\s+"), " ")}")
            intent = shadowOf(activity).nextStartedActivity?.takeIf { activity.isFinishing }
        }
    }
}
