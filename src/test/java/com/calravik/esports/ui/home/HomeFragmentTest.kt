/*
 * Tests HomeFragment inside MainActivity: the hero banner pager with its dots and auto-turn, the
 * fallbacks when there are no banners, the shortcut cards and quick links, and where a banner tap
 * leads. The routing test calls the private openBannerAction through reflection with many
 * BannerDto shapes and reduces each outcome to one string. A table of inputs and expected strings
 * then covers link type, in-app target and the older action fields.
 */
package com.calravik.esports.ui.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.data.model.BannerDto
import com.calravik.esports.ui.main.MainActivity
import com.calravik.esports.ui.main.openMain
import com.calravik.esports.ui.main.tab
import com.calravik.esports.ui.main.tap
import com.calravik.esports.ui.main.tapTab
import com.calravik.esports.ui.matches.BrowseMatchesActivity
import com.calravik.esports.ui.matches.MatchDetailsActivity
import com.calravik.esports.ui.referral.ReferralActivity
import com.calravik.esports.ui.special.PaidScrimsActivity
import com.calravik.esports.ui.support.SupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeFragmentTest : AppTest() {

    private val MainActivity.pager get() = findViewById<ViewPager2>(R.id.heroBannerPager)

    /** The banner view at that position, once the pager has laid it out. */
    private fun MainActivity.page(position: Int = pager.currentItem) =
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView

    /** Taps the banner the pager shows: the activity that started, if any. */
    private fun MainActivity.tapBanner(): Intent? {
        // page() is null until the pager has laid out that position, so callers wait for it first.
        page()!!.performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun `home shows the server's banners with dots, turns them and opens what a banner links to`() {
        val main = openMain()
        val dots = main.findViewById<android.view.ViewGroup>(R.id.layoutBannerDots)
        // Two dots, one for each of the stub's two banners; the shimmer is hidden once they load.
        idleUntil { main.pager.visibility == View.VISIBLE && dots.childCount == 2 }
        assertEquals(View.GONE, main.findViewById<View>(R.id.bannerShimmer).visibility)
        // A slow start may have let the banners turn already; the user swipes back to the first.
        main.pager.setCurrentItem(0, false)
        idleUntil { main.page(0) != null }
        val first = main.tapBanner()!!
        assertEquals(MatchDetailsActivity::class.java.name, first.component!!.className)
        // The first banner links to match 2.
        assertEquals(2L, first.getLongExtra("extra_match_id", 0))
        // The current dot is drawn wider. When dot 1 reaches that width, the pager has turned to
        // the second banner on its own.
        val wide = dots.getChildAt(0).layoutParams.width
        idleUntil { dots.getChildAt(1).layoutParams.width == wide }
        // The second banner links to referrals.
        assertEquals(ReferralActivity::class.java.name, main.tapBanner()!!.component!!.className)
        // The stored paths are relative: the replacement's image, cropped to the banner, not the 24 px fallback.
        idleUntil { main.page()!!.findViewById<ImageView>(R.id.ivBannerImage).holdsLoadedImage() }
    }

    @Test
    fun `without banners home shows the app banner, and without that the built-in one`() {
        // With no banners, the pager shows one page built from the config's app banner; the dots
        // are hidden and a tap starts nothing.
        backend.state.banners.clear()
        var main = openMain()
        idleUntil { main.pager.visibility == View.VISIBLE }
        // bannerAt exposes the page's model, so the image URL can be checked directly.
        assertTrue((main.pager.adapter as BannerPagerAdapter).bannerAt(0)!!.imageUrl!!.endsWith("/media/home-banner.png"))
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.layoutBannerDots).visibility)
        assertNull(main.tapBanner())

        // The first screen's pending work settles before the config changes, so it cannot race
        // with the second screen.
        idleUntilQuiet()
        // With no app banner either, the built-in fallback image shows and the pager is hidden.
        backend.state.config.branding.appBannerUrl = null
        main = openMain()
        val fallback = main.findViewById<View>(R.id.ivBannerFallback)
        idleUntil { fallback.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, main.pager.visibility)
    }

    @Test
    fun `the cards open all battles and paid scrims, the quick links open config links or the support tab`() {
        val main = openMain()
        val all = main.tap(R.id.cardAllBattles)!!
        assertEquals(BrowseMatchesActivity::class.java.name, all.component!!.className)
        // Building the browse screen from that intent shows the All Battles title the intent
        // carries.
        val browse = org.robolectric.Robolectric.buildActivity(BrowseMatchesActivity::class.java, all).setup().get()
        assertEquals(app.getString(R.string.all_battles), browse.findViewById<TextView>(R.id.tvBrowseTitle).text.toString())
        assertEquals(PaidScrimsActivity::class.java.name, main.tap(R.id.cardPaidScrims)!!.component!!.className)
        val links = backend.state.config.socialLinks
        // Each quick link opens its config URL as a view intent.
        mapOf(R.id.btnQuickWhatsApp to links.whatsapp, R.id.btnQuickYouTube to links.youtube, R.id.btnQuickInstagram to links.instagram)
            .forEach { (button, url) ->
                val view = main.tap(button)!!
                assertEquals(Intent.ACTION_VIEW to url, view.action to view.dataString)
            }
        // Support switches the tab and starts no activity.
        main.tap(R.id.btnQuickSupport)
        assertTrue(main.tab() is SupportFragment)

        // An empty YouTube link opens no URL; the tap falls back to the support tab.
        backend.state.config.socialLinks.youtube = ""
        val other = openMain()
        assertNull(other.tap(R.id.btnQuickYouTube))
        assertTrue(other.tab() is SupportFragment)
    }

    @Test
    fun `a banner link routes by link type, then in-app target, then the older action type`() {
        val main = openMain()
        // openBannerAction is private, so it is reached through reflection; a rename or a change
        // of parameters makes this lookup fail.
        val open = HomeFragment::class.java.getDeclaredMethod("openBannerAction", BannerDto::class.java)
            .apply { isAccessible = true }
        /** What the banner opens: a screen and its extras, a link, or the tab now shown. */
        fun opens(banner: BannerDto): String {
            // An earlier case may have switched tabs, so home is brought back first and the method
            // runs on an attached fragment.
            val home = main.tab() as? HomeFragment ?: main.run { tapTab(R.id.nav_home); tab() as HomeFragment }
            open.invoke(home, banner)
            // When nothing started, the answer is the tab now shown; that is how tab switches are
            // told apart from taps that do nothing.
            val started = shadowOf(main).nextStartedActivity ?: return main.tab()!!.javaClass.simpleName
            if (started.action == Intent.ACTION_VIEW) return started.dataString!!
            // The extras' values are appended in key-set order, each after a space, as in
            // MatchDetailsActivity 7.
            val extras = started.extras?.let { e -> e.keySet().joinToString("") { " " + e.get(it) } }.orEmpty()
            return started.component!!.className.substringAfterLast('.') + extras
        }
        // The table traces these rules. Link types are trimmed, case-insensitive and indifferent
        // to spaces, hyphens and underscores. A target without a scheme gains https. The action
        // target serves when the link target is missing or blank. A missing URL, a match id of 0
        // or an unknown page leaves home shown. A NONE or absent link type falls back to the
        // action type.
        mapOf(
            BannerDto(linkType = " wallet ") to "WalletActivity",
            BannerDto(linkType = "PAID_SCRIMS") to "PaidScrimsActivity",
            BannerDto(linkType = "MATCHES") to "BrowseMatchesActivity All Battles",
            BannerDto(linkType = "REFERRALS") to "ReferralActivity",
            BannerDto(linkType = "PROFILE") to "ProfileActivity",
            BannerDto(linkType = "CUSTOM EXTERNAL URL", linkTarget = "cup.example/join") to "https://cup.example/join",
            BannerDto(linkType = "EXTERNAL_URL", actionTarget = "http://cup.example/a") to "http://cup.example/a",
            BannerDto(linkType = "EXTERNAL_URL") to "HomeFragment",
            BannerDto(linkType = "IN-APP PAGE", linkTarget = "all_battles") to "BrowseMatchesActivity All Battles",
            BannerDto(linkType = "INAPP", linkTarget = " ", actionTarget = "referral") to "ReferralActivity",
            BannerDto(linkType = "IN_APP", linkTarget = " 7 ") to "MatchDetailsActivity 7",
            BannerDto(linkType = "IN_APP_PAGE", linkTarget = "0") to "HomeFragment",
            BannerDto(linkType = "IN_APP", linkTarget = "arena") to "HomeFragment",
            BannerDto(actionType = "add_cash") to "AddMoneyActivity",
            BannerDto(linkType = "NONE", actionType = "OPEN_MATCH", actionTarget = "3") to "MatchDetailsActivity 3",
            BannerDto(actionType = "EXTERNAL_URL", linkTarget = "https://cup.example/b") to "https://cup.example/b",
            BannerDto(linkType = "NONE") to "HomeFragment",
            BannerDto(linkType = "SUPPORT") to "SupportFragment",
            BannerDto(linkType = "LEADERBOARD") to "LeaderboardFragment",
            BannerDto(linkType = "IN_APP", linkTarget = "Support") to "SupportFragment",
            BannerDto(linkType = "IN_APP", linkTarget = "leaderboard") to "LeaderboardFragment",
        ).forEach { (banner, expected) -> assertEquals(banner.toString(), expected, opens(banner)) }
    }
}
