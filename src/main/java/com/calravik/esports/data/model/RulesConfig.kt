/*
 * Holds deposit, withdrawal, bonus and referral settings that Gson maps from JSON by their
 * serialized names. Numeric limits and rewards default to zero, and withdrawals default to
 * enabled.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. The daily
 * withdrawal limit and bonus percentage are Int, while other amounts are Double.
 */
data class RulesConfig(
    @SerializedName("min_deposit_limit")    val minDepositLimit: Double = 0.0,
    @SerializedName("max_deposit_limit")    val maxDepositLimit: Double = 0.0,
    @SerializedName("min_withdrawal_limit") val minWithdrawalLimit: Double = 0.0,
    @SerializedName("max_withdrawal_limit") val maxWithdrawalLimit: Double = 0.0,
    @SerializedName("daily_withdrawal_limit") val dailyWithdrawalLimit: Int = 0,
    @SerializedName("withdrawal_enabled")   val withdrawalEnabled: Boolean = true,
    @SerializedName("max_bonus_use_percentage") val maxBonusUsePercentage: Int = 0,
    @SerializedName("welcome_bonus_amount") val welcomeBonusAmount: Double = 0.0,
    @SerializedName("deposit_mode")         val depositMode: String? = null,
    @SerializedName("referral_reward")      val referralReward: Double = 0.0,
    @SerializedName("ref_new_user_reward")  val refNewUserReward: Double = 0.0,
    @SerializedName("ref_timing")           val refTiming: String? = null,
)
