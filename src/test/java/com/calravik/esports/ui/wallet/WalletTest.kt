/*
 * Exercises the wallet flow end to end against the test backend. It covers the wallet screen's
 * balances and recent rows, adding money through a polling payment screen, withdrawals, the tabbed
 * transaction history, both transaction adapters and the balance check on WalletDto. Most tests
 * begin with signedIn, which leaves a session and a cached config as the app's own start does, and
 * they read screens through their shown text. User 1 starts with 255 deposit, 120 winnings and 15
 * bonus, 390 in all, and the sums below build on those figures. Payment screens poll in real time,
 * so they are paced with waitReal and destroyed after each test.
 */
package com.calravik.esports.ui.wallet

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calravik.esports.AppTest
import com.calravik.esports.BuildConfig
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.DepositOrderRequest
import com.calravik.esports.data.model.TransactionDto
import com.calravik.esports.data.model.WalletDto
import com.calravik.esports.data.model.hasValidBalances
import com.calravik.esports.ui.main.MainActivity
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/**
 * A tall screen lets the lists lay out more rows as children, which is all that rows() can count.
 */
@Config(qualifiers = "h1600dp")
class WalletTest : AppTest() {

    /**
     * Reads user 1 from the backend's live state on every access, so assertions see balances the
     * server changed after a request.
     */
    private val player get() = backend.state.users[1L]!!

    /** player_one signed in with the config cached, as the splash and login leave the app. */
    private fun signedIn(): SessionManager {
        signIn()
        val session = SessionManager.getInstance(app)
        // Fetches the config straight from the API on the test thread, blocking, and caches it, so
        // screens that read limits from the session find them without a splash.
        session.saveAppConfig(runBlocking { ApiClient.getService(app).getAppConfig() }.body()!!.data!!)
        return session
    }

    private fun text(a: Activity) = shownText(a.window.decorView)
    /**
     * Reads the latest dialog Robolectric recorded, which may be left over from an earlier step;
     * callers wait until a dialog exists first.
     */
    private fun dialogText() = shownText(ShadowDialog.getLatestDialog().window!!.decorView)
    private fun <T : View> Activity.v(id: Int) = findViewById<T>(id)
    private fun Activity.click(id: Int) = v<View>(id).performClick()
    /**
     * Moves only the main looper's fake clock; work on other threads does not advance with it.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets [ms] of real time pass, the app's background polls with it, while the main looper runs. */
    private fun waitReal(ms: Long) {
        // Each round gives the looper 50 ms of fake time and sleeps at least 10 ms of real time,
        // until the real deadline passes. Results from background threads are then delivered on
        // the main looper as they arrive, with the fake clock running up to five times ahead of
        // real time.
        val until = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < until) { idle(50); Thread.sleep(10) }
    }
    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        // The idle lets the click's handlers, such as a finish, run before the caller asserts.
        idle(100)
    }

    /**
     * Every payment screen built through pay is kept here so it can be destroyed after the test.
     */
    private val payments = mutableListOf<ActivityController<PaymentActivity>>()

    private fun pay(intent: Intent) = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().also { payments += it }.get()

    /** Payment screens poll until destroyed; none may outlive its test. */
    @After
    fun destroyPayments() = payments.forEach { if (!it.get().isDestroyed) it.destroy() }

    /**
     * Invokes the swipe layout's private listener by reflection, starting the refresh a pull would
     * start without simulating touches.
     */
    private fun pull(a: Activity) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(a.v(R.id.swipeRefreshTransactions)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** Texts of the rows the list shows, one string a row. */
    private fun rows(a: Activity) = a.v<RecyclerView>(R.id.rvTransactions).let { rv ->
        (0 until rv.childCount).map { shownText(rv.getChildAt(it)) }
    }

    @Test
    fun `wallet from the top bar shows the server's balances and recent transactions and opens its screens`() {
        signedIn()
        synchronized(backend.state) { player.deposit = 300.0 }
        val main = launch<MainActivity>()
        main.click(R.id.layoutWallet)
        val wallet = next(main, WalletActivity::class.java)
        // 435 is the deposit of 300 set above plus 120 winnings and 15 bonus. The wait needs rows
        // as well, since balances showing does not imply rows have arrived.
        idleUntil { wallet.v<TextView>(R.id.tvTotalBalanceAmount).text == "₹435" && rows(wallet).isNotEmpty() }
        assertEquals("₹300", wallet.v<TextView>(R.id.tvDepositBalance).text)
        assertEquals("₹120", wallet.v<TextView>(R.id.tvWinningsBalance).text)
        assertEquals("₹15", wallet.v<TextView>(R.id.tvBonusBalance).text)
        assertEquals(435.0, SessionManager.getInstance(app).getWallet()!!.totalBalance, 0.0)
        val recent = rows(wallet)
        assertEquals(6, recent.size)
        assertTrue(recent[1], recent[1].startsWith("Match #6 Winnings"))
        assertTrue(recent[1], recent[1].contains("+₹120") && recent[1].contains("SUCCESS"))
        assertTrue(recent[2], recent[2].startsWith("Match #6 Joined") && recent[2].contains("-₹20"))

        // Each button must start exactly its own screen; nextStartedActivity pops the record, so
        // each check sees only the latest click.
        for ((button, screen) in listOf(
            R.id.btnAddMoney to AddMoneyActivity::class.java,
            R.id.btnWithdraw to WithdrawMoneyActivity::class.java,
            R.id.btnViewAllTransactions to TransactionsActivity::class.java
        )) {
            wallet.click(button)
            assertEquals(screen.name, shadowOf(wallet).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun `a failed sync keeps the cached balances and shows its snackbar`() {
        signedIn()
        // With the backend stopped the sync fails, and the screen must keep the cached 390 (255
        // deposit, 120 winnings, 15 bonus) rather than clear it.
        stopBackend()
        val wallet = launch<WalletActivity>()
        idleUntil { text(wallet).contains("Failed to sync wallet data") }
        idleUntil { wallet.v<TextView>(R.id.tvTotalBalanceAmount).text == "₹390" }
        assertEquals("₹255", wallet.v<TextView>(R.id.tvDepositBalance).text)
    }

    @Test
    fun `add money opens the order's checkout, polls until the test marks it paid, then the wallet shows the credit once`() {
        signedIn()
        val sounds = mutableListOf<ShadowMediaPlayer>()
        // Gives every media file a 10 000 ms duration with no preparation delay, and records each
        // player created, so the success sound can be checked as the only one and started.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> sounds += shadow }
        val wallet = launch<WalletActivity>()
        wallet.click(R.id.btnAddMoney)
        val addMoney = next(wallet, AddMoneyActivity::class.java)
        addMoney.click(R.id.btnQuick100)
        assertEquals("100", addMoney.v<EditText>(R.id.etDepositAmount).text.toString())
        addMoney.click(R.id.btnProceedToPay)
        // Peeks rather than pops, so the intent stays for nextStartedActivityForResult below.
        idleUntil { shadowOf(addMoney).peekNextStartedActivity()?.component?.className == PaymentActivity::class.java.name }
        val order = synchronized(backend.state) { backend.state.depositOrders.values.single() }
        assertEquals(100.0, order.amount, 0.0)

        val started = shadowOf(addMoney).nextStartedActivityForResult
        // Robolectric does not launch started activities itself, so the test builds the payment
        // screen from the captured intent and later hands its result back to add money.
        val pay = pay(started.intent)
        // The checkout URL is the API base cut before "/backend", then /pay/ and the order id.
        assertEquals(BuildConfig.API_BASE_URL.substringBefore("/backend") + "/pay/" + order.orderId,
            shadowOf(pay.binding.webViewPayment).lastLoadedUrl)
        assertTrue(text(pay).contains("Test Checkout"))
        // While the order is still PENDING, three and a half real seconds of polling must not
        // close the screen.
        waitReal(3_500)
        assertFalse(pay.isFinishing)
        assertEquals("PENDING", order.status)

        // Back asks for confirmation, and the negative button keeps the payment open and polling.
        pay.onBackPressed()
        assertTrue(dialogText().contains("Cancel Payment?"))
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(pay.isFinishing)

        // Once the order reads SUCCESS, the next poll must finish the screen with RESULT_OK and
        // start one sound.
        synchronized(backend.state) { order.status = "SUCCESS" }
        idleUntil { pay.isFinishing }
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.single().state)
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        // The result is delivered by hand, and add money finishes on RESULT_OK.
        shadowOf(addMoney).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(addMoney.isFinishing)

        // The payment screen also started the wallet, and building it from that intent carries the
        // success message extra.
        val controller = Robolectric.buildActivity(WalletActivity::class.java, shadowOf(pay).nextStartedActivity).setup()
        val credited = controller.get()
        idleUntil { text(credited).contains("Payment Successful — Wallet Updated!") }
        // 490 is the earlier 390 plus the 100 deposit; the deposit balance becomes 255 + 100 =
        // 355.
        idleUntil { credited.v<TextView>(R.id.tvTotalBalanceAmount).text == "₹490" && rows(credited).isNotEmpty() }
        assertTrue(rows(credited)[0], rows(credited)[0].startsWith("Deposit via Upi") && rows(credited)[0].contains("+₹100"))
        assertTrue(rows(credited)[0].contains("SUCCESS"))
        assertEquals(355.0, player.deposit, 0.0)
        // After five seconds of looper time, a pause and resume, and a further real second, the
        // success message must be gone rather than shown again.
        idle(5_000)
        controller.pause().resume()
        waitReal(1_000)
        assertFalse(text(credited).contains("Payment Successful"))
    }

    @Test
    fun `add money checks the amount against the config's limits and shows server errors`() {
        signedIn()
        val addMoney = launch<AddMoneyActivity>()
        val amount = addMoney.v<EditText>(R.id.etDepositAmount)
        // The hint comes from the cached config's limits of 10 and 10000.
        assertEquals("Min ₹10  •  Max ₹10000", addMoney.v<TextView>(R.id.tvDepositLimitHint).text)
        // Each input is refused on the device with a field error: empty and "abc" do not parse, 5
        // is under the minimum and 20000 is over the maximum.
        for ((typed, error) in listOf(
            "" to "Enter a valid deposit amount",
            "abc" to "Enter a valid deposit amount",
            "5" to "Minimum deposit amount is ₹10",
            "20000" to "Maximum deposit limit is ₹10000"
        )) {
            amount.setText(typed)
            addMoney.click(R.id.btnProceedToPay)
            assertEquals(error, amount.error?.toString())
        }
        // After half a second of idling no order exists, so none of those clicks reached the
        // server.
        idle(500)
        assertTrue(backend.state.depositOrders.isEmpty())

        // Only the server's limit drops to 500 while the cached one still allows 1000. The request
        // therefore goes out, the refusal comes back as a Payment Notice dialog, and no payment
        // screen starts.
        synchronized(backend.state) { backend.state.config.rules.maxDepositLimit = 500.0 }
        addMoney.click(R.id.btnQuick1000)
        addMoney.click(R.id.btnProceedToPay)
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertTrue(dialogText().contains("Payment Notice"))
        assertTrue(dialogText().contains("The maximum deposit is 500.0."))
        assertNull(shadowOf(addMoney).peekNextStartedActivityForResult())
    }

    @Test
    fun `payment ends only on the final statuses, a failure returns to the wallet, and back can leave`() {
        signedIn()
        val api = ApiClient.getService(app)
        // Creates a 50 order through the API and forces its status in the backend. It then opens
        // the payment screen directly with the order's id, amount and URL, skipping add money.
        fun payFor(status: String): PaymentActivity {
            val order = runBlocking { api.createDepositOrder(DepositOrderRequest(50.0)) }.body()!!.data!!
            synchronized(backend.state) { backend.state.depositOrders[order.orderId]!!.status = status }
            val intent = Intent(app, PaymentActivity::class.java)
                .putExtra(PaymentActivity.EXTRA_ORDER_ID, order.orderId)
                .putExtra(PaymentActivity.EXTRA_AMOUNT, 50.0)
                .putExtra(PaymentActivity.EXTRA_PAYMENT_URL, order.paymentUrl)
            return pay(intent)
        }
        // Each of these four statuses counts as success: the screen returns RESULT_OK and starts
        // the wallet with the success message.
        for (status in listOf("SUCCESS", "COMPLETED", "PAID", "CREDITED")) {
            val p = payFor(status)
            idleUntil { p.isFinishing }
            assertEquals(status, Activity.RESULT_OK, shadowOf(p).resultCode)
            val wallet = shadowOf(p).nextStartedActivity
            assertEquals(WalletActivity::class.java.name, wallet.component!!.className)
            assertEquals("Payment Successful — Wallet Updated!", wallet.getStringExtra(WalletActivity.EXTRA_PAYMENT_MESSAGE))
        }
        // Each of these seven statuses counts as failure: the screen returns RESULT_CANCELED,
        // shows a toast, and starts the wallet with the failure message.
        for (status in listOf("FAILED", "FAILURE", "CANCELLED", "CANCELED", "REJECTED", "REFUNDED", "EXPIRED")) {
            val p = payFor(status)
            idleUntil { p.isFinishing }
            assertEquals(status, Activity.RESULT_CANCELED, shadowOf(p).resultCode)
            assertEquals("Payment Failed", ShadowToast.getTextOfLatestToast())
            val wallet = shadowOf(p).nextStartedActivity
            assertEquals(WalletActivity::class.java.name, wallet.component!!.className)
            assertEquals("Payment Failed. Please try again.", wallet.getStringExtra(WalletActivity.EXTRA_PAYMENT_MESSAGE))
        }
        // Eleven orders of 50 were made, yet only the four successes credited, so deposit is 255 +
        // 200 = 455.
        assertEquals(255.0 + 4 * 50.0, player.deposit, 0.0)

        // PROCESSING is neither success nor failure, so polling keeps the screen open. Confirming
        // cancel on back finishes it with RESULT_CANCELED and starts nothing.
        val pending = payFor("PROCESSING")
        waitReal(1_000)
        assertFalse(pending.isFinishing)
        pending.onBackPressed()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(pending.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pending).resultCode)
        assertNull(shadowOf(pending).nextStartedActivity)
    }

    @Test
    fun `withdraw shows winnings and the rules, submits, and the server holds the amount`() {
        val session = signedIn()
        val wallet = launch<WalletActivity>()
        wallet.click(R.id.btnWithdraw)
        val withdraw = next(wallet, WithdrawMoneyActivity::class.java)
        // The withdrawable balance is the winnings of 120, not the 390 total.
        idleUntil { withdraw.v<TextView>(R.id.tvWithdrawableBalance).text == "₹120" }
        // The rules list the config's limits of 50 and 5000 and a daily count of 3.
        assertEquals(
            "• Minimum withdrawal: ₹50\n• Maximum withdrawal: ₹5000\n• Daily withdrawal limit: 3 request(s)\n" +
                "• Amount cannot exceed your withdrawable balance.\n• Withdrawal is sent only to your UPI ID.",
            withdraw.v<TextView>(R.id.tvWithdrawRules).text.toString()
        )
        // 100 lies within 50 to 5000 and under the 120 winnings. The server holds it from
        // winnings, leaving 20 both on screen and in the session's cached wallet.
        withdraw.click(R.id.btnQuick100)
        withdraw.v<EditText>(R.id.etWithdrawUpi).setText("player.one@okaxis")
        withdraw.click(R.id.btnSubmitWithdrawal)
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertTrue(dialogText().contains("Withdrawal Submitted"))
        assertTrue(dialogText().contains("₹100 has been submitted to player.one@okaxis"))
        assertEquals("₹20", withdraw.v<TextView>(R.id.tvWithdrawableBalance).text)
        assertEquals(20.0, player.winnings, 0.0)
        assertEquals(20.0, session.getWallet()!!.winningsBalance, 0.0)
        // The held amount becomes a PENDING request and a PENDING WITHDRAWAL transaction at the
        // end of the list.
        val request = backend.state.withdrawals.single()
        assertEquals("PENDING" to "player.one@okaxis", request.status to request.upiId)
        val txn = backend.state.transactions.last()
        assertEquals(listOf("WITHDRAWAL", "PENDING"), listOf(txn.type, txn.status))
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(withdraw.isFinishing)
    }

    @Test
    fun `withdraw checks the amount, limits, winnings and UPI, and shows server errors`() {
        val session = signedIn()
        val withdraw = launch<WithdrawMoneyActivity>()
        idleUntil { withdraw.v<TextView>(R.id.tvWithdrawableBalance).text == "₹120" }
        val amount = withdraw.v<EditText>(R.id.etWithdrawAmount)
        val upi = withdraw.v<EditText>(R.id.etWithdrawUpi)
        // Each amount here is refused on the amount field: empty and 0 are invalid, 20 is under
        // 50, 6000 is over 5000, and 150 exceeds the 120 winnings.
        for ((typed, error) in listOf(
            "" to "Enter a valid withdrawal amount",
            "0" to "Enter a valid withdrawal amount",
            "20" to "Minimum withdrawal is ₹50",
            "6000" to "Maximum withdrawal is ₹5000",
            "150" to "Amount exceeds withdrawable winnings balance"
        )) {
            amount.setText(typed)
            withdraw.click(R.id.btnSubmitWithdrawal)
            assertEquals(typed, error, amount.error?.toString())
        }
        amount.setText("100")
        // With 100 accepted, each malformed UPI ID gets the same hint on the UPI field.
        for (bad in listOf("", "a@bank", "name@bank1", "name@")) {
            upi.setText(bad)
            withdraw.click(R.id.btnSubmitWithdrawal)
            assertEquals(bad, "Enter a valid UPI ID (e.g. name@paytm)", upi.error?.toString())
        }
        // No withdrawal request exists after idling, so none of those submits reached the server.
        idle(500)
        assertTrue(backend.state.withdrawals.isEmpty())

        // The server's minimum rises to 110 while the cached one stays 50. So 100 is sent, the
        // server refuses it in a Withdrawal Notice, and winnings stay at 120.
        synchronized(backend.state) { backend.state.config.rules.minWithdrawalLimit = 110.0 }
        upi.setText("player_1@ybl")
        withdraw.click(R.id.btnSubmitWithdrawal)
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertTrue(dialogText().contains("Withdrawal Notice"))
        assertTrue(dialogText().contains("The minimum withdrawal is 110.0."))
        assertEquals(120.0, player.winnings, 0.0)

        val config = session.getAppConfig()!!
        // Disabling withdrawals in the cached config alone blocks the submit on the device. The
        // dialog is read without waiting, and the server records nothing.
        session.saveAppConfig(config.copy(rules = config.rules.copy(withdrawalEnabled = false)))
        withdraw.click(R.id.btnSubmitWithdrawal)
        assertTrue(dialogText().contains("Withdrawals are temporarily disabled."))
        assertTrue(backend.state.withdrawals.isEmpty())
    }

    @Test
    fun `transactions filter by tab, show each row, refresh, and tell empty tabs and failures`() {
        signedIn()
        val wallet = launch<WalletActivity>()
        wallet.click(R.id.btnViewAllTransactions)
        val history = next(wallet, TransactionsActivity::class.java)
        // Tab 0 shows every transaction, and each wait below is on the row count the newly
        // selected tab should give.
        val tabs = history.v<TabLayout>(R.id.tabTransactions)
        idleUntil { rows(history).size == 6 }
        // Rows also carry the closing balance as "Balance: ₹" text.
        assertTrue(rows(history)[4], rows(history)[4].startsWith("Deposit via Upi"))
        assertTrue(rows(history)[4].contains("+₹300") && rows(history)[4].contains("Balance: ₹"))

        tabs.getTabAt(1)!!.select()
        idleUntil { rows(history).size == 1 }
        tabs.getTabAt(3)!!.select()
        idleUntil { rows(history).size == 3 }
        val matches = rows(history)
        listOf("Match #6 Winnings", "Match #6 Joined", "Match #5 Joined").forEachIndexed { i, label ->
            assertTrue(matches[i], matches[i].startsWith(label))
        }
        // Tab 2 holds withdrawals, of which there are none yet, so it shows its own empty message.
        tabs.getTabAt(2)!!.select()
        idleUntil { rows(history).isEmpty() }
        assertTrue(text(history).contains("No Withdrawal transactions"))
        assertTrue(text(history).contains("Try another tab to see other transactions."))

        synchronized(backend.state) {
            // Adds a pending 50 withdrawal from winnings with a 340 closing balance; the pull then
            // shows it as a debit under the still-selected withdrawal tab.
            backend.state.addTxn(player, "WD-000001", "WITHDRAWAL", "winnings", 50.0, "PENDING", "UPI", "UPI: p@ybl", 340.0)
        }
        pull(history)
        idleUntil { rows(history).size == 1 }
        val row = rows(history)[0]
        assertTrue(row, row.startsWith("Withdrawal to UPI") && row.contains("-₹50"))
        assertTrue(row, row.contains("Balance: ₹340") && row.contains("PENDING"))

        // With every transaction gone, tab 0 shows the general empty state rather than a per-tab
        // one.
        synchronized(backend.state) { backend.state.transactions.clear() }
        tabs.getTabAt(0)!!.select()
        pull(history)
        idleUntil { rows(history).isEmpty() && text(history).contains("No transactions yet") }
        assertTrue(text(history).contains("Your deposits, withdrawals and match entries will appear here."))

        // With the backend stopped, the pull fails and the screen shows an error state with its
        // retry hint.
        stopBackend()
        pull(history)
        idleUntil { text(history).contains("Could not load transactions. Pull down to retry.") }
        assertTrue(text(history).contains("Unable to load transactions"))
    }

    @Test
    fun `both transaction adapters label each type, sign credits and debits, and style the status`() {
        // Every case shares the same fourth argument and an amount of -12.5, so the sign shown
        // comes from the type, not the amount: DEPOSIT shows +₹12.50 and ADMIN_ADJUSTMENT shows
        // -₹12.50. A null type is passed as "".
        fun txn(type: String?, status: String, method: String? = null, remark: String? = null, order: String = "X-1",
                closing: Double? = 10.0) =
            TransactionDto(1, order, type ?: "", "deposit", -12.5, closing, method, status, remark, "2024-05-01 10:00:00")
        // Status is normalised, so "paid" shows SUCCESS, "" shows PENDING and DECLINED shows
        // REJECTED. A match number comes from the remark "#42" or an order such as PRZ-6-9, while
        // XPRZ-6 gets the generic winnings label.
        val cases = listOf(
            txn("DEPOSIT", "paid", method = "UPI_COLLECT") to listOf("Deposit via Upi collect", "+₹12.50", "SUCCESS"),
            txn("deposit", "", method = "INTERNAL") to listOf("Wallet deposit", "+₹12.50", "PENDING"),
            txn("WITHDRAWAL", "DECLINED") to listOf("Withdrawal to UPI", "-₹12.50", "REJECTED"),
            txn("MATCH_JOIN", "SUCCESS", remark = "Paid for match #42") to listOf("Match #42 Joined", "-₹12.50", "SUCCESS"),
            txn("MATCH_ENTRY", "SUCCESS") to listOf("Match entry fee", "-₹12.50", "SUCCESS"),
            txn("MATCH_PRIZE", "SETTLED", order = "PRZ-6-9") to listOf("Match #6 Winnings", "+₹12.50", "SUCCESS"),
            txn("MATCH_WINNING", "APPROVED", order = "XPRZ-6") to listOf("Tournament winnings", "+₹12.50", "SUCCESS"),
            txn("REFUND", "REFUNDED", order = "REF-3-1") to listOf("Match #3 Refund", "+₹12.50", "REFUND"),
            txn("REFUND", "CANCELED") to listOf("Wallet refund", "+₹12.50", "FAILED"),
            txn("BONUS", "EXPIRED") to listOf("Promo bonus", "+₹12.50", "FAILED"),
            txn("ADMIN_ADJUSTMENT", "CREDITED") to listOf("Admin adjustment", "-₹12.50", "SUCCESS"),
            txn("SCORE_ADJUSTMENT", "COMPLETED") to listOf("Score adjustment", "+₹12.50", "SUCCESS"),
            txn("CASHBACK_CREDIT", "FAILURE") to listOf("Cashback credit", "-₹12.50", "FAILED"),
            txn(null, "REJECTED", closing = null) to listOf("Wallet transaction", "-₹12.50", "REJECTED")
        )
        // A parent with the app theme lets each row inflate with the app's styles.
        val parent = FrameLayout(ContextThemeWrapper(app, R.style.Theme_CalraVik))
        for (adapter in listOf(TransactionAdapter(), TransactionHistoryAdapter())) {
            // Both adapters are driven through the same ListAdapter calls, creating and binding
            // one holder per case without any RecyclerView.
            @Suppress("UNCHECKED_CAST")
            val a = adapter as ListAdapter<TransactionDto, RecyclerView.ViewHolder>
            a.submitList(cases.map { it.first })
            cases.forEachIndexed { i, (dto, expected) ->
                val row = a.onCreateViewHolder(parent, 0).also { a.onBindViewHolder(it, i) }.itemView
                val shown = listOf(R.id.tvTransactionCategory, R.id.tvTransactionAmount, R.id.tvTransactionStatus)
                    .map { row.findViewById<TextView>(it).text.toString() }
                assertEquals("${adapter.javaClass.simpleName} ${dto.transactionType}", expected, shown)
                val balance = row.findViewById<TextView>(R.id.tvTransactionClosingBalance)
                // The closing balance is visible exactly when the DTO carries one.
                assertEquals(dto.closingBalance != null, balance.visibility == View.VISIBLE)
            }
        }
    }

    @Test
    fun `hasValidBalances accepts zero and rejects negative, NaN and infinite balances`() {
        // Zero balances pass, and each bad value is tried in each of the four positions.
        assertTrue(WalletDto(0.0, 0.0, 0.0, 0.0).hasValidBalances())
        assertTrue(WalletDto(255.0, 120.0, 15.0, 390.0).hasValidBalances())
        for (bad in listOf(-0.01, Double.NaN, Double.POSITIVE_INFINITY)) {
            assertFalse(WalletDto(bad, 1.0, 1.0, 1.0).hasValidBalances())
            assertFalse(WalletDto(1.0, bad, 1.0, 1.0).hasValidBalances())
            assertFalse(WalletDto(1.0, 1.0, bad, 1.0).hasValidBalances())
            assertFalse(WalletDto(1.0, 1.0, 1.0, bad).hasValidBalances())
        }
    }
}
