/*
 * Checks the rules behind the match screens, mostly without launching one: seats per team from the
 * match type, merging a user's history rows per match, MatchDto's derived values, the access-code
 * error mapping, and TeamRosterForm's seat rows. Private methods of MatchDetailsActivity are
 * reached through reflection with isAccessible, so renaming one or changing its parameter types
 * breaks these tests only at run time.
 */
package com.calravik.esports.ui.matches

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.data.model.MatchDto
import com.calravik.esports.data.model.MatchHistoryDto
import com.calravik.esports.data.model.RoomInfoDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MatchRulesTest : AppTest() {

    @Test
    fun `slotsPerTeamFor reads the seats per team from the match type`() {
        val rule = MatchDetailsActivity::class.java.getDeclaredMethod("slotsPerTeamFor", String::class.java).apply { isAccessible = true }
        val types = listOf("5v5", "5 V 5", "5", "Squad", "4V4", "3v3", "3", "duo", "2 v 2", "Solo", "1v1", "")
        // A leading digit decides the count, otherwise a word does: squad gives 4, duo 2 and solo
        // 1. Case and spaces around v make no difference, and anything else, including the empty
        // string, gives 1.
        assertEquals(listOf(5, 5, 5, 4, 4, 3, 3, 2, 2, 1, 1, 1), types.map { rule.invoke(MatchDetailsActivity(), it) })
    }

    @Test
    fun `MatchListUtils merges the seats of one match and labels them`() {
        // Builds a team-2 history row; giving a room id also marks the room available with
        // password "pw".
        fun seat(id: Long, label: String, no: Int, kills: Int, rank: Int?, won: Double, room: String? = null) = MatchHistoryDto(
            matchId = id, teamNo = 2, slotLabel = label, slotNumber = no, kills = kills, rank = rank, winningsAmount = won,
            roomAvailable = room != null, roomId = room, roomPassword = room?.let { "pw" })
        // Three rows for match 5 and one for match 7 collapse to one entry per match, in the order
        // each match first appears.
        val merged = listOf(seat(5, "B", 6, 2, 0, 10.0), seat(7, "A", 1, 1, 4, 3.0), seat(5, "A", 5, 3, 2, 5.5, "R1"), seat(5, "C", 7, 0, 3, 0.0))
            .distinctMatches()
        assertEquals(listOf(5L, 7L), merged.map { it.matchId })
        val team = merged[0]
        // Labels are joined in input order, kills sum to 2+3+0 = 5 and winnings to 10+5.5+0 =
        // 15.5. The rank is 2, the best of 2 and 3, because 0 is not counted as a rank. The room
        // values come from the row that has them.
        assertEquals(listOf("B, A, C", 5, 5, 2, 15.5, true, "R1", "pw"), listOf(team.slotLabel, team.slotNumber, team.kills,
            team.rank, team.winningsAmount, team.roomAvailable, team.roomId, team.roomPassword))
        assertEquals("Team 2 • Slots B, A, C" to "B, A, C", team.slotSummary() to team.slotBadge())
        // A single seat shows its slot number, #1, as its badge.
        assertEquals("Team 2 • Slot A (#1)" to "#1", merged[1].slotSummary() to merged[1].slotBadge())
        // With only the ranks 0 and null, the merged rank is null.
        assertEquals(null, listOf(seat(5, "A", 5, 0, 0, 0.0), seat(5, "B", 6, 0, null, 0.0)).distinctMatches()[0].rank)
    }

    /**
     * By default the match has 10 slots, 4 of them booked, and spotsLeft is 0.
     */
    private fun dto(status: String = "UPCOMING", booked: Int = 4, spots: Int = 0, full: Boolean = false, joined: Boolean = false,
                    room: RoomInfoDto? = null, note: String? = null, notice: String? = null) = MatchDto(
        matchId = 1, gameTitle = "Free Fire", mapName = "Bermuda", matchType = "SOLO", rewardType = "PER_KILL", entryFee = 10.0,
        prizePool = 100.0, perKillPrize = 2.0, maxSlots = 10, bookedSlots = booked, spotsLeft = spots, scheduleTime = "",
        status = status, isFull = full, isUserJoined = joined, room = room, specialNote = note, specialNotice = notice)

    @Test
    fun `MatchDto - spots left, joinable statuses, a published room and the special note`() {
        // A spotsLeft of 0 falls back to 10 − 4 = 6, a given value of 3 is used as it is, and 12
        // booked gives 0 rather than a negative number.
        assertEquals(listOf(6, 3, 0), listOf(dto().computedSpotsLeft, dto(spots = 3).computedSpotsLeft, dto(booked = 12).computedSpotsLeft))
        // Open or upcoming, in any case, is joinable unless the match is full or already joined.
        assertEquals(listOf(true, true, false, false, false, false),
            listOf(dto("open"), dto("Upcoming"), dto("LIVE"), dto("COMPLETED"), dto(full = true), dto(joined = true)).map { it.isJoinable })
        // A published room needs the flag and a non-blank id, and the id is trimmed.
        assertTrue(dto(room = RoomInfoDto(true, " 42 ", null)).hasPublishedRoom)
        assertEquals("42", dto(room = RoomInfoDto(true, " 42 ", null)).publishedRoomId)
        assertFalse(dto(room = RoomInfoDto(false, "42", "pw")).hasPublishedRoom)
        assertFalse(dto(room = RoomInfoDto(true, " ", "")).hasPublishedRoom)
        // The note wins when it is non-blank after trimming, then the notice; with neither, the
        // result is null.
        assertEquals(listOf("Note", "Notice", null), listOf(dto(note = " Note ", notice = "Notice"), dto(note = " ", notice = "Notice"),
            dto(note = "", notice = " ")).map { it.effectiveSpecialNote })
    }

    @Test
    fun `the access-code error mapping`() {
        signIn()
        // The method runs on a launched activity that has match 3 loaded.
        val d = launch<MatchDetailsActivity>(Intent(app, MatchDetailsActivity::class.java).putExtra(MatchDetailsActivity.EXTRA_MATCH_ID, 3L))
        val map = MatchDetailsActivity::class.java.getDeclaredMethod("resolveAccessCodeErrorMessage",
            Int::class.java, String::class.java, String::class.java).apply { isAccessible = true }
        // Builds the JSON error body, writing null for any field that is not given.
        fun body(code: String?, message: String?, retry: Int? = null) =
            """{"message":${message?.let { "\"$it\"" }},"errors":{"code":${code?.let { "\"$it\"" }},"retry_after":$retry}}"""
        // A 429 with retry_after gives a seconds message. The rate-limit code with retry 0 passes
        // the server's message through, and a 429 with no message gives the generic text. The
        // required code has its own text, and a server message wins for a wrong code. Without a
        // body the third argument is used, and with nothing at all the default text.
        val cases = listOf(
            Triple(429, body(null, "Slow down", 30), null) to "Too many incorrect attempts. Try again in 30 seconds.",
            Triple(403, body("ACCESS_CODE_RATE_LIMITED", "Slow down", 0), null) to "Slow down",
            Triple(429, body(null, null), null) to "Too many incorrect attempts. Please try again later.",
            Triple(403, body("ACCESS_CODE_REQUIRED", null), null) to "An access code is required to join this match.",
            Triple(422, body(null, null), null) to "Invalid access code. Please try again.",
            Triple(400, body("INVALID_ACCESS_CODE", "Wrong code"), null) to "Wrong code",
            Triple(500, null, "Body message") to "Body message",
            Triple(500, null, null) to "Invalid access code. Please try again.")
        assertEquals(cases.map { it.second }, cases.map { (a, _) -> map.invoke(d, a.first, a.second, a.third) })
    }

    @Test
    fun `TeamRosterForm - one row per seat by slot, the captain prefilled, names required and UIDs optional`() {
        // A context themed with the app theme is used to inflate the roster rows.
        val context = ContextThemeWrapper(app, R.style.Theme_CalraVik)
        val container = LinearLayout(context)
        val form = TeamRosterForm(container, LayoutInflater.from(context))
        fun seats(vararg labels: String) = labels.map { TeamSeatAdapter.SelectedSeat(1, it) }
        fun row(i: Int) = container.getChildAt(i)
        fun name(i: Int) = row(i).findViewById<EditText>(R.id.etTeammateGameName)

        // Seats arrive as C, A but rows come out A then C, and the first row is the captain's,
        // filled with Ace and 111.
        form.bindSeats(seats("C", "A"), "Ace", "111")
        assertEquals(listOf("Slot A: Your Game Name *", "Slot C: Player 2 Game Name *"), (0..1).map { row(it).text(R.id.tvTeammateTitle) })
        assertEquals(listOf("Your UID (Optional)", "Player 2 UID (Optional)"),
            (0..1).map { row(it).findViewById<EditText>(R.id.etTeammateUid).hint.toString() })
        assertEquals("Ace 111", "${name(0).text} ${row(0).text(R.id.etTeammateUid)}")
        assertFalse(form.validate())
        assertEquals("Player 2 In-Game Name is required", name(1).error)
        name(1).setText(" Bob ")
        assertTrue(form.validate())
        // Members keep each name exactly as typed, spaces included.
        assertEquals(listOf("A Ace 111", "C Bob "), form.getMembers().map { "${it.slotLabel} ${it.inGameName} ${it.inGameId}" })

        // Rebinding keeps the entered names by slot: A keeps Ace, the new B is empty and C keeps "
        // Bob ".
        form.bindSeats(seats("A", "B", "C"), "Ace", "111")
        assertEquals(listOf("Ace", "", " Bob "), (0..2).map { name(it).text.toString() })
        name(0).setText("")
        assertFalse(form.validate())
        assertEquals("Your In-Game Name is required", name(0).error)
        // Without A, B becomes the first row and gets the captain's name, while C keeps " Bob ".
        form.bindSeats(seats("B", "C"), "Ace", "111")
        assertEquals(listOf("Ace", " Bob "), (0..1).map { name(it).text.toString() })
        // With no seats the container is hidden and the form reports itself empty.
        form.bindSeats(emptyList(), "Ace", "111")
        assertEquals(View.GONE, container.visibility)
        assertTrue(form.isEmpty())
    }
}
