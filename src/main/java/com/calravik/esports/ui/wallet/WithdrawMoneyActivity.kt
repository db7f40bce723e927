/*
 * Lets the user request a payout of winnings to a UPI ID. At creation it shows the withdrawable
 * balance and limit rules from SessionManager's cache, and each resume refreshes the balance from
 * the wallet API. The field withdrawableBalance is shared state: the display and the submit checks
 * both read it. Submission runs an ordered chain of checks before calling the withdrawal endpoint.
 * Success updates the balance and rewrites the saved session; failure shows the server's message
 * in a dialog.
 */
package com.calravik.esports.ui.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.WithdrawRequest
import com.calravik.esports.data.model.hasValidBalances
import com.calravik.esports.databinding.ActivityWithdrawMoneyBinding
import com.calravik.esports.util.DisplayUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import retrofit2.Response

class WithdrawMoneyActivity : AppCompatActivity() {

    companion object {
        /**
         * Passes no extras, so the screen takes its balance and rules only from SessionManager and
         * the API.
         */
        fun start(context: Context) {
            val intent = Intent(context, WithdrawMoneyActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityWithdrawMoneyBinding
    private lateinit var sessionManager: SessionManager
    /**
     * Holds only winningsBalance, not the total. setupUI, refreshWalletBalance and
     * executeWithdrawal write it, and check 5 reads it; with no cached wallet and a failed refresh
     * it stays 0.0, so every amount is rejected.
     */
    private var withdrawableBalance: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawMoneyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager.getInstance(this)

        // setupUI runs before onResume triggers the network refresh, so the cached balance is on
        // screen while the request is in flight.
        setupUI()
        setupQuickSelect()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not only the first, so the balance is refreshed
        // after leaving and coming back.
        refreshWalletBalance()
    }

    private fun refreshWalletBalance() {
        lifecycleScope.launch {
            try {
                val response = ApiClient.getService(this@WithdrawMoneyActivity).getWalletBalance()
                if (response.isSuccessful && response.body()?.success == true) {
                    val wallet = response.body()?.data?.balances
                    // Only a wallet passing hasValidBalances replaces the cache and display;
                    // otherwise the earlier value stays.
                    if (wallet != null && wallet.hasValidBalances()) {
                        sessionManager.saveWallet(wallet)
                        withdrawableBalance = wallet.winningsBalance
                        binding.tvWithdrawableBalance.text = DisplayUtils.money(this@WithdrawMoneyActivity, withdrawableBalance)
                    }
                }
            } catch (e: Exception) {
                // Keep cached balance on failures
            }
        }
    }

    private fun setupUI() {
        val wallet = sessionManager.getWallet()
        // A missing cached wallet shows and validates against 0.0.
        withdrawableBalance = wallet?.winningsBalance ?: 0.0
        binding.tvWithdrawableBalance.text = DisplayUtils.money(this, withdrawableBalance)

        val config = sessionManager.getAppConfig()
        val rules = config?.rules

        // A limit that is missing or zero means no limit and gets no bullet; e.g. min 100 with max
        // 0 yields the minimum line plus the two fixed lines.
        val rulesText = buildList {
            val minLimit = rules?.minWithdrawalLimit ?: 0.0
            val maxLimit = rules?.maxWithdrawalLimit ?: 0.0
            if (minLimit > 0) add("• Minimum withdrawal: ${DisplayUtils.money(this@WithdrawMoneyActivity, minLimit)}")
            if (maxLimit > 0) add("• Maximum withdrawal: ${DisplayUtils.money(this@WithdrawMoneyActivity, maxLimit)}")
            // The daily limit is shown as a count of requests, not as money.
            rules?.dailyWithdrawalLimit?.let { daily ->
                if (daily > 0) add("• Daily withdrawal limit: $daily request(s)")
            }
            add("• Amount cannot exceed your withdrawable balance.")
            add("• Withdrawal is sent only to your UPI ID.")
        }.joinToString("\n")

        binding.tvWithdrawRules.text = rulesText
    }

    private fun setupQuickSelect() {
        // These labels are fixed and ignore the configured limits; a preset below the minimum is
        // only rejected at submit.
        binding.btnQuick50.text = "₹50"
        binding.btnQuick100.text = "₹100"
        binding.btnQuick150.text = "₹150"
        binding.btnQuick200.text = "₹200"
        binding.btnQuick250.text = "₹250"
        binding.btnQuick500.text = "₹500"

        binding.btnQuick50.setOnClickListener { setAmount(50) }
        binding.btnQuick100.setOnClickListener { setAmount(100) }
        binding.btnQuick150.setOnClickListener { setAmount(150) }
        binding.btnQuick200.setOnClickListener { setAmount(200) }
        binding.btnQuick250.setOnClickListener { setAmount(250) }
        binding.btnQuick500.setOnClickListener { setAmount(500) }
    }

    /**
     * Clears any earlier error and moves the cursor to the end; the preset is not validated here.
     */
    private fun setAmount(amount: Int) {
        binding.etWithdrawAmount.setText(amount.toString())
        binding.etWithdrawAmount.error = null
        binding.etWithdrawAmount.setSelection(binding.etWithdrawAmount.text?.length ?: 0)
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnCancelWithdrawal.setOnClickListener { finish() }

        // Both history buttons open WalletActivity and finish this screen, so going back from the
        // wallet does not return here.
        binding.btnTopHistory.setOnClickListener {
            WalletActivity.start(this)
            finish()
        }

        binding.btnWithdrawHistoryLink.setOnClickListener {
            WalletActivity.start(this)
            finish()
        }

        binding.btnSubmitWithdrawal.setOnClickListener {
            validateAndSubmitWithdrawal()
        }
    }

    /**
     * Checks run in order and stop at the first failure, focusing that field; e.g. amount "abc"
     * fails check 2 even if the UPI ID is also invalid.
     */
    private fun validateAndSubmitWithdrawal() {
        val amountStr = binding.etWithdrawAmount.text?.toString()?.trim() ?: ""
        val upiId = binding.etWithdrawUpi.text?.toString()?.trim() ?: ""

        val config = sessionManager.getAppConfig()
        val rules = config?.rules

        // 1. Withdrawal Enabled toggle safety check
        if (rules?.withdrawalEnabled == false) {
            // Only an explicit false blocks; with no saved config the rules are null and
            // withdrawals proceed without min or max checks.
            MaterialAlertDialogBuilder(this)
                .setTitle("Withdrawals Unavailable")
                .setMessage("Withdrawals are temporarily disabled. Please try again later.")
                .setPositiveButton("OK", null)
                .show()
            return
        }

        // 2. Validate Amount value
        val amount = amountStr.toDoubleOrNull() ?: 0.0
        // Blank or non-numeric input parses to 0.0 and is rejected here.
        if (amount <= 0.0) {
            binding.etWithdrawAmount.error = "Enter a valid withdrawal amount"
            binding.etWithdrawAmount.requestFocus()
            return
        }

        // 3. Check Min Withdrawal limit
        val minLimit = rules?.minWithdrawalLimit ?: 0.0
        // A minimum of zero or below is treated as unset; with min 100, an amount of 50 stops
        // here.
        if (minLimit > 0 && amount < minLimit) {
            binding.etWithdrawAmount.error = "Minimum withdrawal is ${DisplayUtils.money(this, minLimit)}"
            binding.etWithdrawAmount.requestFocus()
            return
        }

        // 4. Check Max Withdrawal limit
        val maxLimit = rules?.maxWithdrawalLimit ?: 0.0
        if (maxLimit > 0 && amount > maxLimit) {
            binding.etWithdrawAmount.error = "Maximum withdrawal is ${DisplayUtils.money(this, maxLimit)}"
            binding.etWithdrawAmount.requestFocus()
            return
        }

        // 5. Check Wallet Withdrawable balance
        if (amount > withdrawableBalance) {
            binding.etWithdrawAmount.error = "Amount exceeds withdrawable winnings balance"
            binding.etWithdrawAmount.requestFocus()
            return
        }

        // 6. Check valid UPI format
        val upiRegex = "^[a-zA-Z0-9.\\-_]{2,64}@[a-zA-Z]{2,32}$".toRegex()
        // Accepts 2 to 64 letters, digits, dots, hyphens or underscores, then "@", then 2 to 32
        // letters only; "ab@okaxis" passes, while "a@ybl" and "name@bank1" fail.
        if (!upiId.matches(upiRegex)) {
            binding.etWithdrawUpi.error = "Enter a valid UPI ID (e.g. name@paytm)"
            binding.etWithdrawUpi.requestFocus()
            return
        }

        executeWithdrawal(amount, upiId)
    }

    private fun executeWithdrawal(amount: Double, upiId: String) {
        // Disabled before the request to block repeat taps, and re-enabled in finally whatever the
        // outcome.
        binding.btnSubmitWithdrawal.isEnabled = false

        lifecycleScope.launch {
            try {
                val response = ApiClient.getService(this@WithdrawMoneyActivity)
                    .requestWithdrawal(WithdrawRequest(amount = amount, upiId = upiId))

                if (response.isSuccessful && response.body()?.success == true) {
                    val withdrawData = response.body()?.data
                    
                    // Use the wallet from the response, or derive it locally from the cached one
                    var freshWallet = withdrawData?.wallet
                    // Prefers the server's figure; otherwise it subtracts locally, e.g. 300 cached
                    // minus 120 gives 180, floored at 0 if the cache was lower than the amount.
                    val calculatedNewBalance = freshWallet?.winningsBalance ?: (withdrawableBalance - amount).coerceAtLeast(0.0)
                    withdrawableBalance = calculatedNewBalance
                    
                    binding.tvWithdrawableBalance.text = DisplayUtils.money(this@WithdrawMoneyActivity, calculatedNewBalance)

                    if (freshWallet == null) {
                        val currentWallet = sessionManager.getWallet()
                        if (currentWallet != null) {
                            // The rebuilt total is deposit + new winnings + bonus, e.g. 50 + 180 +
                            // 20 = 250.
                            freshWallet = currentWallet.copy(
                                winningsBalance = calculatedNewBalance,
                                totalBalance = currentWallet.depositBalance + calculatedNewBalance + currentWallet.bonusBalance
                            )
                        }
                    }

                    val user = sessionManager.getUser()
                    if (freshWallet != null && user != null) {
                        // Keeps the current token and user and swaps in the new wallet. With no
                        // stored user, the saved wallet is left as it was, though the screen
                        // already shows the new figure.
                        sessionManager.saveAuthSession(sessionManager.getAuthToken() ?: "", user, freshWallet)
                    }

                    // Display success alert
                    MaterialAlertDialogBuilder(this@WithdrawMoneyActivity)
                        .setTitle("Withdrawal Submitted")
                        .setMessage("Your withdrawal request of ${DisplayUtils.money(this@WithdrawMoneyActivity, amount)} has been submitted to $upiId. You can track its status in your wallet history.")
                        .setPositiveButton("Done") { _, _ ->
                            finish()
                        }
                        .setCancelable(false)
                        .show()

                } else {
                    // The message comes from the error body's "message" first, then the parsed
                    // body's message, then fixed text; a non-2xx response has a null body(), so
                    // only the first and last apply there.
                    val errorMsg = extractApiMessage(response) ?: response.body()?.message ?: "Failed to process withdrawal."
                    MaterialAlertDialogBuilder(this@WithdrawMoneyActivity)
                        .setTitle("Withdrawal Notice")
                        .setMessage(errorMsg)
                        .setPositiveButton("OK", null)
                        .show()
                }

            } catch (e: Exception) {
                // After a network or parse exception the balance and cache are unchanged and only
                // a short toast appears.
                Toast.makeText(this@WithdrawMoneyActivity, "Error: ${e.localizedMessage ?: "Network issue"}", Toast.LENGTH_SHORT).show()
            } finally {
                binding.btnSubmitWithdrawal.isEnabled = true
            }
        }
    }

    /**
     * Parses the raw error body as a JSON object and returns its non-blank "message". It returns
     * null if there is no body, the JSON is not an object, the message is absent, blank or not a
     * string, or parsing throws.
     */
    private fun extractApiMessage(response: Response<*>): String? {
        return try {
            val errorBodyString = response.errorBody()?.string() ?: return null
            val jsonObj = JsonParser.parseString(errorBodyString).asJsonObject
            jsonObj.get("message")?.asString?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }
}
