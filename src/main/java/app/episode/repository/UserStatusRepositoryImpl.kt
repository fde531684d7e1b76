/*
 * Exposes two poster fetches from one PosterLoader that differ only in flags: fetchSeries asks for
 * non-rental kids-mode posters, fetchCatalog for rental non-kids posters, each wrapped with
 * wrapAppError.
 */
package app.episode.repository

import app.poster.PosterLoader
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError

class UserStatusRepositoryImpl : SuspendSource {

    private val statusProvider = PosterLoader()

    override suspend fun fetchSeries() = statusProvider.fetchPosters(isRental = false, isKidsMode = true).wrapAppError()

    override suspend fun fetchCatalog() = statusProvider.fetchPosters(isRental = true, isKidsMode = false).wrapAppError()

}
