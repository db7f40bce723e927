/*
 * Shows the signed-in player's referral code and reward rules, lets them copy or share the code,
 * and lists the players who joined with it in a bottom sheet. onCreate first fills the screen from
 * the locally stored session, then loadReferralSummary replaces that with server data, or falls
 * back to the stored user if the request fails. The fields referralCode, referralUsers and
 * referralLoadFailed are the shared state: the load path writes them, and the copy, share and
 * sheet handlers read them. The view-referrals button stays disabled until the load finishes, so
 * the sheet only opens on the result of the request.
 */
package com.calravik.esports.ui.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.ReferralDataResponse
import com.calravik.esports.data.model.ReferralUserDto
import com.calravik.esports.databinding.ActivityReferralBinding
import com.calravik.esports.databinding.BottomSheetReferralsBinding
import com.calravik.esports.util.DisplayUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

class ReferralActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReferralBinding
    private lateinit var sessionManager: SessionManager

    /**
     * Read by copy and share. A blank value makes both show a toast and do nothing. It starts from
     * the stored user and is then overwritten by the server or fallback binding.
     */
    private var referralCode: String = ""
    private var referralUsers: List<ReferralUserDto> = emptyList()
    /**
     * Only used to pick between the two empty-list messages in showReferralsSheet. An empty list
     * after a successful load means "No referrals yet".
     */
    private var referralLoadFailed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferralBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager.getInstance(this)

        // The session-based bindings run before the request starts, so the screen shows stored
        // data while the call is in flight.
        setupTopBar()
        bindRewardInfo()
        bindInitialReferralCode()
        setupListeners()
        loadReferralSummary()
    }

    private fun setupTopBar() {
        binding.btnBack.setOnClickListener { finish() }
    }

    private fun bindInitialReferralCode() {
        val user = sessionManager.getUser()
        // A missing user or code gives an empty string, which the view shows as a dash.
        referralCode = user?.refCode.orEmpty()
        binding.tvReferralCode.text = referralCode.ifBlank { "—" }
        binding.etCodeUsed.setText("Locked / None")
        binding.tvReferralCount.text = "—"
        binding.btnViewReferrals.isEnabled = false
    }

    private fun bindRewardInfo() {
        val rules = sessionManager.getAppConfig()?.rules
        val referrerReward = rules?.referralReward ?: 0.0
        val newUserReward = rules?.refNewUserReward ?: 0.0
        // Both rewards default to 0.0 when the config or rules are absent. For example, referrer
        // 5.0 and new user 0.0 gives hasReward true, with a single line in the card.
        val hasReward = referrerReward > 0.0 || newUserReward > 0.0
        binding.tvHeroTitle.text = if (hasReward) {
            "Invite friends. Earn rewards."
        } else {
            "Invite friends. Play together."
        }

        if (!hasReward) {
            binding.cardRewardInfo.visibility = View.GONE
            return
        }

        val lines = mutableListOf<String>()
        if (referrerReward > 0.0) {
            lines += "Referrer reward: ${DisplayUtils.money(this, referrerReward)}"
        }
        if (newUserReward > 0.0) {
            lines += "New player reward: ${DisplayUtils.money(this, newUserReward)}"
        }

        binding.tvRewardInfo.text = lines.joinToString("\n")
        binding.cardRewardInfo.visibility = View.VISIBLE
    }

    private fun setupListeners() {
        binding.btnCopyCode.setOnClickListener { copyReferralCode() }
        binding.btnShareCode.setOnClickListener { shareReferralCode() }
        binding.btnViewReferrals.setOnClickListener { showReferralsSheet() }
    }

    private fun loadReferralSummary() {
        binding.pbReferralLoading.visibility = View.VISIBLE
        binding.tvReferralCount.visibility = View.GONE
        binding.btnViewReferrals.isEnabled = false

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            try {
                val response = ApiClient.getService(this@ReferralActivity).getReferralDetails()
                val envelope = response.body()
                val data = envelope?.data
                // An HTTP error, a missing body, a false success flag and null data are all
                // handled the same way as an exception.
                if (!response.isSuccessful || envelope == null || !envelope.success || data == null) {
                    referralLoadFailed = true
                    bindFallbackSummary()
                    return@launch
                }

                referralLoadFailed = false
                bindSummary(data)
            } catch (_: Exception) {
                referralLoadFailed = true
                bindFallbackSummary()
            } finally {
                // Runs after success, failure and the early return@launch alike, so the spinner
                // always hides and the button is re-enabled.
                binding.pbReferralLoading.visibility = View.GONE
                binding.tvReferralCount.visibility = View.VISIBLE
                binding.btnViewReferrals.isEnabled = true
            }
        }
    }

    private fun bindSummary(data: ReferralDataResponse) {
        // The server's code replaces the session one. After trimming, a null or blank code is
        // shown as a dash.
        referralCode = data.refCode?.trim().orEmpty()
        binding.tvReferralCode.text = referralCode.ifBlank { "—" }
        // A null, empty or whitespace-only codeUsed shows the placeholder text.
        binding.etCodeUsed.setText(data.codeUsed?.trim().takeUnless { it.isNullOrBlank() } ?: "Locked / None")

        // A null list becomes empty, so the count reads "0 referrals".
        referralUsers = data.referredUsers.orEmpty()
        binding.tvReferralCount.text = formatReferralCount(referralUsers.size)
    }

    /**
     * Repeats the initial binding but also clears referralUsers, so the sheet shows the failure
     * toast instead of earlier data.
     */
    private fun bindFallbackSummary() {
        val user = sessionManager.getUser()
        referralCode = user?.refCode.orEmpty()
        binding.tvReferralCode.text = referralCode.ifBlank { "—" }
        binding.etCodeUsed.setText("Locked / None")
        referralUsers = emptyList()
        binding.tvReferralCount.text = "—"
    }

    private fun formatReferralCount(count: Int): String {
        // For example, 0 gives "0 referrals", 1 gives "1 referral" and 3 gives "3 referrals".
        return if (count == 1) "1 referral" else "$count referrals"
    }

    private fun copyReferralCode() {
        val code = referralCode.trim()
        if (code.isBlank()) {
            Toast.makeText(this, "Referral code is unavailable right now.", Toast.LENGTH_SHORT).show()
            return
        }

        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Referral code", code))
        Toast.makeText(this, "Referral code copied!", Toast.LENGTH_SHORT).show()
    }

    private fun shareReferralCode() {
        val code = referralCode.trim()
        if (code.isBlank()) {
            Toast.makeText(this, "Referral code is unavailable right now.", Toast.LENGTH_SHORT).show()
            return
        }

        val config = sessionManager.getAppConfig()
        // A missing or blank configured name falls back to the fixed name.
        val appName = config?.branding?.appName?.takeIf { it.isNotBlank() } ?: "RageArena"
        // Prefer the app-update download link, then the system one.
        val apkUrl = config?.appUpdate?.apkUrl?.takeIf { it.isNotBlank() }
            ?: config?.system?.apkUrl?.takeIf { it.isNotBlank() }
            ?: ""

        // With code ABC, the default name and no URL, this builds "Join me on RageArena! Use my
        // referral code: ABC."; the download part is added only when a URL was found.
        val message = buildString {
            append("Join me on ")
            append(appName)
            append("! Use my referral code: ")
            append(code)
            append(".")
            if (apkUrl.isNotBlank()) {
                append(" Download here: ")
                append(apkUrl)
            }
        }

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Join $appName")
            putExtra(Intent.EXTRA_TEXT, message)
        }
        // The chooser asks the user to pick a target app on each share.
        startActivity(Intent.createChooser(shareIntent, "Share referral code"))
    }

    private fun showReferralsSheet() {
        // An empty list shows a toast instead of a sheet. The wording depends on whether the last
        // load failed.
        if (referralUsers.isEmpty()) {
            val message = if (referralLoadFailed) {
                "Unable to load referrals. Please try again."
            } else {
                "No referrals yet"
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            return
        }

        val sheetBinding = BottomSheetReferralsBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(sheetBinding.root)

        val adapter = ReferralUserAdapter()
        sheetBinding.rvReferralUsers.layoutManager = LinearLayoutManager(this)
        sheetBinding.rvReferralUsers.adapter = adapter
        adapter.submitList(referralUsers)

        // The list is known to be non-empty here, so the empty-state layout is always hidden.
        sheetBinding.rvReferralUsers.visibility = View.VISIBLE
        sheetBinding.layoutReferralsEmpty.visibility = View.GONE
        sheetBinding.tvReferralSheetSubtitle.text = if (referralUsers.size == 1) {
            "1 player joined with your code."
        } else {
            "${referralUsers.size} players joined with your code."
        }

        sheetBinding.btnCloseReferrals.setOnClickListener { dialog.dismiss() }
        // The state is set once the dialog is shown, so the sheet opens fully expanded.
        // skipCollapsed makes a downward drag dismiss it instead of stopping at peek height.
        dialog.setOnShowListener {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.behavior.skipCollapsed = true
        }
        dialog.show()
    }

    companion object {
        /**
         * Starts the screen with no extras; it reads everything it needs from SessionManager and
         * the API.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ReferralActivity::class.java))
        }
    }
}
