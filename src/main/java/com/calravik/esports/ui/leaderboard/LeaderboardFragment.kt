/*
 * A screen that shows one of three leaderboards, switched by tab, with pull-to-refresh.
 * onViewCreated sets up the list and the listeners, then loads the default type. switchTab and the
 * refresh listener both go through loadLeaderboard. That method fetches from the API in the view's
 * lifecycle scope and passes the result, or an empty list on any failure, to bindLeaderboardData.
 * bindLeaderboardData fills the adapter and the current user's rank card. currentType is shared
 * state: it is read when a request starts and checked again when the request ends, so results for
 * a tab that is no longer selected are dropped.
 */
package com.calravik.esports.ui.leaderboard

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.model.LeaderboardEntryDto
import com.calravik.esports.databinding.FragmentLeaderboardBinding
import com.calravik.esports.util.DisplayUtils
import kotlinx.coroutines.launch

class LeaderboardFragment : Fragment() {

    private var _binding: FragmentLeaderboardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    
    private lateinit var adapter: LeaderboardAdapter
    /**
     * Also the value sent to getLeaderboard, and compared with each response's requested type to
     * discard outdated ones.
     */
    private var currentType: String = "legends" // "legends", "monthly", "daily"

    companion object {
        fun newInstance() = LeaderboardFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLeaderboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        setupTabListeners()
        loadLeaderboard()
    }

    private fun setupRecyclerView() {
        adapter = LeaderboardAdapter()
        binding.rvLeaderboard.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLeaderboard.adapter = adapter
        // Scrolling is left to an outer container instead of the list itself.
        binding.rvLeaderboard.isNestedScrollingEnabled = false
    }

    private fun setupTabListeners() {
        binding.tabLegends.setOnClickListener {
            switchTab("legends", binding.tabLegends)
        }
        binding.tabMonthly.setOnClickListener {
            switchTab("monthly", binding.tabMonthly)
        }
        binding.tabDaily.setOnClickListener {
            switchTab("daily", binding.tabDaily)
        }

        binding.swipeRefresh.setOnRefreshListener {
            // Passes true so the separate progress bar stays hidden while the swipe indicator is
            // showing.
            loadLeaderboard(isPullToRefresh = true)
        }
    }

    private fun switchTab(type: String, selectedView: TextView) {
        // Tapping the active tab does nothing, so it neither reloads nor restyles.
        if (currentType == type) return
        currentType = type

        // Update tab style
        val idleBackground = R.drawable.bg_pill_category_unselected
        val selectedBackground = R.drawable.bg_pill_category_selected
        val idleColor = Color.parseColor("#64748B")
        val selectedColor = Color.WHITE

        // All three tabs are reset before the chosen one is highlighted, so only one stays
        // selected whichever was active before.
        binding.tabLegends.setBackgroundResource(idleBackground)
        binding.tabLegends.setTextColor(idleColor)
        binding.tabMonthly.setBackgroundResource(idleBackground)
        binding.tabMonthly.setTextColor(idleColor)
        binding.tabDaily.setBackgroundResource(idleBackground)
        binding.tabDaily.setTextColor(idleColor)

        selectedView.setBackgroundResource(selectedBackground)
        selectedView.setTextColor(selectedColor)

        loadLeaderboard()
    }

    private fun loadLeaderboard(isPullToRefresh: Boolean = false) {
        if (!isPullToRefresh) {
            binding.pbLoading.visibility = View.VISIBLE
        }

        // Captured before launching, so the check after the call can tell whether the user
        // switched tabs while it ran.
        val requestedType = currentType
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = ApiClient.getService(requireContext()).getLeaderboard(requestedType)
                // If the user picks monthly and then daily before monthly returns, the monthly
                // response is dropped and the daily request alone updates the loading state and
                // the list.
                if (!isAdded || requestedType != currentType) return@launch
                
                binding.pbLoading.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false

                val body = response.body()
                val data = body?.data
                
                // An HTTP success, success == true and non-null data are all required; anything
                // else shows the empty state and an unranked card.
                if (response.isSuccessful && body?.success == true && data != null) {
                    bindLeaderboardData(data.leaderboard, data.myRank)
                } else {
                    bindLeaderboardData(emptyList(), null)
                }
            } catch (e: Exception) {
                // Errors get the same stale-response check and then the same empty result as an
                // unsuccessful response.
                if (!isAdded || requestedType != currentType) return@launch
                binding.pbLoading.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
                bindLeaderboardData(emptyList(), null)
            }
        }
    }

    private fun bindLeaderboardData(list: List<LeaderboardEntryDto>, myRank: LeaderboardEntryDto?) {
        val hasData = list.isNotEmpty()
        // The list and the empty layout are toggled as opposites, so exactly one of them is
        // visible.
        binding.rvLeaderboard.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.layoutLeaderboardEmpty.visibility = if (hasData) View.GONE else View.VISIBLE

        adapter.updateList(list)

        // Bind My User Spot
        if (myRank != null && myRank.rank != null) {
            // The card is filled only when both the entry and its rank are present; an entry
            // without a rank counts as unranked.
            binding.tvMyRankNumber.text = "#${myRank.rank}"
            val winnings = formatPrize(myRank.totalWinnings)
            binding.tvMyWinnings.text = winnings
        } else {
            binding.tvMyRankNumber.text = "UNRANKED"
            binding.tvMyWinnings.text = "—"
        }
    }

    private fun formatPrize(amount: Double): String {
        return DisplayUtils.money(requireContext(), amount)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment does not hold them after its view is destroyed.
        _binding = null
    }
}
