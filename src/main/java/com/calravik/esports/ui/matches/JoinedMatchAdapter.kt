/*
 * Shows a list of MatchHistoryDto records as cards in a RecyclerView. updateList replaces the
 * backing list, and onBindViewHolder hands each row to the holder's bind. bind fills the text,
 * shows either the room credentials or a placeholder, and wires the copy and open buttons. Tapping
 * the card or its view button passes that row's record to the onItemClick callback given at
 * construction.
 */
package com.calravik.esports.ui.matches

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calravik.esports.data.model.MatchHistoryDto
import com.calravik.esports.databinding.ItemJoinedMatchBinding
import com.calravik.esports.util.DateTimeUtils

/**
 * Live tab of My Matches: one card per joined match, with its room credentials once published.
 */
class JoinedMatchAdapter(
    private val onItemClick: (MatchHistoryDto) -> Unit
) : RecyclerView.Adapter<JoinedMatchAdapter.JoinedMatchViewHolder>() {

    /**
     * Private to the adapter and changed only by updateList. getItemCount and onBindViewHolder
     * read it by position.
     */
    private val matchList = mutableListOf<MatchHistoryDto>()

    /**
     * Copies newList into the adapter's own list instead of keeping the caller's reference, then
     * redraws every row without diffing. An empty list clears all cards.
     */
    fun updateList(newList: List<MatchHistoryDto>) {
        matchList.clear()
        matchList.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JoinedMatchViewHolder {
        // parent supplies layout params only; attaching stays false because the RecyclerView adds
        // the row view itself.
        val binding = ItemJoinedMatchBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return JoinedMatchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: JoinedMatchViewHolder, position: Int) {
        holder.bind(matchList[position])
    }

    override fun getItemCount(): Int = matchList.size

    inner class JoinedMatchViewHolder(
        private val binding: ItemJoinedMatchBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MatchHistoryDto) {
            binding.tvJoinedTitle.text = item.matchTitle
            binding.tvJoinedMeta.text = "${item.mapName} • ${item.matchType}"
            binding.tvJoinedSchedule.text = DateTimeUtils.formatMatchDateTime(item.scheduleTime)
            binding.tvJoinedSeat.text = item.slotSummary()
            binding.tvJoinedStatus.text = item.matchStatus.uppercase()

            // Until the room is published the placeholder stands in for the credentials row.
            val roomId = item.roomId?.takeIf { it.isNotBlank() } ?: "N/A"
            val roomPassword = item.roomPassword?.takeIf { it.isNotBlank() } ?: "N/A"
            // Exactly one of the credentials row and the placeholder is visible, chosen by
            // roomAvailable alone. If roomAvailable is true but a value is blank, the row shows
            // "N/A" for it.
            binding.layoutJoinedRoomRow.isVisible = item.roomAvailable
            binding.tvJoinedRoomPlaceholder.isVisible = !item.roomAvailable
            binding.tvJoinedRoomIdValue.text = roomId
            binding.tvJoinedRoomPasswordValue.text = roomPassword
            // Listeners are set again on every bind, replacing those from the holder's earlier
            // item. Each button therefore copies the current row's values.
            binding.btnCopyJoinedRoomId.setOnClickListener { copyToClipboard("Room ID", roomId) }
            binding.btnCopyJoinedRoomPassword.setOnClickListener { copyToClipboard("Room Password", roomPassword) }

            binding.btnViewJoinedMatch.setOnClickListener { onItemClick(item) }
            // The whole card and the view button fire the same callback with this row's item.
            binding.root.setOnClickListener { onItemClick(item) }
        }

        private fun copyToClipboard(label: String, text: String) {
            val context = binding.root.context
            // The "N/A" placeholder is never copied.
            if (text == "N/A") {
                // The check compares the shown text, so any value equal to "N/A" gets this toast
                // instead of being copied.
                Toast.makeText(context, "$label is not published yet.", Toast.LENGTH_SHORT).show()
                return
            }
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip label is the same "Room ID" or "Room Password" string that the toast names.
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
            Toast.makeText(context, "$label copied to clipboard!", Toast.LENGTH_SHORT).show()
        }
    }
}
