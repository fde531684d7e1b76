/*
 * Loads the shelves for the browse screens (recommendations, rankings, cast, trailers, special,
 * live, new-arrival and lineup shelves, video banners and genre lists) and returns each as an
 * ApiResult. Most methods follow one pattern: call shelfApi, then on success pass the response to
 * resolveImages with imageUriResolver and rewrap the same object, or on failure pass the error
 * through unchanged. An exception thrown during that step becomes Result.error, and wrapAppError
 * then turns the Result into an ApiResult. Personalised calls take membership cookies from the
 * account repository, the advertising ID from the survey interactor and a UUID from the app info
 * repository. The two banner methods only resolve an image URI, and the genre shelf is handed to a
 * category repository.
 */
package app.recommend

import android.content.Context
import android.net.Uri
import app.account2.AccountRepository
import app.core.SurveyInteractor
import app.image.ImageUriResolverImpl
import app.info.AppInfoRepository
import com.github.kittinunf.result.Result
import java.util.concurrent.CancellationException
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.category.CategoryListApiResponse
import jp.co.dorneren.fodviewer.tv.model.genre.GenreListApiResponse
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.*
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.util.uris.appendEncodedPath

class ShelfRepositoryImpl : ShelfRepository {

    /**
     * Every collaborator is built directly when the repository is created; none is passed in, so
     * each instance holds its own set.
     */
    private val uuidProvider = AppInfoRepository()
    private val membershipRepository = AccountRepository()
    private val cookieProvider = SurveyInteractor()
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()
    private val shelfApi: app.convert.ShelfRepository = app.convert.ShelfRepository()
    private val genreRepository: app.category2.CategoryRepository = app.category2.CategoryRepositoryImpl()

    /**
     * Non-kids requests are personalised with cookies, ad ID and UUID; the kids branch calls
     * getTopKidsShelf with no arguments, so none of these values is loaded for it.
     */
    override suspend fun getRecommendedShelf(context: Context, isTopKids: Boolean): ApiResult<List<ShelfItem>> {
        val apiResult = if (!isTopKids) {
            // When no membership number is loaded, cookies stays null and the request goes out
            // without membership cookies.
            val membership = membershipRepository.loadMembershipNumber()
            val cookies = membership?.forRecommendationCookies
            // The name suggests the ad ID is fetched only when allowed; the value is passed on
            // even if it is null.
            val advertisingId = cookieProvider.fetchAdIdIfEnabled(context)
            val uuid = uuidProvider.getOrCreateUuid()

            shelfApi.getAppRecommendations(cookies, uuid, advertisingId)
        } else {
            shelfApi.getTopKidsShelf()
        }

        // ShelfListApiResponseから shelves を取り出す
        val recommendedAppResult = try {
            // Only the shelves list is kept from a successful response, so the caller receives
            // List<ShelfItem> rather than the whole response object.
            when (apiResult) {
                is Result.Success -> Result.Success(apiResult.value.shelves)
                is Result.Failure -> Result.Failure(apiResult.error)
            }
        } catch (e: Exception) {
            // An exception thrown while unwrapping becomes a failed Result, so wrapAppError still
            // returns an ApiResult.
            Result.error(e)
        }

        // wrapAppError converts the Result into the ApiResult the interface expects.
        return recommendedAppResult.wrapAppError()
    }

    /**
     * The three arguments go to shelfApi unchanged; no range check is done here.
     */
    override suspend fun getRankingShelf(limitMax: Int, countMax: Int, isKids: Boolean): ApiResult<RankingProgramApiResponse> {
        val apiResult = shelfApi.getRankingShelf(limitMax, countMax, isKids)
        return (
            try {
                when (apiResult) {
                    is Result.Success -> {
                        // The return value of resolveImages is ignored, so the response passed on
                        // is the same object it was called with; anything it throws is caught
                        // below.
                        apiResult.value.resolveImages(imageUriResolver)
                        Result.Success(apiResult.value)
                    }
                    is Result.Failure -> Result.Failure(apiResult.error)
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        ).wrapAppError()
    }

    /**
     * Same shape as getRankingShelf, but the ranking is chosen only by genreCode.
     */
    override suspend fun getRankingPrograms(genreCode: Int): ApiResult<RankingProgramApiResponse> {
        val apiResult = shelfApi.getRankingPrograms(genreCode)
        return (
            try {
                when (apiResult) {
                    is Result.Success -> {
                        apiResult.value.resolveImages(imageUriResolver)
                        Result.Success(apiResult.value)
                    }
                    is Result.Failure -> Result.Failure(apiResult.error)
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        ).wrapAppError()
    }

    /**
     * Fetches the cast shelf for one program and runs the shared image step on it.
     */
    override suspend fun getCastShelf(programId: Int): ApiResult<CastShelfApiResponse> {
        val apiResult = shelfApi.getCastShelf(programId)
        return (
            try {
                when (apiResult) {
                    is Result.Success -> {
                        apiResult.value.resolveImages(imageUriResolver)
                        Result.Success(apiResult.value)
                    }
                    is Result.Failure -> Result.Failure(apiResult.error)
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        ).wrapAppError()
    }

    /**
     * Same as the other shelves, using genreCode as the only parameter.
     */
    override suspend fun getMissedTransmissions(genreCode: Int): ApiResult<MissedTransmissionApiResponse> {
        val apiResult = shelfApi.getMissedTransmissions(genreCode)
        return (
            try {
                when (apiResult) {
                    is Result.Success -> {
                        apiResult.value.resolveImages(imageUriResolver)
                        Result.Success(apiResult.value)
                    }
                    is Result.Failure -> Result.Failure(apiResult.error)
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        ).wrapAppError()
    }

    /**
     * Makes no shelfApi call; the URL is only handed to the resolver, and anything it throws
     * becomes an AppError failure.
     */
    override suspend fun getRentalPosterBanner(url: String): ApiResult<Uri> {
        return try {
            ApiResult.success(imageUriResolver.resolveForRentalPosterBanner(url))
        } catch (e: Exception) {
            ApiResult.failure(AppError.wrap(e))
        }
    }

    /**
     * programId and limit go to the API as they are; the response then goes through the shared
     * image step.
     */
    override suspend fun getCuratedPrograms(programId: Int, limit: Int): ApiResult<CuratedProgramApiResponse> {
        val apiResult = shelfApi.getCuratedPrograms(programId, limit)
        return (
            try {
                when (apiResult) {
                    is Result.Success -> {
                        apiResult.value.resolveImages(imageUriResolver)
                        Result.Success(apiResult.value)
                    }
                    is Result.Failure -> Result.Failure(apiResult.error)
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        ).wrapAppError()
    }

    /**
     * Fetches the trailers for one program and runs the shared image step on them.
     */
    override suspend fun getTrailerShelf(programId: Int): ApiResult<TrailerApiResponse> {
        val apiResult = shelfApi.getTrailerShelf(programId)
        return (
            try {
                when (apiResult) {
                    is Result.Success -> {
                        apiResult.value.resolveImages(imageUriResolver)
                        Result.Success(apiResult.value)
                    }
                    is Result.Failure -> Result.Failure(apiResult.error)
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        ).wrapAppError()
    }

    /**
     * Fetches the special shelf for one program and runs the shared image step on it.
     */
    override suspend fun getSpecialShelf(programId: Int): ApiResult<SpecialShelfApiResponse> {
        val apiResult = shelfApi.getSpecialShelf(programId)
        return (
            try {
                when (apiResult) {
                    is Result.Success -> {
                        apiResult.value.resolveImages(imageUriResolver)
                        Result.Success(apiResult.value)
                    }
                    is Result.Failure -> Result.Failure(apiResult.error)
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        ).wrapAppError()
    }

    /**
     * Keyed by categoryCode rather than a program or genre.
     */
    override suspend fun getLiveTrailers(categoryCode: Int): ApiResult<LiveTrailerApiResponse> {
        val apiResult = shelfApi.getLiveTrailers(categoryCode)
        return (
            try {
                when (apiResult) {
                    is Result.Success -> {
                        apiResult.value.resolveImages(imageUriResolver)
                        Result.Success(apiResult.value)
                    }
                    is Result.Failure -> Result.Failure(apiResult.error)
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        ).wrapAppError()
    }

    /**
     * Unlike the earlier shelves, the caller builds the endpoint URL here and adds the membership
     * cookie; runCatching covers the work outside the inner try, such as building the URL or
     * loading the membership number.
     */
    override suspend fun getNewArrivals(categoryCode: Int): ApiResult<NewArrivalApiResponse> {
        return runCatching {
            // The path segment is appended to the recommendation API host, so the host in ApiHost
            // decides where the request goes.
            val baseUrl = ApiHost.appRecommendationApiHost.appendEncodedPath("genre/category/newepisode")
            val membershipNumber = membershipRepository.loadMembershipNumber()
            val cookie = membershipNumber?.forRecommendationCookies
            // The cookie is null when no membership number is loaded; the request is still made
            // without it.
            val apiResult = shelfApi.fetchNewArrivals(baseUrl, categoryCode, cookie)
            (
                try {
                    when (apiResult) {
                        is Result.Success -> {
                            apiResult.value.resolveImages(imageUriResolver)
                            Result.Success(apiResult.value)
                        }
                        is Result.Failure -> Result.Failure(apiResult.error)
                    }
                } catch (e: Exception) {
                    // Caught here, an exception stays a failed Result inside the runCatching block
                    // rather than reaching getOrElse.
                    Result.error(e)
                }
            ).wrapAppError()
        }.getOrElse { throwable ->
            ApiResult.failure(AppError.wrap(throwable))
        }
    }

    /**
     * Mirrors getNewArrivals with the newlineup path and fetchNewLineup; failures outside the
     * inner try are wrapped through getOrElse in the same way.
     */
    override suspend fun getNewLineupShelf(categoryCode: Int): ApiResult<NewLineupApiResponse> {
        return runCatching {
            val baseUrl = ApiHost.appRecommendationApiHost.appendEncodedPath("genre/category/newlineup")
            val membershipNumber = membershipRepository.loadMembershipNumber()
            val cookie = membershipNumber?.forRecommendationCookies
            val apiResult = shelfApi.fetchNewLineup(baseUrl, categoryCode, cookie)
            (
                try {
                    when (apiResult) {
                        is Result.Success -> {
                            apiResult.value.resolveImages(imageUriResolver)
                            Result.Success(apiResult.value)
                        }
                        is Result.Failure -> Result.Failure(apiResult.error)
                    }
                } catch (e: Exception) {
                    Result.error(e)
                }
            ).wrapAppError()
        }.getOrElse { throwable ->
            ApiResult.Failure(AppError.wrap(throwable))
        }
    }

    /**
     * Like the non-kids branch of getRecommendedShelf, only the shelves list is returned and there
     * is no image step.
     */
    override suspend fun getRentalTopShelf(): ApiResult<List<ShelfItem>> {
        val apiResult = shelfApi.getRentalTopShelf()
        return (
            try {
                when (apiResult) {
                    is Result.Success -> Result.Success(apiResult.value.shelves)
                    is Result.Failure -> Result.Failure(apiResult.error)
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        ).wrapAppError()
    }

    /**
     * There is no resolveImages step; the response from shelfApi goes straight to wrapAppError.
     */
    override suspend fun getVideoBanners(): ApiResult<VideoBannerApiResponse> {
        return try {
            // Exceptions from the call and from wrapAppError come back as failures wrapped with
            // the flag set to true; cancellation is propagated.
            shelfApi.getVideoBanners().wrapAppError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.failure(AppError.wrap(e, true))
        }
    }

    /**
     * There is no try here, so an exception from getGenreList or wrapAppError reaches the caller
     * rather than becoming a failure.
     */
    override suspend fun getGenreList(isShowEpisodeCount: Boolean): ApiResult<GenreListApiResponse> {
        return shelfApi.getGenreList(isShowEpisodeCount).wrapAppError()
    }

    /**
     * Makes no network call through shelfApi; the URI comes from the resolver for the given
     * programId.
     */
    override suspend fun getGenreBanner(programId: ProgramId): ApiResult<Uri> {
        return try {
            ApiResult.success(imageUriResolver.resolveForGenreBanner(programId))
        } catch (e: Exception) {
            ApiResult.failure(AppError.wrap(e))
        }
    }

    /**
     * Hands the call to the category repository with a fixed GenreId("KF") and 10, and returns its
     * ApiResult unchanged.
     */
    override suspend fun getFodGenreShelf(): ApiResult<CategoryListApiResponse> {
        return genreRepository.fetchGenreSection(GenreId("KF"), 10)
    }
}
