/*
 * Shows the user's wallet transaction history with tabs that filter it by type. Each load fetches
 * page 1 with up to 100 entries into allTransactions, and tab changes then filter that cached list
 * locally without another request. The first load and pull-to-refresh share loadTransactions, and
 * the isLoading flag keeps two requests from overlapping. After each result, applyFilter picks the
 * list and decides whether to show the shared empty panel. That panel shows either a per-tab
 * "nothing here" message or a load-failure message.
 */
package com.calravik.esports.ui.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.model.TransactionDto
import com.calravik.esports.databinding.ActivityTransactionsBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.CancellationException

class TransactionsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTransactionsBinding
    private lateinit var transactionAdapter: TransactionHistoryAdapter
    /**
     * Holds the last successful response. A failed reload leaves it unchanged, so the old rows
     * stay on screen.
     */
    private var allTransactions: List<TransactionDto> = emptyList()
    /**
     * Tab index: 0 all, 1 deposit, 2 withdrawal, 3 match-related. filterTransactions and tabName
     * treat any other value as "all".
     */
    private var currentTab = 0
    /**
     * Set before the coroutine starts and cleared in its finally block, so refresh requests made
     * while a load is running are ignored.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupRecyclerView()
        setupTabs()
        setupListeners()
        loadTransactions(initialLoad = true)
    }

    private fun setupRecyclerView() {
        transactionAdapter = TransactionHistoryAdapter()
        binding.rvTransactions.run {
            layoutManager = LinearLayoutManager(this@TransactionsActivity)
            adapter = transactionAdapter
            setHasFixedSize(false)
        }
    }

    private fun setupTabs() {
        binding.tabTransactions.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentTab = tab.position
                applyFilter(currentTab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Scrolls to the top only when the adapter has at least one row.
                if (binding.rvTransactions.adapter?.itemCount?.takeIf { it > 0 } != null) {
                    binding.rvTransactions.smoothScrollToPosition(0)
                }
            }
        })
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener { finish() }
        binding.swipeRefreshTransactions.run {
            setColorSchemeResources(R.color.brand_primary)
            setOnRefreshListener { loadTransactions(initialLoad = false) }
        }
    }

    private fun loadTransactions(initialLoad: Boolean) {
        if (isLoading) return
        isLoading = true
        // A refresh with cached rows keeps the list visible and relies on the swipe spinner
        // instead of the shimmer placeholder.
        if (initialLoad || allTransactions.isEmpty()) {
            showLoading(true)
        }
        binding.layoutEmptyTransactions.visibility = View.GONE

        lifecycleScope.launch {
            var failed = false
            var loaded = false
            try {
                val response = ApiClient.getService(this@TransactionsActivity)
                    .getTransactions(1, TRANSACTION_PAGE_SIZE)
                val body = response.body()
                val txList = body?.data?.transactions

                if (response.isSuccessful && body?.success == true && txList != null) {
                    allTransactions = txList
                    loaded = true
                } else {
                    failed = true
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                failed = true
            } finally {
                isLoading = false
                showLoading(false)
                binding.swipeRefreshTransactions.isRefreshing = false
            }

            when {
                loaded -> {
                    // The tab is read again because the user may have switched tabs during the
                    // request. selectedTabPosition is -1 when no tab is selected, and that becomes
                    // tab 0.
                    currentTab = binding.tabTransactions.selectedTabPosition.coerceAtLeast(0)
                    applyFilter(currentTab)
                    if (initialLoad) {
                        binding.rvTransactions.alpha = 0f
                        binding.rvTransactions.animate().alpha(1f).setDuration(220).start()
                    }
                }
                failed -> {
                    Snackbar.make(
                        binding.root,
                        R.string.transactions_load_failed_snackbar,
                        Snackbar.LENGTH_LONG
                    ).show()
                    // The failure panel appears only when nothing is cached; otherwise the old
                    // rows stay and the user sees just the snackbar.
                    if (allTransactions.isEmpty()) {
                        showLoadFailureState()
                    }
                }
            }
        }
    }

    private fun applyFilter(position: Int) {
        val filtered = filterTransactions(position)
        transactionAdapter.submitList(filtered)
        // Jumps to the top so a switched tab does not open partway down the new list.
        binding.rvTransactions.scrollToPosition(0)

        when {
            // While a load is running, an empty result does not yet count as empty, so the panel
            // stays hidden.
            isLoading -> binding.layoutEmptyTransactions.visibility = View.GONE
            filtered.isEmpty() -> showCategoryEmptyState(position)
            else -> binding.layoutEmptyTransactions.visibility = View.GONE
        }
    }

    /**
     * Types are trimmed and upper-cased with Locale.US before comparison, so " deposit" matches
     * tab 1. A null type becomes "" and matches no specific tab, so it appears only under "all".
     */
    private fun filterTransactions(position: Int): List<TransactionDto> = when (position) {
        1 -> allTransactions.filter {
            (it.transactionType ?: "").trim().uppercase(Locale.US) == "DEPOSIT"
        }
        2 -> allTransactions.filter {
            (it.transactionType ?: "").trim().uppercase(Locale.US) == "WITHDRAWAL"
        }
        // The match tab also includes REFUND entries, together with the match join, entry, prize
        // and winning types.
        3 -> allTransactions.filter {
            (it.transactionType ?: "").trim().uppercase(Locale.US) in MATCH_TYPES
        }
        else -> allTransactions
    }

    private fun showCategoryEmptyState(position: Int) {
        // The "all" tab gets a general no-transactions message, and the other tabs name themselves
        // and suggest trying another tab.
        binding.tvEmptyTitle.text = if (position == 0) {
            getString(R.string.no_transactions)
        } else {
            getString(R.string.transactions_empty_category, tabName(position))
        }
        binding.tvEmptyMessage.text = if (position == 0) {
            getString(R.string.transactions_empty_body)
        } else {
            getString(R.string.transactions_try_another_tab)
        }
        binding.layoutEmptyTransactions.visibility = View.VISIBLE
    }

    private fun showLoadFailureState() {
        binding.tvEmptyTitle.text = getString(R.string.transactions_load_failed)
        binding.tvEmptyMessage.text = getString(R.string.transactions_pull_to_retry)
        binding.layoutEmptyTransactions.visibility = View.VISIBLE
    }

    private fun tabName(position: Int) = when (position) {
        1 -> getString(R.string.transactions_tab_deposit)
        2 -> getString(R.string.transactions_tab_withdrawal)
        3 -> getString(R.string.transactions_tab_matches)
        else -> getString(R.string.transactions_tab_all)
    }

    /**
     * The parameter shadows the isLoading field. This method only toggles views and does not
     * change the load flag.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.shimmerTransactions.visibility = View.VISIBLE
            binding.shimmerTransactions.startShimmer()
            binding.rvTransactions.visibility = View.GONE
            binding.layoutEmptyTransactions.visibility = View.GONE
        } else {
            binding.shimmerTransactions.stopShimmer()
            binding.shimmerTransactions.visibility = View.GONE
            binding.rvTransactions.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val TRANSACTION_PAGE_SIZE = 100
        /**
         * Checked after the same trim and upper-case normalisation that filterTransactions
         * applies.
         */
        private val MATCH_TYPES =
            setOf("MATCH_JOIN", "MATCH_ENTRY", "MATCH_PRIZE", "MATCH_WINNING", "REFUND")

        fun start(context: Context) {
            context.startActivity(Intent(context, TransactionsActivity::class.java))
        }
    }
}
