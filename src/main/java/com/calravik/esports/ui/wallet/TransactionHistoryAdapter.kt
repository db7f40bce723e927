/*
 * Renders wallet transaction rows in a RecyclerView, turning each TransactionDto into an icon, a
 * category label, a signed amount, an optional closing balance and a status chip. bind normalizes
 * the transaction type once, and that one string decides the credit or debit colors, the icon and
 * the label. Status is normalized separately into one of five styles. The currency symbol is read
 * once per inflated holder and reused on every rebind, while DiffCallback matches rows by
 * transactionId and redraws them when equals reports a change.
 */
package com.calravik.esports.ui.wallet

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calravik.esports.R
import com.calravik.esports.data.model.TransactionDto
import com.calravik.esports.databinding.ItemTransactionBinding
import com.calravik.esports.util.DateTimeUtils
import com.calravik.esports.util.DisplayUtils
import java.util.Locale
import kotlin.math.absoluteValue

class TransactionHistoryAdapter :
    ListAdapter<TransactionDto, TransactionHistoryAdapter.TransactionViewHolder>(DiffCallback) {

    inner class TransactionViewHolder(
        private val binding: ItemTransactionBinding,
        private val currencySymbol: String
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TransactionDto) {
            val context = binding.root.context
            // Trimming and uppercasing with Locale.US lets " deposit " match "DEPOSIT"; a null
            // type becomes the empty string, which is not a credit type, so it renders as a debit.
            val transactionType = item.transactionType.orEmpty().trim().uppercase(Locale.US)
            // Every type outside CREDIT_TYPES, including MATCH_JOIN, WITHDRAWAL and
            // ADMIN_ADJUSTMENT, gets red colors and a minus sign.
            val isCredit = transactionType in CREDIT_TYPES
            val amountColorRes = if (isCredit) R.color.brand_green else R.color.brand_red
            val surfaceColorRes = if (isCredit) R.color.transaction_success_surface else R.color.transaction_failed_surface
            val amountColor = ContextCompat.getColor(context, amountColorRes)
            val surfaceColor = ContextCompat.getColor(context, surfaceColorRes)

            binding.ivTransactionIcon.setImageResource(iconFor(transactionType))
            binding.ivTransactionIcon.imageTintList = ColorStateList.valueOf(amountColor)
            binding.ivTransactionIcon.backgroundTintList = ColorStateList.valueOf(surfaceColor)
            binding.tvTransactionCategory.text = categoryFor(item, transactionType)
            binding.tvTransactionDateTime.text = DateTimeUtils.formatMatchDateTime(item.createdAt.orEmpty())

            // NaN or infinite amounts show as 0.0, and the absolute value is taken because the
            // sign comes from the type, so a DEPOSIT with amount -50.0 still shows "+" and 50.
            val transactionAmount = item.amount.takeIf { it.isFinite() }?.absoluteValue ?: 0.0
            val sign = if (isCredit) "+" else "-"
            binding.tvTransactionAmount.text = sign + DisplayUtils.money(transactionAmount, currencySymbol)
            binding.tvTransactionAmount.setTextColor(amountColor)

            val closingBalance = item.closingBalance
            // Holders are recycled, so both branches set visibility explicitly; otherwise a row
            // without a balance could keep showing an earlier row's balance.
            if (closingBalance != null && closingBalance.isFinite()) {
                binding.tvTransactionClosingBalance.text =
                    "Balance: " + DisplayUtils.money(closingBalance, currencySymbol)
                binding.tvTransactionClosingBalance.isVisible = true
            } else {
                binding.tvTransactionClosingBalance.isGone = true
            }

            // A null status becomes empty and falls through to the PENDING style.
            val statusStyle = statusStyle(item.status.orEmpty())
            binding.tvTransactionStatus.text = statusStyle.label
            binding.tvTransactionStatus.setTextColor(
                ContextCompat.getColor(context, statusStyle.textColorRes)
            )
            binding.tvTransactionStatus.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, statusStyle.surfaceColorRes)
            )
        }
    }

    /**
     * Match-related types use the extracted match id when there is one, and a generic phrase
     * otherwise.
     */
    private fun categoryFor(item: TransactionDto, transactionType: String): String {
        val matchId = item.extractMatchId()
        // For DEPOSIT, a paymentMethod of "NET_BANKING" gives "Deposit via Net banking", while a
        // null, blank or INTERNAL method gives "Wallet deposit". Unknown types become sentence
        // case, so "PROMO_CASHBACK" shows as "Promo cashback", and an empty type shows as "Wallet
        // transaction".
        return when (transactionType) {
            "MATCH_JOIN", "MATCH_ENTRY" -> matchId?.let { "Match #$it Joined" } ?: "Match entry fee"
            "MATCH_PRIZE", "MATCH_WINNING" -> matchId?.let { "Match #$it Winnings" } ?: "Tournament winnings"
            "REFUND" -> matchId?.let { "Match #$it Refund" } ?: "Wallet refund"
            "ADMIN_ADJUSTMENT" -> "Admin adjustment"
            "SCORE_ADJUSTMENT" -> "Score adjustment"
            "DEPOSIT" -> item.paymentMethod
                ?.trim()
                ?.takeIf { it.isNotEmpty() && !it.equals("INTERNAL", ignoreCase = true) }
                ?.let {
                    "Deposit via ${
                        it.replace('_', ' ').lowercase(Locale.US)
                            .replaceFirstChar { c -> if (c.isLowerCase()) c.titlecase(Locale.US) else c.toString() }
                    }"
                }
                ?: "Wallet deposit"
            "WITHDRAWAL" -> "Withdrawal to UPI"
            "BONUS" -> "Promo bonus"
            else -> transactionType
                .replace('_', ' ')
                .lowercase(Locale.US)
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() }
                .ifBlank { "Wallet transaction" }
        }
    }

    /**
     * The remark is checked first. For example, adminRemark "Prize for match #42" yields "42"
     * regardless of case, and only when the remark has no match is the orderId checked, so
     * "PRZ-17-x" yields "17".
     */
    private fun TransactionDto.extractMatchId(): String? {
        MATCH_REMARK_REGEX.find(adminRemark.orEmpty())?.let { return it.groupValues.getOrNull(1) }
        return MATCH_ORDER_REGEX.find(orderId.orEmpty())?.groupValues?.getOrNull(1)
    }

    /**
     * REFUND and both adjustment types have no dedicated icon and fall through to the history
     * icon.
     */
    private fun iconFor(transactionType: String): Int {
        return when (transactionType) {
            "DEPOSIT", "WITHDRAWAL" -> R.drawable.ic_wallet
            "MATCH_JOIN", "MATCH_ENTRY", "MATCH_PRIZE", "MATCH_WINNING" -> R.drawable.ic_esports
            "BONUS" -> R.drawable.ic_gift
            else -> R.drawable.ic_history
        }
    }

    /**
     * Several raw spellings collapse into five display labels, and any unrecognized value,
     * including a blank one, is shown as PENDING.
     */
    private fun statusStyle(rawStatus: String): StatusStyle {
        return when (rawStatus.trim().uppercase(Locale.US)) {
            "SUCCESS", "PAID", "COMPLETED", "APPROVED", "SETTLED", "CREDITED" -> StatusStyle(
                "SUCCESS",
                R.color.transaction_success_text,
                R.color.transaction_success_surface
            )
            "FAILED", "FAILURE", "CANCELLED", "CANCELED", "EXPIRED" -> StatusStyle(
                "FAILED",
                R.color.transaction_failed_text,
                R.color.transaction_failed_surface
            )
            "REFUND", "REFUNDED" -> StatusStyle(
                "REFUND",
                R.color.transaction_refund_text,
                R.color.transaction_refund_surface
            )
            "REJECTED", "DECLINED" -> StatusStyle(
                "REJECTED",
                R.color.transaction_rejected_text,
                R.color.transaction_rejected_surface
            )
            else -> StatusStyle(
                "PENDING",
                R.color.transaction_pending_text,
                R.color.transaction_pending_surface
            )
        }
    }

    private data class StatusStyle(
        val label: String,
        @param:ColorRes val textColorRes: Int,
        @param:ColorRes val surfaceColorRes: Int
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val binding = ItemTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * The symbol comes from the parent's context once per holder, so a holder created before a
         * context change keeps its old symbol.
         */
        return TransactionViewHolder(binding, DisplayUtils.currencySymbol(parent.context))
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    object DiffCallback : DiffUtil.ItemCallback<TransactionDto>() {
        override fun areItemsTheSame(oldItem: TransactionDto, newItem: TransactionDto): Boolean {
            // Row identity rests only on transactionId, so two entries with the same id are
            // treated as one row being updated.
            return oldItem.transactionId == newItem.transactionId
        }
        override fun areContentsTheSame(oldItem: TransactionDto, newItem: TransactionDto): Boolean {
            // Any field difference found by equals triggers a rebind of that row.
            return oldItem == newItem
        }
    }

    private companion object {
        /**
         * SCORE_ADJUSTMENT counts as a credit, while ADMIN_ADJUSTMENT does not and is shown as a
         * debit.
         */
        val CREDIT_TYPES = setOf(
            "DEPOSIT",
            "MATCH_PRIZE",
            "MATCH_WINNING",
            "REFUND",
            "BONUS",
            "SCORE_ADJUSTMENT"
        )
        /**
         * Allows optional whitespace between "Match" and "#", so both "Match #7" and "match#7"
         * capture 7.
         */
        val MATCH_REMARK_REGEX = Regex("""Match\s*#(\d+)""", RegexOption.IGNORE_CASE)
        /**
         * Anchored at the start, so a prefix such as JOIN- only counts when it begins the order
         * id.
         */
        val MATCH_ORDER_REGEX = Regex("""^(?:JOIN|PRZ|MATCH|REF)-(\d+)""", RegexOption.IGNORE_CASE)
    }
}
