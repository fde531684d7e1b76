/*
 * Holds search paging metadata decoded by kotlinx.serialization, mapping snake_case JSON keys such
 * as current_page onto camelCase properties, while keyword and sid keep their names.
 */
package jp.co.dorneren.fodviewer.tv.model.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchInfo(
    val keyword: String,

    @SerialName("current_page")
    val currentPage: Int,

    @SerialName("search_result_num")
    val searchResultNum: Int,

    @SerialName("start_page_num")
    val startPageNum: Int,

    @SerialName("end_page_num")
    val endPageNum: Int,

    val sid: String
)
