/*
 * Renders wallet transactions as list rows. A ListAdapter diffs each submitted list by transaction
 * id and by equals, then inflates rows whose holders read the currency symbol once from the parent
 * context. Binding upper-cases the raw type, and that type drives the credit or debit colouring,
 * the icon and the readable category label. The raw status maps to one of five status styles.
 * Match ids used in labels come from the admin remark first and from the order id prefix second.
 */
package com.calravik.esports.ui.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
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

class TransactionAdapter : ListAdapter<TransactionDto, TransactionAdapter.TransactionViewHolder>(DiffCallback) {

    /**
     * A display label and two colour resource ids picked by statusStyle; both colours are resolved
     * against the row's context at bind time.
     */
    private data class StatusStyle(
        val label: String,
        val textColorRes: Int,
        val surfaceColorRes: Int
    )

    /**
     * The currency symbol is captured when the holder is created and reused on every rebind. The
     * class is inner so bind can call the adapter's private helpers.
     */
    inner class TransactionViewHolder(
        private val binding: ItemTransactionBinding,
        private val currencySymbol: String
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(transaction: TransactionDto) {
            val context = binding.root.context
            // A null or blank type becomes an empty string, which is not a credit type. It renders
            // as a red debit with the history icon, and categoryFor turns it into "Wallet
            // transaction".
            val type = transaction.transactionType.orEmpty().trim().uppercase(Locale.US)
            // Any type outside CREDIT_TYPES, including ADMIN_ADJUSTMENT and unknown types, gets
            // the minus sign and the red colours.
            val isCredit = type in CREDIT_TYPES
            val amountColor = ContextCompat.getColor(
                context,
                if (isCredit) R.color.brand_green else R.color.brand_red
            )
            val amountSurface = ContextCompat.getColor(
                context,
                if (isCredit) R.color.transaction_success_surface else R.color.transaction_failed_surface
            )

            binding.ivTransactionIcon.setImageResource(iconFor(type))
            binding.ivTransactionIcon.imageTintList = ColorStateList.valueOf(amountColor)
            binding.ivTransactionIcon.backgroundTintList = ColorStateList.valueOf(amountSurface)

            binding.tvTransactionCategory.text = categoryFor(transaction, type)
            binding.tvTransactionDateTime.text = DateTimeUtils.formatMatchDateTime(transaction.createdAt.orEmpty())

            // The sign comes from the type, not from the amount. A WITHDRAWAL of -250.0 shows "-"
            // followed by money(250.0), and a NaN or infinite amount shows as 0.0.
            val amount = transaction.amount.takeIf(Double::isFinite)?.absoluteValue ?: 0.0
            binding.tvTransactionAmount.text =
                buildString {
                    append(if (isCredit) "+" else "-")
                    append(DisplayUtils.money(amount, currencySymbol))
                }
            binding.tvTransactionAmount.setTextColor(amountColor)

            val closingBalance = transaction.closingBalance
            // A recycled row may still be GONE from an earlier bind, so the else branch must set
            // VISIBLE again.
            if (closingBalance == null || !closingBalance.isFinite()) {
                binding.tvTransactionClosingBalance.visibility = View.GONE
            } else {
                binding.tvTransactionClosingBalance.text =
                    "Balance: ${DisplayUtils.money(closingBalance, currencySymbol)}"
                binding.tvTransactionClosingBalance.visibility = View.VISIBLE
            }

            // A null or unrecognised status falls through to the PENDING style.
            val statusStyle = statusStyle(transaction.status.orEmpty())
            binding.tvTransactionStatus.text = statusStyle.label
            binding.tvTransactionStatus.setTextColor(
                ContextCompat.getColor(context, statusStyle.textColorRes)
            )
            binding.tvTransactionStatus.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, statusStyle.surfaceColorRes)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val binding = ItemTransactionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TransactionViewHolder(
            binding = binding,
            currencySymbol = DisplayUtils.currencySymbol(parent.context)
        )
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * The match id is extracted for every type, though only match and refund labels use it. For
     * example, a DEPOSIT with payment method " net_banking " becomes "Deposit via Net banking",
     * while a blank method or "INTERNAL" gives "Wallet deposit". An unknown type such as CASH_BACK
     * becomes "Cash back".
     */
    private fun categoryFor(transaction: TransactionDto, type: String): String {
        val matchId = extractMatchId(transaction)
        return when (type) {
            "DEPOSIT" -> transaction.paymentMethod
                ?.trim()
                ?.takeIf { it.isNotEmpty() && !it.equals("INTERNAL", ignoreCase = true) }
                ?.lowercase(Locale.US)
                ?.replace('_', ' ')
                ?.replaceFirstChar { char ->
                    if (char.isLowerCase()) char.titlecase(Locale.US) else char.toString()
                }
                ?.let { "Deposit via $it" }
                ?: "Wallet deposit"
            "WITHDRAWAL" -> "Withdrawal to UPI"
            "MATCH_ENTRY", "MATCH_JOIN" -> matchId?.let { "Match #$it Joined" } ?: "Match entry fee"
            "MATCH_PRIZE", "MATCH_WINNING" -> matchId?.let { "Match #$it Winnings" }
                ?: "Tournament winnings"
            "REFUND" -> matchId?.let { "Match #$it Refund" } ?: "Wallet refund"
            "BONUS" -> "Promo bonus"
            "SCORE_ADJUSTMENT" -> "Score adjustment"
            "ADMIN_ADJUSTMENT" -> "Admin adjustment"
            else -> type.replace('_', ' ')
                .lowercase(Locale.US)
                .replaceFirstChar { char ->
                    if (char.isLowerCase()) char.titlecase(Locale.US) else char.toString()
                }
                .ifBlank { "Wallet transaction" }
        }
    }

    // Match id taken from the admin remark, or else from the order id prefix
    private fun extractMatchId(transaction: TransactionDto): String? {
        // A remark like "match #42 paid" yields "42". Otherwise an order id like "JOIN-17-abc"
        // yields "17", because that pattern is anchored to the start. When neither pattern
        // matches, the result is null and the caller uses its fallback label.
        return MATCH_REMARK_REGEX.find(transaction.adminRemark.orEmpty())?.groupValues?.getOrNull(1)
            ?: MATCH_ORDER_REGEX.find(transaction.orderId.orEmpty())?.groupValues?.getOrNull(1)
    }

    /**
     * REFUND and every unlisted type share the history icon.
     */
    private fun iconFor(type: String): Int {
        return when (type) {
            "DEPOSIT", "WITHDRAWAL" -> R.drawable.ic_wallet
            "MATCH_ENTRY", "MATCH_JOIN", "MATCH_PRIZE", "MATCH_WINNING" -> R.drawable.ic_esports
            "BONUS" -> R.drawable.ic_gift
            else -> R.drawable.ic_history
        }
    }

    private fun statusStyle(rawStatus: String): StatusStyle {
        // The status is trimmed and upper-cased, so " paid " and "Paid" both map to SUCCESS.
        // Several synonyms collapse into each label.
        return when (rawStatus.trim().uppercase(Locale.US)) {
            "SUCCESS", "PAID", "CREDITED", "SETTLED", "COMPLETED", "APPROVED" -> {
                StatusStyle(
                    label = "SUCCESS",
                    textColorRes = R.color.transaction_success_text,
                    surfaceColorRes = R.color.transaction_success_surface
                )
            }
            "REJECTED", "DECLINED" -> StatusStyle(
                label = "REJECTED",
                textColorRes = R.color.transaction_rejected_text,
                surfaceColorRes = R.color.transaction_rejected_surface
            )
            "FAILED", "EXPIRED", "CANCELLED", "CANCELED", "FAILURE" -> StatusStyle(
                label = "FAILED",
                textColorRes = R.color.transaction_failed_text,
                surfaceColorRes = R.color.transaction_failed_surface
            )
            "REFUND", "REFUNDED" -> StatusStyle(
                label = "REFUND",
                textColorRes = R.color.transaction_refund_text,
                surfaceColorRes = R.color.transaction_refund_surface
            )
            else -> StatusStyle(
                label = "PENDING",
                textColorRes = R.color.transaction_pending_text,
                surfaceColorRes = R.color.transaction_pending_surface
            )
        }
    }

    /**
     * The companion object serves as the list's diff callback and also holds the constants that
     * the adapter's helpers read.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<TransactionDto>() {
        private val CREDIT_TYPES = setOf(
            "DEPOSIT",
            "MATCH_PRIZE",
            "MATCH_WINNING",
            "REFUND",
            "BONUS",
            "SCORE_ADJUSTMENT"
        )
        /**
         * The pattern is case-insensitive, allows optional whitespace before '#', and captures
         * only the digits.
         */
        private val MATCH_REMARK_REGEX = Regex("""Match\s*#(\d+)""", RegexOption.IGNORE_CASE)
        private val MATCH_ORDER_REGEX = Regex("""^(?:JOIN|PRZ|MATCH|REF)-(\d+)""", RegexOption.IGNORE_CASE)

        /**
         * Rows count as the same item when their transactionId values are equal, which lets a
         * changed transaction update in place instead of being removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: TransactionDto, newItem: TransactionDto): Boolean {
            return oldItem.transactionId == newItem.transactionId
        }

        /**
         * Equality here uses TransactionDto's equals, so any field change triggers a rebind of
         * that row.
         */
        override fun areContentsTheSame(oldItem: TransactionDto, newItem: TransactionDto): Boolean {
            return oldItem == newItem
        }
    }
}
