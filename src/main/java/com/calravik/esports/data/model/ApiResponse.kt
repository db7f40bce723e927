package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

/**
 * Standard generic API envelope wrapper
 * eg: {"success": true, "message": "...", "data": { ... }}
 */
data class ApiResponse<T>(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: T?,
    @SerializedName("code") val code: Int = 200,
    @SerializedName("errors") val errors: Map<String, Any>? = null
)
