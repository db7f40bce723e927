/*
 * Hosts the app's main screen: bottom-navigation tabs swapped into one fragment container, a top
 * bar with the app title and wallet balance, and server-driven maintenance and forced-update
 * dialogs. onCreate wires the listeners, shows the cached wallet and forces a balance fetch.
 * onResume reapplies cached branding, does a throttled balance fetch and re-fetches the runtime
 * config. The balance, the counting animation and the fading delta label all share
 * displayedWalletBalance, walletAnimator and walletHandler. onDestroy tears that state down.
 */
package com.calravik.esports.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calravik.esports.BuildConfig
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.api.FcmTokenSync
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.hasValidBalances
import com.calravik.esports.databinding.ActivityMainBinding
import com.calravik.esports.ui.home.HomeFragment
import com.calravik.esports.ui.leaderboard.LeaderboardFragment
import com.calravik.esports.ui.matches.MyMatchesFragment
import com.calravik.esports.ui.special.SpecialFragment
import com.calravik.esports.ui.support.SupportFragment
import com.calravik.esports.ui.wallet.WalletActivity
import com.calravik.esports.util.DisplayUtils
import com.calravik.esports.util.PremiumDialogHelper
import com.calravik.esports.util.setOnDebouncedClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var sessionManager: SessionManager
    /**
     * Null means no balance has been shown yet, so the first value is written directly without
     * animating. After that it holds the on-screen figure, including animation frames, so a new
     * target counts from whatever is currently shown.
     */
    private var displayedWalletBalance: Double? = null
    private var walletAnimator: ValueAnimator? = null
    private val walletHandler = Handler(Looper.getMainLooper())
    /**
     * Fades the delta label out, then hides it and resets alpha to 1 so the next delta starts
     * fully opaque. It can run after the activity is finishing, hence the lifecycle checks at both
     * stages.
     */
    private val hideWalletDeltaRunnable = Runnable {
        if (!isFinishing && !isDestroyed) {
            binding.tvWalletDelta.animate().cancel()
            binding.tvWalletDelta.animate()
                .alpha(0f)
                .setDuration(220L)
                .withEndAction {
                    if (!isFinishing && !isDestroyed) {
                        binding.tvWalletDelta.visibility = View.GONE
                        binding.tvWalletDelta.alpha = 1f
                    }
                }
                .start()
        }
    }
    /**
     * Zero means no fetch has started, so the first non-forced refresh always passes the throttle.
     */
    private var lastWalletFetchAt = 0L
    private var walletRefreshJob: Job? = null
    /**
     * Stops overlapping resumes from launching a second config request; the finally block clears
     * it.
     */
    private var checkingRuntimeConfig = false
    private var maintenanceDialog: Dialog? = null
    private var updateDialog: Dialog? = null
    /**
     * Created as a field initializer because registerForActivityResult must run before the
     * activity starts. The result is ignored.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be set before applyBranding and updateWalletDisplay, which both read it.
        sessionManager = SessionManager.getInstance(this)
        applyBranding()
        setupTopBarListeners()
        updateWalletDisplay()
        // Forced, so it ignores the 15 s throttle; when the response arrives, the difference from
        // the cached figure animates in.
        refreshWalletBalance(true)
        setupBottomNavigation()
        setupBackNavigation()
        requestNotificationPermissionIfNeeded()
        FcmTokenSync.sync(this)

        // Only on first creation; after recreation the fragment manager restores the shown
        // fragment, and loading again would replace it.
        if (savedInstanceState == null) {
            val initialTab = intent.getIntExtra(EXTRA_SELECTED_TAB, R.id.nav_home)
            if (initialTab != R.id.nav_home) {
                // Goes through the item-selected listener, which is why setupBottomNavigation must
                // run earlier in onCreate.
                binding.bottomNavigationView.selectedItemId = initialTab
            } else {
                loadFragment(HomeFragment.newInstance(), animate = false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        applyBranding()
        updateWalletDisplay()
        // Skipped if a fetch started under 15 s ago. For example, returning from WalletActivity 10
        // s after launch shows only the cached value from updateWalletDisplay.
        refreshWalletBalance(force = false)
        // Runs on every resume, so maintenance or a forced update set on the server takes effect
        // when the user comes back to the screen.
        enforceMaintenanceMode()
    }

    private fun applyBranding() {
        val config = sessionManager.getAppConfig()
        binding.tvAppTitle.text = config?.branding?.appName?.takeIf { it.isNotBlank() } ?: "RageArena"
    }

    private fun setupTopBarListeners() {
        binding.ivProfileAvatar.setOnDebouncedClickListener {
            com.calravik.esports.ui.profile.ProfileActivity.start(this)
        }
        binding.ivNotification.setOnDebouncedClickListener {
            com.calravik.esports.ui.announcements.AnnouncementsActivity.start(this)
        }
        binding.layoutWallet.setOnDebouncedClickListener {
            WalletActivity.start(this)
        }
    }

    private fun updateWalletDisplay() {
        // A missing cached wallet is treated as 0.0.
        val balance = sessionManager.getWallet()?.totalBalance ?: 0.0
        if (displayedWalletBalance == null) {
            displayedWalletBalance = balance
            binding.tvWalletBalance.text = DisplayUtils.money(this, balance)
            return
        }
        animateWalletDisplay(balance)
    }

    private fun refreshWalletBalance(force: Boolean) {
        val now = System.currentTimeMillis()
        // Example: lastWalletFetchAt = 100000 and now = 110000 gives 10000 < 15000, so nothing is
        // fetched.
        if (!force && now - lastWalletFetchAt < WALLET_REFRESH_THROTTLE_MS) return
        // A running fetch is never duplicated, even when forced.
        if (walletRefreshJob?.isActive == true) return

        walletRefreshJob = lifecycleScope.launch {
            try {
                // Stamped when the request starts, so failed requests also count toward the
                // throttle.
                lastWalletFetchAt = System.currentTimeMillis()
                val response = ApiClient.getService(this@MainActivity).getWalletBalance()
                // The request suspended, so the activity may have finished meanwhile.
                if (isFinishing || isDestroyed) return@launch
                val wallet = response.body()?.data?.balances
                // The cache is saved and the display animated only when the HTTP status, the
                // body's success flag, a non-null balances object and hasValidBalances all pass.
                // Otherwise, like on an exception, the shown value stays as it was.
                if (response.isSuccessful && response.body()?.success == true && wallet != null && wallet.hasValidBalances()) {
                    sessionManager.saveWallet(wallet)
                    animateWalletDisplay(wallet.totalBalance)
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Moves the shown balance to targetValue, with a coloured +/- label and a 450 ms count, unless
     * no value is shown yet or the change is tiny.
     */
    private fun animateWalletDisplay(targetValue: Double) {
        if (isFinishing || isDestroyed) return

        val startValue = displayedWalletBalance
        if (startValue == null) {
            displayedWalletBalance = targetValue
            binding.tvWalletBalance.text = DisplayUtils.money(this, targetValue)
            return
        }

        // Changes under half a cent are written directly with no label, e.g. 10.001 to 10.004.
        if (abs(targetValue - startValue) < 0.005) {
            displayedWalletBalance = targetValue
            binding.tvWalletBalance.text = DisplayUtils.money(this, targetValue)
            return
        }

        // Cancelling an animator also fires its onAnimationEnd, which writes the old target;
        // startValue was already captured above, and the new animator's first frame overwrites
        // that text.
        walletAnimator?.cancel()
        walletHandler.removeCallbacks(hideWalletDeltaRunnable)
        binding.tvWalletDelta.animate().cancel()

        // Example: start 120.00 and target 95.50 give delta -24.50, so the label reads "-" plus
        // the formatted 24.50, in red. A positive delta is green with "+".
        val delta = targetValue - startValue
        val deltaFormatted = DisplayUtils.money(this, abs(delta))
        binding.tvWalletDelta.text = if (delta > 0) "+$deltaFormatted" else "-$deltaFormatted"
        binding.tvWalletDelta.setTextColor(if (delta > 0) android.graphics.Color.parseColor("#10B981") else android.graphics.Color.parseColor("#EF4444"))
        binding.tvWalletDelta.alpha = 1f
        binding.tvWalletDelta.visibility = View.VISIBLE
        // The label stays up 1600 ms, well past the 450 ms count, then the runnable fades it.
        walletHandler.postDelayed(hideWalletDeltaRunnable, 1600L)

        // Animates in Float, so large values can lose precision in intermediate frames.
        // onAnimationEnd then writes the exact Double target.
        walletAnimator = ValueAnimator.ofFloat(startValue.toFloat(), targetValue.toFloat()).apply {
            duration = 450L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                if (!isFinishing && !isDestroyed) {
                    val animatedValue = (animator.animatedValue as Float).toDouble()
                    // Updating the field each frame lets an interrupted animation restart from the
                    // figure on screen.
                    displayedWalletBalance = animatedValue
                    binding.tvWalletBalance.text = DisplayUtils.money(this@MainActivity, animatedValue)
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isFinishing && !isDestroyed) {
                        displayedWalletBalance = targetValue
                        binding.tvWalletBalance.text = DisplayUtils.money(this@MainActivity, targetValue)
                    }
                }
            })
            start()
        }
    }

    /**
     * Fetches the live app config, caches it, and then either shows a blocking maintenance dialog
     * or, when a forced update applies, a non-cancelable update dialog.
     */
    private fun enforceMaintenanceMode() {
        if (checkingRuntimeConfig) return
        // While the maintenance dialog is up, no further checks run.
        if (maintenanceDialog?.isShowing == true) return

        checkingRuntimeConfig = true
        lifecycleScope.launch {
            try {
                val response = ApiClient.getService(this@MainActivity).getAppConfig()
                if (!response.isSuccessful || response.body()?.success != true) return@launch

                val config = response.body()?.data ?: return@launch
                // Saved before the lifecycle check, so the cache is updated even if the activity
                // is finishing.
                sessionManager.saveAppConfig(config)
                if (isFinishing || isDestroyed) return@launch
                applyBranding()

                // Maintenance takes priority, and update rules are not checked. Blank title or
                // message fall back to string resources. Exit closes every activity in the task.
                if (config.system.maintenanceMode) {
                    val title = config.system.maintenanceTitle?.trim()?.takeIf { it.isNotEmpty() }
                        ?: getString(R.string.dialog_maintenance_title)
                    val message = config.system.maintenanceMessage?.trim()?.takeIf { it.isNotEmpty() }
                        ?: getString(R.string.dialog_maintenance_message)
                    maintenanceDialog = PremiumDialogHelper.showMaintenance(
                        activity = this@MainActivity,
                        message = message,
                        title = title,
                        onExit = { finishAffinity() }
                    )
                    return@launch
                }

                val updateRule = config.appUpdate
                // Either the system flag or the appUpdate rule can enable update checks.
                val updateEnabled = config.system.updateEnabled || updateRule?.enabled == true
                if (!updateEnabled) return@launch

                // Precedence is the rule's updateVersion, then its versionTag, then
                // system.updateVersion. A blank value counts as missing, and the result may be
                // null.
                val updateVersion = updateRule?.updateVersion?.trim()?.takeIf { it.isNotEmpty() }
                    ?: updateRule?.versionTag?.trim()?.takeIf { it.isNotEmpty() }
                    ?: config.system.updateVersion?.trim()?.takeIf { it.isNotEmpty() }
                val minSupportedVersion = config.system.minSupportedVersion
                val updateRequired = PremiumDialogHelper.isUpdateRequired(
                    installedVersionName = BuildConfig.VERSION_NAME,
                    targetVersionName = updateVersion,
                    installedVersionCode = BuildConfig.VERSION_CODE,
                    minSupportedVersionCode = minSupportedVersion
                )
                if (!updateRequired) return@launch

                // A dialog appears only when the update is forced. Example: minSupportedVersion 42
                // with VERSION_CODE 40 forces it; otherwise a force flag from either source is
                // needed. A required but non-forced update shows nothing here.
                val shouldForceExit = minSupportedVersion > BuildConfig.VERSION_CODE ||
                    config.system.forceUpdate ||
                    updateRule?.forceUpdate == true
                if (!shouldForceExit) return@launch

                // Prevents stacking a second update dialog.
                if (updateDialog?.isShowing == true) return@launch

                val title = updateRule?.title?.trim()?.takeIf { it.isNotEmpty() }
                    ?: config.system.updateTitle?.trim()?.takeIf { it.isNotEmpty() }
                    ?: getString(R.string.dialog_update_title)
                val description = updateRule?.description?.trim()?.takeIf { it.isNotEmpty() }
                    ?: config.system.updateDescription?.trim()?.takeIf { it.isNotEmpty() }
                    ?: getString(R.string.dialog_update_message)
                // The rule's URL wins over the system one. If both are blank, Update now only
                // exits the app.
                val apkUrl = updateRule?.apkUrl?.trim()?.takeIf { it.isNotEmpty() }
                    ?: config.system.apkUrl?.trim()?.takeIf { it.isNotEmpty() }

                updateDialog = PremiumDialogHelper.showUpdate(
                    activity = this@MainActivity,
                    releaseNotes = description,
                    versionTag = updateVersion,
                    cancelable = false,
                    title = title,
                    onUpdateNow = {
                        if (!apkUrl.isNullOrEmpty()) {
                            // If no app can open the URL, the exception is swallowed and the app
                            // still exits.
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)))
                            } catch (_: Exception) {
                            }
                        }
                        finishAffinity()
                    }
                )
            } catch (_: Exception) {
            } finally {
                // Reset on every path, including early returns and failures, so the next resume
                // checks again.
                checkingRuntimeConfig = false
            }
        }
    }

    private fun setupBottomNavigation() {
        // Each selection builds a new fragment instance and replaces the current one. Returning
        // true marks the item selected, and false leaves unknown ids unselected.
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_home        -> { loadFragment(HomeFragment.newInstance());        true }
                R.id.nav_matches     -> { loadFragment(MyMatchesFragment.newInstance());  true }
                R.id.nav_support     -> { loadFragment(SupportFragment.newInstance());    true }
                R.id.nav_special     -> { loadFragment(SpecialFragment.newInstance());    true }
                R.id.nav_leaderboard -> { loadFragment(LeaderboardFragment.newInstance()); true }
                else -> false
            }
        }
        // Because a reselect listener is set, tapping the current tab calls this no-op instead of
        // the selected listener, so the tab is not reloaded.
        binding.bottomNavigationView.setOnItemReselectedListener { }
    }

    private fun requestNotificationPermissionIfNeeded() {
        // The runtime notification permission exists only from Android 13.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) return
        val permission = android.Manifest.permission.POST_NOTIFICATIONS
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return

        // After an earlier denial, an explanation is shown first; "Not now" just closes it.
        // Otherwise the system prompt opens directly.
        if (shouldShowRequestPermissionRationale(permission)) {
            com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                .setTitle("Enable Notifications")
                .setMessage("Allow notifications to receive match room credentials, tournament updates, and wallet alerts.")
                .setPositiveButton("Allow") { _, _ ->
                    notificationPermissionLauncher.launch(permission)
                }
                .setNegativeButton("Not now", null)
                .show()
        } else {
            notificationPermissionLauncher.launch(permission)
        }
    }

    /**
     * Sets the selected tab through the same listener as a user tap, so the fragment loads with
     * the tab animation.
     */
    fun selectTab(menuItemId: Int) {
        binding.bottomNavigationView.selectedItemId = menuItemId
    }

    /**
     * No back-stack entry is added, so back presses are handled by setupBackNavigation rather than
     * by the fragment manager.
     */
    private fun loadFragment(fragment: Fragment, animate: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
        if (animate) {
            transaction.setCustomAnimations(R.anim.tab_enter, R.anim.tab_exit)
        }
        transaction.replace(R.id.fragmentContainer, fragment).commit()
    }

    private fun setupBackNavigation() {
        // Registered with the activity as lifecycle owner, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back from any other tab returns home. On home, the callback disables itself and
                // re-dispatches so the default back action runs, then turns itself back on for the
                // next back press.
                if (binding.bottomNavigationView.selectedItemId != R.id.nav_home) {
                    binding.bottomNavigationView.selectedItemId = R.id.nav_home
                } else {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    /**
     * Stops the fetch job, animator, pending label fade, view animation and dialogs, so no
     * callback touches the views after destruction.
     */
    override fun onDestroy() {
        walletRefreshJob?.cancel()
        walletRefreshJob = null
        walletAnimator?.cancel()
        walletAnimator = null
        walletHandler.removeCallbacksAndMessages(null)
        binding.tvWalletDelta.animate().cancel()
        maintenanceDialog?.dismiss()
        updateDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SELECTED_TAB = "extra_selected_tab"
        private const val WALLET_REFRESH_THROTTLE_MS = 15_000L

        /**
         * Clears the task, making this activity the new root, for example after sign-in.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }

        /**
         * The tab extra is read only in onCreate with no saved state, so it takes effect only when
         * this launch creates the activity fresh.
         */
        fun openMyMatches(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(EXTRA_SELECTED_TAB, R.id.nav_matches)
            })
        }
    }
}
