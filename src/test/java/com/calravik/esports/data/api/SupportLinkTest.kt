/*
 * Checks SessionGuard.resolveSupportLink against a series of config states. Each check edits the
 * backend state, caches the session with the resulting config, then resolves raw links. Full URLs
 * and tel links pass through trimmed, and channel names map to their configured links. Bare hosts
 * and addresses gain a scheme, and unknown, empty or null input falls back to a configured
 * channel.
 */
package com.calravik.esports.data.api

import android.app.Activity
import com.calravik.esports.AppTest
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.ui.main.cacheSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import stubs.State

class SupportLinkTest : AppTest() {

    @Test
    fun `a support link is taken as a URL, a channel key or a bare address, else the config's best channel`() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        /** Caches the config after [change], then checks what each raw link resolves to. */
        fun check(change: State.() -> Unit, vararg cases: Pair<String?, String?>) {
            // Edits pile up across checks, since the state is not reset between them.
            synchronized(backend.state) { backend.state.change() }
            cacheSession()
            cases.forEach { (raw, link) -> assertEquals("$raw", link, SessionGuard.resolveSupportLink(activity, raw)) }
        }
        val mail = "mailto:support@ragearena.example"
        check({},
            "https://help.example/desk" to "https://help.example/desk", " tel:+919800000001 " to "tel:+919800000001",
            "whatsapp" to "https://wa.me/919800000001", "Telegram" to "https://t.me/ragearena",
            "youtube" to mail, "null" to mail, null to mail, "help.example/desk" to "https://help.example/desk",
            "desk@help.example" to "mailto:desk@help.example")
        // With its channel removed, whatsapp still resolves, through the state's supportWhatsapp
        // number.
        check({ supportChannels.removeIf { it.platformKey == "WHATSAPP" } },
            "whatsapp" to "https://wa.me/919800000001", "email" to mail)
        // With only Telegram active, an empty link falls back to it.
        check({ supportChannels.forEach { if (it.platformKey != "TELEGRAM") it.isActive = 0 } },
            "" to "https://t.me/ragearena", "email" to mail)
        // With no channels at all, the fallback becomes WhatsApp.
        check({ supportChannels.clear() }, null to "https://wa.me/919800000001", "email" to mail)
        check({ supportWhatsapp = " " }, "whatsapp" to mail, "discord" to mail)
        // Without an email, "email" gives null, and a bare wa.me host still gains https.
        check({ supportEmail = null }, "email" to null, "wa.me/919800000001" to "https://wa.me/919800000001")
    }
}
