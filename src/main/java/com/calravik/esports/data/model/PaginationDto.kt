/*
 * Describes the paging state of a list response: record count, current page, page size and page
 * count.
 */
package com.calravik.esports.data.model

import com.google.gson.annotations.SerializedName

data class PaginationDto(
    @SerializedName("total_records") val totalRecords: Int = 0,
    @SerializedName("current_page")  val currentPage: Int = 1,
    @SerializedName("limit")         val limit: Int = 40,
    @SerializedName("total_pages")   val totalPages: Int = 0
)
