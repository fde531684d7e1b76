/*
 * Gathers the app's network calls behind one static facade: a companion object builds each API
 * client and repository once, and every suspend function forwards to one of them. Most list and
 * detail calls pass the success value to resolveImages with a shared resolver and catch anything
 * thrown there as Result.error. Some then convert to ApiResult with wrapAppError. Calls that need
 * the API host resolve it from appConfig first and return its failure without fetching. Kids mode
 * is read at call time, so a change of mode affects the next request without rebuilding anything.
 */
package app.repository

import app.billing.AccountSession
import app.account2.AccountRepository
import app.account2.MembershipNumberSource
import app.billing.BillingRepository
import app.cast.CastDetailRepository
import app.cms.PlaybackApi
import app.config2.ConfigFetcher
import app.convert.ShelfRepository
import app.core.KidsModeChecker
import app.episode.api.EpisodeDetailFetcher
import app.geo.DraveRoRepository
import app.host.ApiHostProvider
import app.image.ImageUriResolverImpl
import app.info.AppInfoRepository
import app.lookup.LookupRepository
import jp.co.dorneren.fodviewer.tv.model.program.ProgramDetail
import jp.co.dorneren.fodviewer.tv.model.program.ProgramRelation
import jp.co.dorneren.fodviewer.tv.model.program.ProgramRelationForSpecial
import jp.co.dorneren.fodviewer.tv.model.profile.AvatarList
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileListData
import jp.co.dorneren.fodviewer.tv.model.auth.geo.DraveRoApiResponse
import jp.co.dorneren.fodviewer.tv.model.category.CategoryListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.RankingProgramApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.CuratedProgramApiResponse
import jp.co.dorneren.fodviewer.tv.model.genre.GenreListApiResponse
import jp.co.dorneren.fodviewer.tv.model.history.GetHistoryResponse
import jp.co.dorneren.fodviewer.tv.model.maintenance.MaintenanceApiResponse
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.rental.BillingResponse
import app.maintenance.MaintenanceFetcher
import app.mylist5.EpisodeLikeApi
import app.mylist5.MyListApiClient
import app.mylist5.MyListCastApi
import app.playback.JwtTokenAuthenticator
import app.profile.api.ProfileRepository
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.map
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import api.LineupApi
import api.ProgramApi
import api.ProgramFavoriteApi
import category.remote.CategoryApi
import genre.GenreRepository
import history.HistoryApi
import java.time.Duration
import java.time.LocalDate
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.category.CategorySort
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.history.HistoryItem
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.rental.AndroidTvBillingRequest
import jp.co.dorneren.fodviewer.tv.model.rental.FireTvBillingRequest
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.util.results.getOrElse
import jp.co.dorneren.fodviewer.tv.model.util.uris.appendEncodedPath
import jp.co.dorneren.fodviewer.tv.model.version.VersionText

/**
 * Holds no instance state; callers reach everything through the companion, for example
 * AppRepositories.getCastDetail(id).
 */
abstract class AppRepositories {

    /**
     * Each property is created once, when the companion is first initialized, and is shared by all
     * later calls. The CategoryApi and CastDetailRepository instances are the exception: they are
     * built anew inside their functions.
     */
    companion object {

        /**
         * Source of the API host for getStreamUrl and getEpisodeInfo, built from a ConfigFetcher
         * and the app version text from BuildConfigUtil.
         */
        private val appConfig = ApiHostProvider.create(ConfigFetcher(false), VersionText(BuildConfigUtil.applicationVersion))

        /**
         * One resolver is handed to every resolveImages call below, so all responses resolve image
         * URIs the same way.
         */
        private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()

        private val authRepository = DraveRoRepository()

        private val uuidGenerator = AppInfoRepository()
        private val episodeRepository = PlaybackApi()
        private val programRepository = MyListCastApi()
        private val streamUrlRepository = ProgramApi()
        private val channelRepository = ShelfRepository()
        /**
         * Built from the platform's device type string and the device id; here it is used only as
         * the constructor argument of recommendationRepository.
         */
        private val deviceInfo = JwtTokenAuthenticator(BuildConfigUtil.platformType.deviceTypeString, BuildConfigUtil.deviceId)
        private val recommendationRepository = LineupApi(deviceInfo)
        private val contentRepository = EpisodeDetailFetcher()

        /**
         * getNewLineup and getNewEpisodes read the membership number from this source on each
         * call.
         */
        private val membershipRepository: MembershipNumberSource = AccountRepository()


        private val billingRepository = BillingRepository()

        private val accountRepository: AccountSession = BillingRepository()
        private val bookmarkRepository = GenreRepository()
        private val historyRepository = HistoryApi()
        private val seriesRepository = ProgramFavoriteApi()

        private val programSearchRepository = MyListApiClient()
        private val programEpisodeRepository = EpisodeLikeApi()
        private val ownershipRepository = MaintenanceFetcher()
        private val rankingRepository = ProfileRepository()


        private val lookupRepository = LookupRepository()
        private val featureFlags = KidsModeChecker()


        /**
         * Fetches a program detail from the resolved CDN host, forwarding the id, the expiry flag
         * and the four cookie strings unchanged. The outer try turns exceptions from host
         * resolution or the fetch into ApiResult.failure. The inner try covers only the image
         * step.
         */
        suspend fun getStreamUrl(itemId: ProgramId, checkExpiring: Boolean, accountCookies: String, rentalCookies: String, contentCookies: String, proposalCookies: String): ApiResult<ProgramDetail> {
            return try {
                // The getOrElse block returns from getStreamUrl itself, so an unresolved host
                // yields its error and no request is made; on success only cdnHost is used.
                val config = appConfig.resolveApiHost().getOrElse { return ApiResult.failure(it) }
                val response = streamUrlRepository.fetchLineupDetail(config.cdnHost, itemId, checkExpiring, accountCookies, rentalCookies, contentCookies, proposalCookies)
                // The lambda returns the same item it was given, so anything resolveImages changes
                // must be on that object; an exception here becomes Result.error instead of
                // escaping.
                val resolved = try {
                    response.map { item ->
                        item.resolveImages(imageUriResolver)
                        item
                    }
                } catch (e: Exception) {
                    Result.error(e)
                }
                resolved.wrapAppError()
            } catch (e: Exception) {
                ApiResult.failure(e)
            }
        }

        /**
         * Sends a like through likeEpisode and returns its Result untouched.
         */
        suspend fun getProgramEpisode(programId: ProgramId, episodeId: EpisodeId): Result<String, ApiError> {
            return programEpisodeRepository.likeEpisode(programId, episodeId)
        }

        /**
         * Passes clientId, deviceId and region straight to fetchDraveRo and only converts the
         * outcome to ApiResult.
         */
        suspend fun requestAuthToken(clientId: String, deviceId: String, region: String): ApiResult<DraveRoApiResponse> {
            return authRepository.fetchDraveRo(clientId, deviceId, region).wrapAppError()
        }

        /**
         * Unlike getStreamUrl, an exception from fetchMinogashiList itself is not caught here and
         * reaches the caller; only one from resolveImages becomes Result.error.
         */
        suspend fun getRecommendationList(offset: Int, limit: Int, apiKey: String): Result<ProgramListApiResponse, Exception> {
            val response = recommendationRepository.fetchMinogashiList(offset, limit, apiKey)
            return try {
                response.map { item ->
                    item.resolveImages(imageUriResolver)
                    item
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        }

        /**
         * sortOption defaults to CategorySort.NONE and apiKey to null. Both reach the fetch
         * unchanged, along with the kids-mode flag read at this moment.
         */
        suspend fun getCategoryPrograms(categoryId: CategoryId, start: Int, size: Int, checkExpiring: Boolean, sortOption: CategorySort = CategorySort.NONE, customCondition: String? = null, apiKey: String? = null): Result<ProgramListApiResponse, Exception> {
            val repo = CategoryApi()
            // Only nullness matters here: any non-null customCondition picks fetchLineupPrograms,
            // and null picks fetchCategoryPrograms.
            val response = if (customCondition != null) {
                repo.fetchLineupPrograms(categoryId, start, size, checkExpiring, sortOption, apiKey, featureFlags.isKidsMode())
            } else {
                repo.fetchCategoryPrograms(categoryId, start, size, checkExpiring, sortOption, apiKey, featureFlags.isKidsMode())
            }
            return try {
                response.map { item ->
                    item.resolveImages(imageUriResolver)
                    item
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        }

        /**
         * Fetches a genre's categories from offset start with the current kids-mode flag, using a
         * fresh CategoryApi, then resolves images.
         */
        suspend fun getGenrePrograms(genreId: GenreId, start:Int): Result<CategoryListApiResponse, Exception> {
            val repo = CategoryApi()
            val response = repo.fetchGenreCategories(genreId, start, featureFlags.isKidsMode())
            return try {
                response.map { item ->
                    item.resolveImages(imageUriResolver)
                    item
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        }

        /**
         * Returns the avatar list from getAvatarList unchanged, with no image resolution or
         * ApiResult conversion.
         */
        suspend fun getRankingTop(): Result<AvatarList, ApiError> {
            val response =rankingRepository.getAvatarList()
            return response
        }

        /**
         * Fetches the series relation with the current kids-mode flag, resolves images on success
         * and converts the result to ApiResult; exceptions from the fetch itself are not caught.
         */
        suspend fun getProgramAvailability(programId: ProgramId): ApiResult<ProgramRelation> {
            val response = streamUrlRepository.fetchSeriesRelation(programId, featureFlags.isKidsMode())
            val resolved = try {
                response.map { item ->
                    item.resolveImages(imageUriResolver)
                    item
                }
            } catch (e: Exception) {
                Result.error(e)
            }
            return resolved.wrapAppError()
        }

        /**
         * Posts programId through postProgramFavorite and returns that Result as is.
         */
        suspend fun getSeries(programId: ProgramId): Result<String, ApiError> {
                val response = seriesRepository.postProgramFavorite(programId)
                return response
        }

        /**
         * Same flow as getProgramAvailability, but fetchSpecialRelation takes no kids-mode flag.
         */
        suspend fun getProgramPlayback(programId: ProgramId): ApiResult<ProgramRelationForSpecial> {
            val response = streamUrlRepository.fetchSpecialRelation(programId)
            val resolved = try {
                response.map { item ->
                    item.resolveImages(imageUriResolver)
                    item
                }
            } catch (e: Exception) {
                Result.error(e)
            }
            return resolved.wrapAppError()
        }

        /**
         * Uses a UUID from uuidGenerator where getEpisodeInfo takes a session code; enabled
         * defaults to true and is forwarded with the position.
         */
        suspend fun getEpisodePlayback(programCode: String, episodeId: EpisodeId, deviceCode: String, position: Duration, enabled: Boolean = true): ApiResult<Map<String, Any>?> {
            // Asked for on every request; this function keeps no copy between calls.
            val uuid = uuidGenerator.getOrCreateUuid()
            val response = episodeRepository.requestPlaybackWithUuid(programCode, episodeId, deviceCode, uuid, position, enabled)
            return response.wrapAppError()
        }

        /**
         * Sends a caller-supplied session code plus account and rental cookies. Any exception
         * thrown while resolving the host or during the request becomes ApiResult.failure.
         */
        suspend fun getEpisodeInfo(programCode: String, episodeId: EpisodeId, deviceCode: String, sessionCode: String, position: Duration, accountCookies: String, rentalCookies: String, enabled: Boolean = true): ApiResult<Map<String, Any>?> {
            return try {
                // Fails early when the API host cannot be resolved.
                val cfg = appConfig.resolveApiHost().getOrElse { return ApiResult.failure(it) }
                episodeRepository.requestPlayback(programCode, episodeId, deviceCode, sessionCode, position, accountCookies, rentalCookies, enabled).wrapAppError()
            } catch (e: Exception) {
                ApiResult.failure(e)
            }
        }

        suspend fun getEpisodeEntitlement(episodeId: EpisodeId, accountCookies: Boolean, isKidsCompilationEpisode: Boolean): Result<EpisodeDetailApiResponse, ApiError> {
            // Kids mode is consulted only for kids-compilation episodes. With
            // isKidsCompilationEpisode false, the third argument is false whatever the mode. With
            // it true and kids mode on, both flags are true.
            val response = contentRepository.fetchEpisodeDetail(episodeId, accountCookies, if (isKidsCompilationEpisode) featureFlags.isKidsMode() else false, isKidsCompilationEpisode)
            return response
        }

        /**
         * Same pattern as getStreamUrl, but with no host lookup and no cookie strings; fetch
         * exceptions are left uncaught.
         */
        suspend fun getProgramWithImages(itemId: ProgramId, checkExpiring: Boolean, accountCookies: Boolean): ApiResult<ProgramDetail> {
            val response = streamUrlRepository.fetchLineupDetailWithKids(itemId, checkExpiring, accountCookies)
            val resolved = try {
                response.map { item ->
                    item.resolveImages(imageUriResolver)
                    item
                }
            } catch (e: Exception) {
                Result.error(e)
            }
            return resolved.wrapAppError()
        }

        /**
         * Success carries Unit, so callers learn only the outcome; it shares billingRepository
         * with requestAndroidTvBilling.
         */
        suspend fun requestFireTvBilling(request: FireTvBillingRequest): Result<Unit, ApiError> {
            val response = billingRepository.requestFireTvBilling(request)
            return response
        }

        /**
         * The Android TV counterpart, whose success carries a BillingResponse.
         */
        suspend fun requestAndroidTvBilling(request: AndroidTvBillingRequest): Result<BillingResponse, ApiError> {
            val response = billingRepository.requestAndroidTvBilling(request)
            return response
        }

        /**
         * Passes both genre ids and the passcode flag to getRankingShelf, then resolves images.
         */
        suspend fun getChannelSchedule(genreId: Int, genreIdAlt: Int, passcode: Boolean): Result<RankingProgramApiResponse, Exception> {
            val response = channelRepository.getRankingShelf(genreId, genreIdAlt, passcode)
            return try {
                response.map { item ->
                    item.resolveImages(imageUriResolver)
                    item
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        }

        /**
         * Fetches curated programs for start and limit, then resolves images.
         */
        suspend fun getChannelPrograms(start: Int, limit: Int): Result<CuratedProgramApiResponse, Exception> {
            val response = channelRepository.getCuratedPrograms(start, limit)
            return try {
                response.map { item ->
                    item.resolveImages(imageUriResolver)
                    item
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        }

        /**
         * Returns fetchGenreCategories from bookmarkRepository unchanged.
         */
        suspend fun getBookmarkList(): Result<GenreListApiResponse, ApiError> {
            val response = bookmarkRepository.fetchGenreCategories()
            return response
        }


        /**
         * Returns fetchLiveNowGenres unchanged; it has the same response type as getBookmarkList.
         */
        suspend fun getBookmarkIds(): Result<GenreListApiResponse, ApiError> {
            val response = bookmarkRepository.fetchLiveNowGenres()
            return response
        }

        suspend fun getHistoryList(): Result<GetHistoryResponse, ApiError>{
            val response = historyRepository.getHistory()
            return response
        }

        /**
         * Passes the items to deleteHistory, sending only each item's programId as a string.
         */
        suspend fun syncHistory(itemIds: List<HistoryItem>): Result<String, ApiError> {
            // map keeps order and duplicates, so two items with the same programId send that id
            // twice, and an empty list sends an empty list.
            val response = historyRepository.deleteHistory(itemIds.map { it.programId.toString() })
            return response
        }

        /**
         * Posts the whole HistoryItem through postHistory and returns its Result.
         */
        suspend fun addHistoryItem(programId: HistoryItem): Result<String, ApiError> {
            val response = historyRepository.postHistory(programId)
            return response
        }

        /**
         * Fetches the calendar lineup from today to the range end, sorts the programs, then
         * resolves images. Each step has its own catch, so an exception in either becomes
         * Result.error.
         */
        suspend fun getMonthlyProgramSchedule(): Result<ProgramListApiResponse, Exception> {
            val date = LocalDate.now()
            // plusMonths(2) followed by day 1 means any day in month M gives the first day of
            // month M+2. A day in the eleventh month therefore rolls to the first of the next
            // year's first month.
            val nextMonth = date.plusMonths(2L).withDayOfMonth(1)

            val response = recommendationRepository.fetchCalendarLineup(date, nextMonth)
            // copy keeps every other field and replaces programs with a list sorted ascending by
            // startDate. sortedBy is stable, so programs with the same start keep the order they
            // arrived in.
            val sorted = try {
                response.map { item ->
                    item.copy(
                        programs = item.programs.sortedBy { it.startDate }
                    )
                }
            } catch (e: Exception) {
                Result.error(e)
            }
            // Images are resolved on the sorted copy, not on the original response.
            return try {
                sorted.map { item ->
                    item.resolveImages(imageUriResolver)
                    item
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        }

        /**
         * Passes genreId to getProfile and converts the result to ApiResult.
         */
        suspend fun getRankingByType(genreId:Int): ApiResult<ProfileListData> {
            val response = rankingRepository.getProfile(genreId)
            return response.wrapAppError()
        }
        /**
         * Returns fetchMaintenance's response unchanged.
         */
        suspend fun getOwnedContents(): Result<MaintenanceApiResponse, ApiError> {
            val response = ownershipRepository.fetchMaintenance()
            return response
        }
        /**
         * Passes genreId and the isMovie string to verifyPassCode and converts the result to
         * ApiResult.
         */
        suspend fun getRanking(genreId:Int,isMovie:String): ApiResult<String> {
            val response =  rankingRepository.verifyPassCode(genreId,isMovie)
            return response.wrapAppError()
        }
        /**
         * Builds the URL under the recommendation host and fetches with fetchProgramsByUriAlt;
         * getNewEpisodes differs only in its path and in calling fetchProgramsByUri.
         */
        suspend fun getNewLineup(genreId:Int,isMovie:Int): Result<ProgramListApiResponse, Exception> {
            val url = ApiHost.appRecommendationApiHost.appendEncodedPath(
                "genre/category/newlineupinfo"
            )
            // Loaded on every call; if it returns null, cookies are null and the fetch still runs
            // with them.
            val membershipNumber = membershipRepository.loadMembershipNumber()
            val cookies = membershipNumber?.forRecommendationCookies
            val response = recommendationRepository.fetchProgramsByUriAlt(url, genreId, isMovie, cookies)
            return try {
                response.map { item ->
                    item.resolveImages(imageUriResolver)
                    item
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        }
        /**
         * The fetch is outside the try, so only an exception from resolveImages becomes
         * Result.error.
         */
        suspend fun getNewEpisodes(genreId:Int,isMovie:Int): Result<ProgramListApiResponse, Exception> {
            val url = ApiHost.appRecommendationApiHost.appendEncodedPath(
                "genre/category/newepisodeinfo"
            )
            val membershipNumber = membershipRepository.loadMembershipNumber()
            val cookies = membershipNumber?.forRecommendationCookies
            val response =
                recommendationRepository.fetchProgramsByUri(
                    url,
                    genreId,
                    isMovie,
                    cookies
                )
            return try {
                response.map { item ->
                    item.resolveImages(imageUriResolver)
                    item
                }
            } catch (e: Exception) {
                Result.error(e)
            }
        }

        /**
         * Reads kids mode once up front and uses a new CastDetailRepository, then resolves images
         * and converts the result to ApiResult.
         */
        suspend fun getCastDetail(castId: CastId): ApiResult<CastDetailApiResponse> {
            val isKidsMode = featureFlags.isKidsMode()
            val repo = CastDetailRepository()
            val response = repo.fetchCastDetail(castId, isKidsMode)
            val resolved = try {
                response.map { item ->
                    item.resolveImages(imageUriResolver)
                    item
                }
            } catch (e: Exception) {
                Result.error(e)
            }
            return resolved.wrapAppError()
        }



    }
}
