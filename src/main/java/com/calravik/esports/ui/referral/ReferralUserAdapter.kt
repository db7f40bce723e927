/*
 * Binds a list of referred users into rows showing a name, its capitalised first letter and an
 * optional join date. The adapter holds the list and hands each item to the inner holder, which is
 * inner so it can call the adapter's private date formatter.
 */
package com.calravik.esports.ui.referral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calravik.esports.data.model.ReferralUserDto
import com.calravik.esports.databinding.ItemReferralUserBinding

import java.text.SimpleDateFormat
import java.util.Locale

class ReferralUserAdapter(
    private var items: List<ReferralUserDto> = emptyList()
) : RecyclerView.Adapter<ReferralUserAdapter.ReferralViewHolder>() {

    /**
     * Swaps in the new list reference and redraws every row, with no per-item diff.
     */
    fun submitList(newItems: List<ReferralUserDto>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralViewHolder {
        val binding = ItemReferralUserBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ReferralViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReferralViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ReferralViewHolder(
        private val binding: ItemReferralUserBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ReferralUserDto) {
            // Null, empty or whitespace-only names all show as Player, so the initial below always
            // has a character to take.
            val username = item.username?.takeIf { it.isNotBlank() } ?: "Player"
            binding.tvReferralUsername.text = username
            binding.tvReferralInitial.text = username.firstOrNull()?.uppercaseChar()?.toString() ?: "?"

            val joinedText = formatJoinedDate(item.joinedAt)
            // An empty result means no usable join value, so the line leaves the layout; VISIBLE
            // is set again because rows are reused.
            if (joinedText.isBlank()) {
                binding.tvReferralJoined.visibility = View.GONE
            } else {
                binding.tvReferralJoined.visibility = View.VISIBLE
                binding.tvReferralJoined.text = "Joined $joinedText"
            }
        }
    }

    // Tries each known server format in turn; falls back to the first 10 characters.
    private fun formatJoinedDate(raw: String?): String {
        if (raw.isNullOrBlank()) return ""

        val inputFormats = listOf(
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd"
        )

        // The first pattern that parses wins, so order matters: a value holding only a date part
        // fails the three time patterns, is read by the last one, and is printed as day, short US
        // month and year.
        inputFormats.forEach { pattern ->
            try {
                val parsed = SimpleDateFormat(pattern, Locale.US).parse(raw)
                if (parsed != null) {
                    return SimpleDateFormat("dd MMM yyyy", Locale.US).format(parsed)
                }
            } catch (_: Exception) {
            }
        }

        // Reached when no pattern parses; values shorter than 10 characters come back whole.
        return raw.take(10)
    }
}
