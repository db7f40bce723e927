/*
 * Maps a picked seat to its slot label for joinToString summaries.
 */
package com.calravik.esports.ui.matches

internal object SeatSummaryTransform : (TeamSeatAdapter.SelectedSeat) -> CharSequence {
    override fun invoke(seat: TeamSeatAdapter.SelectedSeat): CharSequence = seat.slotLabel
}
