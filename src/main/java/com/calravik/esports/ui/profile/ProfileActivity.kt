/*
 * Shows the signed-in player's profile screen from the user cached in SessionManager, with a back
 * button, a tap-to-copy game UID and a menu that opens other screens. onCreate wires the views
 * once, and onResume rebinds the user and re-checks the developer entry, so edits made on other
 * screens show up on return. The support and developer entries both read the cached app config.
 * The developer entry then fetches the config again, saves it back to the session and updates
 * itself a second time. Logout clears the session and restarts the task at the login screen.
 */
package com.calravik.esports.ui.profile

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.api.SessionGuard
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.databinding.ActivityProfileBinding
import com.calravik.esports.ui.announcements.AnnouncementsActivity
import com.calravik.esports.ui.auth.LoginActivity
import com.calravik.esports.ui.main.MainActivity
import com.calravik.esports.ui.referral.ReferralActivity
import com.calravik.esports.ui.wallet.TransactionsActivity
import com.calravik.esports.ui.wallet.WalletActivity
import com.calravik.esports.util.PremiumDialogHelper
import kotlinx.coroutines.launch

class ProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityProfileBinding
    private lateinit var sessionManager: SessionManager

    companion object {
        /**
         * Passes no extras, because the screen reads everything it shows from SessionManager.
         */
        fun start(context: Context) {
            val intent = Intent(context, ProfileActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be set before the setup calls below, since bindUserData and setupDeveloperLink both
        // read from it.
        sessionManager = SessionManager.getInstance(this)

        setupTopBar()
        bindUserData()
        setupMenuClickListeners()
        setupDeveloperLink()
    }

    override fun onResume() {
        super.onResume()
        // Rebind user data whenever we return to this screen
        bindUserData()
        // On first launch onResume follows onCreate, so this runs a second time and starts another
        // config request. Each run replaces the click listener rather than adding to it.
        setupDeveloperLink()
    }

    private fun setupTopBar() {
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    private fun bindUserData() {
        // A null user falls through every fallback below, so the screen shows "Player" and "UID:
        // Not Set".
        val user = sessionManager.getUser()

        // Bind Name: in_game_name -> username -> default
        val displayName = user?.inGameName?.takeIf { it.isNotBlank() }
            ?: user?.username?.takeIf { it.isNotBlank() }
            ?: "Player"
        // For example, a blank in-game name with username "ace" shows "ace".
        binding.tvUserName.text = displayName

        // Bind UID
        val uidText = user?.inGameId ?: "Not Set"
        // A blank but non-null inGameId is shown as it is, while the copy handler below treats it
        // the same as a missing one.
        binding.tvUserUid.text = "UID: $uidText"

        // Attach UID copy functionality
        binding.layoutUidCopy.setOnClickListener {
            // The listener captures the user read at bind time; rebinding in onResume replaces it,
            // so a newly set UID is the one copied.
            val inGameId = user?.inGameId
            if (!inGameId.isNullOrBlank()) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Game UID", inGameId)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, "UID copied to clipboard!", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Please set your UID in Edit Profile", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupMenuClickListeners() {
        // 1. My Profile / Edit Profile
        binding.menuEditProfile.setOnClickListener {
            EditProfileActivity.start(this)
        }

        // 2. Global Announcements
        binding.menuAnnouncements.setOnClickListener {
            AnnouncementsActivity.start(this)
        }

        // 3. My Wallet
        binding.menuWallet.setOnClickListener {
            WalletActivity.start(this)
        }

        // 4. My Transaction History
        binding.menuTransactionHistory.setOnClickListener {
            TransactionsActivity.start(this)
        }

        // 5. Referral Program
        binding.menuReferrals.setOnClickListener {
            ReferralActivity.start(this)
        }

        // 6. My Match History (Matches fragment)
        binding.menuMatchHistory.setOnClickListener {
            MainActivity.openMyMatches(this)
        }

        // 7. Customer Support Chat (Open Support Channels)
        binding.menuSupportChat.setOnClickListener {
            openSupportChannel()
        }

        // 8. Log Out (Confirmation dialog logic)
        binding.menuLogout.setOnClickListener {
            showLogoutConfirmationDialog()
        }
    }

    private fun openSupportChannel() {
        // Only channels with isActive == 1 and a non-blank URL take part in the fallbacks below.
        val channels = sessionManager.getAppConfig()?.support?.channels.orEmpty()
            .filter { it.isActive == 1 && !it.targetUrl.isNullOrBlank() }
        val support = sessionManager.getAppConfig()?.support
        val officialSupportUrl = support?.officialCustomerSupport?.targetUrl
            ?.takeIf { it.isNotBlank() }
        val customerSupportUrl = support?.customerSupport?.targetUrl
            ?.takeIf { it.isNotBlank() }
        // Precedence goes official support URL, then customer support URL, then a channel badged
        // CUSTOMER_SUPPORT, then WhatsApp, Telegram and email by platform key, then any channel.
        // With channels [TELEGRAM, WHATSAPP] and no support URLs, the WhatsApp URL wins despite
        // the list order.
        val targetUrl = officialSupportUrl
            ?: customerSupportUrl
            ?: channels.firstOrNull { it.badge.equals("CUSTOMER_SUPPORT", ignoreCase = true) }?.targetUrl
            ?: channels.firstOrNull { it.platformKey.equals("WHATSAPP", ignoreCase = true) }?.targetUrl
            ?: channels.firstOrNull { it.platformKey.equals("TELEGRAM", ignoreCase = true) }?.targetUrl
            ?: channels.firstOrNull { it.platformKey.equals("EMAIL", ignoreCase = true) }?.targetUrl
            ?: channels.firstOrNull()?.targetUrl

        // Every source in the chain gives either a non-blank URL or null, so this catches missing
        // config or nothing configured.
        if (targetUrl.isNullOrBlank()) {
            Toast.makeText(this, "Support channels are not configured yet.", Toast.LENGTH_SHORT).show()
            return
        }

        SessionGuard.openSupport(this, targetUrl)
    }

    private fun showLogoutConfirmationDialog() {
        val config = sessionManager.getAppConfig()
        // Without config or branding the message reads "log out of your account?".
        val appName = config?.branding?.appName ?: "your account"

        // clearSession runs before LoginActivity starts, so the login screen sees no session.
        // CLEAR_TASK with NEW_TASK removes the back stack, so Back cannot return to this screen.
        PremiumDialogHelper.showLogout(
            activity = this,
            title = "Confirm Logout",
            message = "Are you sure you want to log out of $appName?",
            onLogout = {
                // User generated logout from profile screen
                sessionManager.clearSession()
                Toast.makeText(this, "Logged out successfully", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
        )
    }

    private fun openExternalUrl(url: String) {
        if (url.isBlank()) {
            Toast.makeText(this, "Unable to open link", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            val parsed = Uri.parse(url)
            val safeUrl = if (parsed.scheme.isNullOrBlank()) "https://$url" else url
            // startActivity throws ActivityNotFoundException when no installed app handles
            // ACTION_VIEW for the URI; the catch turns that into a toast.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(safeUrl)))
        } catch (ex: Exception) {
            Toast.makeText(this, "Unable to open link", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupDeveloperLink() {
        // 1. Check cached session config
        val config = sessionManager.getAppConfig()
        val devLink = config?.developerLink
        // Either the nested developerLink.enabled flag or the flat developerLinkEnabled flag turns
        // the entry on. For the URL, a non-blank nested URL wins, then the flat URL, then "" which
        // hides the entry. For example, nested disabled with a blank URL, and flat enabled with a
        // URL set, shows the entry with the flat URL.
        val enabled = devLink?.enabled == true || config?.developerLinkEnabled == true
        val url = devLink?.url?.takeIf { it.isNotBlank() }
            ?: config?.developerLinkUrl
            ?: ""

        // This cached pass sets visibility at once, before the network reply below can change it.
        if (enabled && url.isNotBlank()) {
            binding.menuDeveloper.visibility = View.VISIBLE
            binding.menuDeveloper.setOnClickListener {
                openExternalUrl(url)
            }
        } else {
            binding.menuDeveloper.visibility = View.GONE
        }

        // 2. Fetch latest app config to ensure that toggle & url are real-time
        lifecycleScope.launch {
            try {
                val service = ApiClient.getService(this@ProfileActivity)
                val response = service.getAppConfig()
                // Needs both an HTTP success and success == true in the body. Anything else leaves
                // the state from the cached pass in place.
                if (response.isSuccessful && response.body()?.success == true) {
                    val freshConfig = response.body()?.data
                    if (freshConfig != null) {
                        // Refresh session config cache
                        sessionManager.saveAppConfig(freshConfig)

                        val freshDevLink = freshConfig.developerLink
                        // Uses the same rules as the cached pass, so once the reply arrives the
                        // entry can appear, switch URL or disappear.
                        val freshEnabled = freshDevLink?.enabled == true || freshConfig.developerLinkEnabled == true
                        val freshUrl = freshDevLink?.url?.takeIf { it.isNotBlank() }
                            ?: freshConfig.developerLinkUrl
                            ?: ""

                        if (freshEnabled && freshUrl.isNotBlank()) {
                            binding.menuDeveloper.visibility = View.VISIBLE
                            // Replaces the listener set from the cache, so taps then open the
                            // fresh URL.
                            binding.menuDeveloper.setOnClickListener {
                                openExternalUrl(freshUrl)
                            }
                        } else {
                            binding.menuDeveloper.visibility = View.GONE
                        }
                    }
                }
            } catch (ex: Exception) {
                // Silent ignore, keep using cache
            }
        }
    }
}
