/*
 * Runs a 120-second countdown with one-second ticks for the seat sheet, showing the remaining
 * seconds. On expiry it clears the activity's timer reference, hides the lock banner and clears
 * the seat selection. It shows a toast only if the activity is still alive.
 */
package com.calravik.esports.ui.matches

import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import com.calravik.esports.databinding.DialogSeatSelectionBinding

/**
 * Counts down the 2-minute seat reservation window in the join dialog.
 * Updates UI each second; clears selection when time runs out.
 */
internal class SeatLockCountDownTimer(
    private val dialogBinding: DialogSeatSelectionBinding,
    private val activity: MatchDetailsActivity,
    private val seatAdapter: TeamSeatAdapter,
) : CountDownTimer(120000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, e.g. 119500 ms shows "119s".
        val seconds = (millisUntilFinished / 1000L).toInt()
        dialogBinding.tvLockCountdown.text = "${seconds}s"
    }

    override fun onFinish() {
        // Nulled so later cancel calls through activity.seatLockTimer do nothing.
        activity.seatLockTimer = null
        dialogBinding.tvLockCountdown.text = "Expired"
        dialogBinding.layoutLockBanner.visibility = View.GONE
        seatAdapter.clearSelection()
        if (!activity.isFinishing && !activity.isDestroyed) {
            Toast.makeText(
                activity,
                "Seat reservation expired. Please pick again.",
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
