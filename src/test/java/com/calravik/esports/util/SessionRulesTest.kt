/*
 * Checks the expected results of three helpers: whether PremiumDialogHelper asks for an update
 * when the installed version name is 2.1.0, how DateTimeUtils shows server timestamps with the
 * default zone set to Asia/Kolkata, and how DisplayUtils prints rupee amounts. The default zone is
 * restored in finally, so other tests keep the machine's zone.
 */
package com.calravik.esports.util

import com.calravik.esports.AppTest
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class SessionRulesTest : AppTest() {

    @Test
    fun `an update is required for a newer version name or a minimum code above the installed one`() {
        fun required(target: String?, min: Int = 0, code: Int = 103) = PremiumDialogHelper.isUpdateRequired("2.1.0", target, code, min)
        // Expected: "v2.10" counts as newer than 2.1.0, while "2.1" and "beta" do not, and
        // installed code 0 with minimum 104 asks for no update.
        assertEquals(
            listOf(true, true, true, false, false, false, false, false),
            listOf(required("2.2.0"), required("v2.10"), required("2.1.0", min = 104), required("2.1"), required("2.0.9"),
                required("beta"), required(null, min = 103), required(null, min = 104, code = 0))
        )
    }

    @Test
    fun `server times show in the device zone and money with the rupee sign`() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            // 13:00Z plus the +05:30 offset gives 18:30, the same wall time as the inputs that
            // carry no zone.
            listOf("2025-06-01 18:30:00", "2025-06-01 18:30:00.250", "2025-06-01T13:00:00Z", "2025-06-01T13:00:00.000Z", "2025-06-01T18:30:00+05:30")
                .forEach { assertEquals(it, "01 Jun, 06:30 PM", DateTimeUtils.formatMatchDateTime(it)) }
            assertEquals("01 Jun, 12:00 AM", DateTimeUtils.formatMatchDateTime("2025-06-01"))
            assertEquals(listOf("2025-06-01 18:30", "soon", ""), listOf("2025-06-01 18:30", " soon ", null).map(DateTimeUtils::formatMatchDateTime))
        } finally {
            TimeZone.setDefault(zone)
        }
        assertEquals(listOf("₹390", "₹10.50", "₹10", "₹5.00", "₹"),
            listOf(DisplayUtils.money(app, 390.0), DisplayUtils.money(app, 10.5), DisplayUtils.money(app, 10.004),
                DisplayUtils.decimalMoney(app, 5.0), DisplayUtils.currencySymbol(app)))
    }
}
