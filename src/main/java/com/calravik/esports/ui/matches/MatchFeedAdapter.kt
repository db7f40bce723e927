/*
 * Binds MatchDto items into match feed cards. The ListAdapter diffs submitted lists with
 * DiffCallback, onCreateViewHolder inflates a card binding, and MatchViewHolder.bind paints text,
 * slot progress, banner and the action button for one match. Whole-card taps go to onMatchClicked,
 * and action-button taps go to onJoinClicked only when the match is not joined and is joinable.
 * Because cards are recycled, bind sets the banner, button state and listeners again on every
 * call.
 */
package com.calravik.esports.ui.matches

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calravik.esports.R
import com.calravik.esports.data.model.MatchDto
import com.calravik.esports.databinding.ItemMatchFeedBinding
import com.calravik.esports.util.DateTimeUtils
import com.calravik.esports.util.DisplayUtils
import com.calravik.esports.util.MediaUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton

/**
 * Renders each match card in the match feed.
 *
 * Uses ListAdapter + DiffUtil, matching items by match id.
 */
class MatchFeedAdapter(
    private val onMatchClicked: (MatchDto) -> Unit,
    private val onJoinClicked: (MatchDto) -> Unit,
) : ListAdapter<MatchDto, MatchFeedAdapter.MatchViewHolder>(DiffCallback) {

    /**
     * Inflated with attachToParent false because RecyclerView attaches the card itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchViewHolder {
        val binding =
            ItemMatchFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MatchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MatchViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /** Holds one inflated match card and knows how to paint a [MatchDto] onto it. */
    inner class MatchViewHolder(
        private val binding: ItemMatchFeedBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every rebind, so each button branch below sets text, enablement and tint itself.
         */
        fun bind(match: MatchDto) {
            val context = binding.root.context

            binding.tvMatchTypeBadge.text = match.matchType.uppercase()
            binding.tvMatchIdBadge.text = "Match #${match.matchId}"
            binding.badgePrivate.visibility = if (match.requiresAccessCode) View.VISIBLE else View.GONE
            binding.tvScheduleTime.text = DateTimeUtils.formatMatchDateTime(match.scheduleTime)
            // A blank title falls back to the upper-cased match type.
            binding.tvMatchTitle.text = match.matchTitle.ifBlank {
                match.matchType.uppercase()
            }

            binding.tvPrizePoolAmount.text = DisplayUtils.money(context, match.prizePool)
            binding.tvPerKillAmount.text = DisplayUtils.money(context, match.perKillPrize)

            // Max is kept at 1 or more and booked is clamped into 0..max, so the progress bar gets
            // a valid range; e.g. max 0 and booked 5 show "1/1" with a full bar.
            val maxSlots = match.maxSlots.coerceAtLeast(1)
            val bookedSlots = match.bookedSlots.coerceIn(0, maxSlots)
            // Spots left comes from the model's own property, not from the clamped values above.
            val spotsLeft = match.computedSpotsLeft

            binding.tvSpotsLeft.text = "$spotsLeft spots left"
            binding.tvSlotsFraction.text = "$bookedSlots/$maxSlots"
            binding.pbSlotsProgress.max = maxSlots
            binding.pbSlotsProgress.progress = bookedSlots

            val bannerUrl = match.bannerUrl
            if (!bannerUrl.isNullOrBlank()) {
                // The placeholder shows while loading and the same fallback shows on failure; disk
                // caching covers all forms of the image.
                Glide.with(binding.root.context)
                    .load(MediaUtils.resolve(match.bannerUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.bg_hero_banner_fallback)
                    .error(R.drawable.bg_hero_banner_fallback)
                    .into(binding.ivMatchBanner)
            } else {
                // The previous match's load is cleared and the fallback set explicitly, so a
                // recycled card never keeps or later receives the previous match's banner.
                Glide.with(binding.root.context).clear(binding.ivMatchBanner)
                binding.ivMatchBanner.setImageResource(R.drawable.bg_hero_banner_fallback)
            }

            val colorBrandBlue = Color.parseColor("#2F69FF")
            val colorGrayDisabled = Color.parseColor("#94A3B8")
            val colorSuccessGreen = Color.parseColor("#10B981")

            // Order matters: a joined match shows JOINED even when it is also full.
            when {
                match.isUserJoined -> {
                    binding.btnMatchAction.text = "JOINED"
                    binding.btnMatchAction.setIconResource(R.drawable.ic_lock)
                    binding.btnMatchAction.iconTint = ColorStateList.valueOf(Color.WHITE)
                    binding.btnMatchAction.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
                    // The same green for disabled, enabled and default states keeps the disabled
                    // JOINED button green.
                    binding.btnMatchAction.backgroundTintList = ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_enabled),
                            intArrayOf(android.R.attr.state_enabled),
                            intArrayOf(),
                        ),
                        intArrayOf(
                            colorSuccessGreen,
                            colorSuccessGreen,
                            colorSuccessGreen,
                        ),
                    )
                    binding.btnMatchAction.setTextColor(Color.WHITE)
                    binding.btnMatchAction.isEnabled = false
                    binding.btnMatchAction.isClickable = false
                }

                match.isFull -> {
                    // The icon is cleared because a recycled card may still carry the lock icon
                    // from a JOINED bind.
                    binding.btnMatchAction.icon = null
                    binding.btnMatchAction.text = "FULL"
                    binding.btnMatchAction.isEnabled = false
                    binding.btnMatchAction.isClickable = false
                    binding.btnMatchAction.backgroundTintList = ColorStateList.valueOf(colorGrayDisabled)
                }

                else -> {
                    binding.btnMatchAction.icon = null
                    // A fee of zero or less shows FREE; otherwise the text is JOIN followed by the
                    // formatted fee.
                    binding.btnMatchAction.text =
                        if (match.entryFee <= 0) {
                            "FREE"
                        } else {
                            "JOIN ${DisplayUtils.money(binding.root.context, match.entryFee)}"
                        }

                    binding.btnMatchAction.isEnabled = true
                    binding.btnMatchAction.isClickable = true
                    binding.btnMatchAction.backgroundTintList = ColorStateList.valueOf(colorBrandBlue)
                }
            }

            // Listeners are replaced on each bind so they capture the match currently shown.
            binding.root.setOnClickListener {
                onMatchClicked(match)
            }

            binding.btnMatchAction.setOnClickListener {
                // The join callback also requires isJoinable, which the button's enabled state
                // does not check.
                if (!match.isUserJoined && match.isJoinable) {
                    onJoinClicked(match)
                }
            }
        }
    }

    /**
     * Items match by matchId, so an updated match rebinds the same card instead of being removed
     * and reinserted. Contents compare with ==, so any difference covered by MatchDto equality
     * triggers a rebind.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<MatchDto>() {
        override fun areItemsTheSame(oldItem: MatchDto, newItem: MatchDto): Boolean {
            return oldItem.matchId == newItem.matchId
        }

        override fun areContentsTheSame(oldItem: MatchDto, newItem: MatchDto): Boolean {
            return oldItem == newItem
        }
    }
}
