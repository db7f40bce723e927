/*
 * Shows the user's joined matches under two tabs, live and completed, in one RecyclerView that
 * switches between two adapters. Tab clicks, swipe-to-refresh and every resume after the first all
 * call loadMatches. loadMatches reads showingLive, requests page 1 with size 20 for that status,
 * and fills that tab's adapter. showingLive is the shared state that decides which adapter gets
 * the result, and a response is dropped if the tab changed while it was in flight.
 */
package com.calravik.esports.ui.matches

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.databinding.FragmentMyMatchesBinding
import kotlinx.coroutines.launch

class MyMatchesFragment : Fragment() {

    private var _binding: FragmentMyMatchesBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    private lateinit var liveAdapter: JoinedMatchAdapter
    private lateinit var historyAdapter: MatchHistoryAdapter

    /**
     * Set by the tab methods before they load, then compared against the tab captured by each
     * request when its response arrives.
     */
    private var showingLive = true
    /**
     * onViewCreated already loads through showLiveTab, so the first onResume skips loading to
     * avoid a duplicate request.
     */
    private var firstResume = true

    companion object {
        fun newInstance(): MyMatchesFragment {
            return MyMatchesFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyMatchesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAdapters()
        setupListeners()
        // Default: show Live tab
        showLiveTab()
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            // First time — data already being loaded by showLiveTab()
            firstResume = false
        } else {
            // Later resumes: reload the current tab
            loadMatches()
        }
    }

    private fun setupAdapters() {
        // Both adapters open the same details screen, keyed by the tapped item's matchId.
        liveAdapter = JoinedMatchAdapter { item ->
            MatchDetailsActivity.start(requireContext(), item.matchId)
        }
        historyAdapter = MatchHistoryAdapter { item ->
            MatchDetailsActivity.start(requireContext(), item.matchId)
        }

        binding.rvMyMatches.layoutManager = LinearLayoutManager(requireContext())
        // The live adapter is attached first because the live tab is the default.
        binding.rvMyMatches.adapter = liveAdapter
    }

    private fun setupListeners() {
        binding.tabLiveMatches.setOnClickListener { showLiveTab() }
        binding.tabCompletedMatches.setOnClickListener { showHistoryTab() }
        binding.swipeRefreshMyMatches.setOnRefreshListener { loadMatches() }
    }

    private fun showLiveTab() {
        showingLive = true
        binding.rvMyMatches.adapter = liveAdapter

        // Style live tab as selected
        binding.tabLiveMatches.setBackgroundResource(R.drawable.bg_pill_category_selected)
        binding.tabLiveMatches.setTextColor(Color.WHITE)

        // Style completed tab as unselected
        binding.tabCompletedMatches.setBackgroundResource(R.drawable.bg_pill_category_unselected)
        binding.tabCompletedMatches.setTextColor(Color.parseColor("#475569"))

        binding.tvMyMatchesEmptyTitle.text = "No live matches"
        binding.tvMyMatchesEmptyBody.text = "Join a tournament and it will appear here with your room credentials."

        loadMatches()
    }

    private fun showHistoryTab() {
        showingLive = false
        binding.rvMyMatches.adapter = historyAdapter

        // Style completed tab as selected
        binding.tabCompletedMatches.setBackgroundResource(R.drawable.bg_pill_category_selected)
        binding.tabCompletedMatches.setTextColor(Color.WHITE)

        // Style live tab as unselected
        binding.tabLiveMatches.setBackgroundResource(R.drawable.bg_pill_category_unselected)
        binding.tabLiveMatches.setTextColor(Color.parseColor("#475569"))

        binding.tvMyMatchesEmptyTitle.text = "No completed matches"
        binding.tvMyMatchesEmptyBody.text = "Your finished tournaments and results will be listed here."

        loadMatches()
    }

    /**
     * Runs on the view lifecycle scope, so a request still pending when the view is destroyed is
     * cancelled with it.
     */
    private fun loadMatches() {
        // Captured before suspending. If the user taps Completed while a live request is pending,
        // requestedLive stays true but showingLive becomes false, so the live result is discarded
        // and the completed request fills the list.
        val requestedLive = showingLive
        showLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val status = if (requestedLive) "live" else "completed"
                val api = ApiClient.getService(requireContext())
                val response = api.getUserMatchHistory(status, 1, 20)

                // Guard: fragment or selected tab may have changed during suspend
                if (!isAdded || requestedLive != showingLive) return@launch

                // A discarded response leaves the shimmer running, because the newer request for
                // the current tab hides it when it finishes.
                showLoading(false)
                binding.swipeRefreshMyMatches.isRefreshing = false

                if (response.isSuccessful && response.body()?.success == true) {
                    val data = response.body()?.data
                    // A null body, data or matches list becomes an empty list, which then shows
                    // the empty state.
                    val list = (data?.matches ?: emptyList()).distinctMatches()

                    if (requestedLive) {
                        liveAdapter.updateList(list)
                    } else {
                        historyAdapter.updateList(list)
                    }

                    binding.layoutMyMatchesEmpty.visibility =
                        if (list.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    // Reached when the HTTP call fails or the body's success flag is not true;
                    // only the requested tab's adapter is cleared.
                    clearList(requestedLive)
                    binding.layoutMyMatchesEmpty.visibility = View.VISIBLE
                }
            } catch (_: Exception) {
                if (!isAdded || requestedLive != showingLive) return@launch
                showLoading(false)
                binding.swipeRefreshMyMatches.isRefreshing = false
                clearList(requestedLive)
                binding.layoutMyMatchesEmpty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Checked because it can run after the fragment is detached. Hiding the loader reveals the
     * list but not the empty view; callers set that from the result.
     */
    private fun showLoading(isLoading: Boolean) {
        if (!isAdded) return
        if (isLoading) {
            binding.shimmerMyMatches.visibility = View.VISIBLE
            binding.shimmerMyMatches.startShimmer()
            binding.rvMyMatches.visibility = View.GONE
            binding.layoutMyMatchesEmpty.visibility = View.GONE
        } else {
            binding.shimmerMyMatches.stopShimmer()
            binding.shimmerMyMatches.visibility = View.GONE
            binding.rvMyMatches.visibility = View.VISIBLE
        }
    }

    /**
     * Clears only the adapter for the given tab, so the other tab keeps the list it last loaded.
     */
    private fun clearList(live: Boolean) {
        if (live) liveAdapter.updateList(emptyList())
        else historyAdapter.updateList(emptyList())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep a reference to the destroyed view hierarchy.
        _binding = null
    }
}
