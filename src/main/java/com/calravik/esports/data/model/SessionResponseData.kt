/*
 * Gson-mapped session payload: a user plus a wallet that may be null.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class SessionResponseData(
    @SerializedName("user") val user: UserDto,
    @SerializedName("wallet") val wallet: WalletDto? = null
)
