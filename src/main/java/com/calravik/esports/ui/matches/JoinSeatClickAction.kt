/*
 * Checks a join tap on the seat sheet in order: seats picked, roster valid with one member per
 * seat, and balance enough for every seat. It then opens a confirmation whose confirm step is a
 * JoinConfirmedAction built from the first sorted seat. Only the balance failure closes the sheet,
 * after cancelling the seat lock timer.
 */
package com.calravik.esports.ui.matches

import android.view.View
import android.widget.Toast
import com.calravik.esports.data.model.MatchDto
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * Validates seat + roster + balance, then opens the confirmation dialog.
 */
internal class JoinSeatClickAction(
    private val seatAdapter: TeamSeatAdapter,
    private val activity: MatchDetailsActivity,
    private val rosterForm: TeamRosterForm,
    private val match: MatchDto,
    private val dialog: BottomSheetDialog,
    private val isJoining: Ref.BooleanRef,
) : (View) -> Unit {
    override fun invoke(clicked: View) {
        // Sorted by slot label so the first seat and the summary list both follow label order.
        val selected = seatAdapter.selectedSeats.sortedWith(SeatSlotLabelComparator())
        when {
            selected.isEmpty() -> {
                Toast.makeText(
                    activity,
                    "Please select at least one available seat from the grid.",
                    Toast.LENGTH_SHORT,
                ).show()
            }

            // A failed roster check ends the tap with no message from here.
            !rosterForm.validate() -> Unit

            else -> {
                val members = rosterForm.getMembers()
                // One roster entry is needed per seat; for example, 3 seats with 2 entries stops
                // here.
                if (members.size != selected.size) {
                    Toast.makeText(
                        activity,
                        "Player details are out of sync. Please reselect your seats.",
                        Toast.LENGTH_SHORT,
                    ).show()
                    return
                }

                val teamNo = selected.first().teamNo
                val slotLabel = selected.first().slotLabel
                // The fee scales with seat count, e.g. an entry fee of 50 with 3 seats gives 150.
                val totalEntryFee = match.entryFee * selected.size

                if (!activity.hasSufficientBalance(totalEntryFee)) {
                    // The timer is cancelled before the sheet closes so its finish step cannot
                    // later clear the selection or toast.
                    activity.seatLockTimer?.cancel()
                    dialog.dismiss()
                    activity.showInsufficientBalanceError(totalEntryFee)
                    return
                }

                // One seat gives "Team 2 • Slot A"; several give "Team 2 • Slots A, B", using the
                // first seat's team for all.
                val selectedSlotsSummary =
                    if (selected.size == 1) {
                        "Team $teamNo • Slot $slotLabel"
                    } else {
                        "Team $teamNo • Slots ${
                            selected.joinToString(", ", transform = SeatSummaryTransform)
                        }"
                    }

                activity.showJoinConfirmationDialog(
                    match = match,
                    seatSummary = selectedSlotsSummary,
                    totalFee = totalEntryFee,
                    entryCount = selected.size,
                    onConfirmed = JoinConfirmedAction(
                        activity,
                        isJoining,
                        dialog,
                        members,
                        teamNo,
                        slotLabel,
                    ),
                )
            }
        }
    }
}
