/*
 * Serializable genre record in which any missing genre_id, genre_name or genre_eng_name key
 * decodes as null.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.Serializable

import kotlinx.serialization.SerialName

@Serializable
data class GenreData(
    @SerialName("genre_id")
    val genreIdCode: String? = null,
    @SerialName("genre_name")
    val genreName: String? = null,
    @SerialName("genre_eng_name")
    val genreEngName: String? = null,
)
