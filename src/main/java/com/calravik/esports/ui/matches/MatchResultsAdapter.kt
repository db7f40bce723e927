/*
 * Shows match results in a RecyclerView, one row per MatchResultDto. Lists submitted to the
 * ListAdapter are diffed with DiffCallback, which treats rows with equal slot values as the same
 * row and rebinds them when the items are not equal. Each holder's bind turns missing or
 * non-positive values into placeholder text. It also builds the row's spoken description from
 * those same strings.
 */
package com.calravik.esports.ui.matches

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calravik.esports.data.model.MatchResultDto
import com.calravik.esports.databinding.ItemMatchResultBinding
import com.calravik.esports.util.DisplayUtils

class MatchResultsAdapter : ListAdapter<MatchResultDto, MatchResultsAdapter.ResultViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val binding = ItemMatchResultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ResultViewHolder(
        private val binding: ItemMatchResultBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MatchResultDto) {
            val context = binding.root.context
            // A null, zero or negative slot shows "#—", while slot 4 shows "#4".
            val slot = item.slot?.takeIf { it > 0 }?.let { "#$it" } ?: "#—"
            val name = item.inGameName?.trim()?.takeIf { it.isNotEmpty() } ?: "Player"
            val rank = item.rank?.takeIf { it > 0 }
            val rankLabel = rank?.let { "RANK #$it" } ?: "RANK —"
            // Only exactly one kill is singular, so 0 kills reads "0 Kills".
            val killLabel = if (item.kills == 1) "Kill" else "Kills"
            binding.tvResultSlot.text = slot
            binding.tvResultName.text = name
            binding.tvResultRank.text = rankLabel
            // The per-kill prize is appended only when it is positive, so 3 kills with a positive
            // prize reads "3 Kills • <money> / kill".
            binding.tvResultKills.text =
                if (item.perKillPrize > 0) {
                    "${item.kills} $killLabel • ${DisplayUtils.money(context, item.perKillPrize)} / kill"
                } else {
                    "${item.kills} $killLabel"
                }

            // Negative winnings are clamped to zero, so no minus sign appears, and zero is shown
            // without the plus sign.
            val winnings = item.totalWinnings.coerceAtLeast(0.0)
            binding.tvResultWinnings.text =
                if (winnings > 0) "+${DisplayUtils.money(context, winnings)}" else DisplayUtils.money(context, 0.0)
            // The lowercased rank label is reused here, so "RANK #2" is read as "rank #2".
            binding.root.contentDescription =
                "Slot $slot, $name, ${rankLabel.lowercase()}, ${item.kills} $killLabel, winnings ${DisplayUtils.money(context, winnings)}"
        }
    }

    private companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<MatchResultDto>() {
            // Rows are matched by slot alone, so two results with the same slot, including two
            // null slots, count as the same row.
            override fun areItemsTheSame(oldItem: MatchResultDto, newItem: MatchResultDto): Boolean =
                oldItem.slot == newItem.slot

            override fun areContentsTheSame(oldItem: MatchResultDto, newItem: MatchResultDto): Boolean =
                oldItem == newItem
        }
    }
}
