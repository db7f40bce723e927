/*
 * Lazily builds one shared Retrofit ApiService. Its OkHttp client adds JSON headers and a bearer
 * token read from SessionManager, and logs bodies only in debug builds. It passes 401/403 answers
 * from non-auth paths to SessionGuard while the device is online. getService publishes the
 * instance with double-checked locking, so calls after the first return it without locking.
 */
package com.calravik.esports.data.api

import android.content.Context
import com.calravik.esports.BuildConfig
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.util.NetworkMonitor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private const val DEFAULT_BASE_URL = "https://esports-api.example/backend/api/v1/"
    
    /**
     * Holds the last Retrofit built; it is written only by buildRetrofit, which runs under the
     * lock in getService.
     */
    @Volatile
    private var retrofit: Retrofit? = null
    
    @Volatile
    private var service: ApiService? = null

    fun getService(context: Context): ApiService {
        // The volatile field is read once into a local so the check and the return see the same
        // value. The second check inside synchronized stops two threads that both saw null from
        // building two clients.
        val currentService = service
        if (currentService != null) return currentService
        return synchronized(this) {
            service ?: run {
                // Only the application context is handed on to SessionManager, never an Activity
                // that a caller passed in.
                val newService = buildRetrofit(context.applicationContext).create(ApiService::class.java)
                service = newService
                newService
            }
        }
    }

    private fun buildRetrofit(context: Context): Retrofit {
        val sessionManager = SessionManager.getInstance(context)
        
        // 1. Auth Interceptor: Injects Access Token header and reports 401/403 responses
        val authInterceptor = Interceptor { chain ->
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
            
            // The token is read on every request, not when the client is built, so a login or
            // logout takes effect without rebuilding the service. A null or blank token sends no
            // Authorization header.
            val token = sessionManager.getAuthToken()
            if (!token.isNullOrBlank()) {
                requestBuilder.header("Authorization", "Bearer $token")
            }
            
            val response = chain.proceed(requestBuilder.build())
            val originalPath = originalRequest.url.encodedPath
            // Matching is by path suffix. A failed login answered with 401 from /auth/login goes
            // back to its caller without reaching SessionGuard.
            val isAuthEndpoint = originalPath.endsWith("/auth/login") ||
                    originalPath.endsWith("/auth/register") ||
                    originalPath.endsWith("/auth/session.php") ||
                    originalPath.endsWith("/user/change-password")

            if (!isAuthEndpoint && NetworkMonitor.isOnline() && (response.code == 401 || response.code == 403)) {
                val responseBody = try {
                    // peekBody copies up to 1 MiB (1024 * 1024 bytes) without consuming the
                    // response, so the caller can still read the body. If reading fails, null is
                    // passed on instead.
                    response.peekBody(1024 * 1024).string()
                } catch (_: Exception) {
                    null
                }

                SessionGuard.handleHttpError(response.code, responseBody)
            }
            response
        }

        // 2. Logging Interceptor for debugging traffic
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // Release builds use NONE, which logs nothing.
            level = if (BuildConfig.DEBUG) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }

        // 3. Construct OkHttpClient with tuned timeout and retries
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(25L, TimeUnit.SECONDS)
            .readTimeout(25L, TimeUnit.SECONDS)
            .writeTimeout(25L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

        // Fall back to the default URL when the configured one is blank,
        // and make sure the base URL ends with a slash as Retrofit requires.
        val safeBaseUrl = BuildConfig.API_BASE_URL
            .takeIf { it.isNotBlank() }
            ?: DEFAULT_BASE_URL
        // For example, .../api/v1 becomes .../api/v1/. Retrofit's builder rejects a base URL
        // without the trailing slash.
        val finalBaseUrl = if (safeBaseUrl.endsWith("/")) safeBaseUrl else "$safeBaseUrl/"

        val retrofitInstance = Retrofit.Builder()
            .baseUrl(finalBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        retrofit = retrofitInstance
        return retrofitInstance
    }
}
