/*
 * A horizontally paging adapter that appears to loop forever over a list of banners. It reports a
 * huge item count and maps each adapter position back onto the real list with a modulo in
 * bannerAt. Callers should scroll to startPosition() after submitBanners so the user can swipe in
 * either direction. Each bound page loads its image through Glide and sends taps to the supplied
 * callback.
 */
package com.calravik.esports.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calravik.esports.R
import com.calravik.esports.data.model.BannerDto
import com.calravik.esports.databinding.ItemHomeBannerBinding
import com.calravik.esports.util.MediaUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class BannerPagerAdapter(
    private val onBannerClick: (BannerDto) -> Unit
) : RecyclerView.Adapter<BannerPagerAdapter.BannerViewHolder>() {

    /**
     * Backing list, replaced only through submitBanners; positions outside its size are folded
     * back onto it by bannerAt.
     */
    private val banners = mutableListOf<BannerDto>()

    fun submitBanners(items: List<BannerDto>) {
        // List equality compares elements, so resubmitting the same banners skips the
        // clear-and-notify and the full rebind it would cause.
        if (banners == items) return
        banners.clear()
        banners.addAll(items)
        notifyDataSetChanged()
    }

    fun bannerAt(position: Int): BannerDto? {
        if (banners.isEmpty()) return null
        // mod keeps the index non-negative for a positive size, e.g. with 3 banners position 7
        // gives 1 and -1 gives 2.
        val safePosition = position.mod(banners.size)
        return banners[safePosition]
    }

    fun startPosition(): Int {
        if (banners.isEmpty()) return 0
        val base = Int.MAX_VALUE / 2
        // Rounds the midpoint down to a multiple of the size so it maps to the first banner, e.g.
        // 4 banners: 1073741823 - 3 = 1073741820.
        return base - (base % banners.size)
    }

    override fun getItemCount(): Int = if (banners.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerViewHolder {
        val binding = ItemHomeBannerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BannerViewHolder,
        position: Int
    ) {
        // bannerAt is null only when the list is empty, which getItemCount already turns into zero
        // items.
        val banner = bannerAt(position) ?: return
        holder.bind(banner, onBannerClick)
    }

    class BannerViewHolder(
        private val binding: ItemHomeBannerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            banner: BannerDto,
            onBannerClick: (BannerDto) -> Unit
        ) {
            binding.ivBannerImage.contentDescription =
                banner.title?.takeIf { it.isNotBlank() } ?: "Tournament announcement banner"

            Glide.with(binding.ivBannerImage)
                .load(MediaUtils.resolve(banner.imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.bg_hero_banner_fallback)
                .error(R.drawable.bg_hero_banner_fallback)
                .centerCrop()
                .into(binding.ivBannerImage)

            // The listener is set again on every bind, so a recycled holder reports the banner it
            // now shows.
            binding.root.setOnClickListener {
                onBannerClick(banner)
            }
        }
    }
}
