/*
 * Shows one esports match and drives the process of joining it. The screen starts from a
 * serialized MatchDto or from a bare match id, renders what it has, and then refreshes from the
 * server through loadMatchDetails, which replaces currentMatch and runs setupUI again. A tap on
 * the sticky button passes through a balance check, an optional server-verified access code, a
 * bottom-sheet seat picker that locks seats on the server as they are chosen, a confirmation
 * dialog and finally executeJoinMatch. Shared fields hold the open dialogs, the seats currently
 * held, the countdown and the in-flight flags. These let every dismiss, failure or destroy path
 * free held seats and skip duplicate requests. Room id and password are fetched separately and
 * stay on screen once shown.
 */
package com.calravik.esports.ui.matches

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.api.AuthErrorParser
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.JoinMatchRequest
import com.calravik.esports.data.model.LockSeatRequest
import com.calravik.esports.data.model.MatchDto
import com.calravik.esports.data.model.TeamMemberDto
import com.calravik.esports.data.model.VerifyAccessCodeRequest
import com.calravik.esports.data.model.hasValidBalances
import com.calravik.esports.databinding.ActivityMatchDetailsBinding
import com.calravik.esports.databinding.DialogSeatSelectionBinding
import com.calravik.esports.ui.wallet.AddMoneyActivity
import com.calravik.esports.util.DateTimeUtils
import com.calravik.esports.util.DisplayUtils
import com.calravik.esports.util.PremiumDialogHelper
import com.calravik.esports.util.setOnDebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MatchDetailsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMatchDetailsBinding
    private lateinit var sessionManager: SessionManager
    private lateinit var joinedPlayerAdapter: JoinedPlayerAdapter
    private lateinit var resultsAdapter: MatchResultsAdapter

    /**
     * Stays null until the intent carries a match or loadMatchDetails succeeds; most renderers
     * return early while it is null.
     */
    private var currentMatch: MatchDto? = null
    /**
     * Holds the id from EXTRA_MATCH_ID, or -1 when the extra is absent; requireMatchId reads it
     * only while currentMatch is null.
     */
    private var pendingMatchId: Long = -1L
    /**
     * Set just before the join request and cleared on every outcome. While it is true,
     * executeJoinMatch ignores further calls and the confirmation dialog's dismiss listener keeps
     * the seat locks.
     */
    private var isJoinRequestInFlight = false
    /** Access code accepted by the server for this match; cleared when a join is rejected for it. */
    var verifiedAccessCode: String? = null
    /**
     * Only applyRoomCredentials sets this, and only to true. After that, showLockedRoomState
     * returns at once, so credentials already shown survive later refreshes and failed fetches.
     */
    private var roomCredentialsAvailable = false
    /**
     * Blocks overlapping room fetches in loadRoomCredentials; its finally block resets it.
     */
    private var roomCredentialsRequestInFlight = false
    /**
     * Seats this screen has asked the server to lock. Each new selection is diffed against it to
     * decide which lock and release calls to send, and releaseAllSeatLocks drains it.
     */
    private val lockedSeats = mutableSetOf<TeamSeatAdapter.SelectedSeat>()
    /**
     * Non-null while a countdown runs; startSeatLockTimer starts a new one only when this is null.
     */
    var seatLockTimer: android.os.CountDownTimer? = null
    /**
     * Every lock and release request runs while holding this mutex, so these network calls are
     * sent one at a time and never overlap.
     */
    private val seatLockMutex = Mutex()
    /**
     * The dialog references are kept so that the isShowing guards can refuse a second copy and
     * onDestroy can dismiss whatever is still open.
     */
    private var joinConfirmationDialog: Dialog? = null
    private var lowBalanceDialog: Dialog? = null
    private var accessCodeDialog: Dialog? = null
    private var seatSheetDialog: Dialog? = null
    /**
     * The access-code verification in progress. It is cancelled when a newer code is submitted,
     * when the code dialog is dismissed and in onDestroy.
     */
    private var accessCodeVerifyJob: Job? = null

    /**
     * selectTab in setupTabs shows exactly one content pane for each of these values.
     */
    private enum class DetailTab { RULES, PLAYERS, PRIZE }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager.getInstance(this)

        // A match passed in lets the screen render at once; the id-only path shows placeholders
        // until the server answers.
        currentMatch = intent.getSerializableExtra(EXTRA_MATCH) as? MatchDto
        pendingMatchId = intent.getLongExtra(EXTRA_MATCH_ID, -1L)

        // An id of 0 or below counts as absent. With neither a match nor a usable id there is
        // nothing to load, so the screen closes before any view is set up.
        if (currentMatch == null && pendingMatchId <= 0L) {
            finish()
            return
        }

        setupResultsList()
        setupPlayersList()
        setupTabs()
        setupListeners()

        // Both branches refresh from the server; only the first can draw real values before the
        // response arrives.
        if (currentMatch != null) {
            setupUI()
            loadMatchDetails()
        } else {
            showLoadingState()
            loadMatchDetails()
        }
    }

    /**
     * Placeholder values for the id-only start. The join button stays disabled until setupUI runs
     * updateJoinButtonState with a loaded match.
     */
    private fun showLoadingState() {
        binding.tvDetailTitle.text = "Loading match..."
        binding.tvBadgeType.text = "—"
        binding.tvBadgeMap.text = "—"
        binding.tvBadgeAccess.visibility = View.GONE
        binding.tvDetailScheduleTime.text = "—"
        binding.tvDetailCategory.text = "Category: —"
        binding.tvDetailSpotsLeft.text = ""
        binding.tvDetailSlotsFraction.text = "—/—"
        binding.pbDetailSlots.progress = 0
        binding.tvStatPrizePool.text = "—"
        binding.tvStatPerKill.text = "—"
        binding.tvStatEntryFee.text = "—"
        binding.tvStatSlots.text = "—/—"
        binding.tvStickyEntryFeeAmount.text = "—"
        binding.btnStickyJoin.isEnabled = false
    }

    /**
     * Prefers the loaded match's id and falls back to the intent id, which may be -1.
     * loadMatchDetails and loadRoomCredentials treat a result of 0 or less as no id.
     */
    private fun requireMatchId(): Long {
        return currentMatch?.matchId ?: pendingMatchId
    }

    private fun setupResultsList() {
        resultsAdapter = MatchResultsAdapter()
        binding.rvMatchResults.apply {
            layoutManager = LinearLayoutManager(this@MatchDetailsActivity)
            adapter = resultsAdapter
            isNestedScrollingEnabled = false
        }
    }

    private fun setupPlayersList() {
        joinedPlayerAdapter = JoinedPlayerAdapter()
        binding.rvJoinedPlayers.apply {
            layoutManager = LinearLayoutManager(this@MatchDetailsActivity)
            adapter = joinedPlayerAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Rebuilds every detail view from currentMatch. It runs on start and again after each
     * successful refresh, so every step writes the whole view state rather than adding to it.
     */
    private fun setupUI() {
        val match = currentMatch ?: return
        // The status is trimmed and compared without regard to case, so " completed " also counts
        // as completed.
        val isCompleted = match.status.trim().equals("COMPLETED", ignoreCase = true)

        binding.tvBadgeType.text = match.matchType.uppercase()
        binding.tvBadgeMap.text = match.mapName.uppercase()
        binding.tvBadgeAccess.visibility = if (match.requiresAccessCode) View.VISIBLE else View.GONE
        binding.tvDetailScheduleTime.text = DateTimeUtils.formatMatchDateTime(match.scheduleTime)
        binding.tvDetailTitle.text = match.matchTitle.ifBlank { match.matchType.uppercase() }
        binding.tvDetailCategory.text = "Category: ${match.categoryName ?: "General"}"

        applyMatchStatusSections(match, isCompleted)

        if (!isCompleted) {
            // Credentials carried on the match itself are shown at once to joined players; the
            // room fetch at the end of this method can then replace them.
            if (match.isUserJoined && match.hasPublishedRoom) {
                applyRoomCredentials(match.publishedRoomId, match.publishedRoomPassword)
            }
        }

        // maxSlots is clamped to at least 1, which keeps the percentage below from dividing by
        // zero, and booked slots to 0..max. For example, 30 booked of 25 shows 25/25 and 100%, and
        // a max of 0 is shown as 1.
        val slotsMax = match.maxSlots.coerceAtLeast(1)
        val slotsBooked = match.bookedSlots.coerceIn(0, slotsMax)
        val slotsLeft = match.computedSpotsLeft
        binding.tvDetailSpotsLeft.text = "$slotsLeft spots left"
        binding.tvDetailSlotsFraction.text = "$slotsBooked/$slotsMax"
        // For example, 7 booked of 12 gives 58.33, which toInt truncates to 58.
        val progressPercent = slotsBooked.toDouble() / slotsMax * 100
        binding.pbDetailSlots.progress = progressPercent.toInt()

        binding.tvStatPrizePool.text = DisplayUtils.money(this, match.prizePool)
        binding.tvStatPerKill.text = DisplayUtils.money(this, match.perKillPrize)
        binding.tvStatEntryFee.text = DisplayUtils.money(this, match.entryFee)
        binding.tvStatSlots.text = "$slotsBooked/$slotsMax"
        binding.tvPrizeContent.text = match.prizeDescription?.trim().orEmpty()

        binding.tvRulesContent.text = if (match.rules.isNullOrBlank()) {
            "Match rules will be announced by the host before the room opens."
        } else {
            match.rules
        }

        binding.tvStickyEntryFeeAmount.text = DisplayUtils.money(this, match.entryFee)

        // Runs after the texts above, so the button, the sticky bar and the room card reflect the
        // status just loaded.
        updateJoinButtonState()

        // Completed matches skip the room fetch; loadRoomCredentials makes the same check itself.
        if (!isCompleted) {
            loadRoomCredentials()
        }
    }

    /**
     * Shows/hides match-detail sections based on COMPLETED vs active status.
     * Completed matches: special note + results only (no live room or tabs).
     */
    private fun applyMatchStatusSections(match: MatchDto, isCompleted: Boolean) {
        binding.tvRoomCredentialsHeader.visibility = if (isCompleted) View.GONE else View.VISIBLE
        binding.layoutCompletedNote.visibility = if (isCompleted) View.VISIBLE else View.GONE
        binding.layoutTabsSection.visibility = if (isCompleted) View.GONE else View.VISIBLE
        binding.layoutResultsSection.visibility = if (isCompleted) View.VISIBLE else View.GONE

        // For completed matches both room cards are hidden here. For active matches they are left
        // to updateJoinButtonState and the room fetch.
        if (isCompleted) {
            binding.layoutRoomLocked.visibility = View.GONE
            binding.layoutRoomUnlocked.visibility = View.GONE
            binding.tvSpecialNote.text = match.effectiveSpecialNote ?: "Match Completed"

            // A null results list counts as empty, which shows the empty-results text instead of
            // the list.
            val results = match.results ?: emptyList()
            resultsAdapter.submitList(results)
            binding.rvMatchResults.visibility = if (results.isNotEmpty()) View.VISIBLE else View.GONE
            binding.tvResultsEmpty.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
        } else {
            // Clearing the adapter for an active match removes results left over from an earlier
            // completed state.
            resultsAdapter.submitList(emptyList())
            binding.rvMatchResults.visibility = View.GONE
            binding.tvResultsEmpty.visibility = View.GONE
        }
    }

    /** COMPLETED: hide the entry-fee label and stretch the sticky button across the bar. */
    private fun applyStickyBarMode(isCompleted: Boolean) {
        binding.tvStickyEntryFeeLabel.visibility = if (isCompleted) View.GONE else View.VISIBLE
        binding.tvStickyEntryFeeAmount.visibility = if (isCompleted) View.GONE else View.VISIBLE

        val params = binding.btnStickyJoin.layoutParams as ConstraintLayout.LayoutParams
        if (isCompleted) {
            // Width 0 is ConstraintLayout's match-constraints size. Together with the start
            // constraint to the parent, the button stretches from the parent's start to its end
            // constraint.
            params.width = 0
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            // Converts 150 dp to pixels; for example, density 3 gives 450 px. Unsetting the start
            // constraint lets the fixed width apply again.
            params.width = (150 * resources.displayMetrics.density).toInt()
            params.startToStart = ConstraintLayout.LayoutParams.UNSET
        }
        // Assigning the params back makes the view apply the changed width and constraints.
        binding.btnStickyJoin.layoutParams = params
    }

    /**
     * Picks the sticky button's label, tint and enabled state from the first matching case, in
     * this order: completed, joined, full, not joinable, open. Because of the order, a joined user
     * of a full match sees JOINED rather than FULL.
     */
    private fun updateJoinButtonState() {
        val match = currentMatch ?: return
        val blueColor = Color.parseColor("#2F69FF")
        val greenColor = Color.parseColor("#10B981")
        val darkGreenColor = Color.parseColor("#16A34A")
        val grayColor = Color.parseColor("#94A3B8")

        val status = match.status.trim().uppercase()
        val isCompleted = status == "COMPLETED"
        applyStickyBarMode(isCompleted)
        binding.btnStickyJoin.setTextColor(Color.WHITE)

        when {
            isCompleted -> {
                binding.btnStickyJoin.icon = null
                binding.btnStickyJoin.text = "COMPLETED"
                // Disabled, enabled and default states all map to the same color, so disabling the
                // button does not change its tint.
                binding.btnStickyJoin.backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf()
                    ),
                    intArrayOf(darkGreenColor, darkGreenColor, darkGreenColor)
                )
                binding.btnStickyJoin.isEnabled = false
                binding.btnStickyJoin.isClickable = false
                binding.layoutRoomLocked.visibility = View.GONE
                binding.layoutRoomUnlocked.visibility = View.GONE
            }
            match.isUserJoined -> {
                binding.btnStickyJoin.text = "JOINED"
                binding.btnStickyJoin.setIconResource(R.drawable.ic_lock)
                binding.btnStickyJoin.iconTint = ColorStateList.valueOf(Color.WHITE)
                binding.btnStickyJoin.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
                binding.btnStickyJoin.backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf()
                    ),
                    intArrayOf(greenColor, greenColor, greenColor)
                )
                binding.btnStickyJoin.isEnabled = false
                binding.btnStickyJoin.isClickable = false
                // Every non-completed branch ends here. The call changes the room card only while
                // no credentials have been shown.
                showLockedRoomState()
            }
            match.isFull || status == "FULL" -> {
                binding.btnStickyJoin.icon = null
                binding.btnStickyJoin.text = "FULL"
                binding.btnStickyJoin.backgroundTintList = ColorStateList.valueOf(grayColor)
                binding.btnStickyJoin.isEnabled = false
                binding.btnStickyJoin.isClickable = false
                showLockedRoomState()
            }
            !match.isJoinable -> {
                binding.btnStickyJoin.icon = null
                // For example, ONGOING shows LIVE, a blank status shows UNAVAILABLE, and any other
                // status shows itself in upper case.
                val label = when (status) {
                    "CANCELLED" -> "CANCELLED"
                    "ONGOING", "LIVE" -> "LIVE"
                    else -> status.ifBlank { "UNAVAILABLE" }
                }
                binding.btnStickyJoin.text = label
                binding.btnStickyJoin.backgroundTintList = ColorStateList.valueOf(grayColor)
                binding.btnStickyJoin.isEnabled = false
                binding.btnStickyJoin.isClickable = false
                showLockedRoomState()
            }
            else -> {
                binding.btnStickyJoin.icon = null
                // Fees of zero or below count as free.
                val isFree = match.entryFee <= 0
                binding.btnStickyJoin.text = if (isFree) "JOIN FREE" else "JOIN ${DisplayUtils.money(this, match.entryFee)}"
                binding.btnStickyJoin.backgroundTintList = ColorStateList.valueOf(blueColor)
                binding.btnStickyJoin.isEnabled = true
                binding.btnStickyJoin.isClickable = true
                showLockedRoomState()
            }
        }
    }

    /**
     * Returns false and leaves the card untouched only when both values are blank after trimming.
     * If just one value is present, the other shows N/A. A true result latches
     * roomCredentialsAvailable.
     */
    private fun applyRoomCredentials(roomId: String?, roomPassword: String?): Boolean {
        val safeRoomId = roomId?.trim().orEmpty()
        val safePassword = roomPassword?.trim().orEmpty()
        if (safeRoomId.isEmpty() && safePassword.isEmpty()) return false

        roomCredentialsAvailable = true
        binding.layoutRoomLocked.visibility = View.GONE
        binding.layoutRoomUnlocked.visibility = View.VISIBLE
        binding.tvRoomIdValue.text = safeRoomId.ifEmpty { "N/A" }
        binding.tvRoomPasswordValue.text = safePassword.ifEmpty { "N/A" }
        return true
    }

    /**
     * Switches the room card to its locked look, with wording and colors that depend on whether
     * the user has joined. It does nothing once credentials are on screen or before any match is
     * loaded.
     */
    private fun showLockedRoomState() {
        if (roomCredentialsAvailable) return
        val match = currentMatch ?: return
        binding.layoutRoomLocked.visibility = View.VISIBLE
        binding.layoutRoomUnlocked.visibility = View.GONE

        if (match.isUserJoined) {
            binding.layoutRoomLocked.setBackgroundResource(R.drawable.bg_room_pending_card)
            binding.tvRoomLockedMessage.setTextColor(Color.parseColor("#B45309"))
            binding.tvRoomLockedMessage.text =
                "You have joined. Room ID and Password will appear here as soon as the admin publishes them."
        } else {
            binding.layoutRoomLocked.setBackgroundResource(R.drawable.bg_room_locked)
            binding.tvRoomLockedMessage.setTextColor(Color.parseColor("#EF4444"))
            binding.tvRoomLockedMessage.text =
                "Join this match to unlock the Room ID and Password."
        }
    }

    private fun setupTabs() {
        val activeColor = Color.parseColor("#2F69FF")
        val inactiveColor = Color.parseColor("#64748B")
        val density = resources.displayMetrics.density
        // 1.5 dp converted to pixels; for example, 4.5 px at density 3.
        val activeElevation = 1.5f * density

        val tabs = listOf(
            DetailTab.RULES to binding.tabRules,
            DetailTab.PLAYERS to binding.tabPlayers,
            DetailTab.PRIZE to binding.tabPrize
        )

        // Declared as a local function so it can capture the colors and the tab pairs. It restyles
        // all three tabs and shows only the selected pane.
        fun selectTab(selected: DetailTab) {
            for ((tab, view) in tabs) {
                val isSelected = tab == selected
                if (isSelected) {
                    view.setBackgroundResource(R.drawable.bg_segmented_tab_active)
                    view.setTextColor(activeColor)
                    view.setTypeface(null, Typeface.BOLD)
                    view.elevation = activeElevation
                } else {
                    view.setBackgroundColor(Color.TRANSPARENT)
                    view.setTextColor(inactiveColor)
                    view.setTypeface(null, Typeface.NORMAL)
                    view.elevation = 0f
                }
            }
            binding.layoutRulesContent.visibility = if (selected == DetailTab.RULES) View.VISIBLE else View.GONE
            binding.layoutPlayersContent.visibility = if (selected == DetailTab.PLAYERS) View.VISIBLE else View.GONE
            binding.tvPrizeContent.visibility = if (selected == DetailTab.PRIZE) View.VISIBLE else View.GONE
        }

        selectTab(DetailTab.RULES)

        binding.tabRules.setOnClickListener { selectTab(DetailTab.RULES) }
        // Participants are fetched on every Players tap; the results are not cached between taps.
        binding.tabPlayers.setOnClickListener { selectTab(DetailTab.PLAYERS); loadParticipants() }
        binding.tabPrize.setOnClickListener { selectTab(DetailTab.PRIZE) }
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener { finish() }

        binding.btnStickyJoin.setOnDebouncedClickListener {
            val match = currentMatch ?: return@setOnDebouncedClickListener
            if (match.status.trim().equals("COMPLETED", ignoreCase = true)) return@setOnDebouncedClickListener
            // The checks run in order: balance, then access code, then seat sheet. A user who
            // cannot pay is never asked for the code, and once a code is verified later taps skip
            // the prompt.
            if (!match.isUserJoined && match.isJoinable) {
                if (!hasSufficientBalance(match)) {
                    showInsufficientBalanceError()
                    return@setOnDebouncedClickListener
                }
                if (match.requiresAccessCode && verifiedAccessCode.isNullOrBlank()) {
                    showAccessCodePrompt()
                    return@setOnDebouncedClickListener
                }
                showJoinDialog()
            } else if (match.isUserJoined) {
                // For joined users the tap requests the room credentials again; the toast appears
                // right away, before the request finishes.
                loadRoomCredentials()
                Toast.makeText(this, "Room credentials refreshed", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnCopyRoomId.setOnClickListener {
            // Copies whatever text the card currently shows; copyToClipboard rejects the
            // placeholder values.
            val idText = binding.tvRoomIdValue.text.toString()
            copyToClipboard("Room ID", idText)
        }

        binding.btnCopyRoomPassword.setOnClickListener {
            val passText = binding.tvRoomPasswordValue.text.toString()
            copyToClipboard("Room Password", passText)
        }
    }

    /** True when the wallet balance can cover the given fee (or the match is free). A tiny epsilon avoids floating-point edge cases. */
    private fun hasSufficientBalance(match: MatchDto): Boolean = hasSufficientBalance(match.entryFee)

    /** Balance check for an explicit total fee (used when joining multiple slots in one go). */
    fun hasSufficientBalance(requiredFee: Double): Boolean {
        // Fees of zero or below pass without reading the wallet.
        if (requiredFee <= 0.0) return true
        val balance = sessionManager.getWallet()?.totalBalance ?: 0.0
        // A NaN, infinite or negative balance counts as 0.
        val safeBalance = if (balance.isFinite() && balance >= 0.0) balance else 0.0
        // Half a cent of tolerance. For example, a balance of 49.996 covers a fee of 50.00,
        // because 49.996 + 0.005 = 50.001.
        return safeBalance + 0.005 >= requiredFee
    }

    /** The wallet's current total balance, sanitized to a non-negative finite value. */
    private fun currentWalletBalance(): Double {
        val balance = sessionManager.getWallet()?.totalBalance ?: 0.0
        return if (balance.isFinite() && balance >= 0.0) balance else 0.0
    }

    /**
     * Without an argument, the dialog uses a single entry fee; executeJoinMatch passes the
     * multi-seat total instead.
     */
    fun showInsufficientBalanceError(requiredFee: Double? = null) {
        if (isFinishing || isDestroyed) return
        if (lowBalanceDialog?.isShowing == true) return
        val match = currentMatch ?: return
        val effectiveRequired = requiredFee ?: match.entryFee
        val balance = currentWalletBalance()
        // For example, a fee of 60 with a balance of 45 gives a shortfall of 15. A gap of half a
        // cent or less is shown as a dash.
        val shortfall = (effectiveRequired - balance).coerceAtLeast(0.0)
        // The reference is cleared on dismiss so that the isShowing guard above lets the next
        // dialog open.
        lowBalanceDialog = PremiumDialogHelper.showLowBalance(
            activity = this,
            entryFee = DisplayUtils.money(this, effectiveRequired),
            walletBalance = DisplayUtils.money(this, balance),
            shortfall = if (shortfall > 0.005) DisplayUtils.money(this, shortfall) else "—"
        ) {
            AddMoneyActivity.start(this)
        }.also { dialog ->
            dialog.setOnDismissListener { lowBalanceDialog = null }
        }
    }

    /**
     * Access-code gate. The code is verified on the server before the seat
     * selection opens; the verified code is cached in [verifiedAccessCode]
     * and sent with the join request. Inline error states (rate-limited /
     * invalid / server-required) never open the seat / join flow.
     */
    private fun showAccessCodePrompt(initialError: String? = null) {
        val match = currentMatch ?: return
        if (isFinishing || isDestroyed) return
        if (accessCodeDialog?.isShowing == true) return

        // The submit callback receives the dialog itself, so verification can write the loading
        // and error states back into it.
        accessCodeDialog = PremiumDialogHelper.showAccessCodeDialog(
            activity = this,
            initialError = initialError
        ) { code, dialog ->
            verifyAccessCodeAndProceed(match, code, dialog)
        }.also { dialog ->
            dialog.setOnDismissListener {
                accessCodeDialog = null
                // Cancelling here stops a late response from opening the seat sheet after the user
                // has closed the prompt.
                accessCodeVerifyJob?.cancel()
                accessCodeVerifyJob = null
            }
        }
    }

    private fun verifyAccessCodeAndProceed(match: MatchDto, code: String, dialog: Dialog) {
        // A newer submission cancels the older request, so only the latest code's response is
        // applied.
        accessCodeVerifyJob?.cancel()
        accessCodeVerifyJob = lifecycleScope.launch {
            try {
                val apiService = ApiClient.getService(this@MatchDetailsActivity)
                val response = apiService.verifyAccessCode(
                    VerifyAccessCodeRequest(matchId = match.matchId, accessCode = code)
                )
                // A response that arrives after the dialog closed or the screen started finishing
                // is dropped.
                if (isFinishing || isDestroyed || !dialog.isShowing) return@launch

                val data = response.body()?.data
                // All three conditions must hold: HTTP success, the success flag and the valid
                // flag. Anything else becomes an inline error, and the dialog stays open for
                // another try.
                if (response.isSuccessful && response.body()?.success == true && data?.valid == true) {
                    verifiedAccessCode = code
                    dialog.dismiss()
                    showJoinDialog()
                } else {
                    // Reading the error body can throw; a failed read is treated as if there were
                    // no body.
                    val rawErrorBody = try { response.errorBody()?.string() } catch (_: Exception) { null }
                    val message = resolveAccessCodeErrorMessage(
                        httpCode = response.code(),
                        rawErrorBody = rawErrorBody,
                        fallbackBodyMessage = response.body()?.message
                    )
                    // Loading is turned off before the message is shown, so the user can edit the
                    // code and submit again.
                    PremiumDialogHelper.setAccessCodeLoading(dialog, false)
                    PremiumDialogHelper.setAccessCodeError(dialog, message)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a superseded or dismissed request ends quietly
                // instead of reaching the generic handler below.
                throw e
            } catch (e: Exception) {
                if (isFinishing || isDestroyed || !dialog.isShowing) return@launch
                PremiumDialogHelper.setAccessCodeLoading(dialog, false)
                PremiumDialogHelper.setAccessCodeError(
                    dialog,
                    e.localizedMessage ?: "Network error. Please try again."
                )
            }
        }
    }

    /** Shared, code-aware mapping for `ACCESS_CODE_*` verification failures. */
    private fun resolveAccessCodeErrorMessage(
        httpCode: Int,
        rawErrorBody: String?,
        fallbackBodyMessage: String? = null
    ): String {
        // The error code and the message are read from the raw error body, and either may be null.
        val errorCode = AuthErrorParser.readErrorCode(rawErrorBody)
        val serverMessage = AuthErrorParser.readMessage(rawErrorBody)
        return when {
            // Cases are checked top down, so a 429 wins over any error code. For example, a 429
            // with a positive retry-after value fills that value into the rate-limit string.
            // Without such a value, the server text or a fixed sentence is used.
            httpCode == 429 || errorCode == "ACCESS_CODE_RATE_LIMITED" -> {
                val retryAfter = AuthErrorParser.readRetryAfter(rawErrorBody)
                when {
                    retryAfter != null && retryAfter > 0 ->
                        getString(R.string.access_code_rate_limited, retryAfter)
                    serverMessage != null -> serverMessage
                    else -> "Too many incorrect attempts. Please try again later."
                }
            }
            errorCode == "ACCESS_CODE_REQUIRED" ->
                serverMessage ?: getString(R.string.access_code_required)
            // A 403 or 422 without a recognised code is also reported as an invalid code.
            errorCode == "INVALID_ACCESS_CODE" || httpCode == 403 || httpCode == 422 ->
                serverMessage ?: getString(R.string.access_code_invalid)
            else -> serverMessage ?: fallbackBodyMessage ?: getString(R.string.access_code_invalid)
        }
    }

    /**
     * Shows the join confirmation modal; [onConfirmed] runs when the user
     * confirms and performs the actual join.
     */
    fun showJoinConfirmationDialog(
        match: MatchDto,
        seatSummary: String,
        totalFee: Double,
        entryCount: Int,
        onConfirmed: () -> Unit,
    ) {
        if (isFinishing || isDestroyed) return
        // Only one confirmation can be open at a time; a second call returns without changing
        // anything.
        if (joinConfirmationDialog?.isShowing == true) return

        val balance = currentWalletBalance()
        // For example, a balance of 100 with a total of 120 shows a remaining balance of 0 rather
        // than -20.
        val remaining = (balance - totalFee).coerceAtLeast(0.0)

        joinConfirmationDialog = PremiumDialogHelper.showJoinConfirmation(
            activity = this,
            matchName = match.matchTitle.ifBlank { match.matchType.uppercase() },
            seatSummary = seatSummary,
            entryCount = entryCount,
            payableAmount = DisplayUtils.money(this, totalFee),
            walletBalance = DisplayUtils.money(this, balance),
            remainingBalance = DisplayUtils.money(this, remaining),
            onJoinNow = onConfirmed
        ).also { dialog ->
            dialog.setOnDismissListener {
                // The reference is cleared first, so the isShowing guard above no longer blocks a
                // new dialog.
                joinConfirmationDialog = null
                // If the join didn't go ahead, release the held seat locks.
                if (!isJoinRequestInFlight && lockedSeats.isNotEmpty()) {
                    releaseAllSeatLocks(match.matchId)
                }
            }
        }
    }

    private fun copyToClipboard(label: String, text: String) {
        // Blank text, the N/A that applyRoomCredentials writes, or text made only of hyphens
        // counts as unpublished, and nothing is copied.
        if (text.isBlank() || text == "N/A" || text.all { it == '-' }) {
            Toast.makeText(this, "$label is not published yet.", Toast.LENGTH_SHORT).show()
            return
        }
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "$label copied to clipboard!", Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds a fresh seat sheet on each call. Selection, locking and the countdown all live in
     * closures over this sheet's binding.
     */
    private fun showJoinDialog() {
        val match = currentMatch ?: return

        val dialog = BottomSheetDialog(this)
        // Stored so that onDestroy can dismiss the sheet.
        seatSheetDialog = dialog
        val dialogBinding = DialogSeatSelectionBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogBinding.root)

        // Skip the collapsed state so the sheet opens fully expanded.
        val sheetBehavior = dialog.behavior
        sheetBehavior.apply {
            isFitToContents = true
            skipCollapsed = true
        }
        dialog.setOnShowListener {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        val user = sessionManager.getUser()
        val balance = currentWalletBalance()
        // The in-game name is preferred over the username. When both are missing, the roster form
        // receives empty strings.
        val playerName = user?.inGameName ?: user?.username ?: ""
        val playerId = user?.inGameId ?: ""
        val slotsPerTeam = slotsPerTeamFor(match.matchType)
        // For example, a match type of "Squad" allows 4 seats, and any unrecognised type allows 1.
        val maxSeats = slotsPerTeam.coerceAtLeast(1)

        // Local lock records and any earlier countdown are reset, so this sheet starts with
        // nothing held and no timer running.
        clearSeatLockState()
        seatLockTimer?.cancel()
        seatLockTimer = null

        dialogBinding.tvSeatDialogTitle.text = "Choose Your Seat"
        dialogBinding.tvSeatDialogSubtitle.text =
            "${match.matchType.uppercase()} • ${match.mapName.uppercase()} • Select up to $maxSeats ${if (maxSeats == 1) "seat" else "seats"}"
        dialogBinding.tvAvailableSeatsBadge.text = "${match.computedSpotsLeft} Spots Left"

        val rosterForm = TeamRosterForm(dialogBinding.layoutRosterContainer, layoutInflater)
        var currentSelections: List<TeamSeatAdapter.SelectedSeat> = emptyList()
        // A mutable holder shared by the confirm action and the dismiss listener. Once it is set,
        // closing the sheet keeps the locks for the join request.
        val isJoining = Ref.BooleanRef()

        // lateinit lets the selection callback refer to the adapter it is passed into.
        lateinit var seatAdapter: TeamSeatAdapter
        // On each change, the old and new seat sets are diffed. For example, going from {A1, A2}
        // to {A2, A3} releases A1, locks A3 and leaves A2 alone. lockedSeats is then replaced with
        // the new set and the roster is re-rendered.
        seatAdapter = TeamSeatAdapter(
            slotsPerTeam = maxSeats,
            onSelectionChanged = { seats ->
                val previousSet = lockedSeats.toSet()
                val newSet = seats.toSet()
                previousSet.subtract(newSet).forEach { seat ->
                    releaseSeatLock(match.matchId, seat.teamNo, seat.slotLabel)
                }
                newSet.subtract(previousSet).forEach { seat ->
                    enqueueSeatLock(match.matchId, seat.teamNo, seat.slotLabel)
                }
                lockedSeats.clear()
                lockedSeats.addAll(newSet)
                currentSelections = renderSelection(
                    rosterForm, playerName, playerId, dialogBinding, match, balance, seats
                )
                if (currentSelections.isNotEmpty()) {
                    // Only the first non-empty selection starts the timer. startSeatLockTimer
                    // ignores later calls while one runs, so changing picks does not restart the
                    // 120 s.
                    startSeatLockTimer(dialogBinding, seatAdapter)
                } else {
                    // An empty selection stops the countdown, so the next pick gets a full period.
                    seatLockTimer?.cancel()
                    seatLockTimer = null
                    dialogBinding.tvLockCountdown.text = ""
                }
            },
            onSelectionLimitReached = {
                Toast.makeText(
                    this,
                    "You can select up to $maxSeats ${if (maxSeats == 1) "seat" else "seats"} for ${match.matchType.uppercase()}.",
                    Toast.LENGTH_SHORT,
                ).show()
            },
        )

        dialogBinding.rvTeamSeats.apply {
            layoutManager = LinearLayoutManager(this@MatchDetailsActivity)
            adapter = seatAdapter
        }

        // Initial state: empty selection.
        currentSelections = renderSelection(rosterForm, playerName, playerId, dialogBinding, match, balance, emptyList())

        // Load the full seat matrix from the backend.
        dialogBinding.pbLoadingSeats.visibility = View.VISIBLE
        // If the seat load fails, the spinner is hidden and a toast asks the user to retry; the
        // sheet itself stays open.
        lifecycleScope.launch {
            try {
                val apiService = ApiClient.getService(this@MatchDetailsActivity)
                val response = apiService.getMatchSeats(match.matchId)
                dialogBinding.pbLoadingSeats.visibility = View.GONE
                if (response.isSuccessful && response.body()?.success == true && response.body()?.data != null) {
                    seatAdapter.updateTeams(response.body()!!.data!!.teams)
                } else {
                    Toast.makeText(this@MatchDetailsActivity, "Unable to load the seat matrix. Please retry.", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                dialogBinding.pbLoadingSeats.visibility = View.GONE
                Toast.makeText(this@MatchDetailsActivity, "Unable to load the seat matrix. Please retry.", Toast.LENGTH_SHORT).show()
            }
        }

        // Every way the sheet closes ends here. Locks are released unless the confirm action has
        // marked a join as started.
        dialog.setOnDismissListener {
            seatLockTimer?.cancel()
            seatLockTimer = null
            if (!isJoining.element) {
                releaseAllSeatLocks(match.matchId)
            }
        }

        dialogBinding.btnSeatCancel.setOnClickListener {
            seatLockTimer?.cancel()
            seatLockTimer = null
            dialog.dismiss()
        }

        // The confirm click sorts the picks by slot label, checks the roster and the balance, and
        // keeps the sheet open under the confirmation dialog.
        dialogBinding.btnSeatConfirm.setOnDebouncedClickListener(
            onDebouncedClick = JoinSeatClickAction(seatAdapter, this, rosterForm, match, dialog, isJoining)
        )

        dialog.show()
    }

    /** Re-renders the roster, lock banner and fee summary for the current seat selection. Returns the sorted selection. */
    private fun renderSelection(
        rosterForm: TeamRosterForm,
        playerName: String,
        playerId: String,
        dialogBinding: DialogSeatSelectionBinding,
        match: MatchDto,
        balance: Double,
        seats: List<TeamSeatAdapter.SelectedSeat>,
    ): List<TeamSeatAdapter.SelectedSeat> {
        // Sorting compares the labels as strings. For example, picks B then A become A, B, and
        // "10" sorts before "2".
        val ordered = seats.sortedBy { it.slotLabel }
        rosterForm.bindSeats(ordered, playerName, playerId)

        val hasSelection = ordered.isNotEmpty()
        dialogBinding.layoutLockBanner.visibility = if (hasSelection) View.VISIBLE else View.GONE
        dialogBinding.tvRosterEmptyHint.visibility = if (hasSelection) View.GONE else View.VISIBLE
        dialogBinding.tvSelectedSeatInfo.text =
            if (hasSelection) buildSelectedSeatsSummary(ordered) else ""
        // Confirm is enabled only while at least one seat is selected.
        dialogBinding.btnSeatConfirm.isEnabled = hasSelection
        updateFeeSummary(match, balance, dialogBinding, ordered.size)
        return ordered
    }

    private fun slotsPerTeamFor(matchType: String): Int {
        // The type is upper-cased and its spaces removed before matching; for example, "Duo"
        // becomes DUO → 2, and "5 v 5" becomes 5V5 → 5. Checks run top down, so a type containing
        // both 4V4 and 2V2 gets 4.
        val normalized = matchType.uppercase().trim().replace(" ", "")
        return when {
            normalized.contains("5V5") || normalized == "5" -> 5
            normalized.contains("4V4") || normalized.contains("SQUAD") -> 4
            normalized.contains("3V3") || normalized == "3" -> 3
            normalized.contains("2V2") || normalized.contains("DUO") -> 2
            else -> 1
        }
    }

    /** Updates the live fee summary as `entryFee × selected entries / wallet balance`. */
    private fun updateFeeSummary(
        match: MatchDto,
        balance: Double,
        dialogBinding: DialogSeatSelectionBinding,
        entryCount: Int,
    ) {
        // For example, a fee of 25 with 3 entries shows the 75 total, then "25 × 3", then the
        // wallet balance.
        val totalFee = match.entryFee * entryCount
        dialogBinding.tvSeatWalletSummary.text = when {
            entryCount <= 0 ->
                "Select a seat / ${DisplayUtils.money(this, balance)}"
            entryCount == 1 ->
                "${DisplayUtils.money(this, totalFee)} / ${DisplayUtils.money(this, balance)}"
            else ->
                "${DisplayUtils.money(this, totalFee)} (${DisplayUtils.money(this, match.entryFee)} × $entryCount) / ${DisplayUtils.money(this, balance)}"
        }
    }

    private fun buildSelectedSeatsSummary(seats: List<TeamSeatAdapter.SelectedSeat>): String {
        // Only the first seat's team number is used, and repeated labels are shown once. For
        // example, slots A1 and A3 on team 2 read "Team 2 • Slots A1, A3". An empty list gives an
        // empty string.
        val teamNo = seats.firstOrNull()?.teamNo ?: return ""
        val slots = seats.map { it.slotLabel }.distinct()
        return if (slots.size == 1) {
            "Selected: Team $teamNo • Slot ${slots.first()}"
        } else {
            "Selected: Team $teamNo • Slots ${slots.joinToString(", ")}"
        }
    }

    private fun startSeatLockTimer(dialogBinding: DialogSeatSelectionBinding, seatAdapter: TeamSeatAdapter) {
        // Only one countdown runs at a time; while one is running, this call does nothing.
        if (seatLockTimer != null) return
        dialogBinding.tvLockCountdown.text = "120s"
        // 120 000 ms counted down in 1 000 ms ticks. On expiry it clears the pick, which releases
        // the locks, hides the lock banner and says the reservation expired.
        seatLockTimer = SeatLockCountDownTimer(dialogBinding, this, seatAdapter).start()
    }

    private fun enqueueSeatLock(matchId: Long, teamNo: Int, slotLabel: String) {
        // The response is not inspected and errors are swallowed, so the selection stays as picked
        // whatever the server answered. The job uses the activity scope and is cancelled with the
        // screen.
        lifecycleScope.launch {
            seatLockMutex.withLock {
                try {
                    val apiService = ApiClient.getService(this@MatchDetailsActivity)
                    apiService.lockSeat(LockSeatRequest(matchId, teamNo, slotLabel))
                } catch (_: Exception) { }
            }
        }
    }

    private fun enqueueSeatRelease(matchId: Long, teamNo: Int, slotLabel: String) {
        // Not cancelled with the screen, so a sheet closed as the screen is destroyed still frees
        // its seats on the server.
        lifecycleScope.launch(NonCancellable) {
            seatLockMutex.withLock {
                try {
                    val apiService = ApiClient.getService(this@MatchDetailsActivity)
                    apiService.releaseSeat(LockSeatRequest(matchId, teamNo, slotLabel))
                } catch (_: Exception) { }
            }
        }
    }

    private fun clearSeatLockState() {
        // Clears only the local records; no release requests are sent.
        lockedSeats.clear()
    }

    private fun releaseSeatLock(matchId: Long, teamNo: Int, slotLabel: String) {
        // The seat is removed from lockedSeats before its release is queued.
        lockedSeats.remove(TeamSeatAdapter.SelectedSeat(teamNo, slotLabel))
        enqueueSeatRelease(matchId, teamNo, slotLabel)
    }

    private fun releaseAllSeatLocks(matchId: Long) {
        // The set is copied and cleared first. A second call, for example from a dismiss listener
        // after a failed join, then finds it empty and sends no duplicate releases.
        val seatsCopy = lockedSeats.toList()
        lockedSeats.clear()
        seatsCopy.forEach { seat ->
            enqueueSeatRelease(matchId, seat.teamNo, seat.slotLabel)
        }
    }

    /**
     * Performs the actual join request (called when the user taps CONFIRM).
     *
     * @param accessCode optional access code for protected lobbies (server-side verified).
     */
    fun executeJoinMatch(
        gameName: String,
        uid: String,
        teamNo: Int,
        slotLabel: String,
        teamMembers: List<TeamMemberDto>? = null,
        accessCode: String? = null,
    ) {
        val match = currentMatch ?: return
        if (isJoinRequestInFlight) return

        // Client-side guard: total wallet-fee for this join must be covered.
        val slotCount = teamMembers?.size ?: 1
        // For example, a team of 3 members at a fee of 20 needs 60, and a missing member list
        // counts as one entry.
        val totalRequired = match.entryFee * slotCount
        if (!hasSufficientBalance(totalRequired)) {
            // On a shortfall the confirmation closes and held seats are freed before the
            // low-balance dialog appears.
            joinConfirmationDialog?.dismiss()
            joinConfirmationDialog = null
            releaseAllSeatLocks(match.matchId)
            showInsufficientBalanceError(totalRequired)
            return
        }

        // Set before launching, so a second confirm tap returns at the guard above.
        isJoinRequestInFlight = true
        lifecycleScope.launch {
            try {
                val apiService = ApiClient.getService(this@MatchDetailsActivity)
                val response = apiService.joinMatch(
                    match.matchId,
                    JoinMatchRequest(
                        inGameName = gameName,
                        inGameId = uid,
                        matchId = match.matchId,
                        teamNo = teamNo,
                        slotLabel = slotLabel,
                        teamMembers = teamMembers,
                        teammates = teamMembers,
                        accessCode = accessCode,
                    ),
                )

                // The inner try covers handling the response, and the outer one covers the request
                // itself. Both clean up the same way: clear the flag, close the confirmation and
                // release the seats.
                try {
                    if (response.isSuccessful && response.body()?.success == true) {
                        // Sync the updated balances the server returned in the response.
                        response.body()?.data?.updatedBalances
                            ?.takeIf { it.hasValidBalances() }
                            ?.let { sessionManager.saveWallet(it) }

                        // The order matters here. lockedSeats is emptied before the flag is
                        // cleared and the dialog is dismissed, so the dialog's dismiss listener,
                        // which releases locks when no join is in flight, finds nothing to
                        // release.
                        clearSeatLockState()
                        isJoinRequestInFlight = false
                        joinConfirmationDialog?.dismiss()
                        joinConfirmationDialog = null
                        binding.btnStickyJoin.text = "JOINED"
                        binding.btnStickyJoin.isEnabled = false
                        binding.btnStickyJoin.isClickable = false
                        binding.btnStickyJoin.backgroundTintList =
                            ColorStateList.valueOf(Color.parseColor("#10B981"))
                        Toast.makeText(
                            this@MatchDetailsActivity,
                            "100% Successfully Joined",
                            Toast.LENGTH_LONG,
                        ).show()
                        // The screen closes on success, so the button changes above are visible
                        // only briefly.
                        finish()
                    } else {
                        val rawErrorBody = try {
                            response.errorBody()?.string()
                        } catch (_: Exception) { null }
                        val errorCode = AuthErrorParser.readErrorCode(rawErrorBody)
                        var message = AuthErrorParser.readMessage(rawErrorBody)
                        // Only these three codes with HTTP 403, 422 or 429 lead back to the
                        // access-code prompt. For example, a 403 with INVALID_ACCESS_CODE does,
                        // while a 403 with any other code falls into the general branch.
                        val isAccessCodeError =
                            (response.code() == 403 || response.code() == 422 || response.code() == 429) &&
                            errorCode in setOf(
                                "ACCESS_CODE_REQUIRED",
                                "INVALID_ACCESS_CODE",
                                "ACCESS_CODE_RATE_LIMITED",
                            )

                        if (isAccessCodeError) {
                            isJoinRequestInFlight = false
                            joinConfirmationDialog?.dismiss()
                            joinConfirmationDialog = null
                            releaseAllSeatLocks(match.matchId)
                            // The cached code is dropped, so the next join attempt asks for it
                            // again.
                            verifiedAccessCode = null
                            val inlineMessage = resolveAccessCodeErrorMessage(
                                httpCode = response.code(),
                                rawErrorBody = rawErrorBody,
                                fallbackBodyMessage = null
                            )
                            if (!isFinishing && !isDestroyed) {
                                showAccessCodePrompt(inlineMessage)
                            }
                        } else {
                            isJoinRequestInFlight = false
                            joinConfirmationDialog?.dismiss()
                            joinConfirmationDialog = null
                            releaseAllSeatLocks(match.matchId)
                            // A 402 opens the low-balance dialog with the single entry fee, not
                            // the multi-seat total.
                            if (response.code() == 402) {
                                showInsufficientBalanceError()
                            } else {
                                if (message == null) {
                                    message = response.body()?.message ?: "Failed to join tournament."
                                }
                                if (!isFinishing && !isDestroyed) {
                                    MaterialAlertDialogBuilder(this@MatchDetailsActivity)
                                        .setTitle("Entry Notice")
                                        .setMessage(message)
                                        .setPositiveButton("OK", null)
                                        .show()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    isJoinRequestInFlight = false
                    joinConfirmationDialog?.dismiss()
                    joinConfirmationDialog = null
                    releaseAllSeatLocks(match.matchId)
                    if (!isFinishing && !isDestroyed) {
                        Toast.makeText(this@MatchDetailsActivity, "Error: ${e.localizedMessage ?: "Network issue"}", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                isJoinRequestInFlight = false
                joinConfirmationDialog?.dismiss()
                joinConfirmationDialog = null
                releaseAllSeatLocks(match.matchId)
                if (!isFinishing && !isDestroyed) {
                    Toast.makeText(this@MatchDetailsActivity, "Error: ${e.localizedMessage ?: "Network issue"}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Refreshes currentMatch from the server. A failure exits only when nothing has been shown
     * yet; otherwise the match already on screen stays.
     */
    private fun loadMatchDetails() {
        val matchId = requireMatchId()
        if (matchId <= 0L) return

        lifecycleScope.launch {
            try {
                val apiService = ApiClient.getService(this@MatchDetailsActivity)
                val response = apiService.getMatchDetails(matchId)
                if (response.isSuccessful && response.body()?.success == true) {
                    val updated = response.body()?.data
                    if (updated != null) {
                        currentMatch = updated
                        setupUI()
                    } else if (currentMatch == null) {
                        showUnavailableAndExit()
                    }
                } else if (currentMatch == null) {
                    showUnavailableAndExit()
                }
            } catch (e: Exception) {
                if (currentMatch == null) showUnavailableAndExit()
            }
        }
    }

    private fun showUnavailableAndExit() {
        // The dialog cannot be cancelled, so Close, which finishes the screen, is the only way
        // out.
        MaterialAlertDialogBuilder(this)
            .setTitle("Match Unavailable")
            .setMessage("This tournament could not be loaded. It may have been removed.")
            .setPositiveButton("Close") { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    /**
     * Unlike the other loaders, this one does not check the id first. Failures and unsuccessful
     * responses leave both the list and the header unchanged.
     */
    private fun loadParticipants() {
        val matchId = requireMatchId()
        lifecycleScope.launch {
            try {
                val apiService = ApiClient.getService(this@MatchDetailsActivity)
                val response = apiService.getParticipants(matchId)
                if (response.isSuccessful && response.body()?.success == true) {
                    val participants = response.body()?.data ?: emptyList()
                    binding.tvPlayersCountHeader.text = "${participants.size} Players joined this match"
                    joinedPlayerAdapter.submitList(participants)
                }
            } catch (_: Exception) { }
        }
    }

    private fun loadRoomCredentials() {
        // The ?. chain gives null when no match is loaded, and null compared with "COMPLETED" is
        // false, so the fetch still runs.
        val completed = currentMatch?.status?.trim().equals("COMPLETED", ignoreCase = true)
        if (completed) return
        if (roomCredentialsRequestInFlight) return
        val matchId = requireMatchId()
        if (matchId <= 0L) return

        roomCredentialsRequestInFlight = true
        lifecycleScope.launch {
            try {
                val apiService = ApiClient.getService(this@MatchDetailsActivity)
                val response = apiService.getRoomDetails(matchId)
                if (response.isSuccessful && response.body()?.success == true) {
                    val data = response.body()?.data
                    val applied = applyRoomCredentials(data?.effectiveRoomId, data?.effectiveRoomPassword)
                    // A response without credentials switches back to the locked card only if
                    // nothing has ever been shown.
                    if (!applied && !roomCredentialsAvailable) {
                        showLockedRoomState()
                    }
                } else if (response.code() == 403 && !roomCredentialsAvailable) {
                    showLockedRoomState()
                }
            } catch (_: Exception) {
                // Keep the current room card as it is.
            } finally {
                roomCredentialsRequestInFlight = false
            }
        }
    }

    /**
     * Open dialogs and the seat countdown are stopped here so that none of their callbacks reach
     * the destroyed activity, except the seat releases that a closed seat sheet still sends.
     */
    override fun onDestroy() {
        accessCodeVerifyJob?.cancel()
        accessCodeVerifyJob = null
        accessCodeDialog?.dismiss()
        accessCodeDialog = null
        joinConfirmationDialog?.dismiss()
        joinConfirmationDialog = null
        seatSheetDialog?.dismiss()
        lowBalanceDialog?.dismiss()
        lowBalanceDialog = null
        seatLockTimer?.cancel()
        seatLockTimer = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_MATCH = "extra_match_data"
        const val EXTRA_MATCH_ID = "extra_match_id"

        /**
         * putExtra resolves to the Serializable overload, which matches getSerializableExtra in
         * onCreate. This start renders at once and then refreshes.
         */
        fun start(context: Context, match: MatchDto) {
            val intent = Intent(context, MatchDetailsActivity::class.java).apply {
                putExtra(EXTRA_MATCH, match)
            }
            context.startActivity(intent)
        }

        /**
         * An id-only start: onCreate shows placeholders until the fetch returns, and closes
         * straight away when the id is 0 or less.
         */
        fun start(context: Context, matchId: Long) {
            val intent = Intent(context, MatchDetailsActivity::class.java).apply {
                putExtra(EXTRA_MATCH_ID, matchId)
            }
            context.startActivity(intent)
        }
    }
}
