/*
 * Checks that the Special tab, and the Paid Scrims screen opened from a card on the home tab, show
 * their coming-soon texts, and that Back finishes Paid Scrims. The texts are compared against
 * string resources rather than literals.
 */
package com.calravik.esports.ui.special

import android.view.View
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.ui.main.openMain
import com.calravik.esports.ui.main.tab
import com.calravik.esports.ui.main.tapTab
import org.junit.Assert.assertTrue
import org.junit.Test

class SpecialTest : AppTest() {

    @Test
    fun `the special tab and the paid scrims screen say coming soon, and back closes paid scrims`() {
        val main = openMain()
        main.tapTab(R.id.nav_special)
        val special = shownText(main.tab()!!.requireView())
        listOf(R.string.coming_soon_badge, R.string.special_coming_soon_message, R.string.special_coming_soon_body)
            .forEach { assertTrue(special, special.contains(app.getString(it))) }

        main.tapTab(R.id.nav_home)
        // The card is looked up in the view of the tab shown after tapping Home.
        main.tab()!!.requireView().findViewById<View>(R.id.cardPaidScrims).performClick()
        val scrims = next(main, PaidScrimsActivity::class.java)
        val shown = shownText(scrims.window.decorView)
        listOf(R.string.paid_scrims, R.string.coming_soon_badge, R.string.paid_scrims_coming_soon_message)
            .forEach { assertTrue(shown, shown.contains(app.getString(it))) }
        scrims.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(scrims.isFinishing)
    }
}
