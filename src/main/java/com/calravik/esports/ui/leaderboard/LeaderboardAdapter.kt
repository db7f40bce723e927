/*
 * Shows leaderboard rows in a RecyclerView, restyling each row's card and rank circle by its rank.
 * Rows come in through updateList, which replaces the whole list and rebinds everything. During
 * binding, EntryViewHolder first fills the text fields. It then calls applyRankStyle with one of
 * four colour sets. Every branch sets every style property, so a recycled row never keeps the look
 * of a previous rank.
 */
package com.calravik.esports.ui.leaderboard

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calravik.esports.data.model.LeaderboardEntryDto
import com.calravik.esports.databinding.ItemLeaderboardEntryBinding
import com.calravik.esports.util.DisplayUtils

/**
 * The list passed here is the same one updateList clears and refills, so a caller that keeps a
 * reference to it will see those changes.
 */
class LeaderboardAdapter(
    private val entries: MutableList<LeaderboardEntryDto> = mutableListOf()
) : RecyclerView.Adapter<LeaderboardAdapter.EntryViewHolder>() {

    /**
     * Replaces everything and calls notifyDataSetChanged, with no item diffing.
     */
    fun updateList(newList: List<LeaderboardEntryDto>) {
        entries.clear()
        entries.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
        val binding = ItemLeaderboardEntryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EntryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        holder.bind(entries[position], position)
    }

    override fun getItemCount(): Int = entries.size

    inner class EntryViewHolder(private val binding: ItemLeaderboardEntryBinding) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(item: LeaderboardEntryDto, position: Int) {
            // A missing server rank falls back to list order, e.g. the third row (position 2)
            // shows 3; a rank the server does send is used even if it disagrees with the row's
            // position.
            val actualRank = item.rank ?: (position + 1)
            
            binding.tvRankPosition.text = actualRank.toString()
            binding.tvRankPosition.contentDescription = "Rank $actualRank"
            // Prefers the in-game name, then the username, then a fixed label.
            binding.tvPlayerName.text = item.inGameName ?: item.username ?: "Player"
            binding.tvMatchesStats.text = "${item.matchesWon} Wins • ${item.matchesPlayed} Matches"
            binding.tvTotalWinnings.text = DisplayUtils.money(binding.root.context, item.totalWinnings)
            
            // Apply highlighting colors/styles based on Rank tiers (Gold / Silver / Bronze / Default)
            when (actualRank) {
                1 -> {
                    applyRankStyle(Color.parseColor("#FFD700"), 2, Color.parseColor("#FFFBEB"), Color.parseColor("#FFD700"), Color.parseColor("#3B2F00"))
                }
                2 -> {
                    applyRankStyle(Color.parseColor("#94A3B8"), 2, Color.parseColor("#F8FAFC"), Color.parseColor("#E2E8F0"), Color.parseColor("#334155"))
                }
                3 -> {
                    applyRankStyle(Color.parseColor("#CD7F32"), 2, Color.parseColor("#FFF7ED"), Color.parseColor("#CD7F32"), Color.WHITE)
                }
                else -> {
                    // Covers every rank other than 1 to 3, including 0, negative values and
                    // fallback ranks above 3, and is the only branch with a one-unit stroke.
                    applyRankStyle(Color.parseColor("#E2E8F0"), 1, Color.WHITE, Color.parseColor("#EEF2FF"), Color.parseColor("#2F69FF"))
                }
            }
        }

        /**
         * Sets stroke colour and width, card background, circle tint and circle text colour
         * together. A recycled holder therefore has every rank-dependent property overwritten.
         */
        private fun applyRankStyle(
            strokeColor: Int,
            strokeWidth: Int,
            bgColor: Int,
            circleColor: Int,
            circleTextColor: Int
        ) {
            val res = binding.root.context.resources
            val density = res.displayMetrics.density
            
            binding.cardLeaderboardEntry.strokeColor = strokeColor
            // strokeWidth is in dp and is turned into pixels by density, truncating, e.g. 2 at
            // density 2.75 gives 5 px.
            binding.cardLeaderboardEntry.strokeWidth = (strokeWidth * density).toInt()
            binding.cardLeaderboardEntry.setCardBackgroundColor(bgColor)
            
            binding.tvRankPosition.backgroundTintList = ColorStateList.valueOf(circleColor)
            binding.tvRankPosition.setTextColor(circleTextColor)
        }
    }
}
