/*
 * Launches login and toggles the test's network state. While offline, the overlay must be visible,
 * sit as the content view's last child so it draws over the screen, and have its avatar animating.
 * Once the network returns, the overlay must be hidden again.
 */
package com.calravik.esports.util

import android.view.View
import android.view.ViewGroup
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.ui.auth.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class OfflineOverlayTest : AppTest() {

    @Test
    fun `the overlay covers the screen in front while offline and goes when the network returns`() {
        val login = launch<LoginActivity>()
        val content = login.findViewById<ViewGroup>(android.R.id.content)
        val overlay = login.findViewById<View>(R.id.layoutOfflineOverlay)
        assertEquals(View.GONE, overlay.visibility)

        setOnline(false)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(overlay, content.getChildAt(content.childCount - 1))
        assertNotNull(overlay.findViewById<View>(R.id.offlineAvatarContainer).animation)

        setOnline(true)
        assertEquals(View.GONE, overlay.visibility)
    }
}
