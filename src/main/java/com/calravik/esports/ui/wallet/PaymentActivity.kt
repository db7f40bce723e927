/*
 * Shows a payment gateway's checkout page in a WebView while a coroutine asks the server for the
 * deposit's status every few seconds until it reports a final outcome. onCreate reads the order
 * details from the launching intent, sets up the views and the success sound, and opens the
 * checkout only when both a URL and an order id are present. The polling loop runs on the IO
 * dispatcher and switches to the main thread to act on a result. On success it plays a sound and
 * moves to the wallet after a short pause; on failure it moves there at once. The shared
 * isFinalized flag stops an outcome from being handled twice and tells back navigation whether to
 * ask before leaving.
 */
package com.calravik.esports.ui.wallet

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.databinding.ActivityPaymentBinding
import com.calravik.esports.util.DisplayUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentActivity : AppCompatActivity() {

    companion object {
        private const val TAG                   = "PaymentActivity"
        const  val EXTRA_ORDER_ID               = "extra_order_id"
        const  val EXTRA_AMOUNT                 = "extra_amount"
        const  val EXTRA_GATEWAY_NAME           = "extra_gateway_name"
        const  val EXTRA_GATEWAY_TITLE          = "extra_gateway_title"
        const  val EXTRA_PAYMENT_URL            = "extra_payment_url"
        const  val RESULT_MANUAL_REVIEW         = RESULT_FIRST_USER + 1

        private const val POLL_INTERVAL_MS        = 3_000L
        private const val SUCCESS_SOUND_NAV_DELAY_MS = 650L
        /**
         * Statuses are trimmed and upper-cased before lookup, so "paid " matches PAID. Any status
         * in neither set, including the empty string produced by errors, keeps polling going.
         */
        private val SUCCESS_STATUSES = setOf("SUCCESS", "COMPLETED", "PAID", "CREDITED")
        private val FAILED_STATUSES  = setOf("FAILED", "FAILURE", "CANCELLED", "CANCELED", "REJECTED", "REFUNDED", "EXPIRED")
    }

    lateinit var binding: ActivityPaymentBinding

    private var orderId:      String = ""
    private var amount:       Double = 0.0
    private var gatewayName:  String = "GATEWAY"
    private var gatewayTitle: String = "Secure Checkout"
    private var paymentUrl:   String = ""

    /**
     * Set on the main thread once an outcome is handled or the user confirms exit. Later poll
     * results and the back handler both read it.
     */
    var isFinalized:          Boolean = false
    private var successSound: MediaPlayer? = null

    /**
     * Written on the main thread and read from inside the IO coroutine, so writes must be visible
     * across threads.
     */
    @Volatile
    private var pollingJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        parseIntentData()
        applyTopBar()
        setupBackButton()
        setupWebView()
        setupSuccessSound()

        // The URL is needed to load the page and the order id to poll its status, so both are
        // required before checkout starts.
        if (paymentUrl.isNotBlank() && orderId.isNotBlank()) {
            openCheckout(paymentUrl)
        } else {
            MaterialAlertDialogBuilder(this)
                .setTitle("Checkout Unavailable")
                .setMessage("The payment gateway did not return a valid checkout reference. Please go back and try again.")
                .setPositiveButton("Close") { _, _ -> finish() }
                .setCancelable(false)
                .show()
        }
    }

    override fun onDestroy() {
        pollingJob?.cancel()
        pollingJob = null
        // Errors from stopLoading are ignored so the WebView is still destroyed and the player is
        // still released.
        try {
            binding.webViewPayment.stopLoading()
        } catch (_: Exception) {
        }

        binding.webViewPayment.destroy()
        successSound?.release()
        successSound = null
        super.onDestroy()
    }

    /**
     * Does not call super, so the system back action never finishes the screen directly and always
     * goes through the confirmation logic.
     */
    @Suppress("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = handleBackNavigation()

    private fun parseIntentData() {
        orderId      = intent.getStringExtra(EXTRA_ORDER_ID).orEmpty()
        amount       = intent.getDoubleExtra(EXTRA_AMOUNT, 0.0)
        gatewayName  = intent.getStringExtra(EXTRA_GATEWAY_NAME) ?: "GATEWAY"
        // Without a title, the gateway name is shown, which itself falls back to "GATEWAY".
        gatewayTitle = intent.getStringExtra(EXTRA_GATEWAY_TITLE) ?: gatewayName
        paymentUrl   = intent.getStringExtra(EXTRA_PAYMENT_URL).orEmpty()
    }

    private fun applyTopBar() {
        binding.tvGatewayBadge.text = gatewayTitle
        binding.tvSuccessAmount.text = "${DisplayUtils.decimalMoney(this, amount)} added to Deposit Wallet"
    }

    private fun setupBackButton() {
        binding.btnBack.setOnClickListener { handleBackNavigation() }
    }

    private fun openCheckout(url: String) {
        // A null scheme from a relative or malformed URL, or any scheme other than http and https
        // such as "intent", closes the screen. Polling starts only after a page is actually
        // loaded.
        val scheme = runCatching { Uri.parse(url).scheme?.lowercase() }.getOrNull()
        if (scheme != "http" && scheme != "https") {
            Toast.makeText(this, "Unsupported checkout URL.", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        binding.webViewPayment.loadUrl(url)
        startPaymentStatusPolling(orderId)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webViewPayment.apply {
            settings.apply {
                javaScriptEnabled                  = true
                domStorageEnabled                  = true
                databaseEnabled                    = true
                useWideViewPort                    = true
                loadWithOverviewMode               = true
                javaScriptCanOpenWindowsAutomatically = true
                setSupportMultipleWindows(false)
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // Keeps the progress bar visible until the page reports 100 percent.
                    binding.pbWebLoading.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                }
            }
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing it to an external browser.
            webViewClient = WebViewClient()
        }
    }

    private fun setupSuccessSound() {
        // create can fail or return null. In that case successSound stays null and
        // playSuccessSound does nothing.
        successSound = runCatching {
            MediaPlayer.create(this, R.raw.payment_success)
        }.getOrNull()?.apply {
            setVolume(0.9f, 0.9f)
        }
    }

    fun playSuccessSound() {
        val sound = successSound ?: return
        try {
            // If the sound is already playing, it is rewound so each success starts it from the
            // beginning.
            if (sound.isPlaying) sound.seekTo(0)
            sound.start()
        } catch (_: Exception) {
        }
    }

    // Polls the deposit status until the gateway reports a final success or failure state.
    private fun startPaymentStatusPolling(orderId: String) {
        // No request is sent for a blank order id or after an outcome has been handled.
        if (orderId.isBlank() || isFinalized) return

        // Cancels any earlier loop so that only one poller runs at a time.
        pollingJob?.cancel()
        pollingJob = lifecycleScope.launch(Dispatchers.IO) {
            val service = ApiClient.getService(applicationContext)
            while (isActive) {
                // An HTTP error, a body whose success is not true, and an exception all turn into
                // "". That matches neither set, so the loop simply retries after the interval.
                val status = try {
                    val response = service.checkDepositStatus(orderId)
                    if (response.isSuccessful && response.body()?.success == true) {
                        response.body()?.data?.status?.trim()?.uppercase().orEmpty()
                    } else {
                        Log.w(TAG, "Deposit status poll returned HTTP ${response.code()}.")
                        ""
                    }
                } catch (ce: CancellationException) {
                    // Rethrown so that cancelling the job ends the loop instead of being logged
                    // and treated as a failed poll.
                    throw ce
                } catch (e: Exception) {
                    Log.w(TAG, "Deposit status poll failed: ${e.localizedMessage}")
                    ""
                }

                when {
                    status in SUCCESS_STATUSES -> {
                        withContext(Dispatchers.Main) {
                            // Checked again on the main thread because the user may have confirmed
                            // exit while the request was running.
                            if (!isFinalized) {
                                isFinalized = true
                                playSuccessSound()
                                setResult(Activity.RESULT_OK)
                                // Give the success sound time to play before leaving the screen.
                                binding.root.postDelayed({
                                    // Skips navigation if the screen was finished or destroyed
                                    // during the 650 ms pause, for example by a back press after
                                    // finalization.
                                    if (!isFinishing && !isDestroyed) {
                                        finishAndGoToWallet("Payment Successful — Wallet Updated!", true)
                                    }
                                }, SUCCESS_SOUND_NAV_DELAY_MS)
                            }
                        }
                        // Ends the loop once a terminal status is seen, whether or not it was
                        // acted on.
                        break
                    }
                    status in FAILED_STATUSES -> {
                        withContext(Dispatchers.Main) {
                            if (!isFinalized) {
                                isFinalized = true
                                Toast.makeText(this@PaymentActivity, "Payment Failed", Toast.LENGTH_LONG).show()
                                setResult(Activity.RESULT_CANCELED)
                                finishAndGoToWallet("Payment Failed. Please try again.", false)
                            }
                        }
                        break
                    }
                }
                // Waits only after a non-terminal result. The first check happens at launch, and
                // later ones come about 3 s after each response.
                delay(POLL_INTERVAL_MS)
            }
            pollingJob?.cancel()
        }
    }

    fun finishAndGoToWallet(message: String, isSuccess: Boolean) {
        val intent = Intent(this, WalletActivity::class.java).apply {
            // If a WalletActivity is already in the back stack, screens above it are cleared and
            // that instance receives the intent instead of a new one being created.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(WalletActivity.EXTRA_PAYMENT_MESSAGE, message)
            putExtra(WalletActivity.EXTRA_PAYMENT_SUCCESS, isSuccess)
        }
        startActivity(intent)
        finish()
    }

    private fun handleBackNavigation() {
        // Once an outcome is handled or exit confirmed, the screen closes without asking again.
        if (isFinalized) {
            pollingJob?.cancel()
            pollingJob = null
            finish()
            return
        }

        MaterialAlertDialogBuilder(this)
            .setTitle("Cancel Payment?")
            .setMessage(
                "Are you sure you want to exit? " +
                "If you have already paid, the amount will be credited automatically once the gateway confirms it."
            )
            .setPositiveButton("Exit") { _, _ ->
                isFinalized = true
                // Together with setting isFinalized, this stops a status that arrives late from
                // navigating to the wallet after the user has left.
                pollingJob?.cancel()
                pollingJob = null
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            .setNegativeButton("Wait", null)
            .show()
    }
}
