/*
 * Builds, styles and shows the app's modal dialogs for bans, suspensions, updates, maintenance,
 * logout, access codes, joining a match and low balance, each inflated from its own view binding
 * and set up by createDialog. Each show method fills the text, wires the buttons to dismiss the
 * dialog and run the caller's callbacks, shows the dialog and returns it so the caller can dismiss
 * it later. The access-code dialog is the only one that is updated after it is shown. Its binding
 * is kept in a weak map so that, after onVerify, the caller can report the outcome through
 * setAccessCodeError and setAccessCodeLoading on the same dialog. Private helpers parse the
 * suspension expiry, format the countdown and compare version strings for isUpdateRequired.
 */
package com.calravik.esports.util

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.calravik.esports.R
import com.calravik.esports.databinding.DialogAccessCodeBinding
import com.calravik.esports.databinding.DialogBannedBinding
import com.calravik.esports.databinding.DialogJoinMatchBinding
import com.calravik.esports.databinding.DialogLogoutBinding
import com.calravik.esports.databinding.DialogLowBalanceBinding
import com.calravik.esports.databinding.DialogMaintenanceBinding
import com.calravik.esports.databinding.DialogSuspendedBinding
import com.calravik.esports.databinding.DialogUpdateBinding
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.WeakHashMap

object PremiumDialogHelper {
    /**
     * Keyed weakly by the dialog, so an entry goes away once nothing else holds the dialog. The
     * binding is held weakly too, because its views' listeners hold the dialog. The
     * setAccessCode* helpers do nothing for a dialog not made by showAccessCodeDialog.
     */
    private val accessCodeBindings = WeakHashMap<Dialog, WeakReference<DialogAccessCodeBinding>>()

    fun showBanned(
        activity: Activity,
        title: String,
        message: String,
        onContactSupport: () -> Unit,
        onDismiss: (() -> Unit)? = null
    ): Dialog {
        // The dialog is not cancelable, so apart from code dismissing the returned dialog, the
        // support button is the only way to close it.
        val binding = DialogBannedBinding.inflate(activity.layoutInflater)
        // A null-free but blank or whitespace-only title falls back to the fixed default, as in
        // the other dialogs that keep a default title.
        binding.tvBannedTitle.text = title.trim().takeIf { it.isNotEmpty() } ?: "Account Banned"
        binding.tvBannedDescription.text = message

        val dialog = createDialog(activity, binding.root, cancelable = false)
        // This listener fires for every dismissal, including the one made by the support button,
        // so onDismiss runs in that path as well.
        dialog.setOnDismissListener { onDismiss?.invoke() }

        binding.btnBannedSupport.setOnClickListener {
            dialog.dismiss()
            onContactSupport()
        }

        dialog.show()
        return dialog
    }

    fun showSuspended(
        activity: Activity,
        title: String,
        message: String,
        suspendExpiry: String?,
        onContactSupport: () -> Unit,
        onExpired: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ): Dialog {
        val binding = DialogSuspendedBinding.inflate(activity.layoutInflater)
        binding.tvSuspendTitle.text = title.trim().takeIf { it.isNotEmpty() } ?: "Account Suspended"
        binding.tvSuspendDescription.text = message

        val dialog = createDialog(activity, binding.root, cancelable = false)
        // Kept as a captured var so the dismiss listener below can cancel it; it stays null when
        // there is no future expiry.
        var countDownTimer: CountDownTimer? = null

        // A missing or unparsable expiry hides the countdown card entirely.
        val expiryMillis = parseExpiryMillis(suspendExpiry)
        if (expiryMillis == null) {
            binding.cardSuspendTimer.visibility = View.GONE
        } else {
            // If the expiry is already past, remaining is negative: the card shows 00:00:00, no
            // timer starts, onExpired is not called and the dialog stays open.
            val remaining = expiryMillis - System.currentTimeMillis()
            binding.cardSuspendTimer.visibility = View.VISIBLE
            binding.tvSuspendTimer.text = formatRemaining(remaining.coerceAtLeast(0L))
            if (remaining > 0L) {
                // Counts down from the remaining time and ticks once per second.
                countDownTimer = object : CountDownTimer(remaining, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        binding.tvSuspendTimer.text = formatRemaining(millisUntilFinished)
                    }

                    // onExpired runs before the dialog closes, and the isShowing check skips
                    // dismiss when the dialog has already gone.
                    override fun onFinish() {
                        binding.tvSuspendTimer.text = "00:00:00"
                        onExpired?.invoke()
                        if (dialog.isShowing) dialog.dismiss()
                    }
                }.start()
            }
        }

        dialog.setOnDismissListener {
            // Cancelling here stops ticks from writing to views after the dialog closes, and it
            // keeps onExpired from firing after the user has closed the dialog.
            countDownTimer?.cancel()
            onDismiss?.invoke()
        }

        binding.btnSuspendSupport.setOnClickListener {
            dialog.dismiss()
            onContactSupport()
        }

        dialog.show()
        return dialog
    }

    fun showUpdate(
        activity: Activity,
        title: String,
        releaseNotes: String,
        versionTag: String? = null,
        cancelable: Boolean = false,
        onUpdateNow: () -> Unit,
        onDismiss: (() -> Unit)? = null
    ): Dialog {
        val binding = DialogUpdateBinding.inflate(activity.layoutInflater)
        binding.tvUpdateTitle.text = title.trim().takeIf { it.isNotEmpty() } ?: "Update Available"
        binding.tvUpdateNotes.text = releaseNotes
        // A blank or null versionTag falls back to the dialog_update_badge string resource.
        binding.tvUpdateBadge.text = versionTag?.trim()?.takeIf { it.isNotEmpty() }
            ?: activity.getString(R.string.dialog_update_badge)

        // When cancelable is true, the back key or a tap outside also closes the dialog, and that
        // path runs only onDismiss, not onUpdateNow.
        val dialog = createDialog(activity, binding.root, cancelable = cancelable)
        dialog.setOnDismissListener { onDismiss?.invoke() }

        binding.btnUpdateNow.setOnClickListener {
            dialog.dismiss()
            onUpdateNow()
        }

        dialog.show()
        return dialog
    }

    fun showMaintenance(
        activity: Activity,
        title: String,
        message: String,
        onExit: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ): Dialog {
        val binding = DialogMaintenanceBinding.inflate(activity.layoutInflater)
        binding.tvMaintenanceTitle.text = title.trim().takeIf { it.isNotEmpty() } ?: "Under Maintenance"
        binding.tvMaintenanceDescription.text = message

        val dialog = createDialog(activity, binding.root, cancelable = false)
        dialog.setOnDismissListener { onDismiss?.invoke() }

        binding.btnMaintenanceExit.setOnClickListener {
            dialog.dismiss()
            // Without an exit callback, close the whole app
            if (onExit != null) onExit() else activity.finishAffinity()
        }

        dialog.show()
        return dialog
    }

    fun showLogout(
        activity: Activity,
        title: String,
        message: String,
        onLogout: () -> Unit,
        onDismiss: (() -> Unit)? = null
    ): Dialog {
        val binding = DialogLogoutBinding.inflate(activity.layoutInflater)
        // Unlike the other dialogs, the title is used as given, with no default.
        binding.tvLogoutTitle.text = title
        binding.tvLogoutMessage.text = message

        val dialog = createDialog(activity, binding.root, cancelable = true)
        dialog.setOnDismissListener { onDismiss?.invoke() }

        // Cancel, the back key and an outside tap all close the dialog without calling onLogout.
        binding.btnCancelLogout.setOnClickListener { dialog.dismiss() }
        binding.btnConfirmLogout.setOnClickListener {
            dialog.dismiss()
            onLogout()
        }

        dialog.show()
        return dialog
    }

    fun showAccessCodeDialog(
        activity: Activity,
        initialError: String? = null,
        onVerify: (String, Dialog) -> Unit
    ): Dialog {
        val binding = DialogAccessCodeBinding.inflate(activity.layoutInflater)
        // A null initialError means no error is shown when the dialog opens.
        binding.tilAccessCode.error = initialError

        // Any edit clears the error shown for the last attempt.
        binding.etAccessCode.doAfterTextChanged {
            binding.tilAccessCode.error = null
        }

        // The dialog is narrower and less dimmed than createDialog's defaults of 0.90 and 0.74.
        val dialog = createDialog(activity, binding.root, cancelable = true, widthFraction = 0.86f, dimAmount = 0.62f)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Registering the binding lets setAccessCodeError and setAccessCodeLoading find this
        // dialog's views.
        accessCodeBindings[dialog] = WeakReference(binding)

        binding.btnCloseAccessCode.setOnClickListener { dialog.dismiss() }

        binding.btnVerifyAccessCode.setOnClickListener {
            // performClick from the IME Done action reaches this listener even while the button is
            // disabled, so the enabled state is checked again here.
            if (!binding.btnVerifyAccessCode.isEnabled) return@setOnClickListener

            // After trimming, the length must lie in 4..20 inclusive and no whitespace may remain
            // inside: "abc" fails on length, "ab cd" fails on the inner space.
            val raw = binding.etAccessCode.text?.toString()?.trim().orEmpty()
            val validLength = raw.length in 4..20
            val hasWhitespace = raw.any { it.isWhitespace() }

            if (!validLength || hasWhitespace) {
                binding.tilAccessCode.error = activity.getString(R.string.access_code_invalid_format)
                binding.etAccessCode.requestFocus()
                return@setOnClickListener
            }

            // The loading state is set before onVerify runs, and nothing here resets it, so the
            // caller must call setAccessCodeLoading(dialog, false) to re-enable input after a
            // failed check.
            setAccessCodeLoading(dialog, true)
            onVerify(raw, dialog)
        }

        // The keyboard's Done key submits through the same validation as the Verify button.
        binding.etAccessCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.btnVerifyAccessCode.performClick()
                true
            } else {
                false
            }
        }

        binding.etAccessCode.requestFocus()
        dialog.show()
        return dialog
    }

    fun setAccessCodeError(dialog: Dialog?, message: String?) {
        if (dialog == null) return
        // Nothing happens for a null dialog, a dialog not registered by showAccessCodeDialog, or a
        // binding that has already been collected.
        val binding = accessCodeBindings[dialog]?.get() ?: return
        binding.tilAccessCode.error = message
        // A null or blank message clears the error without moving focus.
        if (!message.isNullOrBlank()) {
            binding.etAccessCode.requestFocus()
        }
    }

    fun setAccessCodeLoading(dialog: Dialog?, loading: Boolean) {
        if (dialog == null) return
        val binding = accessCodeBindings[dialog]?.get() ?: return
        // The text field is disabled along with the button, so the code cannot change while
        // verification is in progress.
        binding.btnVerifyAccessCode.isEnabled = !loading
        binding.btnVerifyAccessCode.text = if (loading) "Verifying..." else "Verify & Join"
        binding.etAccessCode.isEnabled = !loading
    }

    fun showJoinConfirmation(
        activity: Activity,
        matchName: String,
        seatSummary: String,
        entryCount: Int,
        payableAmount: String,
        walletBalance: String,
        remainingBalance: String,
        onJoinNow: () -> Unit
    ): Dialog {
        val binding = DialogJoinMatchBinding.inflate(activity.layoutInflater)
        binding.tvDialogMatchName.text = matchName
        binding.tvDialogSeatSummary.text = seatSummary
        // An entryCount of 1 gives "1 Player" and 3 gives "3 Players".
        binding.tvDialogTotalEntries.text = if (entryCount == 1) "1 Player" else "$entryCount Players"
        binding.tvDialogPayableAmount.text = payableAmount
        binding.tvDialogWalletBalance.text = "Wallet balance: $walletBalance"
        binding.tvDialogRemainingBalance.text = remainingBalance

        val dialog = createDialog(activity, binding.root, cancelable = true)

        binding.btnDialogCancel.setOnClickListener { dialog.dismiss() }
        binding.btnDialogConfirm.setOnClickListener {
            // The button is disabled before onJoinNow runs, so a second tap cannot start a second
            // join, and the callback runs before the dialog closes.
            if (!binding.btnDialogConfirm.isEnabled) return@setOnClickListener
            binding.btnDialogConfirm.isEnabled = false
            onJoinNow()
            dialog.dismiss()
        }

        dialog.show()
        return dialog
    }

    fun showLowBalance(
        activity: Activity,
        entryFee: String,
        walletBalance: String,
        shortfall: String,
        onAddMoney: () -> Unit
    ): Dialog {
        val binding = DialogLowBalanceBinding.inflate(activity.layoutInflater)
        binding.tvLowBalanceEntryFee.text = entryFee
        binding.tvLowBalanceWallet.text = walletBalance
        binding.tvLowBalanceShortfall.text = shortfall
        // The message is a fixed English string, not taken from a resource.
        binding.tvLowBalanceMessage.text = "Your wallet balance is too low to join this match. Add money and try again."

        val dialog = createDialog(activity, binding.root, cancelable = true)

        binding.btnLowBalanceCancel.setOnClickListener { dialog.dismiss() }
        binding.btnLowBalanceAddMoney.setOnClickListener {
            dialog.dismiss()
            onAddMoney()
        }

        dialog.show()
        return dialog
    }

    private fun createDialog(
        activity: Activity,
        content: View,
        cancelable: Boolean,
        widthFraction: Float = 0.90f,
        dimAmount: Float = 0.74f
    ): Dialog {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(content)
        dialog.setCancelable(cancelable)
        // The same flag controls both back-key cancel and outside-tap cancel, so the two always
        // agree.
        dialog.setCanceledOnTouchOutside(cancelable)
        // A transparent window background lets the layout's own background and shape show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setDimAmount(dimAmount)

        // Width is a fraction of the screen, capped at 340dp
        dialog.setOnShowListener {
            // The size is applied when the dialog is shown. For example, at 1080 px wide with
            // density 3, desired is 972 and the cap is 1020, so the width is 972. At 1440 px with
            // density 2, the cap of 680 wins over 1296.
            val metrics = activity.resources.displayMetrics
            val maxWidth = (340 * metrics.density).toInt()
            val desiredWidth = (metrics.widthPixels * widthFraction).toInt()
            val finalWidth = minOf(desiredWidth, maxWidth)
            dialog.window?.setLayout(finalWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        return dialog
    }

    private fun parseExpiryMillis(raw: String?): Long? {
        val value = raw?.trim().orEmpty()
        // A null or blank expiry gives null, which hides the countdown.
        if (value.isEmpty()) return null

        // Patterns without an explicit zone use the device default
        val patterns = listOf(
            "yyyy-MM-dd'T'HH:mm:ssXXX" to null,
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" to null,
            "yyyy-MM-dd'T'HH:mm:ss'Z'" to TimeZone.getTimeZone("UTC"),
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" to TimeZone.getTimeZone("UTC"),
            "yyyy-MM-dd HH:mm:ss" to null,
            "yyyy-MM-dd HH:mm:ss.SSS" to null
        )

        // Patterns are tried in order, and the first one that parses returns at once, so the order
        // decides which pattern wins.
        for ((pattern, timezone) in patterns) {
            try {
                val sdf = SimpleDateFormat(pattern, Locale.US).apply {
                    // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                    // rolling them over.
                    isLenient = false
                    this.timeZone = timezone ?: TimeZone.getDefault()
                }
                // A parse failure throws and is swallowed by the catch, and a null result moves on
                // to the next pattern.
                return sdf.parse(value)?.time ?: continue
            } catch (_: Exception) {
            }
        }
        // A value that matches none of the patterns is treated the same as no expiry.
        return null
    }

    fun isUpdateRequired(
        installedVersionName: String,
        targetVersionName: String?,
        installedVersionCode: Int = 0,
        minSupportedVersionCode: Int = 0
    ): Boolean {
        // The version-code check runs first and applies only when both codes are positive, so a
        // zero means "unknown" and skips it. For example, installed 40 against a minimum of 42
        // gives true.
        if (minSupportedVersionCode > 0 &&
            installedVersionCode > 0 &&
            installedVersionCode < minSupportedVersionCode) {
            return true
        }

        val target = targetVersionName?.trim().orEmpty()
        // A blank target, or a target with no digits, never requires an update.
        if (target.isEmpty()) return false

        val installedParts = extractVersionParts(installedVersionName)
        val targetParts = extractVersionParts(target)
        if (targetParts.isEmpty()) return false

        // The shorter list is padded with zeros. "1.2" against "1.2.1" compares 0 with 1 and
        // returns true, while "1.10" against "1.9" returns false because 10 > 9.
        val maxSize = maxOf(installedParts.size, targetParts.size)
        for (index in 0 until maxSize) {
            val installedPart = installedParts.getOrElse(index) { 0 }
            val targetPart = targetParts.getOrElse(index) { 0 }
            if (installedPart < targetPart) return true
            if (installedPart > targetPart) return false
        }

        // Versions that are equal in every part do not require an update.
        return false
    }

    private fun extractVersionParts(raw: String): List<Int> {
        val clean = raw.trim().removePrefix("v").removePrefix("V").trim()
        // Each run of digits becomes one part, so "v1.2.3-beta4" gives [1, 2, 3, 4]. A run too
        // large for Int becomes 0.
        return Regex("\\d+")
            .findAll(clean)
            .map { match -> match.value.toIntOrNull() ?: 0 }
            .toList()
    }

    private fun formatRemaining(millis: Long): String {
        // Negative input clamps to zero. For example, 90,061,000 ms is 90,061 s, which gives "1d
        // 01:01:01", while 3,599,000 ms gives "00:59:59" with no day field.
        val totalSeconds = (millis / 1000L).coerceAtLeast(0L)
        val days = totalSeconds / 86_400L
        val hours = (totalSeconds % 86_400L) / 3_600L
        val minutes = (totalSeconds % 3_600L) / 60L
        val seconds = totalSeconds % 60L
        return if (days > 0L) {
            String.format(Locale.US, "%dd %02d:%02d:%02d", days, hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        }
    }
}
