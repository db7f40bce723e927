/*
 * Renders announcements as list rows through ListAdapter, which diffs each submitted list against
 * the previous one on a background thread using DiffCallback. Rows are matched by announcementId
 * and are rebound only when equals reports that the item changed. A click on a row's action button
 * is passed back through onActionClick with that row's item.
 */
package com.calravik.esports.ui.announcements

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calravik.esports.data.model.AnnouncementDto
import com.calravik.esports.databinding.ItemAnnouncementBinding
import com.calravik.esports.util.DateTimeUtils

/**
 * The callback is held for the adapter's whole life and receives the item of the clicked row.
 */
class AnnouncementAdapter(
    private val onActionClick: (AnnouncementDto) -> Unit
) : ListAdapter<AnnouncementDto, AnnouncementAdapter.AnnouncementViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnouncementViewHolder {
        val binding = ItemAnnouncementBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return AnnouncementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AnnouncementViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Declared inner so the holder can reach the adapter's onActionClick.
     */
    inner class AnnouncementViewHolder(
        private val binding: ItemAnnouncementBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AnnouncementDto) {
            binding.tvAnnouncementTitle.text = item.title
            binding.tvAnnouncementBody.text = item.message
            binding.tvAnnouncementDate.text = DateTimeUtils.formatMatchDateTime(item.createdAt)

            // The action button shows only when the announcement carries a link.
            binding.btnAnnouncementAction.isVisible = !item.actionUrl.isNullOrBlank()
            // Falls back to "OPEN" only when actionLabel is null; an empty label is shown as is.
            binding.btnAnnouncementAction.text = item.actionLabel ?: "OPEN"
            // The listener is set again on every bind, so a recycled holder reports its current
            // item, not the one it showed before.
            binding.btnAnnouncementAction.setOnClickListener { onActionClick(item) }
        }
    }

    private companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<AnnouncementDto>() {
            // Two entries with the same announcementId count as the same row, so a changed entry
            // is updated in place rather than removed and inserted.
            override fun areItemsTheSame(oldItem: AnnouncementDto, newItem: AnnouncementDto): Boolean =
                oldItem.announcementId == newItem.announcementId

            override fun areContentsTheSame(oldItem: AnnouncementDto, newItem: AnnouncementDto): Boolean =
                oldItem == newItem
        }
    }
}
