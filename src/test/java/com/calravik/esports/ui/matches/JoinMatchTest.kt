/*
 * Covers joining a match from its details screen: picking seats in the seat sheet, the server-side
 * lock each pick makes or drops, the team roster form, the confirmation dialog and the resulting
 * participants, wallet and transaction. Helpers map a team number and slot letter to a seat
 * button, read user 1's current locks from backend.state as strings such as "2C", and list the
 * roster rows. The tests follow the app's order: details screen, sticky join button, any
 * low-balance or access-code dialog, seat sheet, confirmation, then the join itself.
 */
package com.calravik.esports.ui.matches

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.ui.wallet.AddMoneyActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.State

class JoinMatchTest : AppTest() {

    /**
     * Opens the sheet from the sticky button and reads the team rows before returning, so seat can
     * find them.
     */
    private fun seatSheet(details: MatchDetailsActivity): Dialog {
        details.findViewById<View>(R.id.btnStickyJoin).performClick()
        val sheet = latestDialog()
        rows(sheet.findViewById(R.id.rvTeamSeats))
        return sheet
    }

    /** The seat button of [label] in team [team] as the sheet shows it now. */
    private fun seat(sheet: Dialog, team: Int, label: Char): TextView {
        // label - 'A' maps A to E onto indices 0 to 4, and a later letter throws
        // IndexOutOfBoundsException. Team numbers start at 1, so team n is item n - 1.
        val id = listOf(R.id.btnSlotA, R.id.btnSlotB, R.id.btnSlotC, R.id.btnSlotD, R.id.btnSlotE)[label - 'A']
        return item(sheet.findViewById(R.id.rvTeamSeats), team - 1).findViewById(id)
    }

    private fun pick(sheet: Dialog, team: Int, label: Char) = seat(sheet, team, label).performClick()

    /**
     * Read under the lock because the server thread writes seatLocks. For example, teamNo 2 with
     * slotLabel C gives "2C".
     */
    private fun locks(): Set<String> = synchronized(backend.state) {
        backend.state.seatLocks.values.filter { it.userId == 1L }.map { "${it.teamNo}${it.slotLabel}" }.toSet()
    }

    private fun rosterRows(sheet: Dialog): List<View> {
        val roster = sheet.findViewById<android.view.ViewGroup>(R.id.layoutRosterContainer)
        return (0 until roster.childCount).map { roster.getChildAt(it) }
    }

    @Test
    fun `a team joins several seats - locks, roster, confirmation, seats booked and the fee taken`() {
        // User 2 holds seat 2A for 120 seconds, so that seat must show as taken even though nobody
        // has booked it.
        synchronized(backend.state) { backend.state.seatLocks["2:2:A"] = State.SeatLock().apply {
            matchId = 2; userId = 2; teamNo = 2; slotLabel = "A"; expiresAt = backend.state.now().plusSeconds(120)
        } }
        signIn()
        val details = openDetails(2)
        assertEquals("JOIN ₹20", details.text(R.id.btnStickyJoin))
        val sheet = seatSheet(details)
        assertEquals("SQUAD • PURGATORY • Select up to 4 seats", sheet.text(R.id.tvSeatDialogSubtitle))
        assertFalse(seat(sheet, 1, 'A').isEnabled)           // booked by storm_rider
        assertFalse(seat(sheet, 2, 'A').isEnabled)           // held by another player
        // Squad teams have four seats, so the fifth button, E, is hidden.
        assertEquals(View.GONE, seat(sheet, 1, 'E').visibility)

        pick(sheet, 2, 'C')
        pick(sheet, 2, 'B')
        pick(sheet, 2, 'D')
        // Three picks make three locks; locks is a set, so the order of picking does not matter.
        idleUntil { locks() == setOf("2C", "2B", "2D") }
        // The countdown must match 1[01]\d followed by s, which covers 100 to 119 seconds.
        assertTrue(sheet.text(R.id.tvLockCountdown).matches(Regex("1[01]\\ds")))
        // Tapping a picked seat again unpicks it and releases its lock.
        pick(sheet, 2, 'D')
        idleUntil { locks() == setOf("2C", "2B") }
        // Slot labels appear sorted as B, C, even though C was picked first.
        assertEquals("Selected: Team 2 • Slots B, C", sheet.text(R.id.tvSelectedSeatInfo))
        // The fee times the seat count, over the wallet total: ₹20 × 2 = ₹40 against ₹390.
        assertEquals("₹40 (₹20 × 2) / ₹390", sheet.text(R.id.tvSeatWalletSummary))

        // Rows follow slot order, and the first row is the leader's, filled from the signed-in
        // profile.
        val (leader, mate) = rosterRows(sheet)
        assertEquals("Slot B: Your Game Name *", leader.text(R.id.tvTeammateTitle))
        assertEquals("PlayerOne", leader.text(R.id.etTeammateGameName))
        assertEquals("5123456789", leader.text(R.id.etTeammateUid))
        assertEquals("Slot C: Player 2 Game Name *", mate.text(R.id.tvTeammateTitle))
        mate.findViewById<EditText>(R.id.etTeammateGameName).setText("")
        mate.findViewById<EditText>(R.id.etTeammateUid).setText("")
        // With the teammate's name cleared, confirm stops on a name error; the blank UID causes no
        // error.
        sheet.findViewById<View>(R.id.btnSeatConfirm).performClick()
        assertEquals("Player 2 In-Game Name is required", mate.findViewById<EditText>(R.id.etTeammateGameName).error)
        mate.findViewById<EditText>(R.id.etTeammateGameName).setText("MateTwo")   // its UID stays blank
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1))
        sheet.findViewById<View>(R.id.btnSeatConfirm).performClick()

        val confirm = latestDialog()
        assertEquals("Team 2 • Slots B, C", confirm.text(R.id.tvDialogSeatSummary))
        assertEquals("2 Players", confirm.text(R.id.tvDialogTotalEntries))
        assertEquals("₹40", confirm.text(R.id.tvDialogPayableAmount))
        // The remaining balance is ₹390 − ₹40 = ₹350.
        assertEquals("₹350", confirm.text(R.id.tvDialogRemainingBalance))
        confirm.findViewById<View>(R.id.btnDialogConfirm).performClick()

        // The details screen finishes after the join, but its button already reads JOINED.
        idleUntil { details.isFinishing }
        assertEquals("JOINED", details.text(R.id.btnStickyJoin))
        assertEquals("100% Successfully Joined", ShadowToast.getTextOfLatestToast())
        synchronized(backend.state) {
            // Each seat becomes its own participant row. Only the leader's seat is primary, and
            // the blank UID is stored as an empty string.
            val seats = backend.state.participants.filter { it.matchId == 2L && it.userId == 1L }
            assertEquals(listOf("B:PlayerOne:5123456789:true", "C:MateTwo::false"),
                seats.map { "${it.slotLabel}:${it.inGameName}:${it.inGameId}:${it.primary}" })
            assertEquals(350.0, backend.state.users[1L]!!.total(), 0.001)
            val txn = backend.state.transactions.last()
            assertEquals("MATCH_JOIN" to 40.0, txn.type to txn.amount)
            assertTrue(backend.state.seatLocks.isEmpty() || locks().isEmpty())
        }
        // The locally saved wallet shows the same ₹350 as the server.
        assertEquals(350.0, SessionManager.getInstance(app).getWallet()!!.totalBalance, 0.001)
        // A freshly opened details screen also shows JOINED.
        assertEquals("JOINED", openDetails(2).text(R.id.btnStickyJoin))
    }

    @Test
    fun `a solo seat - the countdown expires and clears the pick, then one seat is joined`() {
        signIn()
        val sheet = seatSheet(openDetails(1))
        // A solo match allows exactly one seat.
        assertEquals("SOLO • BERMUDA • Select up to 1 seat", sheet.text(R.id.tvSeatDialogSubtitle))
        pick(sheet, 3, 'A')
        idleUntil { locks() == setOf("3A") }
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.layoutLockBanner).visibility)
        // Running the looper 121 seconds goes past the 120-second hold, so the pick is cleared and
        // the user's lock ends.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        idleUntil { locks().isEmpty() }
        assertEquals("Seat reservation expired. Please pick again.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.layoutLockBanner).visibility)
        assertEquals("", sheet.text(R.id.tvSelectedSeatInfo))

        pick(sheet, 4, 'A')
        // Because only one seat is allowed, picking 3A after 4A moves both the pick and its lock
        // to 3A.
        pick(sheet, 3, 'A')                                   // another team replaces the pick
        idleUntil { locks() == setOf("3A") }
        sheet.findViewById<View>(R.id.btnSeatConfirm).performClick()
        val confirm = latestDialog()
        assertEquals("Team 3 • Slot A", confirm.text(R.id.tvDialogSeatSummary))
        assertEquals("1 Player", confirm.text(R.id.tvDialogTotalEntries))
        confirm.findViewById<View>(R.id.btnDialogConfirm).performClick()
        idleUntil { synchronized(backend.state) { backend.state.participants.any { it.matchId == 1L && it.userId == 1L } } }
        synchronized(backend.state) {
            val p = backend.state.participants.last()
            assertEquals("3A PlayerOne", "${p.teamNo}${p.slotLabel} ${p.inGameName}")
            // The wallet of 390 less match 1's ₹10 fee leaves 380.
            assertEquals(380.0, backend.state.users[1L]!!.total(), 0.001)
        }
    }

    @Test
    fun `joining checks the balance first, then the access code - wrong, rate limited, right, and rejected at join`() {
        // Only a ₹5 bonus remains, which is below match 3's ₹15 fee, so the low-balance dialog
        // comes before any access-code prompt. The shortfall is 15 − 5 = 10.
        synchronized(backend.state) { backend.state.users[1L]!!.apply { deposit = 0.0; winnings = 0.0; bonus = 5.0 } }
        signIn()
        val details = openDetails(3)
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.tvBadgeAccess).visibility)
        details.findViewById<View>(R.id.btnStickyJoin).performClick()
        val low = latestDialog()
        assertEquals("₹15 ₹5 ₹10", listOf(R.id.tvLowBalanceEntryFee, R.id.tvLowBalanceWallet, R.id.tvLowBalanceShortfall).joinToString(" ") { low.text(it) })
        low.findViewById<View>(R.id.btnLowBalanceAddMoney).performClick()
        assertEquals(AddMoneyActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)

        // The server gets a deposit of 100 and allows only one failed code before rate limiting.
        // The saved wallet is set to the same figures, 105 in total, so both sides agree on the
        // new balance.
        synchronized(backend.state) { backend.state.users[1L]!!.deposit = 100.0; backend.state.accessCodeMaxFails = 1 }
        SessionManager.getInstance(app).saveWallet(com.calravik.esports.data.model.WalletDto(100.0, 0.0, 5.0, 105.0))
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1))
        details.findViewById<View>(R.id.btnStickyJoin).performClick()
        val prompt = latestDialog()
        val code = prompt.findViewById<EditText>(R.id.etAccessCode)
        val layout = prompt.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilAccessCode)
        // Types a code, taps verify and waits for either an error or the prompt closing; an empty
        // result means the code was accepted.
        fun verify(text: String): String {
            code.setText(text)
            prompt.findViewById<View>(R.id.btnVerifyAccessCode).performClick()
            idleUntil { layout.error != null || !prompt.isShowing }
            return layout.error?.toString() ?: ""
        }
        assertEquals("Invalid access code.", verify("WRONG1"))
        // With the limit at one failure, the second wrong code is rate limited with a count of
        // seconds.
        assertTrue(verify("WRONG2").matches(Regex("Too many incorrect attempts. Try again in \\d+ seconds.")))
        // Clearing the failures lifts the limit, so the right code can be tried.
        synchronized(backend.state) { backend.state.failures.clear() }
        assertEquals("", verify("SECRET42"))
        val sheet = latestDialog()
        assertEquals("DUO • KALAHARI • Select up to 2 seats", sheet.text(R.id.tvSeatDialogSubtitle))
        rows(sheet.findViewById(R.id.rvTeamSeats))

        pick(sheet, 1, 'A')
        idleUntil { locks() == setOf("1A") }
        // The code changes after it was verified, so the join itself is rejected: the prompt comes
        // back with the error, the lock is released and no participant is added.
        synchronized(backend.state) { backend.state.matches[3L]!!.accessCode = "CHANGED9" }
        sheet.findViewById<View>(R.id.btnSeatConfirm).performClick()
        latestDialog().findViewById<View>(R.id.btnDialogConfirm).performClick()
        val again = latestDialog()
        idleUntil { again.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilAccessCode)?.error != null }
        assertEquals("Invalid access code.", again.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilAccessCode).error)
        idleUntil { locks().isEmpty() }
        synchronized(backend.state) { assertTrue(backend.state.participants.none { it.matchId == 3L && it.userId == 1L }) }
    }
}
