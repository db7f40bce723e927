/*
 * Lists match participants in a RecyclerView through ListAdapter. Submitted lists are diffed with
 * DiffCallback, so only changed rows rebind. Each row shows an initial avatar, the name, the UID
 * and the team-slot placement. It also shows either a primary badge or a line naming who booked
 * the seat.
 */
package com.calravik.esports.ui.matches

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calravik.esports.data.model.MatchParticipantDto
import com.calravik.esports.databinding.ItemJoinedPlayerBinding

class JoinedPlayerAdapter : ListAdapter<MatchParticipantDto, JoinedPlayerAdapter.PlayerViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
        val binding = ItemJoinedPlayerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return PlayerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class PlayerViewHolder(
        private val binding: ItemJoinedPlayerBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MatchParticipantDto) {
            // A blank name falls back to "Player", so first() below always has a character. For
            // example, "  ace " shows "ace" with avatar "A".
            val name = item.inGameName.trim().ifEmpty { "Player" }
            binding.tvPlayerAvatar.text = name.first().uppercase()
            binding.tvPlayerInGameName.text = name
            // A null or blank in-game id shows a dash after "UID: ".
            binding.tvPlayerUid.text = "UID: ${item.inGameId?.takeIf { it.isNotBlank() } ?: "—"}"
            binding.tvPlayerPlacement.text = "Team ${item.teamNo} • Slot ${item.slotLabel}"

            // The seat holder gets the badge; a teammate's row names who booked the seat.
            binding.tvPrimaryBadge.isVisible = item.isPrimary
            val bookedBy = item.primaryInGameName?.takeIf { it.isNotBlank() }
            // The booked-by line shows only on a non-primary row with a non-blank
            // primaryInGameName. Otherwise its text is set to null, clearing text left by a
            // recycled row.
            binding.tvBookedBy.isVisible = !item.isPrimary && bookedBy != null
            binding.tvBookedBy.text = bookedBy?.let { "Booked by $it" }
        }
    }

    private companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<MatchParticipantDto>() {
            // Rows count as the same item by participantId. Contents compare with equals, so any
            // changed field rebinds the row.
            override fun areItemsTheSame(oldItem: MatchParticipantDto, newItem: MatchParticipantDto): Boolean =
                oldItem.participantId == newItem.participantId

            override fun areContentsTheSame(oldItem: MatchParticipantDto, newItem: MatchParticipantDto): Boolean =
                oldItem == newItem
        }
    }
}
