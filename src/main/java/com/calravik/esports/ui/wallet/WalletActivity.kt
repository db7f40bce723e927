/*
 * Shows the user's wallet balances and recent transactions, refreshing them from the API each time
 * the screen resumes. onResume first shows any payment result passed in the intent extras, then
 * calls loadWalletData. loadWalletData renders the session's cached wallet at once, fetches fresh
 * balances, then fetches transactions, and uses the transactions response's balances only when the
 * balance call gave none. Every balance change goes through animateBalance, which keeps three maps
 * keyed by TextView (running animator, last shown value, pending target) so a repeated render of
 * the same amount does not restart its animation. A failure in either fetch sets one flag, which
 * shows a single sync-error snackbar after the loading indicators are cleared.
 */
package com.calravik.esports.ui.wallet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.WalletDto
import com.calravik.esports.data.model.hasValidBalances
import com.calravik.esports.databinding.ActivityWalletBinding
import com.calravik.esports.util.DisplayUtils
import com.google.android.material.snackbar.Snackbar
import kotlin.math.abs
import kotlin.math.round
import kotlinx.coroutines.launch

class WalletActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWalletBinding
    private lateinit var sessionManager: SessionManager
    private lateinit var transactionAdapter: TransactionAdapter
    /**
     * Running animator per balance view; an entry is removed when that animator ends or is
     * replaced.
     */
    private val balanceAnimators = mutableMapOf<TextView, ValueAnimator>()
    /**
     * Last value written to each view, used as the start of that view's next animation.
     */
    private val displayedBalances = mutableMapOf<TextView, Double>()
    /**
     * Value each running animator is heading to, compared against new requests to skip duplicates.
     */
    private val targetBalances = mutableMapOf<TextView, Double>()
    /**
     * Overwritten in onCreate with the symbol from DisplayUtils.
     */
    private var currencySymbol: String = "\u20b9"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionManager.getInstance(this)
        currencySymbol = DisplayUtils.currencySymbol(this)

        setupRecyclerView()
        setupListeners()
        // The empty label is visible from the start and stays until the first transactions
        // response hides or keeps it.
        binding.tvEmptyTransactions.text = getString(R.string.no_transactions)
        binding.tvEmptyTransactions.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        handlePaymentResult()
        loadWalletData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent lets the next onResume read the payment extras of the latest
        // launch instead of the original one.
        setIntent(intent)
    }

    private fun handlePaymentResult() {
        // Without a message extra there is nothing to show, and the success flag is not read.
        val message = intent.getStringExtra(EXTRA_PAYMENT_MESSAGE) ?: return
        val success = intent.getBooleanExtra(EXTRA_PAYMENT_SUCCESS, false)
        // Removing the extras makes the snackbar show once rather than on every later resume of
        // the same intent.
        intent.removeExtra(EXTRA_PAYMENT_MESSAGE)
        intent.removeExtra(EXTRA_PAYMENT_SUCCESS)

        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).apply {
            // One tint for success and another for failure; both use white text.
            setBackgroundTint(if (success) 0xFF059669.toInt() else 0xFFDC2626.toInt())
            setTextColor(0xFFFFFFFF.toInt())
            show()
        }
    }

    private fun setupRecyclerView() {
        transactionAdapter = TransactionAdapter()
        binding.rvTransactions.apply {
            layoutManager = LinearLayoutManager(this@WalletActivity)
            adapter = transactionAdapter
        }
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnAddMoney.setOnClickListener {
            AddMoneyActivity.start(this)
        }
        binding.btnWithdraw.setOnClickListener {
            WithdrawMoneyActivity.start(this)
        }
        binding.btnViewAllTransactions.setOnClickListener {
            TransactionsActivity.start(this)
        }
        binding.swipeRefreshWallet.setOnRefreshListener { loadWalletData() }
    }

    private fun loadWalletData() {
        // Cached balances appear before the network returns, and fresh values then animate from
        // them.
        sessionManager.getWallet()?.let(::renderWallet)
        lifecycleScope.launch {
            var syncFailed = false
            var hasFreshBalances = false
            try {
                val apiService = ApiClient.getService(this@WalletActivity)
                runCatching {
                    apiService.getWalletBalance().takeIf { response ->
                        val body = response.body()
                        // A balance response counts only when HTTP succeeded, the body's success
                        // flag is true and the balances pass hasValidBalances; anything else marks
                        // the sync as failed.
                        response.isSuccessful &&
                            body?.success == true &&
                            body.data?.balances?.hasValidBalances() == true
                    }?.let { response ->
                        val wallet = response.body()?.data?.balances!!
                        renderWallet(wallet)
                        // Saving makes the next load's cached render start from these values.
                        sessionManager.saveWallet(wallet)
                        hasFreshBalances = true
                    } ?: run { syncFailed = true }
                }.onFailure {
                    // Cancellation and non-Exception throwables are rethrown so runCatching does
                    // not swallow them; other exceptions only mark failure, so the transactions
                    // call still runs.
                    if (it is kotlinx.coroutines.CancellationException || it !is Exception) throw it
                    syncFailed = true
                }

                runCatching {
                    // The shimmer replaces the list only while it has no rows, so a refresh keeps
                    // existing rows on screen.
                    if (transactionAdapter.currentList.isEmpty()) {
                        binding.shimmerWalletTransactions.visibility = View.VISIBLE
                        binding.shimmerWalletTransactions.startShimmer()
                        binding.rvTransactions.visibility = View.GONE
                        binding.tvEmptyTransactions.visibility = View.GONE
                    }
                    apiService.getTransactions().also {
                        // The list is shown again whatever the response was, with the empty label
                        // while it holds no rows.
                        binding.shimmerWalletTransactions.stopShimmer()
                        binding.shimmerWalletTransactions.visibility = View.GONE
                        binding.rvTransactions.visibility = View.VISIBLE
                        binding.tvEmptyTransactions.visibility = if (transactionAdapter.currentList.isEmpty()) View.VISIBLE else View.GONE
                    }.takeIf { response ->
                        val body = response.body()
                        response.isSuccessful &&
                            body?.success == true &&
                            body.data?.transactions != null
                    }?.let { response ->
                        val data = response.body()?.data
                        val transactions = data?.transactions.orEmpty()
                        transactionAdapter.submitList(transactions)
                        // The label is set again from the submitted list, because currentList may
                        // not reflect submitList until the adapter's diff completes.
                        binding.tvEmptyTransactions.visibility = if (transactions.isEmpty()) View.VISIBLE else View.GONE
                        val backendWallet = data?.currentBalances
                        // Balances from this response act only as a fallback when the balance call
                        // failed, so they never overwrite fresher values.
                        if (!hasFreshBalances && backendWallet?.hasValidBalances() == true) {
                            renderWallet(backendWallet)
                            sessionManager.saveWallet(backendWallet)
                        }
                    } ?: run { syncFailed = true }
                }.onFailure {
                    if (it is kotlinx.coroutines.CancellationException || it !is Exception) throw it
                    // The also block above did not run when the call threw, so the list and empty
                    // label are restored here instead.
                    binding.shimmerWalletTransactions.stopShimmer()
                    binding.shimmerWalletTransactions.visibility = View.GONE
                    binding.rvTransactions.visibility = View.VISIBLE
                    binding.tvEmptyTransactions.visibility = if (transactionAdapter.currentList.isEmpty()) View.VISIBLE else View.GONE
                    syncFailed = true
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (_: Exception) {
                syncFailed = true
            } finally {
                // Runs even on cancellation, so the shimmer and the pull-to-refresh spinner never
                // stay on.
                binding.shimmerWalletTransactions.stopShimmer()
                binding.shimmerWalletTransactions.visibility = View.GONE
                binding.swipeRefreshWallet.isRefreshing = false
            }
            // Reached only without cancellation; a single snackbar appears even when both calls
            // failed.
            if (syncFailed) showSyncError()
        }
    }

    private fun renderWallet(wallet: WalletDto) {
        animateBalance(binding.tvTotalBalanceAmount, wallet.totalBalance)
        animateBalance(binding.tvDepositBalance, wallet.depositBalance)
        animateBalance(binding.tvWinningsBalance, wallet.winningsBalance)
        animateBalance(binding.tvBonusBalance, wallet.bonusBalance)
    }

    private fun animateBalance(textView: TextView, targetValue: Double) {
        // Non-finite values are skipped, so the view keeps its previous text.
        if (targetValue.isInfinite() || targetValue.isNaN()) {
            return
        }

        val currentTarget = targetBalances[textView]
        // When an animation already heads to the same target within 0.005, it is left running; for
        // example, a cached 100.0 followed by a fresh 100.0 does not restart it.
        if (
            balanceAnimators[textView] != null &&
            currentTarget != null &&
            abs(currentTarget - targetValue) < 0.005
        ) {
            return
        }

        // Listeners are removed before cancelling so the old animator's end callback does not snap
        // the text to its stale target.
        balanceAnimators.remove(textView)?.apply {
            removeAllListeners()
            cancel()
        }
        targetBalances.remove(textView)

        // Starting from the last shown value makes a retarget continue from the current frame; the
        // tag and then 0.0 cover views not yet in the map.
        val startValue = displayedBalances[textView]
            ?: (textView.tag as? Double)
            ?: 0.0

        // Changes under 0.005 are written directly without animating.
        if (abs(targetValue - startValue) < 0.005) {
            displayedBalances[textView] = targetValue
            textView.tag = targetValue
            textView.text = DisplayUtils.money(targetValue, currencySymbol)
            return
        }

        // When both ends are within 0.005 of whole numbers, frames are rounded; for example, 100
        // to 250 shows 173 rather than 173.46 partway through.
        val shouldAnimateInteger = abs(startValue - round(startValue)) < 0.005 &&
            abs(targetValue - round(targetValue)) < 0.005
        // Frames pass through Float, but the end listener writes the exact Double target, so the
        // final text is not affected by Float precision.
        val animator = ValueAnimator.ofFloat(startValue.toFloat(), targetValue.toFloat()).apply {
            duration = BALANCE_ANIMATION_DURATION_MS
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val animatedDouble = (animation.animatedValue as Float).toDouble()
                displayedBalances[textView] = animatedDouble
                textView.tag = animatedDouble
                val displayValue =
                    if (shouldAnimateInteger) round(animatedDouble) else animatedDouble
                textView.text = DisplayUtils.money(displayValue, currencySymbol)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Writing the target here makes the final text exact whatever the last frame
                    // showed.
                    displayedBalances[textView] = targetValue
                    textView.tag = targetValue
                    textView.text = DisplayUtils.money(targetValue, currencySymbol)
                    // Map entries are cleared only if this animator is still the one registered
                    // for the view, so a newer animation's state is kept.
                    if (balanceAnimators[textView] === animation) {
                        balanceAnimators.remove(textView)
                        targetBalances.remove(textView)
                    }
                }
            })
        }
        // The target and animator are recorded before start, so a call made while this one runs
        // sees them.
        targetBalances[textView] = targetValue
        balanceAnimators[textView] = animator
        animator.start()
    }

    private fun showSyncError() {
        Snackbar.make(binding.root, SYNC_ERROR_MESSAGE, Snackbar.LENGTH_LONG)
            .setBackgroundTint(0xFFDC2626.toInt())
            .setTextColor(0xFFFFFFFF.toInt())
            .show()
    }

    override fun onDestroy() {
        // Listeners are removed before cancelling so end callbacks do not write to views of the
        // destroyed activity.
        balanceAnimators.values.forEach {
            it.removeAllListeners()
            it.cancel()
        }
        balanceAnimators.clear()
        // Clearing all three maps drops their references to this activity's views.
        displayedBalances.clear()
        targetBalances.clear()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PAYMENT_MESSAGE = "extra_payment_message"
        const val EXTRA_PAYMENT_SUCCESS = "extra_payment_success"
        private const val BALANCE_ANIMATION_DURATION_MS = 800L
        private const val SYNC_ERROR_MESSAGE = "Failed to sync wallet data"

        fun start(context: Context) {
            context.startActivity(Intent(context, WalletActivity::class.java))
        }
    }
}
