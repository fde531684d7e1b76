/*
 * Top-level search-condition payload: required genres and created_at, plus optional category and
 * production-year attribute lists.
 */
package jp.co.dorneren.fodviewer.tv.model.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchConditionResponse(
    @SerialName("genre")
    val genres: List<SearchConditionData>,
    @SerialName("category")
    val categories: List<SearchConditionAttributes>? = null,
    @SerialName("production_year")
    val productionYears: List<SearchConditionAttributes>? = null,
    @SerialName("created_at")
    val time: String
)
