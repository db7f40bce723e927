/*
 * Builds one name-and-UID input row per selected seat inside the given container, ordered by slot
 * label, and keeps typed values across rebinds. Each bindSeats call first stores the current rows'
 * text in savedValues, keyed by slot label. It then inflates fresh rows and refills them, so a
 * seat that is deselected and reselected gets its earlier text back. The holders list links each
 * row to its seat, and validate and getMembers read only that list, so they reflect only the
 * latest bindSeats call.
 */
package com.calravik.esports.ui.matches

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.calravik.esports.R
import com.calravik.esports.data.model.TeamMemberDto

/**
 * Shared helper that renders dynamic team member input rows for selected seats
 * and handles validation and extraction of roster data.
 */
class TeamRosterForm(
    private val container: ViewGroup,
    private val layoutInflater: LayoutInflater
) {
    /**
     * Rows from the most recent bindSeats, in slot-label order; index 0 is always the captain row.
     */
    private val holders = mutableListOf<SeatInputHolder>()
    
    data class SeatInputHolder(
        val seat: TeamSeatAdapter.SelectedSeat,
        val slotLabel: String,
        val etName: EditText,
        val etUid: EditText
    )

    /**
     * Last typed name and UID per slot label. Entries are never removed here, so they outlive the
     * rows they came from and survive deselection.
     */
    private val savedValues = mutableMapOf<String, Pair<String, String>>()
    /**
     * Captain slot from the previous non-empty bind, compared with the new first slot to decide
     * whether the primary values should be filled in again.
     */
    private var captainSlotLabel: String? = null

    /**
     * Refreshes dynamic input rows to match current selected seats.
     * Prefills the Captain row (the first seat by slot label) with [primaryName] & [primaryUid]
     * when there is no saved input for it or the captain seat has changed.
     */
    fun bindSeats(seats: List<TeamSeatAdapter.SelectedSeat>, primaryName: String, primaryUid: String) {
        // Must run before the views are removed, or the text typed in the current rows would be
        // lost.
        captureCurrentValues()
        container.removeAllViews()
        holders.clear()

        // Plain string sort, so "A" precedes "B" and the first label becomes the captain row; team
        // number plays no part in the order.
        val orderedSeats = seats.sortedBy { it.slotLabel }
        if (orderedSeats.isEmpty()) {
            container.visibility = View.GONE
            captainSlotLabel = null
            return
        }
        container.visibility = View.VISIBLE

        val newCaptainSlot = orderedSeats.first().slotLabel
        // True on the first bind, when captainSlotLabel is null, and whenever the lowest slot
        // changes. For example, binding B,C after A,B makes B the new captain.
        val captainChanged = newCaptainSlot != captainSlotLabel

        orderedSeats.forEachIndexed { index, seat ->
            val itemView = layoutInflater.inflate(R.layout.item_teammate_input, container, false)
            val tvTitle = itemView.findViewById<TextView>(R.id.tvTeammateTitle)
            val etName = itemView.findViewById<EditText>(R.id.etTeammateGameName)
            val etUid = itemView.findViewById<EditText>(R.id.etTeammateUid)

            val isCaptainRow = index == 0
            val playerNumber = index + 1
            tvTitle.text = if (isCaptainRow) {
                "Slot ${seat.slotLabel}: Your Game Name *"
            } else {
                "Slot ${seat.slotLabel}: Player $playerNumber Game Name *"
            }
            etName.hint = if (isCaptainRow) {
                "Your In-Game Name *"
            } else {
                "Player $playerNumber In-Game Name *"
            }
            etUid.hint = if (isCaptainRow) {
                "Your UID (Optional)"
            } else {
                "Player $playerNumber UID (Optional)"
            }

            val savedValue = savedValues[seat.slotLabel]
            // Order matters. A changed captain slot overrides saved text with the primary values;
            // otherwise saved text wins, then primary values for the captain, then blank. Example:
            // rebinding A,B after editing row A keeps the edited name.
            val nameText = when {
                isCaptainRow && captainChanged -> primaryName
                savedValue != null -> savedValue.first
                isCaptainRow -> primaryName
                else -> ""
            }
            etName.setText(nameText)

            val uidText = when {
                isCaptainRow && captainChanged -> primaryUid
                savedValue != null -> savedValue.second
                isCaptainRow -> primaryUid
                else -> ""
            }
            etUid.setText(uidText)

            holders.add(SeatInputHolder(seat, seat.slotLabel, etName, etUid))
            container.addView(itemView)
        }
        // Reached only by a non-empty bind; the empty branch resets this to null, so the next
        // non-empty bind counts as a captain change and refills the primary values.
        captainSlotLabel = newCaptainSlot
    }

    /**
     * Verifies that name inputs are typed for all bound seats.
     */
    fun validate(): Boolean {
        var isValid = true
        holders.forEachIndexed { index, holder ->
            val name = holder.etName.text.toString().trim()
            if (name.isEmpty()) {
                val errorMessage = if (index == 0) {
                    "Your In-Game Name is required"
                } else {
                    "Player ${index + 1} In-Game Name is required"
                }
                holder.etName.error = errorMessage
                // Only the first empty row takes focus; later empty rows get an error message but
                // no focus.
                if (isValid) {
                    holder.etName.requestFocus()
                }
                isValid = false
            }
        }
        return isValid
    }

    /**
     * Extracts the list of team member details from the bound input rows.
     */
    fun getMembers(): List<TeamMemberDto> {
        return holders.map {
            TeamMemberDto(
                slotLabel = it.slotLabel,
                inGameName = it.etName.text.toString().trim(),
                inGameId = it.etUid.text.toString().trim()
            )
        }
    }

    /**
     * Returns true when no input rows are bound.
     */
    fun isEmpty(): Boolean {
        return holders.isEmpty()
    }

    /**
     * Stores untrimmed text; trimming happens only in validate and getMembers.
     */
    private fun captureCurrentValues() {
        holders.forEach {
            savedValues[it.slotLabel] = it.etName.text.toString() to it.etUid.text.toString()
        }
    }
}
