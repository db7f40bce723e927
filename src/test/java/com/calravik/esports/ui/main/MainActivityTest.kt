/*
 * Holds the helpers that other screens' tests import for MainActivity, plus MainActivity's own
 * tests. cacheSession and openMain prepare a signed-in start with cached config and the
 * notification permission granted. tab drains the main looper before reading the fragment
 * container, and tap returns the next started intent. The tests cover the bottom tabs and back
 * handling, the wallet pill's cached then live balance, the top bar, and the notification
 * permission request with and without a rationale.
 */
package com.calravik.esports.ui.main

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.ui.announcements.AnnouncementsActivity
import com.calravik.esports.ui.home.HomeFragment
import com.calravik.esports.ui.leaderboard.LeaderboardFragment
import com.calravik.esports.ui.matches.MyMatchesFragment
import com.calravik.esports.ui.profile.ProfileActivity
import com.calravik.esports.ui.special.SpecialFragment
import com.calravik.esports.ui.support.SupportFragment
import com.calravik.esports.ui.wallet.WalletActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Signs player_one in and caches the config, as login and the splash do. */
fun AppTest.cacheSession() {
    signIn()
    // The config is fetched through the real API client and then cached, so screens that read the
    // cache see the stub's current config.
    SessionManager.getInstance(app).saveAppConfig(runBlocking { ApiClient.getService(app).getAppConfig() }.body()!!.data!!)
}

/** MainActivity as login opens it, on a device where notifications were allowed before. */
fun AppTest.openMain(): MainActivity {
    cacheSession()
    // Granted up front so MainActivity starts no permission request, which would otherwise sit in
    // the started-activity queue ahead of what tests read.
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** The fragment the bottom tabs show, once its transaction ran. */
fun MainActivity.tab(): Fragment? {
    // Fragment transactions are posted to the main looper; idling it first makes the container
    // hold the tab just selected.
    shadowOf(Looper.getMainLooper()).idle()
    return supportFragmentManager.findFragmentById(R.id.fragmentContainer)
}

val MainActivity.nav: BottomNavigationView get() = findViewById(R.id.bottomNavigationView)

fun MainActivity.tapTab(item: Int) {
    // Finds the item's menu position. The nav's first child holds one view per item in that order,
    // and clicking that view selects the item as a user's tap would.
    val index = (0 until nav.menu.size()).first { nav.menu.getItem(it).itemId == item }
    (nav.getChildAt(0) as ViewGroup).getChildAt(index).performClick()
}

/** Taps [id] and returns the intent of the activity it started. */
fun MainActivity.tap(id: Int): Intent? {
    findViewById<View>(id).performClick()
    // Null when the tap started nothing, as with a tab switch.
    return shadowOf(this).nextStartedActivity
}

class MainActivityTest : AppTest() {

    @Test
    fun `the bottom tabs open their fragments and back goes home then leaves, each time`() {
        val main = openMain()
        assertTrue(main.tab() is HomeFragment)
        mapOf(
            R.id.nav_matches to MyMatchesFragment::class.java, R.id.nav_special to SpecialFragment::class.java,
            R.id.nav_support to SupportFragment::class.java, R.id.nav_leaderboard to LeaderboardFragment::class.java,
            R.id.nav_home to HomeFragment::class.java,
        ).forEach { (item, type) ->
            main.tapTab(item)
            assertEquals(type, main.tab()!!.javaClass)
            assertEquals(item, main.nav.selectedItemId)
        }
        main.tapTab(R.id.nav_leaderboard)
        // Back from a tab other than home returns home without leaving; back on home finishes the
        // activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.tab() is HomeFragment)
        assertEquals(R.id.nav_home, main.nav.selectedItemId)
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
        // Where Android only moves the task to the back, the user comes back to this screen.
        main.tapTab(R.id.nav_support)
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.nav_home, main.nav.selectedItemId)

        // openMyMatches starts MainActivity with an intent that makes the new instance open on the
        // matches tab.
        MainActivity.openMyMatches(app)
        val mine = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(mine.tab() is MyMatchesFragment)
        assertEquals(R.id.nav_matches, mine.nav.selectedItemId)
    }

    @Test
    fun `the wallet pill shows the cached balance, then the server's with the change, and opens the wallet`() {
        cacheSession()
        lateinit var main: MainActivity
        // Building the activity inside the backend.state lock keeps the stub from answering, and
        // user 1's deposit is raised by 100 before the lock is released, so the server's first
        // answer already includes it.
        val pill = synchronized(backend.state) {
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            backend.state.users[1L]!!.deposit += 100.0
            // The server waits for the lock, so what shows now is the cache.
            main.findViewById<TextView>(R.id.tvWalletBalance).text.toString()
        }
        // The cached total is ₹390; the server's ₹490 gives a delta of +₹100, which shows and
        // later hides, and the new total is saved to the wallet cache.
        assertEquals("₹390", pill)
        val delta = main.findViewById<TextView>(R.id.tvWalletDelta)
        idleUntil { delta.visibility == View.VISIBLE }
        assertEquals("+₹100", delta.text.toString())
        idleUntil { main.findViewById<TextView>(R.id.tvWalletBalance).text.toString() == "₹490" }
        assertEquals(490.0, SessionManager.getInstance(app).getWallet()!!.totalBalance, 0.001)
        idleUntil { delta.visibility == View.GONE }
        assertEquals(WalletActivity::class.java.name, main.tap(R.id.layoutWallet)!!.component!!.className)
    }

    @Test
    fun `the top bar shows the configured title and opens profile and announcements`() {
        backend.state.config.branding.appName = "Arena Test"
        val main = openMain()
        idleUntil { main.findViewById<TextView>(R.id.tvAppTitle).text.toString() == "Arena Test" }
        assertEquals(ProfileActivity::class.java.name, main.tap(R.id.ivProfileAvatar)!!.component!!.className)
        assertEquals(AnnouncementsActivity::class.java.name, main.tap(R.id.ivNotification)!!.component!!.className)
    }

    /** The permissions of the system request this activity started, if it did. */
    private fun MainActivity.requested() = shadowOf(this).nextStartedActivity
        ?.takeIf { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
        ?.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.toList()

    @Test
    fun `without the notification permission main asks for it, after the rationale when Android wants one`() {
        val permission = Manifest.permission.POST_NOTIFICATIONS
        cacheSession()
        var main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With no rationale needed, no dialog shows and the system request is started at once.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(listOf(permission), main.requested())

        // Once Android asks for a rationale, the dialog comes first, and the request starts only
        // after its positive button.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(main.requested())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(shownText(dialog.window!!.decorView).contains("Enable Notifications"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(permission), main.requested())

        // Once the permission is granted, a new MainActivity requests nothing.
        shadowOf(app).grantPermissions(permission)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(main.requested())
    }
}
