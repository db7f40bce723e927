/*
 * Shows up to 50 match-history entries fetched from the API service in a vertical list, and opens
 * a match's details screen when a row is tapped. onCreate binds the layout, then wires the back
 * button, the list and the swipe-to-refresh gesture, and then starts the first load. The load
 * coroutine reports its outcome through the progress bar, the refresh spinner and the empty-state
 * view, and also through a toast for manual refreshes.
 */
package com.calravik.esports.ui.matches

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.databinding.ActivityMatchHistoryBinding
import kotlinx.coroutines.launch

class MatchHistoryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMatchHistoryBinding
    private lateinit var adapter: MatchHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupTopBar()
        // This must run before loadMatchHistory, because the load coroutine uses the lateinit
        // adapter.
        setupRecyclerView()
        setupListeners()
        loadMatchHistory()
    }

    private fun setupTopBar() {
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    private fun setupRecyclerView() {
        // Only the match's matchId is handed to the details screen.
        adapter = MatchHistoryAdapter { match ->
            MatchDetailsActivity.start(this, match.matchId)
        }
        binding.rvMatchHistory.layoutManager = LinearLayoutManager(this)
        binding.rvMatchHistory.adapter = adapter
    }

    private fun setupListeners() {
        binding.swipeRefresh.setOnRefreshListener {
            loadMatchHistory(isPullToRefresh = true)
        }
    }

    private fun loadMatchHistory(isPullToRefresh: Boolean = false) {
        // A pull-to-refresh already shows the swipe spinner, so the centre progress bar appears,
        // and the empty view is hidden, only on the initial load.
        if (!isPullToRefresh) {
            binding.pbLoading.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
        }

        lifecycleScope.launch {
            try {
                val response = ApiClient.getService(this@MatchHistoryActivity).getUserMatchHistory(null, 1, 50)
                // Both indicators are cleared whichever mode started the load, so neither stays
                // visible after a response.
                binding.pbLoading.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false

                if (response.isSuccessful) {
                    val body = response.body()
                    // A successful HTTP status is not enough on its own: the body must also be
                    // present and report success. Otherwise control falls through to the failure
                    // handling below.
                    if (body != null && body.success) {
                        val data = body.data
                        // A null data object is treated as an empty list and shows the empty view.
                        val matches = data?.matches ?: emptyList()
                        if (matches.isEmpty()) {
                            binding.layoutEmpty.visibility = View.VISIBLE
                            adapter.updateList(emptyList())
                        } else {
                            binding.layoutEmpty.visibility = View.GONE
                            adapter.updateList(matches)
                        }
                        // Exits here so that the failure handling below runs only for non-2xx
                        // responses, a null body or success set to false.
                        return@launch
                    }
                }

                // On failure the list already shown is kept, and the empty view appears only when
                // no rows are displayed.
                if (adapter.itemCount == 0) {
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
                // A failure during the first load stays silent apart from the empty view; only a
                // user-started refresh gets a toast.
                if (isPullToRefresh) {
                    Toast.makeText(
                        this@MatchHistoryActivity,
                        "Failed to load match history",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                // Mirrors the failure path above for thrown exceptions, and uses the exception's
                // localized message when it has one.
                binding.pbLoading.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
                if (adapter.itemCount == 0) {
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
                if (isPullToRefresh) {
                    Toast.makeText(
                        this@MatchHistoryActivity,
                        e.localizedMessage ?: "Network error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras; the list is then loaded in onCreate.
         */
        fun start(context: Context) {
            val intent = Intent(context, MatchHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }
}
