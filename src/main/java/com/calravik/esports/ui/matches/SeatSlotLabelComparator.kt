package com.calravik.esports.ui.matches

/** Sort picked seats by slot id for stable summary text. */
internal class SeatSlotLabelComparator : Comparator<TeamSeatAdapter.SelectedSeat> {
    /**
     * Plain string order, so "10" sorts before "2".
     */
    override fun compare(a: TeamSeatAdapter.SelectedSeat, b: TeamSeatAdapter.SelectedSeat): Int =
        compareValues(a.slotLabel, b.slotLabel)
}
