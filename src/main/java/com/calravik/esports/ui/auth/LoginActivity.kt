/*
 * Drives the sign-in screen. It checks the identifier and password on the device, then sends a
 * login request that also carries a device ID and a push token. On success it stores the session
 * and opens the main screen. Failed responses are sorted by HTTP status: 403 security blocks, 422
 * per-field messages, 429 rate limits, 401 bad credentials, and a generic dialog for everything
 * else. The isLoginInFlight flag and setLoadingState work together so only one login coroutine
 * runs at a time. Forgot-password looks up a support link, first through SessionGuard and then
 * through the API, before it offers a contact dialog.
 */
package com.calravik.esports.ui.auth

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.api.AuthErrorParser
import com.calravik.esports.data.api.FcmTokenSync
import com.calravik.esports.data.api.SessionGuard
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.LoginRequest
import com.calravik.esports.databinding.ActivityLoginBinding
import com.calravik.esports.ui.main.MainActivity
import com.calravik.esports.util.FormFieldError
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var sessionManager: SessionManager
    /**
     * Only flips on each toggle tap. The first tap switches the field to the visible-password
     * input type.
     */
    private var isPasswordVisible = false
    /**
     * Set before the login coroutine launches and cleared in its finally block. Repeated taps
     * while a request is pending return at the top of performLogin.
     */
    private var isLoginInFlight = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager.getInstance(this)

        // Listeners are added only after setupRememberMe has prefilled the phone field. Because of
        // that order, the saved text never fires the error-clearing watcher.
        applyDynamicBranding()
        setupRememberMe()
        setupListeners()
    }

    private fun applyDynamicBranding() {
        val config = sessionManager.getAppConfig()
        // If the app name is null or blank, takeIf gives null, so the literal fallback title is
        // used.
        val appName = config?.branding?.appName.takeIf { !it.isNullOrBlank() } ?: "RageArena"
        binding.tvLoginTitle.text = appName

        // The color is parsed before any view is tinted. A value that parseColor rejects therefore
        // leaves all four views with their layout colors, not a partial mix.
        try {
            val hexColor = sessionManager.getPrimaryColorHex()
            val parsedColor = Color.parseColor(hexColor)
            binding.btnLogin.backgroundTintList = ColorStateList.valueOf(parsedColor)
            binding.cbRememberMe.buttonTintList = ColorStateList.valueOf(parsedColor)
            binding.tvForgotPassword.setTextColor(parsedColor)
            binding.tvSignUp.setTextColor(parsedColor)
        } catch (_: Exception) {
            // Keep built-in brand colors if the configured color is malformed.
        }
    }

    private fun setupRememberMe() {
        val isRemember = sessionManager.isRememberMe()
        binding.cbRememberMe.isChecked = isRemember
        if (isRemember) {
            val savedPhone = sessionManager.getSavedPhone()
            binding.etPhone.setText(savedPhone)
            // Focus jumps to the password field only when a non-empty phone was saved. With
            // remember-me on but nothing stored, focus stays where the layout puts it.
            if (savedPhone.isNotEmpty()) {
                binding.etPassword.requestFocus()
            }
        }
    }

    private fun setupListeners() {
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any edit removes a shown identifier error straight away, so stale messages don't
            // stay up while the user corrects the value.
            override fun afterTextChanged(s: Editable?) {
                FormFieldError.clear(binding.etPhone, binding.tvIdentifierError)
            }
        })

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The error is cleared on the wrapper, not on the EditText. The wrapper is the
                // underlineHost used whenever a password error is shown.
                FormFieldError.clear(binding.flPasswordWrapper, binding.tvPasswordError)
            }
        })

        binding.ivPasswordToggle.setOnClickListener {
            togglePasswordVisibility()
        }

        binding.btnLogin.setOnClickListener {
            performLogin()
        }

        binding.tvSignUp.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }

        binding.tvForgotPassword.setOnClickListener {
            showForgotPasswordDialog()
        }
    }

    private fun togglePasswordVisibility() {
        isPasswordVisible = !isPasswordVisible
        if (isPasswordVisible) {
            binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.ivPasswordToggle.setImageResource(R.drawable.ic_eye)
        } else {
            binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.ivPasswordToggle.setImageResource(R.drawable.ic_eye_off)
        }
        // Puts the cursor after the last character once the input type has changed, so typing
        // carries on at the end.
        binding.etPassword.setSelection(binding.etPassword.text.length)
    }

    private fun clearAllFieldErrors() {
        FormFieldError.clear(binding.etPhone, binding.tvIdentifierError)
        FormFieldError.clear(binding.flPasswordWrapper, binding.tvPasswordError)
    }

    /**
     * Checks run in a fixed order: empty identifier, then identifier length, then empty password.
     * Only the first failure is shown, and the method returns before any network call.
     */
    private fun performLogin() {
        if (isLoginInFlight) return

        clearAllFieldErrors()

        val identifier = binding.etPhone.text.toString().trim()
        // The password is not trimmed, so it is sent exactly as typed. The emptiness check below
        // trims it, so a password of only spaces is rejected locally.
        val password = binding.etPassword.text.toString()

        // Only the 422 branch uses this. It records which field got focus first, so the scroll
        // target matches the focused field.
        var firstInvalid: View? = null

        if (identifier.isEmpty()) {
            FormFieldError.show(
                field = binding.etPhone,
                underlineHost = binding.etPhone,
                errorView = binding.tvIdentifierError,
                message = "Username, email, or phone number is required.",
                requestFocus = true
            )
            FormFieldError.scrollToView(binding.svLogin, binding.etPhone)
            return
        }

        // For example, "ab" fails and "abc" passes. Beyond the length, no format or digit check is
        // done here.
        if (identifier.length < 3) {
            FormFieldError.show(
                field = binding.etPhone,
                underlineHost = binding.etPhone,
                errorView = binding.tvIdentifierError,
                message = "Enter a valid username, email, or 10-digit phone number.",
                requestFocus = true
            )
            FormFieldError.scrollToView(binding.svLogin, binding.etPhone)
            return
        }

        if (password.trim().isEmpty()) {
            FormFieldError.show(
                field = binding.etPassword,
                underlineHost = binding.flPasswordWrapper,
                errorView = binding.tvPasswordError,
                message = "Password is required.",
                requestFocus = true
            )
            FormFieldError.scrollToView(binding.svLogin, binding.flPasswordWrapper)
            return
        }

        // The flag and the loading UI are set together before the coroutine starts. The finally
        // block below always resets the flag.
        isLoginInFlight = true
        setLoadingState(true)

        lifecycleScope.launch {
            try {
                val deviceId = sessionManager.getUniqueDeviceId()
                val fcmToken = FcmTokenSync.getToken(this@LoginActivity)
                val request = LoginRequest(identifier, password, deviceId, fcmToken)
                val response = ApiClient.getService(this@LoginActivity).login(request)

                // The activity may have been closed while the request was pending. Returning here
                // skips all UI work, but the finally block still runs.
                if (isFinishing || isDestroyed) return@launch

                // Both the HTTP status and the body's success field must be true. A 2xx reply with
                // success false goes to the error branch. None of the status checks match it, so
                // it reaches the generic message at the end.
                if (response.isSuccessful && response.body()?.success == true) {
                    val data = response.body()?.data
                    if (data != null) {
                        // The session is stored before the push-token sync and before MainActivity
                        // starts.
                        sessionManager.saveAuthSession(data.token, data.user, data.wallet)
                        sessionManager.setRememberMe(
                            binding.cbRememberMe.isChecked,
                            identifier
                        )
                        FcmTokenSync.sync(this@LoginActivity)
                        Toast.makeText(
                            this@LoginActivity,
                            "Welcome back, ${data.user.username}!",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intent = Intent(this@LoginActivity, MainActivity::class.java)
                        startActivity(intent)
                        // Finishing removes the login screen, so Back from the main screen does
                        // not come back here.
                        finish()
                    } else {
                        showError("Failed to parse user session.")
                    }
                } else {
                    // The error body is read into a string once. That one string is passed to
                    // every parser below, because the body stream can only be consumed once.
                    val errorText = response.errorBody()?.string()
                    val code = response.code()

                    // If the parser finds no security block in a 403, control falls through the
                    // 422, 429 and 401 checks. It ends with the generic message dialog.
                    if (code == 403) {
                        val securityBlock = AuthErrorParser.parse(403, errorText)
                        if (securityBlock != null) {
                            SessionGuard.presentBlock(this@LoginActivity, securityBlock)
                            return@launch
                        }
                    }

                    // A 422 whose field map is empty falls through to the generic message. If both
                    // "identifier" and "password" keys are present, both errors are shown, but
                    // focus and scrolling go to the phone field.
                    if (code == 422) {
                        val fieldErrors = AuthErrorParser.readFieldErrors(errorText)
                        if (fieldErrors.isNotEmpty()) {
                            val identifierMessage = fieldErrors["identifier"]
                            if (identifierMessage != null) {
                                FormFieldError.show(
                                    field = binding.etPhone,
                                    underlineHost = binding.etPhone,
                                    errorView = binding.tvIdentifierError,
                                    message = identifierMessage,
                                    requestFocus = true
                                )
                                firstInvalid = binding.etPhone
                            }
                            val passwordMessage = fieldErrors["password"]
                            if (passwordMessage != null) {
                                FormFieldError.show(
                                    field = binding.etPassword,
                                    underlineHost = binding.flPasswordWrapper,
                                    errorView = binding.tvPasswordError,
                                    message = passwordMessage,
                                    requestFocus = firstInvalid == null
                                )
                                if (firstInvalid == null) {
                                    firstInvalid = binding.flPasswordWrapper
                                }
                            }
                            firstInvalid?.let { FormFieldError.scrollToView(binding.svLogin, it) }
                            return@launch
                        }
                    }

                    // For example, retryAfter = 30 gives "Please wait 30 seconds". A value of null
                    // or 0 uses the body's message if there is one, otherwise the fixed fallback
                    // text.
                    if (code == 429) {
                        val retryAfter = AuthErrorParser.readRetryAfter(errorText)
                        val message =
                            if (retryAfter != null && retryAfter > 0) {
                                "Too many failed login attempts. Please wait $retryAfter seconds and try again."
                            } else {
                                AuthErrorParser.readMessage(errorText)
                                    ?: "Too many failed login attempts. Please try again later."
                            }
                        showError(message)
                        return@launch
                    }

                    // A 401 does not say which field was wrong. So the phone field gets only an
                    // underline highlight, the single message goes under the password, and focus
                    // returns to the phone field.
                    if (code == 401) {
                        // Lookup order: the form-level error, then the general message, then fixed
                        // text.
                        val message =
                            AuthErrorParser.readFormError(errorText)
                                ?: AuthErrorParser.readMessage(errorText)
                                ?: "Invalid login details. Please check your username, email or phone number and password."
                        FormFieldError.highlightOnly(binding.etPhone)
                        FormFieldError.show(
                            field = binding.etPassword,
                            underlineHost = binding.flPasswordWrapper,
                            errorView = binding.tvPasswordError,
                            message = message,
                            requestFocus = false
                        )
                        binding.etPhone.requestFocus()
                        FormFieldError.scrollToView(binding.svLogin, binding.etPhone)
                        return@launch
                    }

                    val message = AuthErrorParser.readMessage(errorText)
                        ?: "Unable to sign in. Please try again."
                    showError(message)
                }
            } catch (e: Exception) {
                // Network or parsing exceptions end up here. The dialog is skipped if the activity
                // is already closing.
                if (!isFinishing && !isDestroyed) {
                    showError("Connection error: ${e.localizedMessage ?: "Unable to contact server."}")
                }
            } finally {
                // The flag is cleared even when the activity is finishing, but the views are only
                // touched while it is still alive.
                isLoginInFlight = false
                if (!isFinishing && !isDestroyed) {
                    setLoadingState(false)
                }
            }
        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            // The button text is cleared so the progress bar, shown in its place, appears alone
            // while the button is disabled.
            binding.btnLogin.text = ""
            binding.btnLogin.isEnabled = false
            binding.pbLogin.visibility = View.VISIBLE
        } else {
            binding.btnLogin.text = getString(R.string.btn_login)
            binding.btnLogin.isEnabled = true
            binding.pbLogin.visibility = View.GONE
        }
    }

    private fun showError(message: String) {
        // Building a dialog on a finishing or destroyed activity is avoided here, since callers
        // may reach this after an await.
        if (isFinishing || isDestroyed) return
        MaterialAlertDialogBuilder(this)
            .setTitle("Authentication Notice")
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }

    private fun showForgotPasswordDialog() {
        // The link stays disabled while the lookup runs, so repeated taps can't start parallel
        // lookups. The finally block turns it back on.
        binding.tvForgotPassword.isEnabled = false

        lifecycleScope.launch {
            var targetLink: String? = null
            try {
                // The SessionGuard lookup is tried first. The support-channels API call happens
                // only when it returns null or blank.
                targetLink = SessionGuard.resolveSupportLink(this@LoginActivity, null)
                if (targetLink.isNullOrBlank()) {
                    val response = ApiClient.getService(this@LoginActivity).getSupportChannels()
                    if (response.isSuccessful && response.body()?.success == true) {
                        val data = response.body()?.data
                        // Fallback order: official customer support URL, then customer support
                        // URL, then the first active channel with a CUSTOMER_SUPPORT badge and a
                        // URL, then any active channel with a URL. "Active" means isActive == 1.
                        val resolved = data?.officialCustomerSupport?.targetUrl?.takeIf { it.isNotBlank() }
                            ?: data?.customerSupport?.targetUrl?.takeIf { it.isNotBlank() }
                            ?: data?.channels?.firstOrNull { channel ->
                                channel.isActive == 1 &&
                                    channel.badge.equals("CUSTOMER_SUPPORT", ignoreCase = true) &&
                                    !channel.targetUrl.isNullOrBlank()
                            }?.targetUrl
                            ?: data?.channels?.firstOrNull { channel ->
                                channel.isActive == 1 && !channel.targetUrl.isNullOrBlank()
                            }?.targetUrl
                        // The URL is passed through sanitizeSupportUrl. Whatever it returns,
                        // including null or blank, is handled by the normalization below.
                        targetLink = SessionGuard.sanitizeSupportUrl(resolved)
                    }
                }
            } catch (_: Exception) {
                // Fall through to the dialog below
            } finally {
                if (!isFinishing && !isDestroyed) {
                    binding.tvForgotPassword.isEnabled = true
                }
            }

            if (isFinishing || isDestroyed) return@launch

            // A blank result, for example a blank value left from the first lookup after the API
            // call threw, becomes null here. That shows the "unavailable" dialog.
            targetLink = targetLink?.takeIf { it.isNotBlank() }

            if (targetLink == null) {
                MaterialAlertDialogBuilder(this@LoginActivity)
                    .setTitle("Password Recovery")
                    .setMessage("Support is temporarily unavailable. Please try again later.")
                    .setPositiveButton("OK", null)
                    .show()
                return@launch
            }

            // The link is copied into a val, so the button lambda captures one fixed non-null URL
            // rather than the mutable var.
            val supportUrl = targetLink!!
            MaterialAlertDialogBuilder(this@LoginActivity)
                .setTitle("Password Recovery")
                .setMessage("Click the Contact Now button below to talk with our official Customer Support team to reset or recover your password.")
                .setPositiveButton("Contact Now") { _, _ ->
                    SessionGuard.openSupport(this@LoginActivity, supportUrl)
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }
}
