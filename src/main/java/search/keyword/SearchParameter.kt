/*
 * Holds the search conditions as an immutable value, and each helper returns a new copy for one
 * kind of change. A new keyword drops all other filters, while choosing a category or genre clears
 * the keyword.
 */
package search.keyword

import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId

data class SearchParameter(
    val keyword: String = "",
    val genre: GenreId? = null,
    val productionYear: String? = null,
    val category: CategoryId? = null,
    val isRental: Boolean = true,
    val isSubtitled: Boolean = false,
    val isDubbed: Boolean = false,
    val isPremium: Boolean = true
) {
    /**
     * キーワードだけそのままに条件をクリア
     */
    fun keepKeywordOnly() = SearchParameter(keyword = keyword)

    /**
     * Clears only the keyword and keeps every other filter.
     */
    fun reset() = copy(keyword = "")

    fun withCategory(id: CategoryId?) = reset().copy(category = id)

    fun withGenre(id: GenreId?) = reset().copy(genre = id)

    /**
     * Strips newlines, so "abc\ndef" becomes "abcdef", and resets every other filter to its
     * default.
     */
    fun withKeyword(newKeyword: String) = SearchParameter(keyword = newKeyword.replace("\n", ""))

    fun clearAll() = SearchParameter()

    /**
     * True when the value matches the defaults; a genre or category whose rawId is blank counts as
     * unset.
     */
    fun isEmpty2(): Boolean = keyword.isBlank() &&
        genre?.rawId?.isBlank() ?: true &&
        productionYear?.isBlank() ?: true &&
        category?.rawId?.isBlank() ?: true &&
        isRental == true &&
        isSubtitled == false &&
        isDubbed == false &&
        isPremium == true
}
