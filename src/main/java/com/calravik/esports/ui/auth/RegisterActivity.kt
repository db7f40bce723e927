/*
 * Collects a new player's sign-up details, checks them on the device, sends them to the server and
 * then either opens the main screen or shows what went wrong. Each input is linked through one
 * keyed map to its underline view and error label, so local checks and server field errors share
 * the same display path. A tap on the create button runs the local checks in form order, stops at
 * the first failure, and only then starts a coroutine for the network call. While that request
 * runs, a flag and a disabled button block further submits, and the finally block re-enables both.
 * On success the session is saved and the task is replaced by the main screen; otherwise errors go
 * to fields, to a rate-limit notice, or to a general dialog.
 */
package com.calravik.esports.ui.auth

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.api.AuthErrorParser
import com.calravik.esports.data.api.FcmTokenSync
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.RegisterRequest
import com.calravik.esports.databinding.ActivityRegisterBinding
import com.calravik.esports.ui.main.MainActivity
import com.calravik.esports.util.DisplayUtils
import com.calravik.esports.util.FormFieldError
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class RegisterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRegisterBinding
    private lateinit var sessionManager: SessionManager
    /**
     * Starts hidden, matching a password-type input; each tap on the eye icon flips it.
     */
    private var isPasswordVisible = false
    /**
     * Set just before the request coroutine starts and cleared in its finally block, so repeated
     * taps send only one registration at a time.
     */
    private var isRegisterInFlight = false

    /**
     * Lazy because binding is only assigned in onCreate. The keys are the server's field names,
     * which are used to route parsed error messages to the right input. linkedMapOf keeps form
     * order, so server errors focus the topmost failing field.
     */
    private val fieldMap: Map<String, FieldBinding> by lazy {
        linkedMapOf(
            "username" to FieldBinding(binding.etUsername, binding.etUsername, binding.tvUsernameError),
            "in_game_name" to FieldBinding(binding.etGameName, binding.etGameName, binding.tvGameNameError),
            "in_game_id" to FieldBinding(binding.etUid, binding.etUid, binding.tvUidError),
            "email" to FieldBinding(binding.etEmail, binding.etEmail, binding.tvEmailError),
            "phone" to FieldBinding(binding.etMobile, binding.etMobile, binding.tvMobileError),
            "password" to FieldBinding(
                binding.etRegisterPassword,
                binding.flRegisterPasswordWrapper,
                binding.tvPasswordError
            ),
            "referral_code" to FieldBinding(binding.etPromoCode, binding.etPromoCode, binding.tvPromoError)
        )
    }

    /**
     * underlineHost is the input itself except for the password, where the wrapper frame that also
     * holds the eye icon carries the error underline.
     */
    data class FieldBinding(
        val input: EditText,
        val underlineHost: View,
        val errorView: TextView
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager.getInstance(this)
        applyDynamicBranding()
        setupTermsText()
        setupListeners()
    }

    private fun applyDynamicBranding() {
        // A missing config, branding or app name, or a blank name, falls back to the built-in
        // default.
        val platformName = sessionManager.getAppConfig()?.branding?.appName?.takeIf { it.isNotBlank() } ?: "RageArena"
        binding.tvJoinTitle.text = "Join $platformName"

        // parseColor throws on a malformed hex string; the catch leaves the layout's own colors in
        // place.
        try {
            val primaryColorHex = sessionManager.getPrimaryColorHex()
            val parsedColor = Color.parseColor(primaryColorHex)
            binding.btnCreateAccount.backgroundTintList = ColorStateList.valueOf(parsedColor)
            binding.tvLoginLink.setTextColor(parsedColor)
        } catch (e: Exception) {
            // Default theme color holds
        }
    }

    private fun setupTermsText() {
        val fullText = "By creating an account, you confirm that you are 18 years or older and agree to the Terms & Conditions and Privacy Policy."
        val spannable = SpannableString(fullText)
        
        // Same stored hex as the branding step, with a fixed fallback color when it can't be
        // parsed.
        val primaryColor = try {
            Color.parseColor(sessionManager.getPrimaryColorHex())
        } catch (e: Exception) {
            Color.parseColor("#2F69FF")
        }

        // Bold "18 years or older"
        val term18 = "18 years or older"
        // Each span is set only when its phrase is found, so editing the sentence can't produce an
        // out-of-range span index.
        val startIndex18 = fullText.indexOf(term18)
        if (startIndex18 != -1) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex18, startIndex18 + term18.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Color "Terms & Conditions"
        val termsText = "Terms & Conditions"
        val startIndexTerms = fullText.indexOf(termsText)
        if (startIndexTerms != -1) {
            spannable.setSpan(ForegroundColorSpan(primaryColor), startIndexTerms, startIndexTerms + termsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Color "Privacy Policy"
        val privacyText = "Privacy Policy"
        val startIndexPrivacy = fullText.indexOf(privacyText)
        if (startIndexPrivacy != -1) {
            spannable.setSpan(ForegroundColorSpan(primaryColor), startIndexPrivacy, startIndexPrivacy + privacyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.tvTermsText.text = spannable
    }

    private fun setupListeners() {
        fieldMap.values.forEach { field ->
            field.input.doAfterTextChanged {
                // Typing clears only that field's error, so errors on other fields stay visible.
                FormFieldError.clear(field.underlineHost, field.errorView)
            }
        }

        binding.btnBack.setOnClickListener {
            finish()
        }

        
        // Password eye visibility toggle
        binding.ivRegisterPasswordToggle.setOnClickListener {
            togglePasswordVisibility()
        }

        binding.btnCreateAccount.setOnClickListener {
            performRegistration()
        }

        // Go to Login link
        binding.tvLoginLink.setOnClickListener {
            finish()
        }
    }

    private fun togglePasswordVisibility() {
        isPasswordVisible = !isPasswordVisible
        if (isPasswordVisible) {
            // Visible mode shows ic_eye; hidden mode shows ic_eye_off.
            binding.etRegisterPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.ivRegisterPasswordToggle.setImageResource(R.drawable.ic_eye)
        } else {
            binding.etRegisterPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.ivRegisterPasswordToggle.setImageResource(R.drawable.ic_eye_off)
        }
        // Changing inputType can reset the cursor, so it is moved back to the end of the typed
        // text.
        binding.etRegisterPassword.setSelection(binding.etRegisterPassword.text.length)
    }

    private fun clearAllFieldErrors() {
        fieldMap.values.forEach { field ->
            FormFieldError.clear(field.underlineHost, field.errorView)
        }
    }

    private fun showFieldError(key: String, message: String, focusAndScroll: Boolean = true) {
        // Unknown keys are ignored without any message.
        val field = fieldMap[key] ?: return
        FormFieldError.show(field.input, field.underlineHost, field.errorView, message, focusAndScroll)
        if (focusAndScroll) {
            FormFieldError.scrollToView(binding.svRegister, field.underlineHost)
        }
    }

    private fun performRegistration() {
        // Ignores taps while a request is running; errors are cleared only for a new attempt.
        if (isRegisterInFlight) return
        clearAllFieldErrors()

        val username = binding.etUsername.text.toString().trim()
        val gameName = binding.etGameName.text.toString().trim()
        val uid = binding.etUid.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        val mobile = binding.etMobile.text.toString().trim()
        // Not trimmed, so leading and trailing spaces stay part of the password sent to the
        // server.
        val password = binding.etRegisterPassword.text.toString()
        val referralCode = binding.etPromoCode.text.toString().trim()

        // Local format validation before contacting the server
        if (username.isEmpty()) {
            showFieldError("username", "Username is required.")
            return
        }
        // Length is measured after trimming: "  ab " becomes "ab", length 2, and is rejected.
        if (username.length < 3 || username.length > 30) {
            showFieldError("username", "Username must be between 3 and 30 characters.")
            return
        }
        if (!username.matches(Regex("^[a-zA-Z0-9_]+$"))) {
            showFieldError("username", "Only letters, numbers, and underscores are allowed.")
            return
        }
        // There is no separate empty check; an empty name has length 0 and fails here.
        if (gameName.length < 3 || gameName.length > 25) {
            showFieldError("in_game_name", "In-Game Name must be 3 to 25 characters.")
            return
        }
        // Digits only, 6 to 15 of them: "12345" (5) and "12a4567" both fail.
        if (!uid.matches(Regex("^[0-9]{6,15}$"))) {
            showFieldError("in_game_id", "Enter a valid 6 to 15 digit Free Fire UID.")
            return
        }
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showFieldError("email", "Enter a valid email address.")
            return
        }
        // Separators are ignored when counting: "+91 98765-43210" gives 12 digits and passes. The
        // unfiltered text is what gets sent.
        val mobileDigits = mobile.filter { it.isDigit() }
        if (mobileDigits.length < 10) {
            showFieldError("phone", "Enter a valid 10-digit mobile number.")
            return
        }
        // A password of only spaces is rejected, even though the untrimmed value is sent.
        if (password.trim().isEmpty()) {
            showFieldError("password", "Password is required.")
            return
        }
        if (password.length < 6) {
            showFieldError("password", "Password must be at least 6 characters long.")
            return
        }
        // Counts UTF-8 bytes, not characters: 30 characters of 3 bytes each make 90 bytes and fail
        // this check.
        val passwordByteSize = password.toByteArray(Charsets.UTF_8).size
        if (passwordByteSize > 72) {
            showFieldError("password", "Password must not exceed 72 characters.")
            return
        }

        isRegisterInFlight = true
        // Show the progress indicator on the button
        setLoadingState(true)

        lifecycleScope.launch {
            try {
                val deviceId = sessionManager.getUniqueDeviceId()
                val fcmToken = FcmTokenSync.getToken(this@RegisterActivity)
                // A blank referral code is sent as null rather than as an empty string.
                val req = RegisterRequest(username, email, mobile, password, deviceId, gameName, uid, referralCode.ifEmpty { null }, fcmToken)
                
                val api = ApiClient.getService(this@RegisterActivity)
                val resp = api.register(req)
                
                // The activity may have closed during the suspended calls; returning here skips
                // all UI work, while finally still clears the in-flight flag.
                if (isFinishing || isDestroyed) return@launch

                // Needs both an HTTP success status and success == true in the body; anything else
                // goes to the error branch.
                if (resp.isSuccessful && resp.body()?.success == true) {
                    val authData = resp.body()?.data
                    if (authData != null) {
                        // The session is saved before the token sync and navigation, so both see
                        // the new login.
                        sessionManager.saveAuthSession(authData.token, authData.user, authData.wallet)
                        FcmTokenSync.sync(this@RegisterActivity)
                        
                        // Appended only when the wallet shows a positive bonus balance.
                        val bonusMsg = if (authData.wallet.bonusBalance > 0) {
                            " Bonus credited: ${DisplayUtils.money(this@RegisterActivity, authData.wallet.bonusBalance)}"
                        } else ""
                        
                        Toast.makeText(this@RegisterActivity, "Account created successfully!$bonusMsg", Toast.LENGTH_LONG).show()
                        
                        // Navigate to MainActivity on success
                        val intent = Intent(this@RegisterActivity, MainActivity::class.java)
                        // Clearing the task removes this screen and the screens before it, so Back
                        // from the main screen can't return to sign-up.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        finish()
                    } else {
                        showNotice("Notice", "Account created but failed to parse session data.")
                    }
                } else {
                    // The error body is read once into a string, because the response body can be
                    // consumed only once. The same text is then passed to every parser call.
                    val errorBody = resp.errorBody()?.string()
                    val code = resp.code()
                    val fieldErrors = AuthErrorParser.readFieldErrors(errorBody)
                    if (fieldErrors.isNotEmpty()) {
                        var firstFocused: View? = null
                        // Walks fieldMap rather than the server's map, so when username and email
                        // both fail, username gets focus because it comes first in the form.
                        fieldMap.forEach { (key, field) ->
                            val message = fieldErrors[key] ?: return@forEach
                            val requestFocus = firstFocused == null
                            FormFieldError.show(field.input, field.underlineHost, field.errorView, message, requestFocus)
                            if (requestFocus) {
                                firstFocused = field.underlineHost
                            }
                        }
                        val focusTarget = firstFocused
                        if (focusTarget != null) {
                            FormFieldError.scrollToView(binding.svRegister, focusTarget)
                            // Returns only when at least one error matched a known field. If every
                            // error key is unknown, control falls through to the dialogs below.
                            return@launch
                        }
                    }

                    // Rate limiting: a positive retry-after value gives an exact wait (for example
                    // 30 seconds). Without one, the server message or a generic text is used.
                    if (code == 429) {
                        val retryAfter = AuthErrorParser.readRetryAfter(errorBody)
                        val msg = if (retryAfter != null && retryAfter > 0) {
                            "Too many registration attempts. Please wait $retryAfter seconds and try again."
                        } else {
                            AuthErrorParser.readMessage(errorBody) ?: "Too many registration attempts. Please try again later."
                        }
                        showNotice("Registration Limited", msg)
                    } else {
                        val errorCode = AuthErrorParser.readErrorCode(errorBody)
                        // The special title needs both status 403 and the SIGNUP_DISABLED code; a
                        // 403 with any other code gets the generic title.
                        val title = if (code == 403 && errorCode == "SIGNUP_DISABLED") {
                            "Registrations Closed"
                        } else {
                            "Registration Failed"
                        }
                        val msg = AuthErrorParser.readMessage(errorBody) ?: "Registration failed. Please check your inputs."

                        showNotice(title, msg)
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while building or sending the request lands here, and its
                // message is shown unless the activity is closing.
                if (!isFinishing && !isDestroyed) {
                    showNotice("Network Error", "Unable to contact tournament servers: ${e.localizedMessage ?: "Unknown error"}")
                }
            } finally {
                // Runs on every path, including the early returns and exceptions, so the button
                // can't stay disabled after a failure while the screen is open.
                isRegisterInFlight = false
                if (!isFinishing && !isDestroyed) {
                    setLoadingState(false)
                }
            }
        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            // Clears the label and disables the button so only the progress indicator shows and
            // further taps do nothing.
            binding.btnCreateAccount.text = ""
            binding.btnCreateAccount.isEnabled = false
            binding.pbRegister.visibility = View.VISIBLE
        } else {
            binding.btnCreateAccount.text = getString(R.string.btn_create_account)
            binding.btnCreateAccount.isEnabled = true
            binding.pbRegister.visibility = View.GONE
        }
    }

    private fun showNotice(title: String, message: String) {
        // Showing a dialog on a finishing or destroyed activity would fail, so the notice is
        // skipped in that case.
        if (isFinishing || isDestroyed) return
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }
}
