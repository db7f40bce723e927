package com.calravik.esports

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.api.SessionGuard
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.util.NetworkMonitor
import com.calravik.esports.util.NetworkStateOverlay
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import stubs.BackendServer

/**
 * Base of the app's tests: a fresh backend replacement state for each test, the app's
 * process-wide singletons dropped after it (Robolectric makes a new Application per test),
 * and helpers that let the main looper run while the app waits on the network.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        private var server: BackendServer? = null

        /** The backend replacement on the port of BuildConfig.API_BASE_URL, started when first used. */
        val backend: BackendServer
            get() = server ?: BackendServer.start(URI(BuildConfig.API_BASE_URL).port).also { server = it }

        fun stopBackend() {
            server?.stop()
            server = null
        }
    }

    val app: BattleXApp get() = RuntimeEnvironment.getApplication() as BattleXApp

    @Before
    fun resetBackend() {
        backend.reset()
        setOnline(true)
    }

    /** The device's network: with internet or without, as Android reports it to the app. */
    fun setOnline(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(network, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @After
    fun dropSingletons() {
        // Calls still under way would reach the next test's app; they end first.
        val end = System.currentTimeMillis() + 5_000
        while ((appCalls()?.runningCallsCount() ?: 0) > 0 && System.currentTimeMillis() < end) Thread.sleep(10)
        fun clear(owner: Class<*>, name: String, value: Any?) =
            owner.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        clear(SessionManager::class.java, "INSTANCE", null)
        clear(ApiClient::class.java, "service", null)
        clear(ApiClient::class.java, "retrofit", null)
        clear(SessionGuard::class.java, "appContext", null)
        clear(SessionGuard::class.java, "pendingBlock", null)
        clear(SessionGuard::class.java, "dialogVisible", false)
        clear(NetworkMonitor::class.java, "initialized", false)
        clear(NetworkMonitor::class.java, "isOnline", true)
        clear(NetworkStateOverlay::class.java, "initialized", false)
        clear(NetworkStateOverlay::class.java, "overlayView", null)
        (NetworkMonitor::class.java.getDeclaredField("listeners").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
    }

    /**
     * Runs the main looper until [condition] holds, while the app's network calls go on; the
     * looper's clock moves 50 ms a turn, so the app's delays pass.
     */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(10)
        }
    }

    /** As [idleUntil], and also until no call of the app's is under way, its reply handled. */
    fun idleUntilQuiet(condition: () -> Boolean = { true }) {
        val calls = appCalls()
        idleUntil { (calls == null || calls.runningCallsCount() == 0) && condition() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app's HTTP calls: running ones count until their reply is handed to the main looper. */
    fun appCalls(): Dispatcher? {
        val retrofit = ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(null) as Retrofit?
        return (retrofit?.callFactory() as OkHttpClient?)?.dispatcher
    }

    /** Signs user [userId] (1 is the seeded player_one) in, caching the session as login does. */
    fun signIn(userId: Long = 1): String {
        val token = backend.state.issueToken(userId)
        app.getSharedPreferences("battlex_secure_session", 0).edit().putString("jwt_auth_token", token).commit()
        val session = SessionManager.getInstance(app)
        val data = runBlocking { ApiClient.getService(app).validateSession() }.body()!!.data!!
        session.saveAuthSession(token, data.user, data.wallet)
        return token
    }

    inline fun <reified A : Activity> launch(intent: Intent? = null): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    /** The activity that [from] started last, created and resumed. */
    fun <A : Activity> next(from: Activity, type: Class<A>): A {
        val started = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
        if (started.component?.className != type.name) throw AssertionError("started ${started.component}")
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** Holds an image loaded from the server: Glide crops it to the view, the fallbacks are small images. */
    fun ImageView.holdsLoadedImage(): Boolean = (drawable as? BitmapDrawable)?.bitmap?.width == width

    /** Every text that the view tree shows. */
    fun shownText(view: View): String = when {
        view.visibility != View.VISIBLE -> ""
        view is TextView -> view.text.toString()
        view is ViewGroup -> (0 until view.childCount).joinToString(" ") { shownText(view.getChildAt(it)) }.trim()
        else -> ""
    }
}
