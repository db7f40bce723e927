/*
 * Shows a feed of upcoming matches filtered by a row of category chips, with a wallet balance in
 * the top bar and an announcement popup shown once. On view creation it loads categories from the
 * API. A successful, non-empty reply rebuilds the chips, settles on a selected category and hands
 * off to loadMatches, which fetches the feed for that category. Pull-to-refresh and every resume
 * after the first re-run the category load, which in turn reloads matches.
 * categoriesRequestInFlight blocks overlapping category loads, matchesJob cancels an earlier feed
 * load before a new one starts, and the swipe spinner and shimmer are turned off by whichever step
 * ends the chain.
 */
package com.calravik.esports.ui.matches

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.AnnouncementDto
import com.calravik.esports.data.model.CategoryDto
import com.calravik.esports.databinding.DialogAnnouncementPopupBinding
import com.calravik.esports.databinding.FragmentMatchesBinding
import com.calravik.esports.ui.announcements.AnnouncementsActivity
import com.calravik.esports.ui.wallet.WalletActivity
import com.calravik.esports.util.DisplayUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MatchesFragment : Fragment() {

    companion object {
        private const val ARG_EMBEDDED = "arg_embedded"

        /**
         * The flag is stored in the arguments Bundle, so it survives fragment recreation; true
         * hides the top bar in onViewCreated.
         */
        fun newInstance(embedded: Boolean = false): MatchesFragment {
            return MatchesFragment().apply {
                arguments = Bundle().apply { putBoolean(ARG_EMBEDDED, embedded) }
            }
        }
    }

    private var _binding: FragmentMatchesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; code that resumes after a network call
     * checks isAdded before touching it.
     */
    private val binding get() = _binding!!
    /**
     * Reads false when there are no arguments, as when the fragment is built directly instead of
     * through newInstance.
     */
    private val isEmbedded: Boolean
        get() = arguments?.getBoolean(ARG_EMBEDDED) ?: false

    private lateinit var matchAdapter: MatchFeedAdapter
    private lateinit var sessionManager: SessionManager

    /**
     * Null until chips are first built; then it keeps the user's pick while that category still
     * exists, and otherwise falls back to the first category.
     */
    private var selectedCategoryId: Long? = null
    private var categoryChips: List<TextView> = emptyList()
    /**
     * Held on the fragment instance, not the view, so a recreated view does not show the popup
     * again while this instance lives.
     */
    private var hasShownPopup = false
    /**
     * onViewCreated already loads categories, so the first onResume skips loadCategories to avoid
     * a duplicate request.
     */
    private var firstResume = true
    private var categoriesRequestInFlight = false
    /**
     * Handle to the latest feed load, kept so that a newer load can cancel it.
     */
    private var matchesJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMatchesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before applyBranding and updateWalletDisplay, which both read it.
        sessionManager = SessionManager.getInstance(requireContext())

        if (isEmbedded) {
            binding.topBarLayout.visibility = View.GONE
        }

        applyBranding()
        // The adapter must exist before loadCategories, whose coroutine calls
        // matchAdapter.submitList.
        setupRecyclerView()
        setupListeners()
        updateWalletDisplay()
        loadCategories()
        checkAnnouncementPopup()
    }

    override fun onResume() {
        super.onResume()
        // Rereads the balance from SessionManager on every resume, not only when the view is
        // created.
        updateWalletDisplay()
        if (firstResume) {
            firstResume = false
        } else {
            loadCategories()
        }
    }

    private fun applyBranding() {
        // Uses the built-in name when the config, its branding or appName is missing or blank.
        val appName = sessionManager.getAppConfig()?.branding?.appName?.takeIf { it.isNotBlank() } ?: "RageArena"
        binding.tvAppTitle.text = appName
    }

    private fun checkAnnouncementPopup() {
        // The flag is set only once a popup is actually found, so an empty or failed reply lets a
        // later view creation try again.
        if (hasShownPopup) return
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = ApiClient.getService(requireContext()).getPopupAnnouncements(1)
                if (response.isSuccessful) {
                    val apiResponse = response.body()
                    if (apiResponse?.success == true) {
                        // Takes the first item flagged isPopup from the reply; a null data list is
                        // treated as empty, and no popup means nothing is shown.
                        val popup = (apiResponse.data ?: emptyList()).firstOrNull { it.isPopup }
                        if (popup != null && isAdded) {
                            hasShownPopup = true
                            showAnnouncementDialog(popup)
                        }
                    }
                }
            } catch (_: Exception) {
                // ignore
            }
        }
    }

    private fun showAnnouncementDialog(announcement: AnnouncementDto) {
        // Returns quietly when the fragment is no longer attached to a context.
        val ctx = context ?: return
        val dialog = AlertDialog.Builder(ctx, R.style.TransparentDialog).create()
        val popupBinding = DialogAnnouncementPopupBinding.inflate(layoutInflater)
        dialog.setView(popupBinding.root)
        // The transparent style and window background let the popup layout draw its own shape.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        popupBinding.tvPopupTitle.text = announcement.title
        popupBinding.tvPopupMessage.text = announcement.message

        popupBinding.btnPopupAction.text = announcement.actionLabel ?: "OPEN"
        // The dialog is closed first; a null or blank actionUrl makes the button just close it,
        // and any launch failure shows a toast.
        popupBinding.btnPopupAction.setOnClickListener {
            dialog.dismiss()
            val url = announcement.actionUrl
            if (!url.isNullOrBlank()) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (_: Exception) {
                    Toast.makeText(ctx, "Unable to open link", Toast.LENGTH_SHORT).show()
                }
            }
        }

        popupBinding.btnPopupClose.setOnClickListener { dialog.dismiss() }
        dialog.show()

        // Cap popup height: if text needs more than 40% of screen, scroll view shows it
        popupBinding.svPopupMessage.post {
            // Worked example: on a 2000 px tall screen the cap is 800 px, so a 1200 px message
            // makes the scroll view 800 px tall, while a 600 px message leaves it alone.
            val maxHeight = (resources.displayMetrics.heightPixels * 0.40f).toInt()
            val contentHeight = popupBinding.tvPopupMessage.height
            if (contentHeight > maxHeight) {
                val lp = popupBinding.svPopupMessage.layoutParams
                lp.height = maxHeight
                popupBinding.svPopupMessage.layoutParams = lp
            }
        }
    }

    private fun updateWalletDisplay() {
        // A missing wallet is shown as a zero balance.
        val balance = sessionManager.getWallet()?.totalBalance ?: 0.0
        binding.tvWalletBalance.text = DisplayUtils.money(requireContext(), balance)
    }

    private fun setupRecyclerView() {
        // Both callbacks open the same details screen for the item they receive.
        matchAdapter = MatchFeedAdapter(
            { MatchDetailsActivity.start(requireContext(), it) },
            { MatchDetailsActivity.start(requireContext(), it) }
        )
        binding.rvMatches.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMatches.adapter = matchAdapter
    }

    private fun setupListeners() {
        binding.layoutWallet.setOnClickListener {
            WalletActivity.start(requireContext())
        }

        binding.ivNotification.setOnClickListener {
            AnnouncementsActivity.start(requireContext())
        }

        // Refresh re-runs the whole chain, starting from categories; if a category request is
        // already running, the call returns at once and that request's finally stops the spinner.
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadCategories()
        }
    }

    private fun loadCategories() {
        if (categoriesRequestInFlight) return
        categoriesRequestInFlight = true

        viewLifecycleOwner.lifecycleScope.launch {
            // Tells the finally block whether loadMatches took over the spinner and shimmer.
            var matchesLoading = false
            try {
                val response = ApiClient.getService(requireContext()).getCategories()
                // The view may have gone while the request was suspended; returning here still
                // runs finally, which checks isAdded again.
                if (!isAdded) return@launch

                val apiResponse = if (response.isSuccessful) response.body() else null
                if (apiResponse?.success == true) {
                    val categories = apiResponse.data ?: emptyList()
                    // An empty list hides the chip row and clears the feed; matchesLoading stays
                    // false, so finally stops the spinner.
                    if (categories.isEmpty()) {
                        binding.scrollCategoryFilters.visibility = View.GONE
                        matchAdapter.submitList(emptyList())
                        showEmptyState(
                            getString(R.string.no_categories_available),
                            getString(R.string.no_categories_body)
                        )
                    } else {
                        binding.scrollCategoryFilters.visibility = View.VISIBLE
                        buildCategoryChips(categories)
                        loadMatches()
                        // Set only after loadMatches has launched its job, so finally leaves the
                        // loading state to that job.
                        matchesLoading = true
                    }
                } else {
                    // Reached on an HTTP error, a null body or success not true.
                    binding.scrollCategoryFilters.visibility = View.GONE
                    matchAdapter.submitList(emptyList())
                    showEmptyState(
                        getString(R.string.unable_to_load_categories),
                        getString(R.string.pull_to_retry)
                    )
                }
            } catch (_: Exception) {
                if (!isAdded) return@launch
                binding.scrollCategoryFilters.visibility = View.GONE
                matchAdapter.submitList(emptyList())
                showEmptyState(
                    getString(R.string.unable_to_load_categories),
                    getString(R.string.pull_to_retry)
                )
            } finally {
                // Reset on every outcome so the next refresh or resume can run.
                categoriesRequestInFlight = false
                // Once the feed loads, loadMatches ends the spinner and the shimmer itself.
                if (isAdded && !matchesLoading) {
                    binding.swipeRefreshLayout.isRefreshing = false
                    showLoading(false)
                }
            }
        }
    }

    private fun buildCategoryChips(categories: List<CategoryDto>) {
        val chipLayout = binding.layoutCategoryChips
        // Called on every refresh, so the old chips are dropped before the new ones are added.
        chipLayout.removeAllViews()

        // Example: with category 7 selected and a new list of 3 and 5, the selection is cleared
        // here and then set to 3 below.
        if (selectedCategoryId != null && categories.none { it.categoryId == selectedCategoryId }) {
            selectedCategoryId = null
        }

        val chips = categories.map { category ->
            category.categoryName.uppercase() to category.categoryId
        }.map { (label, categoryId) ->
            createChip(label, categoryId)
        }

        if (selectedCategoryId == null && chips.isNotEmpty()) {
            // Each chip's tag carries its category id (see createChip), so the first chip gives
            // the default.
            selectedCategoryId = chips.first().tag as? Long
        }

        // Every chip after the first gets a chip_gap start margin.
        chips.forEachIndexed { index, chip ->
            if (index > 0) {
                (chip.layoutParams as LinearLayout.LayoutParams).marginStart =
                    resources.getDimensionPixelSize(R.dimen.chip_gap)
            }
            val itemCategoryId = chip.tag as? Long
            val selected = itemCategoryId == selectedCategoryId
            chip.setBackgroundResource(
                if (selected) R.drawable.bg_pill_category_selected else R.drawable.bg_pill_category_unselected
            )
            chip.setTextColor(if (selected) Color.WHITE else Color.parseColor("#475569"))
            // A tap restyles every chip against the tapped one, then reloads the feed for the new
            // category.
            chip.setOnClickListener {
                selectedCategoryId = itemCategoryId
                // categoryChips is assigned at the end of this method, so by the time a user can
                // tap, it holds this same chip list.
                categoryChips.forEach { c ->
                    val isSel = c == chip
                    c.setBackgroundResource(
                        if (isSel) R.drawable.bg_pill_category_selected else R.drawable.bg_pill_category_unselected
                    )
                    c.setTextColor(if (isSel) Color.WHITE else Color.parseColor("#475569"))
                }
                loadMatches()
            }
            chipLayout.addView(chip)
        }

        categoryChips = chips
    }

    private fun createChip(label: String, categoryId: Long?): TextView {
        return TextView(requireContext()).apply {
            text = label
            textSize = 12f
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            setBackgroundResource(R.drawable.bg_pill_category_unselected)
            setTextColor(Color.parseColor("#475569"))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The id is kept in the tag for buildCategoryChips to read back.
            tag = categoryId
        }
    }

    private fun loadMatches() {
        // Hides the list and any empty state and starts the shimmer before the request goes out.
        showLoading(true)

        // A newer load replaces one still running, so an earlier category's reply never lands.
        matchesJob?.cancel()
        matchesJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Uses selectedCategoryId as it is when the request starts. A chip tapped
                // mid-request cancels this load and starts another.
                val response = ApiClient.getService(requireContext()).getMatchFeed(
                    "UPCOMING",
                    selectedCategoryId,
                    1,
                    40
                )

                // Results that arrive after the view is gone are dropped.
                if (!isAdded) return@launch
                val apiResponse = if (response.isSuccessful) response.body() else null
                if (apiResponse?.success == true) {
                    // A null data object or null matches list is treated as an empty feed.
                    val matches = apiResponse.data?.matches ?: emptyList()
                    matchAdapter.submitList(matches)
                    if (matches.isEmpty()) {
                        showEmptyState(
                            getString(R.string.no_matches_available),
                            getString(R.string.no_matches_body)
                        )
                    } else {
                        binding.layoutEmptyState.visibility = View.GONE
                    }
                } else {
                    matchAdapter.submitList(emptyList())
                    showEmptyState(
                        getString(R.string.unable_to_load_matches),
                        getString(R.string.pull_to_retry)
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that a load cancelled by a newer one, or by the view's destruction,
                // is not shown as an error.
                throw e
            } catch (_: Exception) {
                if (!isAdded) return@launch
                matchAdapter.submitList(emptyList())
                showEmptyState(
                    getString(R.string.unable_to_load_matches),
                    getString(R.string.pull_to_retry)
                )
            } finally {
                // A cancelled load leaves the spinner and shimmer to the load that replaced it.
                if (isAdded && isActive) {
                    binding.swipeRefreshLayout.isRefreshing = false
                    showLoading(false)
                }
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        // Guards against use after detach, since callers run from coroutines and finally blocks.
        if (!isAdded) return
        if (isLoading) {
            binding.shimmerMatches.visibility = View.VISIBLE
            binding.shimmerMatches.startShimmer()
            binding.rvMatches.visibility = View.GONE
            binding.layoutEmptyState.visibility = View.GONE
        } else {
            binding.shimmerMatches.stopShimmer()
            binding.shimmerMatches.visibility = View.GONE
            binding.rvMatches.visibility = View.VISIBLE
        }
    }

    /**
     * Leaves the list visible; callers clear it with submitList(emptyList()) first, so only the
     * message shows.
     */
    private fun showEmptyState(title: String, body: String) {
        binding.layoutEmptyState.visibility = View.VISIBLE
        binding.tvEmptyTitle.text = title
        binding.tvEmptyBody.text = body
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view lifecycle scope cancels its coroutines with the view; clearing the binding
        // stops the fragment from holding onto destroyed views.
        _binding = null
    }
}
