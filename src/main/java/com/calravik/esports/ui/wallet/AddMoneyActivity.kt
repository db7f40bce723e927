/*
 * Lets the user type or pick a deposit amount, checks it against the minimum and maximum deposit
 * limits from the cached app config, asks the server to create a deposit order and opens
 * PaymentActivity with the returned checkout URL. A tap on the proceed button runs validation and
 * then processDepositOrder, which shows the loading state around the network call and ends either
 * in the payment screen or in an error dialog. When the payment screen returns RESULT_OK, this
 * screen returns RESULT_OK to its own caller and closes. A missing config or a limit of zero or
 * less means that bound is not enforced.
 */
package com.calravik.esports.ui.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.DepositOrderRequest
import com.calravik.esports.data.model.DepositOrderResponse
import com.calravik.esports.databinding.ActivityAddMoneyBinding
import com.calravik.esports.util.DisplayUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import retrofit2.Response

class AddMoneyActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAddMoneyBinding
    private lateinit var sessionManager: SessionManager

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires. Any result other than RESULT_OK keeps the user here so they can try again.
     */
    private val paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddMoneyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager.getInstance(this)

        setupListeners()
        setupQuickAddPills()
        setupDepositLimits()
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnProceedToPay.setOnClickListener {
            val amountStr = binding.etDepositAmount.text.toString().trim()
            // Text that does not parse, such as "abc" or an empty field, becomes 0.0 and is
            // rejected by the first check below.
            val amount = amountStr.toDoubleOrNull() ?: 0.0

            // The config is read again on each tap rather than reused from setupDepositLimits; a
            // null config or null rules leaves both limits at 0.0.
            val rules = sessionManager.getAppConfig()?.rules

            if (amount <= 0.0) {
                binding.etDepositAmount.error = "Enter a valid deposit amount"
                return@setOnClickListener
            }

            // A limit of 0.0 or less turns that bound off; for example min 20 and max 0 accepts
            // 5000 but rejects 15 with the minimum message.
            val minLimit = rules?.minDepositLimit ?: 0.0
            if (minLimit > 0.0 && amount < minLimit) {
                binding.etDepositAmount.error = "Minimum deposit amount is ${DisplayUtils.money(this, minLimit)}"
                return@setOnClickListener
            }

            val maxLimit = rules?.maxDepositLimit ?: 0.0
            if (maxLimit > 0.0 && amount > maxLimit) {
                binding.etDepositAmount.error = "Maximum deposit limit is ${DisplayUtils.money(this, maxLimit)}"
                return@setOnClickListener
            }

            processDepositOrder(amount)
        }
    }

    private fun setupQuickAddPills() {
        binding.btnQuick10.text = "₹10"
        binding.btnQuick50.text = "₹50"
        binding.btnQuick100.text = "₹100"
        binding.btnQuick200.text = "₹200"
        binding.btnQuick500.text = "₹500"
        binding.btnQuick1000.text = "₹1000"

        binding.btnQuick10.setOnClickListener { setAmount(10) }
        binding.btnQuick50.setOnClickListener { setAmount(50) }
        binding.btnQuick100.setOnClickListener { setAmount(100) }
        binding.btnQuick200.setOnClickListener { setAmount(200) }
        binding.btnQuick500.setOnClickListener { setAmount(500) }
        binding.btnQuick1000.setOnClickListener { setAmount(1000) }
    }

    /**
     * Uses the same rule values as the proceed check. Min 10 and max 5000 shows both parts joined
     * by a bullet, only a minimum shows one part, and neither hides the hint.
     */
    private fun setupDepositLimits() {
        val rules = sessionManager.getAppConfig()?.rules
        val minLimit = rules?.minDepositLimit ?: 0.0
        val maxLimit = rules?.maxDepositLimit ?: 0.0

        if (minLimit <= 0.0 && maxLimit <= 0.0) {
            binding.tvDepositLimitHint.visibility = android.view.View.GONE
            return
        }

        val parts = ArrayList<String>()
        if (minLimit > 0.0) {
            parts.add("Min ${DisplayUtils.money(this, minLimit)}")
        }
        if (maxLimit > 0.0) {
            parts.add("Max ${DisplayUtils.money(this, maxLimit)}")
        }
        binding.tvDepositLimitHint.text = parts.joinToString("  •  ")
        binding.tvDepositLimitHint.visibility = android.view.View.VISIBLE
    }

    private fun setAmount(amount: Int) {
        binding.etDepositAmount.setText(amount.toString())
        // Clears an error left from an earlier tap; the pill amount can still fail the limit
        // checks when the user proceeds.
        binding.etDepositAmount.error = null
        // Moves the cursor to the end so further typing appends to the amount.
        binding.etDepositAmount.setSelection(binding.etDepositAmount.text.length)
    }

    private fun processDepositOrder(amount: Double) {
        // The button is disabled before the request starts, so another tap cannot send a second
        // order while this one is pending.
        setLoadingState(true)
        lifecycleScope.launch {
            try {
                val service = ApiClient.getService(this@AddMoneyActivity)
                val response = service.createDepositOrder(DepositOrderRequest(amount))
                val body = response.body()

                // Success needs an HTTP 2xx status, a parsed body and the body's own success flag.
                // A 2xx reply with success false goes to the else branch.
                if (response.isSuccessful && body != null && body.success) {
                    val orderData = body.data
                    if (orderData != null) {
                        launchPaymentActivity(orderData, amount)
                    } else {
                        showError(body.message ?: "Failed to initialize payment gateway.")
                    }
                } else {
                    // The error-body message comes first for non-2xx replies. For a 2xx reply with
                    // success false the error body is null, so the body's message is used.
                    showError(extractApiMessage(response) ?: body?.message ?: "Deposit order creation failed.")
                }
            } catch (e: Exception) {
                showError("Network error: ${e.localizedMessage ?: "Unable to contact payment servers"}")
            } finally {
                // Runs on every path so the button comes back; after a successful launch the
                // payment screen is already open over this one.
                setLoadingState(false)
            }
        }
    }

    /**
     * The amount passed on is the one validated here, not a value from the server reply.
     */
    private fun launchPaymentActivity(orderData: DepositOrderResponse, amount: Double) {
        val paymentUrl = orderData.paymentUrl
        if (paymentUrl.isNullOrBlank()) {
            showError("The payment gateway did not return a checkout page. Please try again.")
            return
        }

        val intent = Intent(this, PaymentActivity::class.java).apply {
            putExtra(PaymentActivity.EXTRA_ORDER_ID, orderData.orderId)
            putExtra(PaymentActivity.EXTRA_AMOUNT, amount)
            putExtra(PaymentActivity.EXTRA_GATEWAY_NAME, orderData.gateway.name)
            // Uses the gateway name when the gateway has no title.
            putExtra(PaymentActivity.EXTRA_GATEWAY_TITLE, orderData.gateway.title ?: orderData.gateway.name)
            putExtra(PaymentActivity.EXTRA_PAYMENT_URL, paymentUrl)
        }
        paymentLauncher.launch(intent)
    }

    private fun setLoadingState(isLoading: Boolean) {
        binding.btnProceedToPay.isEnabled = !isLoading
        // The label is cleared while loading so that only the progress bar shows.
        binding.btnProceedToPay.text = if (isLoading) "" else "PROCEED TO PAY"
        binding.pbDepositLoading.visibility = if (isLoading) android.view.View.VISIBLE else android.view.View.GONE
    }

    // Reads the "message" field from the JSON error body, or null if absent or unreadable.
    private fun extractApiMessage(response: Response<*>): String? {
        // Reading the error body can throw; any failure or missing body returns null at once.
        val body = try {
            response.errorBody()?.string()
        } catch (_: Exception) {
            null
        } ?: return null
        return try {
            // A body that is not a JSON object, a missing or non-string "message", or a blank
            // message all give null, so the caller uses its fallback text.
            JsonParser.parseString(body).asJsonObject.get("message")?.asString?.takeIf { it.isNotBlank() }
        } catch (_: Exception) {
            null
        }
    }

    private fun showError(message: String) {
        MaterialAlertDialogBuilder(this)
            .setTitle("Payment Notice")
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }

    companion object {
        /**
         * Starts the screen without asking for a result, so the RESULT_OK set after payment
         * reaches no caller on this path.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AddMoneyActivity::class.java))
        }
    }
}
