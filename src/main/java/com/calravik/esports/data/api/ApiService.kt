/*
 * Declares the backend's HTTP endpoints as Retrofit suspend functions. Each returns a Response, so
 * callers can check the HTTP status as well as the ApiResponse envelope. Paths are relative and
 * resolve against the base URL that ApiClient ensures ends in a slash; a path with a leading slash
 * would drop the base's own path segments. Every call goes through ApiClient's client, so it gets
 * the bearer header and 401/403 reporting. The exceptions are the login, register, session and
 * change-password paths, which ApiClient leaves out of that reporting.
 */
package com.calravik.esports.data.api

import com.calravik.esports.data.model.AnnouncementDto
import com.calravik.esports.data.model.ApiResponse
import com.calravik.esports.data.model.AuthResponseData
import com.calravik.esports.data.model.BannerDto
import com.calravik.esports.data.model.CategoryDto
import com.calravik.esports.data.model.ChangePasswordRequest
import com.calravik.esports.data.model.ConfigData
import com.calravik.esports.data.model.DepositOrderRequest
import com.calravik.esports.data.model.DepositOrderResponse
import com.calravik.esports.data.model.JoinMatchRequest
import com.calravik.esports.data.model.JoinMatchResponseData
import com.calravik.esports.data.model.LeaderboardResponseData
import com.calravik.esports.data.model.LockSeatRequest
import com.calravik.esports.data.model.LockSeatResponse
import com.calravik.esports.data.model.LoginRequest
import com.calravik.esports.data.model.MatchDto
import com.calravik.esports.data.model.MatchFeedResponse
import com.calravik.esports.data.model.MatchHistoryResponse
import com.calravik.esports.data.model.MatchParticipantDto
import com.calravik.esports.data.model.OrderStatusResponse
import com.calravik.esports.data.model.ReferralDataResponse
import com.calravik.esports.data.model.RegisterRequest
import com.calravik.esports.data.model.RoomDetailsDto
import com.calravik.esports.data.model.SeatMatrixResponse
import com.calravik.esports.data.model.SessionResponseData
import com.calravik.esports.data.model.SupportResponseData
import com.calravik.esports.data.model.TransactionHistoryData
import com.calravik.esports.data.model.UpdateFcmTokenRequest
import com.calravik.esports.data.model.UpdateProfileRequest
import com.calravik.esports.data.model.UpdateProfileResponseData
import com.calravik.esports.data.model.VerifyAccessCodeData
import com.calravik.esports.data.model.VerifyAccessCodeRequest
import com.calravik.esports.data.model.WalletBalanceData
import com.calravik.esports.data.model.WithdrawRequest
import com.calravik.esports.data.model.WithdrawResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    // --- Authentication & Security ---

    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): Response<ApiResponse<AuthResponseData>>

    /**
     * Like register, a 401 or 403 from this path is left to the caller and never passed to
     * SessionGuard.
     */
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Response<ApiResponse<AuthResponseData>>

    /**
     * Also excluded from SessionGuard reporting by its auth/session.php suffix, so the caller
     * alone decides what a rejected session check leads to.
     */
    @GET("auth/session.php")
    suspend fun validateSession(): Response<ApiResponse<SessionResponseData>>

    // --- Game Content Feeds ---

    @GET("app/config")
    suspend fun getAppConfig(): Response<ApiResponse<ConfigData>>

    @GET("categories")
    suspend fun getCategories(): Response<ApiResponse<List<CategoryDto>>>

    @GET("banners")
    suspend fun getBanners(): Response<ApiResponse<List<BannerDto>>>

    /**
     * Retrofit omits null query values, so a call with only defaults sends page=1&limit=40 and no
     * status or category_id filter.
     */
    @GET("matches/feed")
    suspend fun getMatchFeed(
        @Query("status") status: String? = null,
        @Query("category_id") categoryId: Long? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 40
    ): Response<ApiResponse<MatchFeedResponse>>

    /**
     * {id} is replaced with matchId; for example, 42 gives matches/42.
     */
    @GET("matches/{id}")
    suspend fun getMatchDetails(
        @Path("id") matchId: Long
    ): Response<ApiResponse<MatchDto>>

    /**
     * Unlike the matches/{id} routes, the id goes in the query string, as in
     * matches/seats?match_id=42.
     */
    @GET("matches/seats")
    suspend fun getMatchSeats(
        @Query("match_id") matchId: Long
    ): Response<ApiResponse<SeatMatrixResponse>>

    // --- User Endpoints ---

    @GET("user/referrals.php")
    suspend fun getReferralDetails(): Response<ApiResponse<ReferralDataResponse>>

    /**
     * The data type is Any, so Gson parses whatever payload arrives into generic maps, lists,
     * numbers or strings.
     */
    @POST("user/update-fcm.php")
    suspend fun updateFcmToken(
        @Body request: UpdateFcmTokenRequest
    ): Response<ApiResponse<Any>>

    // --- Wallet & Transactions ---

    @GET("wallet/balance.php")
    suspend fun getWalletBalance(): Response<ApiResponse<WalletBalanceData>>

    @POST("wallet/deposit/create-order")
    suspend fun createDepositOrder(
        @Body request: DepositOrderRequest
    ): Response<ApiResponse<DepositOrderResponse>>

    /**
     * The order id is sent as a String query parameter, for example
     * wallet/deposit/status?order_id=... with the caller's value.
     */
    @GET("wallet/deposit/status")
    suspend fun checkDepositStatus(
        @Query("order_id") orderId: String
    ): Response<ApiResponse<OrderStatusResponse>>

    /**
     * Defaults request page 1 with 20 items, half the match feed's default of 40.
     */
    @GET("wallet/transactions.php")
    suspend fun getTransactions(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): Response<ApiResponse<TransactionHistoryData>>

    // --- Match Engine & Room Access ---

    @POST("matches/{id}/join")
    suspend fun joinMatch(
        @Path("id") matchId: Long,
        @Body request: JoinMatchRequest
    ): Response<ApiResponse<JoinMatchResponseData>>

    /**
     * A null status drops that parameter, so only page and limit are sent.
     */
    @GET("user/match-history")
    suspend fun getUserMatchHistory(
        @Query("status") status: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): Response<ApiResponse<MatchHistoryResponse>>

    /**
     * Uses the same {id} substitution as getMatchDetails.
     */
    @GET("matches/{id}/room-details")
    suspend fun getRoomDetails(
        @Path("id") matchId: Long
    ): Response<ApiResponse<RoomDetailsDto>>

    @POST("matches/verify-access-code.php")
    suspend fun verifyAccessCode(
        @Body request: VerifyAccessCodeRequest
    ): Response<ApiResponse<VerifyAccessCodeData>>

    // --- Seat Locking ---

    @POST("matches/lock-seat")
    suspend fun lockSeat(
        @Body request: LockSeatRequest
    ): Response<ApiResponse<LockSeatResponse>>

    /**
     * Reuses LockSeatRequest, so a release sends the same body shape as lockSeat.
     */
    @POST("matches/release-seat")
    suspend fun releaseSeat(
        @Body request: LockSeatRequest
    ): Response<ApiResponse<Any>>

    // --- Utility & Support Modules ---

    @POST("user/change-password")
    suspend fun changePassword(
        @Body request: ChangePasswordRequest
    ): Response<ApiResponse<Any>>

    // --- Profile Management ---

    @POST("user/update-profile")
    suspend fun updateProfile(
        @Body request: UpdateProfileRequest
    ): Response<ApiResponse<UpdateProfileResponseData>>

    // --- Withdrawals ---

    @POST("wallet/withdraw")
    suspend fun requestWithdrawal(
        @Body request: WithdrawRequest
    ): Response<ApiResponse<WithdrawResponse>>

    /**
     * The data is a bare list of participants, not wrapped in a paging object as in the match
     * feed.
     */
    @GET("matches/{id}/participants")
    suspend fun getParticipants(
        @Path("id") matchId: Long
    ): Response<ApiResponse<List<MatchParticipantDto>>>

    /**
     * With the defaults, the query is type=legends&limit=50.
     */
    @GET("leaderboard")
    suspend fun getLeaderboard(
        @Query("type") type: String = "legends",
        @Query("limit") limit: Int = 50
    ): Response<ApiResponse<LeaderboardResponseData>>

    @GET("announcements")
    suspend fun getAnnouncements(): Response<ApiResponse<List<AnnouncementDto>>>

    /**
     * Shares the path with getAnnouncements and differs only by the popup query parameter, which
     * defaults to 1.
     */
    @GET("announcements")
    suspend fun getPopupAnnouncements(
        @Query("popup") popup: Int = 1
    ): Response<ApiResponse<List<AnnouncementDto>>>

    @GET("support/channels")
    suspend fun getSupportChannels(): Response<ApiResponse<SupportResponseData>>
}
