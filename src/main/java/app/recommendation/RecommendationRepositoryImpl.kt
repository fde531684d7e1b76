/*
 * Fetches program and cast recommendations and reports program clicks and cast views through two
 * recommendation APIs. Each call gathers up to three identifiers: the membership number's
 * recommendation cookie, an ad ID that may be null, and a UUID from getOrCreateUuid. Fetch methods
 * map image references through imageUriResolver, then apply wrapAppError, and turn any thrown
 * exception into an UnknownException failure. Report methods return nothing and swallow every
 * exception, so a failed send never reaches the caller.
 */
package app.recommendation

import android.content.Context
import app.account2.AccountRepository
import app.account2.MembershipNumberSource
import fod.recommendation.CastRecommendationApi
import fod.recommendation.RecommendationRepository as ProgramRecommendationApi
import app.core.SurveyInteractor as RecommendationCookieProvider
import app.info.UuidProvider
import app.info.AppInfoRepository as UuidProviderImpl
import app.image.ImageUriResolverImpl
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.recommendation.CastRecommendationList
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationList
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.util.results.resolveImage
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

class RecommendationRepositoryImpl : RecommendationRepository {
    /**
     * Each repository instance creates its own collaborators, and the identifiers are read from
     * them again on every call rather than cached.
     */
    private val accountRepository: MembershipNumberSource = AccountRepository()
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()
    private val programRecommendationApi: ProgramRecommendationApi = ProgramRecommendationApi()
    private val castRecommendationApi: CastRecommendationApi = CastRecommendationApi()
    private val uuidProvider: UuidProvider = UuidProviderImpl()
    private val recommendationCookieProvider: RecommendationCookieProvider = RecommendationCookieProvider()

    override suspend fun loadMembershipRecommendations(
        context: Context,
        interestCastCount: Int?
    ): ApiResult<CastRecommendationList> {
        return try {
            // A blank cookie becomes null here, so the cast API gets either a non-blank member
            // number or none at all.
            val membershipNumber = accountRepository.loadMembershipNumber()
                ?.forRecommendationCookies
                ?.takeIf { it.isNotBlank() }

            val adId: String? = recommendationCookieProvider.fetchAdIdIfEnabled(context)
            val uuid = uuidProvider.getOrCreateUuid()

            // Images are resolved before errors are wrapped, and the resulting ApiResult is
            // returned as it is.
            castRecommendationApi.fetchMembershipRecommendations(
                uuid = uuid,
                adId = adId,
                memberNum = membershipNumber,
                interestCastCount = interestCastCount
            ).resolveImage(imageUriResolver).wrapAppError()
        } catch (e: Exception) {
            // Any exception from loading the identifiers or from the request lands here as a
            // failure rather than propagating.
            ApiResult.failure(AppError.UnknownException(e))
        }
    }

    // 番組のクリックを推薦 API へ送信する。失敗は無視する。
    override suspend fun reportProgramView(
        programId: ProgramId,
        recommendationList: String,
        recommendationType: String,
        context: Context,
    ) {
        try {
            // Unlike the cast fetch, a blank cookie is not filtered out here and is sent as is.
            val membershipNumber = accountRepository.loadMembershipNumber()
                ?.forRecommendationCookies
            val adId = recommendationCookieProvider.fetchAdIdIfEnabled(context)
            val uuid = uuidProvider.getOrCreateUuid()

            programRecommendationApi.sendClick(
                id = programId,
                spec = recommendationList,
                cref = recommendationType,
                uuid = uuid,
                adid = adId,
                cookie = membershipNumber
            )
        } catch (e: Exception) {
            // 送信の失敗は無視する
        }
    }

    override suspend fun fetchRecommendationList(
        type: RecommendationType,
        programId: ProgramId,
        context: Context,
        genreId: GenreId,
        offset: Int?,
    ): ApiResult<RecommendationList> {
        return try {
            val membershipNumber = accountRepository.loadMembershipNumber()
                ?.forRecommendationCookies

            val adId = recommendationCookieProvider.fetchAdIdIfEnabled(context)

            // Without a membership number, && binds tighter than ||. A request therefore proceeds
            // when the type's index is -1 and it isn't DETAIL, or when a program ID is given. For
            // example, DETAIL with ProgramId.NONE returns EMPTY.
            val result = if (membershipNumber.isNullOrBlank()) {
                // 会員番号がない場合は会員番号なしで取得する
                if (type.index == -1 && type != RecommendationType.DETAIL || programId != ProgramId.NONE) {
                    val uuid = uuidProvider.getOrCreateUuid()
                    // The anonymous request passes no cookie or cust, only the UUID and ad ID.
                    programRecommendationApi.fetchRecommendations(
                        type = type,
                        id = programId,
                        uuid = uuid,
                        adid = adId,
                        genreId = genreId,
                        num = offset
                    )
                } else {
                    // This return leaves the function directly, so the title check below is
                    // skipped.
                    return ApiResult.success(RecommendationList.EMPTY)
                }
            } else {
                // For members, a type with an index other than -1 needs a program ID, unless it is
                // SCHEME_USER or SCHEME_GENRE. So a type with index 3 and ProgramId.NONE gives
                // EMPTY, while SCHEME_GENRE with NONE still fetches.
                if (type.index != -1 && type != RecommendationType.SCHEME_USER && type != RecommendationType.SCHEME_GENRE && programId == ProgramId.NONE) {
                    return ApiResult.success(RecommendationList.EMPTY)
                }
                val uuid = uuidProvider.getOrCreateUuid()
                // The membership number is sent both as the cookie and as cust.
                programRecommendationApi.fetchRecommendations(
                    type = type,
                    id = programId,
                    uuid = uuid,
                    adid = adId,
                    cookie = membershipNumber,
                    cust = membershipNumber,
                    genreId = genreId,
                    num = offset
                )
            }

            // PERSONAL and DETAIL results pass through unchanged even with no title. For other
            // types, a success whose reqTitle is null or empty becomes EMPTY, and failures pass
            // through.
            result.resolveImage(imageUriResolver).wrapAppError().let {
                when {
                    type == RecommendationType.PERSONAL || type == RecommendationType.DETAIL -> {
                        it
                    }
                    // タイトルのない一覧は空として扱う
                    it is ApiResult.Success && it.value.reqTitle.isNullOrEmpty() -> {
                        ApiResult.success(RecommendationList.EMPTY)
                    }
                    else -> {
                        it
                    }
                }
            }
        } catch (e: Exception) {
            // This also covers failures from loading the membership number or the ad ID before any
            // request is made.
            ApiResult.failure(AppError.UnknownException(e))
        }
    }

    // 出演者の閲覧を推薦 API へ送信する。失敗は無視する。
    override suspend fun reportCastView(
        castId: CastId,
        recommendationListTitle: String,
        recommendationType: String,
        context: Context,
    ) {
        try {
            // As in reportProgramView, a blank cookie is passed on unfiltered as memberNum.
            val membershipNumber = accountRepository.loadMembershipNumber()
                ?.forRecommendationCookies
            val adId = recommendationCookieProvider.fetchAdIdIfEnabled(context)
            val uuid = uuidProvider.getOrCreateUuid()

            castRecommendationApi.sendCastView(
                castId = castId,
                recommendationListTitle = recommendationListTitle,
                recommendationType = recommendationType,
                uuid = uuid,
                adId = adId,
                memberNum = membershipNumber
            )
        } catch (e: Exception) {
            // 送信の失敗は無視する
        }
    }
}
