/*
 * Builds the home screen, which has a hero banner carousel, action cards and social quick links.
 * onViewCreated wires the click listeners, shows a shimmer skeleton and starts a banner fetch in
 * the view's lifecycle scope. renderBanners then replaces the skeleton with either the pager and
 * its page dots or a static fallback image. A main-thread Handler advances the pager on a fixed
 * interval. The page-change callback keeps the dots and the drag flag in step, and the lifecycle
 * callbacks start and stop that timer. Banner taps go through openBannerAction, which maps link
 * types, in-app targets and legacy action types to activities, MainActivity tabs or external URLs.
 */
package com.calravik.esports.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.BannerDto
import com.calravik.esports.databinding.FragmentHomeBinding
import com.calravik.esports.ui.main.MainActivity
import com.calravik.esports.ui.matches.BrowseMatchesActivity
import com.calravik.esports.ui.matches.MatchDetailsActivity
import com.calravik.esports.ui.profile.ProfileActivity
import com.calravik.esports.ui.referral.ReferralActivity
import com.calravik.esports.ui.special.PaidScrimsActivity
import com.calravik.esports.ui.wallet.AddMoneyActivity
import com.calravik.esports.ui.wallet.WalletActivity
import com.calravik.esports.util.MediaUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    companion object {
        /**
         * Delay between automatic page advances. It is also the wait after a manual swipe settles,
         * before auto-scrolling resumes.
         */
        private const val BANNER_INTERVAL_MS = 1_500L

        fun newInstance(): HomeFragment = HomeFragment()
    }

    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span it throws. Code that
     * can run late, such as posted runnables, the coroutine and callbacks, reads _binding instead.
     */
    private val binding get() = _binding!!

    private lateinit var sessionManager: SessionManager
    /**
     * Bound to the main looper so the posted runnable can touch the pager directly.
     */
    private val bannerHandler = Handler(Looper.getMainLooper())
    private var banners: List<BannerDto> = emptyList()
    private var bannerAdapter: BannerPagerAdapter? = null
    private var currentBannerIndex = 0
    private var isBannerDragging = false

    /**
     * Reposts itself after every run, so a single post keeps the carousel going. The chain ends
     * once the fragment is not resumed, the view is gone or there are fewer than two banners.
     * While the user is dragging it skips the advance but still reposts.
     */
    private val bannerRunnable = object : Runnable {
        override fun run() {
            if (!isResumed) return
            val pager = _binding?.heroBannerPager ?: return
            if (banners.size <= 1) return
            if (!isBannerDragging) {
                pager.setCurrentItem(pager.currentItem + 1, true)
            }
            bannerHandler.postDelayed(this, BANNER_INTERVAL_MS)
        }
    }

    private val bannerPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (banners.isEmpty()) return
            // The pager loops, so map the adapter position back to a banner index
            currentBannerIndex = position.mod(banners.size)
            updateDotSelection(currentBannerIndex)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Dragging and settling both count as busy, so the runnable never fights a scroll in
            // progress.
            isBannerDragging = state != ViewPager2.SCROLL_STATE_IDLE
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // Restarting here drops any pending post, so the next automatic advance comes a
                // full interval after the scroll ends, whether it was a swipe or the runnable's
                // own smooth scroll.
                startBannerAutoScroll()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sessionManager = SessionManager.getInstance(requireContext())
        setupActionCardListeners()
        setupQuickLinks()
        showBannerSkeleton()
        loadBanners()
    }

    override fun onResume() {
        super.onResume()
        // Covers banners that were rendered while the fragment was not yet resumed, when
        // renderBanners skipped starting the timer.
        if (banners.size > 1) {
            startBannerAutoScroll()
        }
    }

    override fun onPause() {
        // Stopped before super so no advance is posted while paused; the runnable's isResumed
        // check is a second guard.
        stopBannerAutoScroll()
        super.onPause()
    }

    private fun setupActionCardListeners() {
        binding.cardAllBattles.setOnClickListener {
            BrowseMatchesActivity.start(requireContext(), getString(R.string.all_battles))
        }
        binding.cardPaidScrims.setOnClickListener {
            PaidScrimsActivity.start(requireContext())
        }
    }

    private fun setupQuickLinks() {
        binding.btnQuickWhatsApp.setOnClickListener {
            // Config is read at click time, so a later config update takes effect without
            // rebuilding the listeners. A missing link sends the user to the support tab instead.
            val waLink = sessionManager.getAppConfig()?.socialLinks?.whatsapp
            if (!waLink.isNullOrBlank()) {
                openExternalUrl(waLink)
            } else {
                (activity as? MainActivity)?.selectTab(R.id.nav_support)
            }
        }
        binding.btnQuickSupport.setOnClickListener {
            (activity as? MainActivity)?.selectTab(R.id.nav_support)
        }
        binding.btnQuickYouTube.setOnClickListener {
            val ytLink = sessionManager.getAppConfig()?.socialLinks?.youtube
            if (!ytLink.isNullOrBlank()) {
                openExternalUrl(ytLink)
            } else {
                (activity as? MainActivity)?.selectTab(R.id.nav_support)
            }
        }
        binding.btnQuickInstagram.setOnClickListener {
            val instaLink = sessionManager.getAppConfig()?.socialLinks?.instagram
            if (!instaLink.isNullOrBlank()) {
                openExternalUrl(instaLink)
            } else {
                (activity as? MainActivity)?.selectTab(R.id.nav_support)
            }
        }
    }

    private fun openExternalUrl(url: String) {
        if (url.isBlank()) {
            Toast.makeText(requireContext(), "Cannot open link", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            val safeUrl = if (Uri.parse(url).scheme.isNullOrBlank()) "https://$url" else url
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(safeUrl)))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Cannot open link", Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadBanners() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Any failure yields an empty list: an HTTP error, success not true, or an exception.
            // Banners with blank image URLs are dropped too.
            val remoteBanners = try {
                val response = ApiClient.getService(requireContext()).getBanners()
                val body = if (response.isSuccessful) response.body() else null
                if (body?.success == true) {
                    body.data.orEmpty().filter { !it.imageUrl.isNullOrBlank() }
                } else {
                    emptyList()
                }
            } catch (e: Exception) {
                emptyList()
            }

            // The fetch suspends, so the fragment may have been detached by now, and
            // requireContext or the session would no longer be usable.
            if (!isAdded) return@launch
            // Without remote banners, show the app's branding banner instead
            val fallbackBanner = sessionManager.getAppConfig()?.branding?.appBannerUrl
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    // linkType NONE and no actionType match no branch in openBannerAction, so
                    // tapping the branding banner does nothing.
                    BannerDto(
                        imageUrl = it,
                        linkType = "NONE",
                        title = sessionManager.getAppConfig()?.branding?.appName,
                    )
                }

            // If there are no remote banners and no branding URL, the list is empty and
            // renderBanners shows the static fallback image.
            renderBanners(remoteBanners.ifEmpty { listOfNotNull(fallbackBanner) })
        }
    }

    private fun showBannerSkeleton() {
        val hero = _binding ?: return
        hero.cardHeroBanner.isVisible = true
        // Invisible rather than gone keeps the pager's space in the layout while the shimmer
        // covers it.
        hero.heroBannerPager.isInvisible = true
        hero.ivBannerFallback.isGone = true
        hero.bannerShimmer.isVisible = true
        hero.bannerShimmer.startShimmer()
        hero.layoutBannerDots.isInvisible = true
    }

    private fun renderBanners(items: List<BannerDto>) {
        val hero = _binding ?: return
        banners = items
        currentBannerIndex = 0
        // Stopped before the list is swapped so a pending advance cannot act on the old page
        // count.
        stopBannerAutoScroll()

        hero.cardHeroBanner.isVisible = true
        hero.bannerShimmer.stopShimmer()
        hero.bannerShimmer.isGone = true

        if (items.isEmpty()) {
            hero.heroBannerPager.isInvisible = true
            hero.layoutBannerDots.isInvisible = true
            bannerAdapter?.submitBanners(emptyList())
            hero.ivBannerFallback.isVisible = true
            // Re-read from config; if it is blank or missing, the bundled drawable is shown.
            val fallbackUrl = sessionManager.getAppConfig()?.branding?.appBannerUrl
                ?.takeIf { it.isNotBlank() }
            if (fallbackUrl != null) {
                Glide.with(hero.ivBannerFallback)
                    .load(MediaUtils.resolve(fallbackUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.bg_hero_banner_fallback)
                    .error(R.drawable.bg_hero_banner_fallback)
                    .into(hero.ivBannerFallback)
            } else {
                hero.ivBannerFallback.setImageResource(R.drawable.bg_hero_banner_fallback)
            }
            return
        }

        hero.ivBannerFallback.isGone = true
        hero.heroBannerPager.isVisible = true

        val pager = hero.heroBannerPager
        // The adapter and callback are set up once per view. onDestroyView clears bannerAdapter,
        // so a recreated view registers the callback again exactly once.
        if (bannerAdapter == null) {
            bannerAdapter = BannerPagerAdapter(
                onBannerClick = { banner -> openBannerAction(banner) },
            )
            pager.adapter = bannerAdapter
            pager.offscreenPageLimit = 1
            pager.registerOnPageChangeCallback(bannerPageChangeCallback)
        }

        bannerAdapter?.submitBanners(items)
        // Jumps without animation to the adapter's start position. Any onPageSelected this
        // triggers updates currentBannerIndex, which buildDots then uses to highlight a dot in the
        // dots it rebuilds.
        pager.setCurrentItem(bannerAdapter?.startPosition() ?: 0, false)
        buildDots(items.size)
        // When not yet resumed, onResume starts the timer instead.
        if (items.size > 1 && isResumed) {
            startBannerAutoScroll()
        }
    }

    private fun buildDots(count: Int) {
        val dots = _binding?.layoutBannerDots ?: return
        dots.removeAllViews()
        // A single banner or none gets no indicator, matching the runnable, which never advances
        // fewer than two.
        if (count <= 1) {
            dots.isInvisible = true
            return
        }
        dots.isVisible = true
        val ctx = context ?: return
        // Example: at density 2.75, dp(6) is 16.5, truncated to 16 px, used for both the dot size
        // and the gap.
        val size = dp(6)
        val margin = dp(6)

        repeat(count) { index ->
            val dot = View(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(size, size).apply {
                    // The gap goes only before dots after the first, so the row has no leading
                    // margin.
                    if (index > 0) marginStart = margin
                }
                setBackgroundResource(R.drawable.bg_dot_inactive)
            }
            dots.addView(dot)
        }
        updateDotSelection(currentBannerIndex)
    }

    private fun updateDotSelection(selected: Int) {
        val dots = _binding?.layoutBannerDots ?: return
        if (dots.childCount == 0) return
        val size = dp(6)
        // The selected dot widens to a 20dp pill while the others stay 6dp squares. An index
        // outside the child range leaves every dot inactive.
        val activeWidth = dp(20)
        for (index in 0 until dots.childCount) {
            val dot = dots.getChildAt(index)
            val params = dot.layoutParams as? LinearLayout.LayoutParams ?: continue
            params.width = if (index == selected) activeWidth else size
            params.height = size
            dot.layoutParams = params
            dot.setBackgroundResource(
                if (index == selected) R.drawable.bg_dot_active else R.drawable.bg_dot_inactive,
            )
        }
    }

    private fun startBannerAutoScroll() {
        // Removing first keeps at most one pending post, however often this is called.
        bannerHandler.removeCallbacks(bannerRunnable)
        if (banners.size > 1 && isResumed) {
            bannerHandler.postDelayed(bannerRunnable, BANNER_INTERVAL_MS)
        }
    }

    private fun stopBannerAutoScroll() {
        bannerHandler.removeCallbacks(bannerRunnable)
    }

    private fun openBannerAction(banner: BannerDto?) {
        if (banner == null) return
        // Matching ignores case and surrounding spaces. The target prefers linkTarget and falls
        // back to actionTarget only when linkTarget is blank.
        val type = banner.linkType?.trim()?.uppercase().orEmpty()
        val target = banner.linkTarget?.trim().orEmpty().ifBlank { banner.actionTarget?.trim().orEmpty() }

        when (type) {
            "WALLET" -> { WalletActivity.start(requireContext()); return }
            "PAID_SCRIMS" -> { PaidScrimsActivity.start(requireContext()); return }
            "CUSTOM_EXTERNAL_URL", "CUSTOM EXTERNAL URL", "EXTERNAL_URL" -> {
                // An external link type with a blank target does nothing.
                if (target.isNotBlank()) openExternalUrl(target)
                return
            }
            "SUPPORT" -> { (activity as? MainActivity)?.selectTab(R.id.nav_support); return }
            "ALL_BATTLES", "MATCHES" -> { BrowseMatchesActivity.start(requireContext(), getString(R.string.all_battles)); return }
            "REFERRAL", "REFERRALS" -> { ReferralActivity.start(requireContext()); return }
            "PROFILE" -> { ProfileActivity.start(requireContext()); return }
            "LEADERBOARD" -> { (activity as? MainActivity)?.selectTab(R.id.nav_leaderboard); return }
        }

        // In-app links name the destination in the target; anything else is treated as a match id
        if (type in setOf("IN_APP", "INAPP", "IN_APP_PAGE", "IN-APP PAGE")) {
            // Example: type IN_APP with target wallet opens the wallet. Target 42 matches no name
            // and opens match 42, while 0, -5 or abc open nothing.
            when (target.uppercase()) {
                "WALLET" -> { WalletActivity.start(requireContext()); return }
                "PAID_SCRIMS" -> { PaidScrimsActivity.start(requireContext()); return }
                "SUPPORT" -> { (activity as? MainActivity)?.selectTab(R.id.nav_support); return }
                "ALL_BATTLES", "MATCHES" -> { BrowseMatchesActivity.start(requireContext(), getString(R.string.all_battles)); return }
                "REFERRAL", "REFERRALS" -> { ReferralActivity.start(requireContext()); return }
                "PROFILE" -> { ProfileActivity.start(requireContext()); return }
                "LEADERBOARD" -> { (activity as? MainActivity)?.selectTab(R.id.nav_leaderboard); return }
            }
            target.toLongOrNull()?.takeIf { it > 0 }?.let { MatchDetailsActivity.start(requireContext(), it) }
            // In-app links return here even when nothing opened, so the legacy actionType is
            // checked only when linkType matched none of the cases above.
            return
        }

        // Fall back to the legacy action type
        when (banner.actionType?.trim()?.uppercase().orEmpty()) {
            "ADD_CASH" -> AddMoneyActivity.start(requireContext())
            "EXTERNAL_URL" -> if (target.isNotBlank()) openExternalUrl(target)
            "OPEN_MATCH" -> target.toLongOrNull()?.takeIf { it > 0 }?.let { id ->
                MatchDetailsActivity.start(requireContext(), id)
            }
        }
    }

    /**
     * Converts dp to pixels, truncating toward zero.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override fun onDestroyView() {
        stopBannerAutoScroll()
        _binding?.bannerShimmer?.stopShimmer()
        // The callback is unregistered and the adapter released while the binding still exists.
        // The fields are reset so a recreated view starts with a new adapter, an empty list and no
        // drag state.
        _binding?.heroBannerPager?.unregisterOnPageChangeCallback(bannerPageChangeCallback)
        _binding?.heroBannerPager?.adapter = null
        bannerAdapter = null
        banners = emptyList()
        isBannerDragging = false
        super.onDestroyView()
        _binding = null
    }
}
