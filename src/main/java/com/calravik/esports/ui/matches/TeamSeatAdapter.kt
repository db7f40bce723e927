/*
 * Shows one row per team with up to five slot buttons, styling each by the local selection or by
 * its slot status, and lets the user pick seats within a single team. Clicks go through
 * toggleSeat, which edits selectedSeats, redraws every row and reports the new list to
 * onSelectionChanged. The selection is keyed by team number and slot label, so updateTeams
 * replaces the team data without touching what is selected.
 */
package com.calravik.esports.ui.matches

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calravik.esports.R
import com.calravik.esports.data.model.TeamSeatDto
import com.calravik.esports.databinding.ItemTeamSeatRowBinding

/**
 * slotsPerTeam sets how many buttons each row shows and, through maxSelections, how many seats can
 * be held at once.
 */
class TeamSeatAdapter(
    private val slotsPerTeam: Int,
    private val onSelectionChanged: (List<SelectedSeat>) -> Unit,
    private val onSelectionLimitReached: () -> Unit = {}
) : RecyclerView.Adapter<TeamSeatAdapter.TeamViewHolder>() {

    private val teams = mutableListOf<TeamSeatDto>()
    // Insertion-ordered set, so the first element is the earliest pick and a seat cannot appear
    // twice. It is public and mutable, while getSelectedSeats returns a copy.
    val selectedSeats = linkedSetOf<SelectedSeat>()

    data class SelectedSeat(
        val teamNo: Int,
        val slotLabel: String
    )

    // A slotsPerTeam of 0 or less still allows one selection.
    private val maxSelections: Int
        get() = slotsPerTeam.coerceAtLeast(1)

    fun updateTeams(newTeams: List<TeamSeatDto>) {
        teams.clear()
        teams.addAll(newTeams)
        notifyDataSetChanged()
    }

    fun getSelectedSeats(): List<SelectedSeat> = selectedSeats.toList()

    fun clearSelection() {
        // Redraws and notifies only when something was actually selected, so repeated calls do not
        // fire the callback.
        val hadSelection = selectedSeats.isNotEmpty()
        selectedSeats.clear()
        if (hadSelection) {
            notifyDataSetChanged()
            onSelectionChanged(emptyList())
        }
    }

    private fun toggleSeat(teamNo: Int, slotLabel: String) {
        val picked = SelectedSeat(teamNo, slotLabel)
        // A second tap on a selected seat removes it and reports the shorter list, with no limit
        // check.
        if (selectedSeats.remove(picked)) {
            notifyDataSetChanged()
            onSelectionChanged(selectedSeats.toList())
            return
        }

        // Selecting a seat in another team drops the previous team's selection
        val differentTeamSelected = selectedSeats.firstOrNull()?.teamNo?.let { it != teamNo } ?: false
        // After clearing, the size is 0, so the limit check below cannot stop the new pick, since
        // maxSelections is at least 1.
        if (differentTeamSelected) {
            selectedSeats.clear()
        }

        // Example: with slotsPerTeam 3 and seats A, B and C of one team picked, tapping D of that
        // team calls onSelectionLimitReached and changes nothing.
        if (selectedSeats.size >= maxSelections) {
            onSelectionLimitReached()
            return
        }

        selectedSeats.add(picked)
        notifyDataSetChanged()
        onSelectionChanged(selectedSeats.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
        val binding = ItemTeamSeatRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TeamViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        holder.bind(teams[position])
    }

    override fun getItemCount() = teams.size

    inner class TeamViewHolder(private val binding: ItemTeamSeatRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(team: TeamSeatDto) {
            binding.tvTeamLabel.text = team.teamTitle

            val slotButtons = listOf(
                binding.btnSlotA to "A",
                binding.btnSlotB to "B",
                binding.btnSlotC to "C",
                binding.btnSlotD to "D",
                binding.btnSlotE to "E"
            )

            // Buttons beyond slotsPerTeam are hidden; a value above 5 still shows only the five
            // buttons that exist.
            slotButtons.forEachIndexed { index, (button, _) ->
                button.visibility = if (index < slotsPerTeam) View.VISIBLE else View.GONE
            }

            // Labels are upper-cased so a lowercase "a" from the data matches button key "A"; if
            // two slots share a label, the later one wins.
            val slotMap = team.slots.associateBy { it.slotLabel.uppercase() }

            slotButtons.take(slotsPerTeam).forEach { (button, labelKey) ->
                val slot = slotMap[labelKey]
                // Selection is checked first, so a selected seat stays enabled and highlighted
                // even if its slot has since become CONFIRMED or LOCKED.
                val isSelected = selectedSeats.contains(SelectedSeat(team.teamNo, labelKey))

                when {
                    isSelected -> {
                        button.setBackgroundResource(R.drawable.bg_slot_selected)
                        button.setTextColor(Color.WHITE)
                        button.isEnabled = true
                    }
                    // A slot missing from the data has a null status, which matches neither string
                    // and falls through to the available style.
                    slot?.status.equals("CONFIRMED", ignoreCase = true) -> {
                        button.setBackgroundResource(R.drawable.bg_slot_booked)
                        button.setTextColor(Color.parseColor("#94A3B8"))
                        button.isEnabled = false
                    }
                    slot?.status.equals("LOCKED", ignoreCase = true) -> {
                        button.setBackgroundResource(R.drawable.bg_slot_locked)
                        button.setTextColor(Color.parseColor("#D97706"))
                        button.isEnabled = false
                    }
                    else -> {
                        button.setBackgroundResource(R.drawable.bg_slot_available)
                        button.setTextColor(Color.parseColor("#1E293B"))
                        button.isEnabled = true
                    }
                }

                button.setOnClickListener {
                    // Disabled buttons are booked or locked seats; this check keeps their clicks
                    // out of toggleSeat.
                    if (!button.isEnabled) return@setOnClickListener
                    toggleSeat(team.teamNo, labelKey)
                }
            }
        }
    }
}
