/*
 * Declares suspend calls for the home screen's shelves and banners, each returning its reply
 * inside ApiResult. Most take the Int code of one program, genre or category and return that
 * shelf's response type.
 */
package app.recommend

import android.content.Context
import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.category.CategoryListApiResponse
import jp.co.dorneren.fodviewer.tv.model.genre.GenreListApiResponse
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.CastShelfApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.CuratedProgramApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.LiveTrailerApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.MissedTransmissionApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.NewArrivalApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.NewLineupApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.RankingProgramApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import jp.co.dorneren.fodviewer.tv.model.shelf.SpecialShelfApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.TrailerApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.VideoBannerApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/** The home shelves, each with its image URIs resolved. */
interface ShelfRepository {
    /**
     * Takes a Context and a kids flag and returns ShelfItem rows; getRentalTopShelf is the only
     * other call that returns a List<ShelfItem> instead of a response type.
     */
    suspend fun getRecommendedShelf(context: Context, isTopKids: Boolean): ApiResult<List<ShelfItem>>
    /**
     * Both ranking calls yield RankingProgramApiResponse: this one is bounded by limitMax and
     * countMax and takes a kids flag, while getRankingPrograms serves a single genreCode.
     */
    suspend fun getRankingShelf(limitMax: Int, countMax: Int, isKids: Boolean): ApiResult<RankingProgramApiResponse>
    suspend fun getRankingPrograms(genreCode: Int): ApiResult<RankingProgramApiResponse>
    suspend fun getCastShelf(programId: Int): ApiResult<CastShelfApiResponse>
    suspend fun getMissedTransmissions(genreCode: Int): ApiResult<MissedTransmissionApiResponse>
    /**
     * Returns a Uri for the given url, as getGenreBanner does for a ProgramId rather than an Int.
     */
    suspend fun getRentalPosterBanner(url: String): ApiResult<Uri>
    suspend fun getCuratedPrograms(programId: Int, limit: Int): ApiResult<CuratedProgramApiResponse>
    suspend fun getTrailerShelf(programId: Int): ApiResult<TrailerApiResponse>
    suspend fun getSpecialShelf(programId: Int): ApiResult<SpecialShelfApiResponse>
    /**
     * This call and the next two are keyed by categoryCode rather than by a program or genre.
     */
    suspend fun getLiveTrailers(categoryCode: Int): ApiResult<LiveTrailerApiResponse>
    suspend fun getNewArrivals(categoryCode: Int): ApiResult<NewArrivalApiResponse>
    suspend fun getNewLineupShelf(categoryCode: Int): ApiResult<NewLineupApiResponse>
    suspend fun getRentalTopShelf(): ApiResult<List<ShelfItem>>
    /**
     * getVideoBanners and getFodGenreShelf take no arguments, like getRentalTopShelf.
     */
    suspend fun getVideoBanners(): ApiResult<VideoBannerApiResponse>
    suspend fun getGenreList(isShowEpisodeCount: Boolean): ApiResult<GenreListApiResponse>
    suspend fun getGenreBanner(programId: ProgramId): ApiResult<Uri>
    suspend fun getFodGenreShelf(): ApiResult<CategoryListApiResponse>
}
