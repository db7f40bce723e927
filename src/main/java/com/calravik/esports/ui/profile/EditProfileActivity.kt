/*
 * Lets the signed-in user edit their in-game name and UID and change their password, as two
 * separate forms on one screen. onCreate builds the view binding, gets the SessionManager and
 * prefills the fields from the stored user. Then it wires each form's button. A profile save is
 * checked locally, sent through updateProfile, stored with saveUser, and then the screen closes. A
 * password change is checked locally and sent through changePassword; on success the fields are
 * cleared, and on failure the current-password field may be flagged. Each form has its own loading
 * toggle, so one request does not lock the other form.
 */
package com.calravik.esports.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.api.AuthErrorParser
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.ChangePasswordRequest
import com.calravik.esports.data.model.UpdateProfileRequest
import com.calravik.esports.databinding.ActivityEditProfileBinding
import kotlinx.coroutines.launch

class EditProfileActivity : AppCompatActivity() {

    /**
     * Both lateinit fields are set at the top of onCreate, before any setup method runs; calling
     * those methods earlier would throw.
     */
    private lateinit var binding: ActivityEditProfileBinding
    private lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionManager.getInstance(this)

        setupTopBar()
        populateUserData()
        setupSaveListener()
        setupPasswordUpdateListener()
    }

    private fun setupTopBar() {
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    private fun populateUserData() {
        // With no stored user, the method returns and every field stays empty; a null game name or
        // UID becomes an empty string.
        val user = sessionManager.getUser() ?: return
        binding.etGameName.setText(user.inGameName ?: "")
        binding.etGameUid.setText(user.inGameId ?: "")
        // Username, phone and email are only shown here; saveProfileChanges sends just the game
        // name and UID.
        binding.etUsername.setText(user.username)
        binding.etPhone.setText(user.phone)
        binding.etEmail.setText(user.email)
    }

    private fun setupSaveListener() {
        binding.btnSaveChanges.setOnClickListener {
            // Both values are trimmed, so "  ab  " becomes "ab", has length 2 and fails the
            // 3-character check.
            val gameName = binding.etGameName.text.toString().trim()
            val gameUid  = binding.etGameUid.text.toString().trim()

            // Validate
            if (gameName.length < 3) {
                binding.etGameName.error = "Game Name must be at least 3 characters"
                binding.etGameName.requestFocus()
                return@setOnClickListener
            }
            // Only the length is checked, not whether the characters are digits, so "abcde"
            // passes.
            if (gameUid.length < 5) {
                binding.etGameUid.error = "Enter a valid Free Fire UID (at least 5 digits)"
                binding.etGameUid.requestFocus()
                return@setOnClickListener
            }
            saveProfileChanges(gameName, gameUid)
        }
    }

    private fun saveProfileChanges(gameName: String, gameUid: String) {
        // The save button is disabled before the coroutine starts, so a second tap cannot send
        // another request while one is in flight.
        setLoading(true)
        lifecycleScope.launch {
            try {
                val api      = ApiClient.getService(this@EditProfileActivity)
                val request  = UpdateProfileRequest(gameName, gameUid)
                val response = api.updateProfile(request)
                // Loading ends as soon as the call returns, whatever the outcome; the catch block
                // ends it when the call throws.
                setLoading(false)

                val updatedUser = response.body()?.data?.user
                // All three conditions must hold. A 2xx reply with success true but no user goes
                // to the error branch, and nothing is saved locally.
                if (response.isSuccessful && response.body()?.success == true && updatedUser != null) {
                    // Persist the updated profile locally
                    sessionManager.saveUser(updatedUser)
                    Toast.makeText(
                        this@EditProfileActivity,
                        "Profile updated successfully!",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The screen closes only on success; on failure it stays open with the typed
                    // values kept.
                    finish()
                } else {
                    // If the body or its message is null, the generic text is shown.
                    val errMsg = response.body()?.message ?: "Failed to update profile."
                    Toast.makeText(this@EditProfileActivity, errMsg, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                // Any exception from the call, for example a network failure, re-enables the
                // button and shows its message or a fallback.
                setLoading(false)
                Toast.makeText(
                    this@EditProfileActivity,
                    e.localizedMessage ?: "Network error. Try again.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.btnSaveChanges.isEnabled  = !loading
        // The label is blanked while pbSaving is visible and restored to its fixed text
        // afterwards.
        binding.btnSaveChanges.text       = if (loading) "" else "SAVE CHANGES"
        binding.pbSaving.visibility       = if (loading) View.VISIBLE else View.GONE
    }

    private fun setupPasswordUpdateListener() {
        binding.btnUpdatePassword.setOnClickListener {
            // All three are used as typed, so spaces count toward the 8-character minimum and the
            // match checks, and a password set with spaces can be given as current later.
            val currentPassword = binding.etCurrentPassword.text.toString()
            val newPassword = binding.etNewPassword.text.toString()
            val confirmPassword = binding.etConfirmNewPassword.text.toString()

            // isBlank rejects "   ", even though spaces count toward the later checks.
            if (currentPassword.isBlank()) {
                binding.etCurrentPassword.error = "Current password is required"
                binding.etCurrentPassword.requestFocus()
                return@setOnClickListener
            }

            // A 7-character entry such as "abc1234" is rejected; 8 is the minimum.
            if (newPassword.length < 8) {
                binding.etNewPassword.error = "New password must be at least 8 characters"
                binding.etNewPassword.requestFocus()
                return@setOnClickListener
            }

            if (newPassword != confirmPassword) {
                binding.etConfirmNewPassword.error = "Passwords do not match"
                binding.etConfirmNewPassword.requestFocus()
                return@setOnClickListener
            }

            // Only reached once new equals confirm. The passwords compare as typed, so "abcdefgh "
            // differs from "abcdefgh".
            if (newPassword == currentPassword) {
                binding.etNewPassword.error = "New password must be different from current password"
                binding.etNewPassword.requestFocus()
                return@setOnClickListener
            }

            // The confirmation is sent as well, although it is already known to equal the new
            // password.
            executeChangePassword(currentPassword, newPassword, confirmPassword)
        }
    }

    private fun executeChangePassword(currentPass: String, newPass: String, confirmPass: String) {
        // This works like setLoading but only for the password button, so the profile form stays
        // usable.
        setPasswordUpdating(true)
        lifecycleScope.launch {
            try {
                val api = ApiClient.getService(this@EditProfileActivity)
                val request = ChangePasswordRequest(currentPass, newPass, confirmPass)
                val response = api.changePassword(request)
                setPasswordUpdating(false)

                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(
                        this@EditProfileActivity,
                        "Password updated successfully!",
                        Toast.LENGTH_SHORT
                    ).show()
                    
                    // Clear fields on success
                    binding.etCurrentPassword.text?.clear()
                    binding.etNewPassword.text?.clear()
                    binding.etConfirmNewPassword.text?.clear()
                } else {
                    // Prefer the message from the error body, then the one from the response body.
                    val errorBody = response.errorBody()?.string()
                    val parsedMsg = AuthErrorParser.readMessage(errorBody)
                        ?: response.body()?.message

                    // Any 401 counts as a wrong current password, whatever its message. So does
                    // any message containing either phrase, in any case; for example, "Current
                    // password is wrong" matches.
                    val isIncorrectCurrentPassword =
                        response.code() == 401 ||
                            parsedMsg?.contains("current password", ignoreCase = true) == true ||
                            parsedMsg?.contains("incorrect password", ignoreCase = true) == true
                    if (isIncorrectCurrentPassword) {
                        binding.etCurrentPassword.error = "Incorrect Current Password"
                        binding.etCurrentPassword.requestFocus()
                        Toast.makeText(
                            this@EditProfileActivity,
                            "Incorrect Current Password",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            this@EditProfileActivity,
                            parsedMsg ?: "Failed to update password.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } catch (e: Exception) {
                setPasswordUpdating(false)
                Toast.makeText(
                    this@EditProfileActivity,
                    e.localizedMessage ?: "Network error. Try again.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * This pairs with executeChangePassword: it is set true before launch and false after the
     * response or in the catch.
     */
    private fun setPasswordUpdating(loading: Boolean) {
        binding.btnUpdatePassword.isEnabled = !loading
        binding.btnUpdatePassword.text = if (loading) "" else "UPDATE PASSWORD"
        binding.pbUpdatingPassword.visibility = if (loading) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * No extras are passed; the screen reads everything it shows from SessionManager.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, EditProfileActivity::class.java))
        }
    }
}
