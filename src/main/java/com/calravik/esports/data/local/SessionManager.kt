/*
 * Keeps the login token, the cached user, wallet and app config, the theme colours and the
 * remember-me phone number in one private SharedPreferences file, reached through a single shared
 * instance. Objects are turned into JSON with Gson when written and parsed back when read, and
 * each getter returns null when the entry is missing or cannot be parsed. Writes use apply(), so
 * they reach the disk in the background, but later reads through the same prefs see them at once.
 * clearSession removes only the token, user and wallet, so config, colours and remember-me state
 * survive a logout.
 */
package com.calravik.esports.data.local

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings

import com.calravik.esports.data.model.ConfigData
import com.calravik.esports.data.model.UserDto
import com.calravik.esports.data.model.WalletDto
import com.google.gson.Gson

class SessionManager(private val context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    companion object {
        private const val PREF_NAME = "battlex_secure_session"
        private const val KEY_AUTH_TOKEN = "jwt_auth_token"
        private const val KEY_USER_DATA = "cached_user_json"
        private const val KEY_WALLET_DATA = "cached_wallet_json"
        private const val KEY_APP_CONFIG = "cached_app_config_json"
        private const val KEY_PRIMARY_COLOR = "dynamic_primary_color"
        private const val KEY_SECONDARY_COLOR = "dynamic_secondary_color"
        private const val KEY_ACCENT_COLOR = "dynamic_accent_color"
        // Remember Me keys
        private const val KEY_REMEMBER_ME = "is_remember_me_enabled"
        private const val KEY_SAVED_PHONE = "saved_login_phone"

        @Volatile
        private var INSTANCE: SessionManager? = null

        fun getInstance(context: Context): SessionManager {
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads from each building an
                // instance. Keeping applicationContext means the singleton never holds on to an
                // Activity.
                INSTANCE ?: SessionManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    // ====================================================================
    // BASIC SESSION OPERATIONS
    // ====================================================================

    fun saveAuthSession(token: String, user: UserDto, wallet: WalletDto?) {
        prefs.edit().apply {
            putString(KEY_AUTH_TOKEN, token)
            putString(KEY_USER_DATA, gson.toJson(user))
            // A null wallet writes nothing, so any wallet stored earlier stays in place instead of
            // being cleared.
            wallet?.also { putString(KEY_WALLET_DATA, gson.toJson(it)) }
            apply()
        }
    }

    fun saveUser(user: UserDto) {
        prefs.edit().putString(KEY_USER_DATA, gson.toJson(user)).apply()
    }

    fun saveWallet(wallet: WalletDto) {
        prefs.edit().putString(KEY_WALLET_DATA, gson.toJson(wallet)).apply()
    }

    fun getAuthToken(): String? = prefs.getString(KEY_AUTH_TOKEN, null)
    /**
     * An empty or whitespace-only token, such as "" or "  ", counts as logged out, the same as a
     * missing token.
     */
    fun isLoggedIn(): Boolean = !getAuthToken().isNullOrBlank()

    fun getUser(): UserDto? {
        val json = prefs.getString(KEY_USER_DATA, null) ?: return null
        // Corrupt or incompatible JSON is caught and gives null, so callers treat it like a
        // missing cache.
        return try { gson.fromJson(json, UserDto::class.java) } catch (e: Exception) { null }
    }

    fun getWallet(): WalletDto? {
        val json = prefs.getString(KEY_WALLET_DATA, null) ?: return null
        return try { gson.fromJson(json, WalletDto::class.java) } catch (e: Exception) { null }
    }

    // ====================================================================
    // DYNAMIC APP CONFIGURATION & THEME ENGINE
    // ====================================================================

    fun saveAppConfig(config: ConfigData) {
        prefs.edit().apply {
            putString(KEY_APP_CONFIG, gson.toJson(config))
            // Store the theme colors separately as well
            putString(KEY_PRIMARY_COLOR, config.branding.theme.primaryColor)
            putString(KEY_SECONDARY_COLOR, config.branding.theme.secondaryColor)
            putString(KEY_ACCENT_COLOR, config.branding.theme.accentColor)
            apply()
        }
    }

    fun getAppConfig(): ConfigData? {
        val json = prefs.getString(KEY_APP_CONFIG, null) ?: return null
        return try { gson.fromJson(json, ConfigData::class.java) } catch (e: Exception) { null }
    }

    fun getPrimaryColorHex(fallback: String = "#2F69FF"): String {
        // In SharedPreferences, putString with a null value removes the key, so a null
        // primaryColor in the config also falls back to "#2F69FF" here.
        return prefs.getString(KEY_PRIMARY_COLOR, fallback) ?: fallback
    }

    // ====================================================================
    // CREDENTIALS MANAGER (REMEMBER ME)
    // ====================================================================

    fun setRememberMe(enabled: Boolean, phone: String? = null) {
        prefs.edit().apply {
            putBoolean(KEY_REMEMBER_ME, enabled)
            // Enabling with a null phone keeps any phone already saved, while disabling always
            // deletes it.
            if (enabled && phone != null) {
                putString(KEY_SAVED_PHONE, phone)
            } else if (!enabled) {
                remove(KEY_SAVED_PHONE)
            }
            apply()
        }
    }

    fun isRememberMe(): Boolean = prefs.getBoolean(KEY_REMEMBER_ME, false)

    fun getSavedPhone(): String = prefs.getString(KEY_SAVED_PHONE, "") ?: ""

    // ====================================================================
    // CLEANUP & SECURITY HUB
    // ====================================================================

    fun clearSession() {
        // Both values are read before the wipe. The wipe leaves these keys alone, so the restore
        // below writes back the same flag and phone, "" included.
        val rememberMeEnabled = isRememberMe()
        val savedPhone = getSavedPhone()

        // Wipe user session but retain preferences settings
        prefs.edit().apply {
            remove(KEY_AUTH_TOKEN)
            remove(KEY_USER_DATA)
            remove(KEY_WALLET_DATA)
            apply()
        }

        // Restore the phone number if remember me was active
        if (rememberMeEnabled) {
            setRememberMe(true, savedPhone)
        }
    }

    @SuppressLint("HardwareIds")
    fun getUniqueDeviceId(): String {
        return try {
            // Returns ANDROID_ID, or "UNKNOWN_DEVICE_ID" when the lookup gives null or throws.
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: "UNKNOWN_DEVICE_ID"
        } catch (e: Exception) {
            "UNKNOWN_DEVICE_ID"
        }
    }
}
