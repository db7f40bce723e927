/*
 * Drives the match feed screen against the test backend and checks what a signed-in user sees
 * after tapping the All Battles card on Home. Every test starts from openFromHome and reads the
 * screen back as plain strings through card, chips, cardView and cards, so each assertion compares
 * whole rows. Tests change backend.state only inside synchronized(backend.state). The concurrency
 * tests also idle the main looper while holding that lock, so the server cannot answer until the
 * lock is released, which fixes the order in which replies and UI handling happen.
 */
package com.calravik.esports.ui.matches

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.ui.main.MainActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BrowseMatchesTest : AppTest() {

    /** All Battles on Home, as the user opens the feed. */
    private fun openFromHome(): BrowseMatchesActivity {
        signIn()
        val main = launch<MainActivity>()
        // Home fills in after launch, so the click waits until the All Battles card is actually
        // shown; next then returns the BrowseMatchesActivity that the click started.
        idleUntil { main.findViewById<View>(R.id.cardAllBattles)?.isShown == true }
        main.findViewById<View>(R.id.cardAllBattles).performClick()
        return next(main, BrowseMatchesActivity::class.java)
    }

    /**
     * Flattens one card into one string: the eight text views in a fixed order, then the slot
     * progress as progress/max, then " PRIVATE" when the private badge is visible. A change to any
     * field, its order or the badge therefore shows up as a single string mismatch.
     */
    private fun card(v: View): String {
        val progress = v.findViewById<LinearProgressIndicator>(R.id.pbSlotsProgress)
        val private = if (v.findViewById<View>(R.id.badgePrivate).visibility == View.VISIBLE) " PRIVATE" else ""
        return listOf(R.id.tvMatchTypeBadge, R.id.tvMatchIdBadge, R.id.tvMatchTitle, R.id.tvPrizePoolAmount, R.id.tvPerKillAmount,
            R.id.tvSpotsLeft, R.id.tvSlotsFraction, R.id.btnMatchAction).joinToString(" ") { v.text(it) } +
            " ${progress.progress}/${progress.max}$private"
    }

    /**
     * The chip container, whose children are read as TextViews, with index 0 for the first
     * category.
     */
    private fun chips(b: BrowseMatchesActivity) = b.findViewById<ViewGroup>(R.id.layoutCategoryChips)

    private fun cardView(b: BrowseMatchesActivity, i: Int) = item(b.findViewById(R.id.rvMatches), i)

    /**
     * Builds one string per adapter item, counting with the adapter's itemCount rather than the
     * number of child views on screen.
     */
    private fun cards(b: BrowseMatchesActivity): List<String> =
        (0 until b.findViewById<RecyclerView>(R.id.rvMatches).adapter!!.itemCount).map { card(cardView(b, it)) }

    @Test
    fun `All Battles lists the first category's upcoming matches as cards, a chip filters, a card opens details`() {
        val browse = openFromHome()
        assertEquals("All Battles", browse.findViewById<TextView>(R.id.tvBrowseTitle).text)
        // When the screen is opened from Home, its top bar is hidden.
        assertEquals(View.GONE, browse.findViewById<View>(R.id.topBarLayout).visibility)
        // Categories load asynchronously, so the test waits until both seeded category chips
        // exist.
        idleUntilQuiet { chips(browse).childCount == 2 }
        assertEquals(listOf("BATTLE ROYALE", "SCRIMS"), (0..1).map { (chips(browse).getChildAt(it) as TextView).text })
        // The first chip starts out selected, and the test detects this by its white text colour.
        assertEquals(android.graphics.Color.WHITE, (chips(browse).getChildAt(0) as TextView).currentTextColor)
        // Only the first category's matches appear. A full match reads FULL with 0 spots and 4/4,
        // a joined match reads JOINED, and the others read JOIN with their fee. For example, Solo
        // Showdown has 2 of 48 seats booked, so it shows 46 spots left and progress 2/48.
        assertEquals(listOf("SOLO Match #4 Full House ₹20 ₹1 0 spots left 4/4 FULL 4/4",
            "SOLO Match #1 Solo Showdown ₹400 ₹5 46 spots left 2/48 JOIN ₹10 2/48",
            "DUO Match #8 Evening Duo ₹200 ₹2 46 spots left 2/48 JOINED 2/48",
            "SQUAD Match #2 Squad Clash ₹1200 ₹4 46 spots left 2/48 JOIN ₹20 2/48"), cards(browse))

        chips(browse).getChildAt(1).performClick()
        // Tapping the second chip reloads the list; a count of two items shows that the SCRIMS
        // feed has replaced the four BATTLE ROYALE cards.
        idleUntilQuiet { browse.findViewById<RecyclerView>(R.id.rvMatches).adapter!!.itemCount == 2 }
        // A private match gets the PRIVATE suffix, and a zero-fee match reads FREE instead of
        // showing a join fee.
        assertEquals(listOf("DUO Match #3 Private Scrim ₹300 ₹3 24 spots left 0/24 JOIN ₹15 0/24 PRIVATE",
            "SOLO Match #7 Free Practice ₹0 ₹0 48 spots left 0/48 FREE 0/48"), cards(browse))

        // Opens the first SCRIMS card, so the details screen must show that match's title.
        cardView(browse, 0).performClick()
        val details = next(browse, MatchDetailsActivity::class.java)
        assertEquals("Private Scrim", details.text(R.id.tvDetailTitle))
    }

    @Test
    fun `the popup announcement shows once and its action opens its link`() {
        // The first announcement gets an action link and label before the screen opens, so the
        // popup is built with both.
        synchronized(backend.state) {
            backend.state.announcements[0].apply { actionUrl = "https://example.com/season2"; actionLabel = "See maps" }
        }
        val browse = openFromHome()
        val popup = latestDialog()
        assertEquals("Season 2 is live", popup.text(R.id.tvPopupTitle))
        assertEquals("See maps", popup.text(R.id.btnPopupAction))
        // The action button starts an ACTION_VIEW intent for the announcement's link and closes
        // the popup.
        popup.findViewById<View>(R.id.btnPopupAction).performClick()
        val link = shadowOf(browse).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.com/season2", link.action to link.dataString)
        assertTrue(!popup.isShowing)

        browse.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).pull()
        idleUntil { !browse.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing }
        // After a refresh the latest dialog is still the same instance, which shows that the popup
        // was not raised a second time.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() === popup)
    }

    @Test
    fun `empty and error states, and pull to refresh keeps spinning until the matches are in`() {
        // Keeps a copy of the seeded categories and empties the list, so the screen opens in the
        // no-categories state; the copy is restored further down.
        val seeded = synchronized(backend.state) { backend.state.categories.toList().also { backend.state.categories.clear() } }
        val browse = openFromHome()
        val empty = browse.findViewById<View>(R.id.layoutEmptyState)
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals("No categories available Match categories will appear here soon.", shownText(empty))

        synchronized(backend.state) {
            backend.state.categories.addAll(seeded)
            // The categories come back and match 1 is renamed, so the refresh has to show fresh
            // data rather than the old cards.
            backend.state.matches[1L]!!.title = "Solo Rematch"
        }
        val swipe = browse.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipe.pull()
        // The server is held while the looper runs, so the feed asked for with the categories'
        // answer cannot answer before this looks.
        while (chips(browse).childCount == 0) {
            // Each pass idles 50 ms under the lock. Once chips exist, the categories' answer has
            // been handled but the feed request cannot have been answered yet, so the spinner must
            // still be running.
            synchronized(backend.state) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (chips(browse).childCount > 0) assertTrue(swipe.isRefreshing)
            }
            // Sleeping outside the lock lets the server thread take the lock and answer.
            Thread.sleep(10)
        }
        idleUntil { !swipe.isRefreshing }
        assertEquals(View.GONE, empty.visibility)
        // Card 1 is match 1, so its new title must reach the list.
        assertTrue(cards(browse)[1].contains("Solo Rematch"))

        // Every category-2 match becomes COMPLETED, which leaves SCRIMS with nothing to list.
        synchronized(backend.state) { backend.state.matches.values.filter { it.categoryId == 2L }.forEach { it.status = "COMPLETED" } }
        chips(browse).getChildAt(1).performClick()
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals("No matches available New matches will appear here. Check back soon.", shownText(empty))

        // With the backend stopped, the refresh fails at the category request, so the error state
        // replaces the list and the chip row is hidden.
        stopBackend()
        swipe.pull()
        idleUntil { !swipe.isRefreshing && empty.visibility == View.VISIBLE }
        assertEquals("Unable to load categories Pull down to retry.", shownText(empty))
        assertEquals(View.GONE, browse.findViewById<View>(R.id.scrollCategoryFilters).visibility)
    }

    @Test
    fun `a chip tapped while the previous chip's feed is answered keeps its own matches`() {
        val browse = openFromHome()
        idleUntilQuiet { chips(browse).childCount == 2 }
        val adapter = browse.findViewById<RecyclerView>(R.id.rvMatches).adapter as MatchFeedAdapter
        // The BATTLE ROYALE match ids, which the list must still show at the end.
        val royale = adapter.currentList.map { it.matchId }
        // SCRIMS is asked for while the server is held, so its reply cannot come before the tap has
        // left the request under way; then it is answered, its reply not yet handled on the main looper...
        synchronized(backend.state) { chips(browse).getChildAt(1).performClick() }
        // Waits outside the lock until the client has no running calls, meaning the SCRIMS reply
        // has arrived but still waits to be handled on the main looper.
        while (appCalls()!!.runningCallsCount() > 0) Thread.sleep(10)
        synchronized(backend.state) {
            // ...when BATTLE ROYALE is tapped again, and the server holds its request.
            chips(browse).getChildAt(0).performClick()
            // About a second of looper time lets the late SCRIMS reply be handled while the server
            // still cannot answer the BATTLE ROYALE request; the list must not switch to SCRIMS.
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
            assertEquals(royale, adapter.currentList.map { it.matchId })
        }
        idleUntilQuiet()
        // Once everything has settled, the answered BATTLE ROYALE request shows the same ids.
        assertEquals(royale, adapter.currentList.map { it.matchId })
    }

    @Test
    fun `a card rebound to a match without a banner keeps the fallback while the earlier banner loads`() {
        val browse = openFromHome()
        idleUntilQuiet { chips(browse).childCount == 2 }
        val list = browse.findViewById<RecyclerView>(R.id.rvMatches)
        // Takes the holders of the first two cards and binds them directly, so the test controls
        // the order of binds.
        val (reused, other) = (0..1).map { list.getChildViewHolder(item(list, it)) as MatchFeedAdapter.MatchViewHolder }
        fun loaded(h: RecyclerView.ViewHolder) = h.itemView.findViewById<ImageView>(R.id.ivMatchBanner).holdsLoadedImage()
        val match = (list.adapter as MatchFeedAdapter).currentList[0]
        // Both holders ask for the same new banner, and other keeps it, so its loaded image marks
        // the moment that banner has arrived.
        val unseen = match.copy(bannerUrl = "/media/match-new.png")
        reused.bind(unseen)
        other.bind(unseen)
        // reused is rebound to a match without a banner before the earlier load ends, and it must
        // keep the fallback once that load completes.
        reused.bind(match.copy(bannerUrl = null))
        idleUntil { loaded(other) }
        // The extra idle runs any callback still queued for reused before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(loaded(reused))
    }
}
