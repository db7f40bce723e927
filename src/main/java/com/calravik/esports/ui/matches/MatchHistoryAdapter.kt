/*
 * Binds a list of MatchHistoryDto items to match-history rows for a RecyclerView. updateList
 * replaces the whole backing list and redraws every row. onBindViewHolder then formats each item's
 * title, map and type, time, status, kills, rank, winnings and optional note into its row. Taps on
 * the row and on its results button both go to the optional onItemClick callback.
 */
package com.calravik.esports.ui.matches

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calravik.esports.data.model.MatchHistoryDto
import com.calravik.esports.databinding.ItemMatchHistoryBinding
import com.calravik.esports.util.DateTimeUtils
import com.calravik.esports.util.DisplayUtils

class MatchHistoryAdapter(
    private val historyList: MutableList<MatchHistoryDto> = mutableListOf(),
    private val onItemClick: ((MatchHistoryDto) -> Unit)? = null
) : RecyclerView.Adapter<MatchHistoryAdapter.HistoryViewHolder>() {

    /**
     * Clears the list and refills it with the result of distinctMatches. It then redraws every
     * row, because no per-item changes are computed.
     */
    fun updateList(newList: List<MatchHistoryDto>) {
        historyList.clear()
        historyList.addAll(newList.distinctMatches())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding = ItemMatchHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(historyList[position])
    }

    override fun getItemCount(): Int = historyList.size

    inner class HistoryViewHolder(
        private val binding: ItemMatchHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MatchHistoryDto) {
            val context = binding.root.context

            binding.tvMatchTitle.text = item.matchTitle
            binding.tvMapAndType.text = "${item.mapName} • ${item.matchType}"
            binding.tvScheduleTime.text = DateTimeUtils.formatMatchDateTime(item.scheduleTime)
            binding.tvMatchStatus.text = item.matchStatus.uppercase()
            binding.tvSlotNumber.text = item.slotBadge()

            // The singular is used only for exactly one: 1 gives "1 Kill", while 0 gives "0
            // Kills".
            binding.tvKillsCount.text =
                "${item.kills} ${if (item.kills == 1) "Kill" else "Kills"}"

            // A zero or negative per-kill prize shows a dash instead of a money amount.
            binding.tvKillsPerKill.text = if (item.perKillPrize > 0) {
                "@ ${DisplayUtils.money(context, item.perKillPrize)} / kill"
            } else {
                "Per kill: —"
            }

            // A null or non-positive rank shows a dash; a rank of 3 shows "#3".
            binding.tvRank.text = item.rank?.takeIf { it > 0 }?.let { "#$it" } ?: "—"

            val winAmount = item.winningsAmount
            // Only positive winnings get a plus sign; zero and negative amounts are both shown as
            // a formatted zero.
            binding.tvWinningsAmount.text = if (winAmount > 0) {
                "+${DisplayUtils.money(context, winAmount)}"
            } else {
                DisplayUtils.money(context, 0.0)
            }

            val note = item.effectiveSpecialNote
            // The note view is hidden when the note is null, empty or whitespace only.
            binding.tvSpecialNote.isVisible = !note.isNullOrBlank()
            binding.tvSpecialNote.text = note

            // Listeners are set again on every bind so that a recycled holder reports its current
            // item. With no callback, taps do nothing.
            binding.btnViewAllResults.setOnClickListener {
                onItemClick?.invoke(item)
            }
            binding.root.setOnClickListener {
                onItemClick?.invoke(item)
            }
        }
    }
}
