/*
 * Holds the token, user and wallet that Gson maps from the keys of an auth response.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class AuthResponseData(
    @SerializedName("token")  val token: String,
    @SerializedName("user")   val user: UserDto,
    @SerializedName("wallet") val wallet: WalletDto
)
