/*
 * Runs the launch screen: it loads the remote app configuration, applies its branding, applies the
 * maintenance and update gates, then checks the stored session and opens the main or login screen.
 * onCreate first shows any cached branding, then starts fetchAppConfig. That method calls the
 * config API and holds the splash for at least 350 ms. On success it caches the config, applies
 * it, checks maintenance, then the update dialog, then validateSessionAndNavigate. On a thrown
 * error it falls back to the cached config. Failures show a retry button that runs the same fetch
 * again. goToMain and goToLogin share the navigated flag, so the screen moves on at most once.
 */
package com.calravik.esports.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calravik.esports.BuildConfig
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.api.AuthErrorParser
import com.calravik.esports.data.api.SessionGuard
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.ConfigData
import com.calravik.esports.databinding.ActivitySplashBinding
import com.calravik.esports.ui.auth.LoginActivity
import com.calravik.esports.ui.main.MainActivity
import com.calravik.esports.util.PremiumDialogHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private lateinit var sessionManager: SessionManager
    /** Brand name currently shown on the splash screen. */
    private var currentAppName: String = "RageArena"
    /** Guards against navigating more than once. */
    private var navigated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager.getInstance(this)

        // Shows the config saved by an earlier launch right away, before the network answers; with
        // no saved config the default name is used.
        applyBranding(sessionManager.getAppConfig())

        binding.tvVersion.text = "v${BuildConfig.VERSION_NAME} • Secured with Anti-Cheat"

        // Undoes what handleConfigError shows (hidden spinner, visible retry) before fetching
        // again. navigated is still false here, because no error path navigates.
        binding.btnRetry.setOnClickListener {
            binding.btnRetry.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            binding.tvStatus.text = "Connecting to server..."
            fetchAppConfig()
        }

        fetchAppConfig()
    }

    private fun fetchAppConfig() {
        lifecycleScope.launch {
            try {
                // Timing starts before the request so the splash stays up at least 350 ms. For
                // example, a 120 ms response adds a 230 ms delay, while a 500 ms response adds
                // none.
                val startTime = System.currentTimeMillis()

                val api = ApiClient.getService(this@SplashActivity)
                val response = api.getAppConfig()

                val elapsedTime = System.currentTimeMillis() - startTime
                if (elapsedTime < 350) delay(350 - elapsedTime)

                // Both the HTTP status and the body's own success flag must pass; a 2xx reply with
                // success false goes to the error branch.
                if (response.isSuccessful && response.body()?.success == true) {
                    val config = response.body()?.data
                    if (config != null) {
                        // The config is saved before the gates run, so the exception fallback
                        // below can still enforce maintenance on a later offline launch.
                        sessionManager.saveAppConfig(config)

                        // Branding is applied before the maintenance / update / login decisions.
                        applyBranding(config)

                        if (config.system.maintenanceMode) {
                            showMaintenanceDialog(config)
                            return@launch
                        }

                        // When the dialog is shown, navigation is left to its callbacks, so this
                        // coroutine stops here.
                        if (maybeShowUpdateDialog(config)) return@launch

                        validateSessionAndNavigate()
                    } else {
                        handleConfigError("Invalid server configuration.")
                    }
                } else {
                    // The message comes from the parsed error body first, then the body's own
                    // message (a 2xx reply with success false has one), then a fixed default.
                    val body = response.errorBody()?.string()
                    val msg = AuthErrorParser.readMessage(body)
                        ?: response.body()?.message
                        ?: "Unable to connect to game servers."
                    handleConfigError(msg)
                }
            } catch (e: CancellationException) {
                // The screen is gone; nothing navigates from it.
                throw e
            } catch (e: Exception) {
                // If we have a cached config, use it instead of showing a fatal error.
                val cached = sessionManager.getAppConfig()
                // Only non-cancellation exceptions reach here. With a cached config the user can
                // still continue; the update check is not repeated on this path.
                if (cached == null) {
                    handleConfigError("Network error: ${e.localizedMessage ?: "Unable to reach server"}")
                } else {
                    // Enforce the cached maintenance rule as well
                    if (cached.system.maintenanceMode) {
                        showMaintenanceDialog(cached)
                    } else {
                        applyBranding(cached)
                        validateSessionAndNavigate()
                    }
                }
            }
        }
    }

    /** Applies the current or updated brand name to the splash text. */
    private fun applyBranding(config: ConfigData?) {
        // A null config, missing branding or blank name all fall back to the default name, which
        // also feeds the status line.
        currentAppName = config?.branding?.appName?.takeIf { it.isNotBlank() } ?: "RageArena"
        binding.tvAppName.text = currentAppName
        binding.tvStatus.text  = "LOADING ${currentAppName.uppercase()}..."
    }

    /**
     * Logged-out users go to login without a network call. A valid session refreshes the stored
     * user and wallet (each only if present) before opening main. A 401 clears the session. A 403
     * whose body parses is handed to SessionGuard, and this screen does not navigate. Every other
     * outcome follows the locally stored login state.
     */
    private suspend fun validateSessionAndNavigate() {
        if (!sessionManager.isLoggedIn()) {
            goToLogin()
            return
        }

        try {
            val api = ApiClient.getService(this)
            val response = api.validateSession()
            if (response.isSuccessful && response.body()?.success == true) {
                val body = response.body()?.data
                body?.user?.let { sessionManager.saveUser(it) }
                body?.wallet?.let { sessionManager.saveWallet(it) }
                goToMain()
                return
            }
            if (response.code() == 401) {
                sessionManager.clearSession()
                goToLogin()
                return
            }
            if (response.code() == 403) {
                val parsed = AuthErrorParser.parse(response.code(), response.errorBody()?.string())
                if (parsed != null) {
                    SessionGuard.presentBlock(this@SplashActivity, parsed)
                    return
                }
                if (sessionManager.isLoggedIn()) goToMain() else goToLogin()
                return
            }
            if (sessionManager.isLoggedIn()) goToMain() else goToLogin()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a destroyed screen does not fall into the generic catch
            // and navigate.
            throw e
        } catch (_: Exception) {
            if (sessionManager.isLoggedIn()) goToMain() else goToLogin()
        }
    }

    /**
     * The screen stays on the splash; the only way forward is the retry button.
     */
    private fun handleConfigError(errorMessage: String) {
        binding.progressBar.visibility  = View.GONE
        binding.tvStatus.text           = errorMessage
        binding.btnRetry.visibility     = View.VISIBLE
    }

    /**
     * A blank or missing title or message falls back to the string resources. The dialog's action
     * closes the whole task, so maintenance never continues to login or main.
     */
    private fun showMaintenanceDialog(config: ConfigData?) {
        binding.progressBar.visibility = View.GONE
        binding.tvStatus.text          = "Server undergoing maintenance."

        val title = config?.system?.maintenanceTitle?.trim()?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.dialog_maintenance_title)
        val message = config?.system?.maintenanceMessage?.trim()?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.dialog_maintenance_message)

        PremiumDialogHelper.showMaintenance(
            this,
            title,
            message,
            { finishAffinity() }
        )
    }

    /**
     * Shows the update dialog when updates are enabled and the installed version is outdated.
     * Returns true if the dialog was shown.
     */
    private fun maybeShowUpdateDialog(config: ConfigData): Boolean {
        val update = config.appUpdate
        val systemUpdateEnabled = config.system.updateEnabled
        val adminUpdateEnabled = update?.enabled == true
        // Either the system flag or the update block's own flag turns on the version check.
        if (!systemUpdateEnabled && !adminUpdateEnabled) return false

        val installedName = BuildConfig.VERSION_NAME

        // The first non-blank candidate wins. For example, updateVersion "  " is skipped and
        // versionTag "2.1.0" is used; it may be null if all three are blank.
        val adminVersion = listOf(
            update?.updateVersion,
            update?.versionTag,
            config.system.updateVersion
        ).firstNotNullOfOrNull { it?.trim()?.takeIf { v -> v.isNotEmpty() } }

        val minSupported = config.system.minSupportedVersion
        val installedCode = BuildConfig.VERSION_CODE

        val updateRequired = PremiumDialogHelper.isUpdateRequired(
            installedName,
            adminVersion,
            installedCode,
            minSupported
        )
        if (!updateRequired) return false

        // The minimum supported value is compared against the numeric version code. For example,
        // minSupported 42 with installed code 40 forces the update whatever the force flags say.
        val hardBlockByMinSupported = minSupported > installedCode
        val isForce = hardBlockByMinSupported ||
            config.system.forceUpdate ||
            update?.forceUpdate == true

        binding.progressBar.visibility = View.GONE
        binding.tvStatus.text = "Update available."

        val title = update?.title?.trim()?.takeIf { it.isNotEmpty() }
            ?: config.system.updateTitle?.trim()?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.dialog_update_title)
        val message = update?.description?.trim()?.takeIf { it.isNotEmpty() }
            ?: config.system.updateDescription?.trim()?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.dialog_update_message)

        val apkUrl = update?.apkUrl?.trim()?.takeIf { it.isNotEmpty() }
            ?: config.system.apkUrl?.trim()?.takeIf { it.isNotEmpty() }

        // The first callback opens the download and, for a forced update, closes the task. The
        // second continues to session validation only for optional updates, so a forced update
        // never leaves the splash through this dialog.
        PremiumDialogHelper.showUpdate(
            this,
            title,
            message,
            adminVersion,
            !isForce,
            {
                openDownloadUrl(apkUrl)
                if (isForce) finishAffinity()
            },
            {
                if (!isForce) lifecycleScope.launch { validateSessionAndNavigate() }
            }
        )
        return true
    }

    private fun openDownloadUrl(rawUrl: String?) {
        // A missing or blank URL does nothing, so the download action only closes the app when
        // forced.
        val resolved = resolveDownloadUrl(rawUrl) ?: return
        try {
            // Any exception from starting the viewer, such as no app handling the URL, is ignored.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resolved)))
        } catch (_: Exception) {}
    }

    private fun resolveDownloadUrl(rawUrl: String?): String? {
        val url = rawUrl?.trim().orEmpty()
        if (url.isEmpty()) return null
        if (url.startsWith("http://", ignoreCase = true) ||
            url.startsWith("https://", ignoreCase = true)
        ) return url
        if (url.startsWith("//")) return "https:$url"

        val apiBase = BuildConfig.API_BASE_URL
        val origin = if (apiBase.contains("/api/v1")) {
            // Everything from the first "/api/v1" onward is dropped, and the result always ends in
            // exactly one slash before the relative path is appended.
            val withoutApi = apiBase.substringBefore("/api/v1")
            withoutApi.trimEnd('/') + "/"
        } else {
            apiBase.trimEnd('/') + "/"
        }
        return origin + url.trimStart('/')
    }

    private fun goToMain() {
        // This guard, shared with goToLogin, stops a late callback from opening a second screen.
        // finish removes the splash from the back stack.
        if (navigated) return
        navigated = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun goToLogin() {
        if (navigated) return
        navigated = true
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
}
