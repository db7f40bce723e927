package com.calravik.esports.ui.matches

import com.calravik.esports.data.model.TeamMemberDto
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * Invoked after the user confirms seats, roster, and entry fee.
 * Cancels the seat lock timer, closes the sheet, then runs the join.
 */
internal class JoinConfirmedAction(
    private val activity: MatchDetailsActivity,
    private val isJoining: Ref.BooleanRef,
    private val dialog: BottomSheetDialog,
    private val members: List<TeamMemberDto>,
    private val teamNo: Int,
    private val slotLabel: String,
) : () -> Unit {
    /**
     * The lock timer is cancelled first so its finish cannot clear the seat selection while the
     * join is in flight.
     */
    override fun invoke() {
        activity.seatLockTimer?.cancel()
        // Set before dismiss(), so the flag already reads true when the dialog closes.
        isJoining.element = true
        dialog.dismiss()

        // first() is safe here because the caller only builds this action with one member per
        // selected seat and at least one seat.
        activity.executeJoinMatch(
            gameName = members.first().inGameName,
            uid = members.first().inGameId,
            teamNo = teamNo,
            slotLabel = slotLabel,
            teamMembers = members,
            accessCode = activity.verifiedAccessCode,
        )
    }
}
