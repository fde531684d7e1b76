/*
 * Defines each analytics event the app can send as a closed hierarchy. Each event pairs a fixed
 * event key with a map of string parameters built by getValues. Subclasses turn their constructor
 * inputs into small one-entry maps held in fields, then join those maps onto super.getValues in
 * their override. The parent's entries therefore come first, and a later map with the same key
 * replaces them. The base adds member ids only when a membership number with a member id is
 * passed. TapEvent, GGuideReferer and DisplayDialog replace that step, so their events carry no
 * ids, and DisplayScreen objects serve both as events and as page context for tap events.
 */
package jp.co.dorneren.fodviewer.tv.model.analytics

import android.os.Build
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.ProductId
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.player.MovieType
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackQuality
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackRate
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalId
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil

/**
 * eventKey is the event name passed on to the sender. Several classes share one, such as
 * "like_button", "search", "screen" and "tap_button", and then only their parameters tell them
 * apart.
 */
sealed class AnalyticsEvent(val eventKey: String) {
    /**
     * Returns foduser_id and ug_service_id, both set to the same forMemberId value, when number
     * and its forMemberId are both non-null. Otherwise it returns an empty map, so a call without
     * a member id adds no id keys at all.
     */
    open fun getValues(number: FodMembershipNumber?): Map<String, String> = number?.forMemberId?.let {
            mapOf("foduser_id" to it, "ug_service_id" to it)
        } ?: emptyMap()

    /**
     * CreateId, Login and Logout keep the default parameters, so each sends either the two member
     * id entries or an empty map.
     */
    object CreateId : AnalyticsEvent("create_id")

    object Login : AnalyticsEvent("login")

    object Logout : AnalyticsEvent("logout")

    class Restore : AnalyticsEvent("restore") {
        // The device fields are read from Build once, when the event is constructed. Restore,
        // PurchaseSubscription, TapButton and DisplayScreen each hold the same three maps.
        private val manufacturer = mapOf("manufacturer" to Build.MANUFACTURER)
        private val brand = mapOf("brand" to Build.BRAND)
        private val model = mapOf("model" to Build.MODEL)

        // Restore sends the member ids followed by manufacturer, brand and model.
        override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + manufacturer + brand + model
    }

    /**
     * repurchase picks the type value: true gives "repurchase", and false, the default, gives
     * "purchase".
     */
    class PurchaseSubscription(repurchase: Boolean = false, refererName: String? = null) : AnalyticsEvent("subscription") {
        private val type = mapOf("type" to if (repurchase) "repurchase" else "purchase")
        private val manufacturer = mapOf("manufacturer" to Build.MANUFACTURER)
        private val brand = mapOf("brand" to Build.BRAND)
        private val model = mapOf("model" to Build.MODEL)
        /**
         * The referer entry is added only when a name is passed; null yields an empty map, so no
         * "referer" key appears.
         */
        private val referer = refererName?.let { mapOf("referer" to refererName) }.orEmpty()
        override fun getValues(number: FodMembershipNumber?): Map<String, String> =
            super.getValues(number) + type + manufacturer + brand + model + referer
    }

    /**
     * Both the rental_type value and the key of the id entry depend on rentalId.isPack. A pack
     * gives rental_type "pack" plus pack_id; otherwise it gives "episode" plus episode_id. In both
     * cases the id value is rentalId.forAnalytics. This event uses the "rental" key, unlike
     * Play.Rental, which sends "play".
     */
    class Rental(rentalId: RentalId, programTitle: String) : AnalyticsEvent("rental") {
        private val typeParam = mapOf(
            "rental_type" to if (rentalId.isPack) "pack" else "episode",
        )
        private val idParam = mapOf(
            (if (rentalId.isPack) "pack_id" else "episode_id") to rentalId.forAnalytics,
        )
        private val programTitleParam = mapOf(
            "program_name" to programTitle,
        )

        override fun getValues(number: FodMembershipNumber?): Map<String, String> =
            super.getValues(number) + typeParam + idParam + programTitleParam
    }

    /**
     * answered true sends enq_type "answer", and false sends "open".
     */
    class Questionnaire(answered: Boolean) : AnalyticsEvent("enq") {
        private val typeParam = mapOf(
            "enq_type" to if (answered) "answer" else "open",
        )

        override fun getValues(number: FodMembershipNumber?): Map<String, String> =
            super.getValues(number) + typeParam
    }

    /**
     * status is encoded as "1" for true, the default, and "0" for false. Each optional id or name
     * adds its entry only when non-null. For example, a call with only castId set sends status,
     * person_id and the member ids.
     */
    class MyList(
        status: Boolean = true,
        programId: ProgramId? = null,
        programName: String? = null,
        castId: CastId? = null,
        castName: String? = null,
    ) : AnalyticsEvent("mylist") {
        private val statusParam = mapOf("status" to if (status) "1" else "0")
        private val programIdParam = programId?.let { mapOf("season_id" to programId.rawId) }.orEmpty()
        private val programTitleParam = programName?.let { mapOf("program_name" to programName) }.orEmpty()
        private val castIdParam = castId?.let { mapOf("person_id" to castId.rawId) }.orEmpty()
        private val castNameParam = castName?.let { mapOf("cast_name" to castName) }.orEmpty()

        override fun getValues(number: FodMembershipNumber?): Map<String, String> =
            super.getValues(number) + statusParam + programIdParam + programTitleParam + castIdParam + castNameParam
    }

    /**
     * Shares "like_button" with Like. This one names its target by season_id, while Like uses
     * episode_id, and both add device_type.
     */
    class ProgramsLike(programId: ProgramId? = null, programName: String? = null) : AnalyticsEvent("like_button") {
        private val programIdParam = programId?.let { mapOf("season_id" to programId.rawId) }.orEmpty()
        private val programTitleParam = programName?.let { mapOf("program_name" to programName) }.orEmpty()
        /**
         * device_type is "AndroidTV" when BuildConfigUtil.isAndroidTv() returns true, and "FireTV"
         * in every other case.
         */
        private val deviceTypeParam = mapOf("device_type" to if (BuildConfigUtil.isAndroidTv()) "AndroidTV" else "FireTV")

        override fun getValues(number: FodMembershipNumber?): Map<String, String> =
            super.getValues(number) + programIdParam + programTitleParam + deviceTypeParam
    }

    class Like(episodeId: EpisodeId? = null, programName: String? = null) : AnalyticsEvent("like_button") {
        private val episodeIdParam = episodeId?.let { mapOf("episode_id" to episodeId.rawId) }.orEmpty()
        private val programTitleParam = programName?.let { mapOf("program_name" to programName) }.orEmpty()
        private val deviceTypeParam = mapOf("device_type" to if (BuildConfigUtil.isAndroidTv()) "AndroidTV" else "FireTV")

        override fun getValues(number: FodMembershipNumber?): Map<String, String> =
            super.getValues(number) + episodeIdParam + programTitleParam + deviceTypeParam
    }

    /**
     * The one nested subclass passes its guid string straight through as gGuide, which becomes the
     * only entry sent.
     */
    sealed class GGuideReferer(private val gGuide: String) : AnalyticsEvent("referer") {
        // Only the referer is sent; member ids are left out.
        override fun getValues(number: FodMembershipNumber?): Map<String, String> =
            mapOf("referer" to gGuide)

        class sendGguide(guid: String) : GGuideReferer(guid)
    }

    /**
     * Playback speed, quality and movie type are reduced to their strings at construction. The
     * three booleans stay raw until getValues maps each of them to "on" or "off".
     */
    class PlaySettings(
        private val episodeId: EpisodeId,
        playbackSpeed: PlaybackRate,
        quality: PlaybackQuality,
        private val closedCaption: Boolean,
        private val subAudio: Boolean,
        private val continuous: Boolean,
        movieType: MovieType,
    ) : AnalyticsEvent("play_setting") {
        private val playbackSpeed = playbackSpeed.caption
        /**
         * Quality uses altCaption, while playback speed and movie type use caption.
         */
        private val quality = quality.altCaption
        private val movieType = movieType.caption
        /**
         * The movie type string is sent under the "subtitle" key. play_next is "on" when
         * continuous is true and "off" otherwise.
         */
        override fun getValues(number: FodMembershipNumber?): Map<String, String> {
            return super.getValues(number) +
                mapOf(
                    "episode_id" to episodeId.rawId,
                    "playback_speed" to playbackSpeed,
                    "quality" to quality,
                    "cc" to if (closedCaption) "on" else "off",
                    "sub_audio" to if (subAudio) "on" else "off",
                    "play_next" to if (continuous.not()) "off" else "on",
                    "subtitle" to movieType,
                )
        }
    }

    /**
     * Each subclass fixes sales_type and forwards the episode id and title. For example,
     * Play.Free(id, title) sends sales_type "free" with episode_id and program_name, and
     * MissedTransmissions sends "catchup".
     */
    sealed class Play(
        private val salesType: String,
        private val episodeId: EpisodeId,
        private val programTitle: String,
    ) :
        AnalyticsEvent("play") {

        override fun getValues(number: FodMembershipNumber?): Map<String, String> {
            return super.getValues(number) +
                mapOf(
                    "episode_id" to episodeId.rawId,
                    "program_name" to programTitle,
                    "sales_type" to salesType,
                )
        }

        class Free(episodeId: EpisodeId, programTitle: String) : Play("free", episodeId, programTitle)

        class MissedTransmissions(episodeId: EpisodeId, programTitle: String) : Play("catchup", episodeId, programTitle)

        class Premium(episodeId: EpisodeId, programTitle: String) : Play("premium", episodeId, programTitle)

        class Pv(episodeId: EpisodeId, programTitle: String) : Play("pv", episodeId, programTitle)

        /**
         * Play.Rental sends the "play" key with sales_type "rental". It is distinct from the
         * top-level Rental event, which sends the "rental" key.
         */
        class Rental(episodeId: EpisodeId, programTitle: String) : Play("rental", episodeId, programTitle)
    }

    /**
     * The four boolean filters are always sent as "1" or "0", while genre, category, year and area
     * appear only when non-null. For example, premium true with nothing else chosen gives premium
     * "1" and rental, subtitle and dubbed "0". It adds no genre, category, year or area keys.
     */
    class SearchByGenre(
        premium: Boolean,
        rental: Boolean,
        subtitle: Boolean,
        dubbed: Boolean,
        genreId: GenreId?,
        categoryId: CategoryId?,
        year: String?,
        area: String?,
    ) : AnalyticsEvent("search") {
        private val isPremiumParam = mapOf("premium" to if (premium) "1" else "0")
        private val isRentalParam = mapOf("rental" to if (rental) "1" else "0")
        private val isSubParam = mapOf("subtitle" to if (subtitle) "1" else "0")
        private val isDubParam = mapOf("dubbed" to if (dubbed) "1" else "0")
        private val genreIdParam = genreId?.let { mapOf("genre" to genreId.rawId) }.orEmpty()
        private val categoryIdParam = categoryId?.let { mapOf("category" to categoryId.rawId) }.orEmpty()
        private val yearParam = year?.let { mapOf("year" to year) }.orEmpty()
        private val areaParam = area?.let { mapOf("area" to it) }.orEmpty()

        override fun getValues(number: FodMembershipNumber?): Map<String, String> =
            super.getValues(number) +
            isPremiumParam + isRentalParam + isSubParam + isDubParam +
            genreIdParam + categoryIdParam + yearParam + areaParam
    }

    /**
     * Shares the "search" key with SearchByGenre; only the search_condition entry marks it as a
     * keyword search.
     */
    class SearchByKeyword(private val searchCondition: String) : AnalyticsEvent("search") {
        override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + mapOf("search_condition" to searchCondition)
    }

    /**
     * Extends TapEvent with no screen, so super.getValues yields an empty map. The event therefore
     * carries just advertise and research, each "1" or "0", with no member ids.
     */
    class UpdateAdPreferences(
        advertiseOn: Boolean,
        researchOn: Boolean,
    ) : TapEvent("update_ad_preference") {
        private val advertise = mapOf("advertise" to if (advertiseOn) "1" else "0")
        private val research = mapOf("research" to if (researchOn) "1" else "0")

        override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + advertise + research
    }

    /**
     * The event key is built from the argument, so Sony sends "launch_sony" and Tcl sends
     * "launch_tcl". Parameters are the default member ids.
     */
    sealed class ManufacturerLaunch(manufacturer: String) : AnalyticsEvent("launch_$manufacturer") {
        object Sony : ManufacturerLaunch("sony")
        object Tcl : ManufacturerLaunch("tcl")
    }

    /**
     * Open so that UpdateAdPreferences, TapButton and TapThumbnail can extend it. Each of them
     * starts from the page context and carries no member ids.
     */
    open class TapEvent(event: String, screen: DisplayScreen? = null) : AnalyticsEvent(event) {
        /**
         * current_page and page_detail come from the screen's screenName and its raw detail, not
         * from the joined screen_name built by getScreenParams. A null screen or null detail
         * leaves the key out.
         */
        private val currentPageParam = screen?.screenName?.let { mapOf("current_page" to it) }.orEmpty()
        private val pageDetailParam = screen?.detail?.let { mapOf("page_detail" to it) }.orEmpty()

        // Tap events carry only the page context, not the member ids.
        override fun getValues(number: FodMembershipNumber?): Map<String, String> = currentPageParam + pageDetailParam
    }

    /**
     * label is the text that identifies the button. Some labels are shared, such as Cancel with
     * QuestionnaireCancel and ScreenSaverButton with ShowFeatured, so only the page context tells
     * those apart.
     */
    sealed class TapButton(private val label: String, screen: DisplayScreen? = null) : TapEvent("tap_button", screen) {
        private val manufacturer = mapOf("manufacturer" to Build.MANUFACTURER)
        private val brand = mapOf("brand" to Build.BRAND)
        private val model = mapOf("model" to Build.MODEL)

        /**
         * The page params come first, then label and the device fields. A subclass that appends
         * "page_detail" or "current_page" afterwards replaces the screen's value, because the
         * right-hand map wins on a duplicate key.
         */
        override fun getValues(number: FodMembershipNumber?): Map<String, String> =
            super.getValues(number) + mapOf("label" to label) + manufacturer + brand + model

        class AccountRegistration(source: DisplayScreen) : TapButton("アカウント登録に進む", source)
        class AboutCoinAndPoint(source: DisplayScreen) : TapButton("コイン・ポイントとは？", source)
        class AuthAndLogin(source: DisplayScreen) : TapButton("認証してログイン", source)
        class Cancel(source: DisplayScreen) : TapButton("キャンセル", source)
        class CancelDelete(source: DisplayScreen) : TapButton("削除キャンセル", source)
        /**
         * This page_detail replaces any detail taken from source. For example, a source with
         * detail "A" and categoryName "B" sends page_detail "B".
         */
        class CategorySortButton(source: DisplayScreen, categoryName: String) : TapButton("並び替え", source) {
            private val pageDetail = mapOf("page_detail" to categoryName)

            override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + pageDetail
        }
        class Charge(source: DisplayScreen) : TapButton("チャージ", source)
        class CoinPurchase(source: DisplayScreen) : TapButton("コインを購入する", source)
        class ConfirmDelete(source: DisplayScreen) : TapButton("削除OK", source)
        class Delete(source: DisplayScreen) : TapButton("削除", source)
        class DeselectAll(source: DisplayScreen) : TapButton("全解除", source)
        class Disagree(source: DisplayScreen) : TapButton("同意しない", source)
        class Edit(source: DisplayScreen) : TapButton("編集", source)
        class EndDialogNo(source: DisplayScreen) : TapButton("アプリ終了キャンセル", source)
        class EndDialogYes(source: DisplayScreen) : TapButton("アプリ終了", source)
        /**
         * Genre and Promotion take the label from the caller instead of a fixed string.
         */
        class Genre(source: DisplayScreen, genreName: String) : TapButton(genreName, source)
        class HomeTopPremiumRegister(source: DisplayScreen) : TapButton("プレミアム登録", source)
        class ImportantNotification(source: DisplayScreen) : TapButton("重要なお知らせ", source)
        class KidsModeDisableCancel(source: DisplayScreen) : TapButton("キッズモード/解除キャンセル", source)
        class KidsModeDisableConfirm(source: DisplayScreen) : TapButton("キッズモード/解除", source)
        class KidsModeOff(source: DisplayScreen) : TapButton("キッズモード/OFF", source)
        class KidsModeOn(source: DisplayScreen) : TapButton("キッズモード/ON", source)
        class AppealNotification(source: DisplayScreen) : TapButton("訴求情報", source)
        class Login(source: DisplayScreen) : TapButton("ログイン", source)
        class Notification(source: DisplayScreen) : TapButton("お知らせ", source)
        class PauseTimeLimitOK(source: DisplayScreen) : TapButton("一時停止中長時間再生/OK", source)
        class PlayNext(source: DisplayScreen) : TapButton("次のエピソード", source)
        class PlaybackPause(source: DisplayScreen) : TapButton("一時停止", source)
        class PlaybackResume(source: DisplayScreen) : TapButton("再生", source)
        class PlaybackSettings(source: DisplayScreen) : TapButton("設定", source)
        class PremiumRegister(source: DisplayScreen) : TapButton("FODプレミアム登録に進む", source)
        class PremiumRestart(source: DisplayScreen) : TapButton("FODプレミアム登録を再開する", source)
        class PremiumCancellation(source: DisplayScreen) : TapButton("解約方法を確認する", source)
        class ProceedToPayment(source: DisplayScreen) : TapButton("決済に進む", source)
        class QuestionnaireCancel(source: DisplayScreen) : TapButton("キャンセル", source)
        class QuestionnaireEdit(source: DisplayScreen) : TapButton("変更する", source)
        class QuestionnaireSubmit(source: DisplayScreen) : TapButton("変更内容を反映する", source)
        class Reload(source: DisplayScreen) : TapButton("再読み込み", source)
        class ResendAuthCode(source: DisplayScreen) : TapButton("認証コードを再送信", source)
        class Restart(source: DisplayScreen) : TapButton("最初から見る", source)
        /**
         * Both screen saver buttons override page_detail with the title, in the same way as
         * CategorySortButton.
         */
        class ScreenSaverBackButton(source: DisplayScreen, title: String) : TapButton("戻る", source) {
            private val titleParam = mapOf("page_detail" to title)
            override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + titleParam
        }
        class ScreenSaverButton(source: DisplayScreen, title: String) : TapButton("今すぐ見る", source) {
            private val titleParam = mapOf("page_detail" to title)
            override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + titleParam
        }
        class SendAuthCode(source: DisplayScreen) : TapButton("認証コードを送信", source)
        class SelectAll(source: DisplayScreen) : TapButton("全選択", source)
        class Promotion(source: DisplayScreen, label: String) : TapButton(label, source)
        /**
         * screen is nullable here; with no screen, only label, the device fields and the profile
         * params are sent. profileId becomes its decimal string, and lock and kids each choose one
         * of two fixed labels.
         */
        class SelectProfile(
            screen: DisplayScreen? = null,
            profileId: Int,
            lock: Boolean,
            kids: Boolean,
        ) : TapButton("プロフィール選択", screen) {
            private val profileIdParam = mapOf("profile_id" to profileId.toString())
            private val lockParam = mapOf("lock" to if (lock) "ロック設定有" else "ロック設定無")
            private val kidsParam = mapOf("kids" to if (kids) "キッズ設定有" else "キッズ設定無")

            override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + profileIdParam + lockParam + kidsParam
        }
        class SelectProfileClose(source: DisplayScreen) : TapButton("プロフィールを閉じる", source)
        /**
         * current_page is replaced according to mypage rather than taken from the screen. True and
         * false pick between two fixed page names, whatever screenName was passed.
         */
        class SelectProfileDetail(
            screen: DisplayScreen? = null,
            profileId: Int,
            mypage: Boolean,
        ) : TapButton("詳細", screen) {
            private val profileIdParam = mapOf("profile_id" to profileId.toString())
            private val currentPage = mapOf("current_page" to if (mypage) "マイページ" else "プロフィール管理画面")
            override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + profileIdParam + currentPage
        }
        class SeeMore(source: DisplayScreen) : TapButton("すべて見る", source)
        class Agree(source: DisplayScreen) : TapButton("同意する", source)
        class ShowFeatured(source: DisplayScreen) : TapButton("今すぐ見る", source)
        class ShowPrivacyPolicy(source: DisplayScreen) : TapButton("プライバシーポリシー", source)
        class ShowTerms(source: DisplayScreen) : TapButton("利用規約", source)
        class SignUp(source: DisplayScreen) : TapButton("新規登録", source)
        class TimeLimitOK(source: DisplayScreen) : TapButton("再生継続/OK", source)
        class TimeLimitCancel(source: DisplayScreen) : TapButton("再生継続確認/キャンセル", source)
        class UsageHistory(source: DisplayScreen) : TapButton("ご利用履歴", source)
    }

    /**
     * linkType sets link_type per subclass. The area name contributes whatever entries its values
     * map holds, or none when it is null, and subclasses append their own id params after these.
     */
    sealed class TapThumbnail(
        linkType: String,
        name: AnalyticsAreaName?,
        screen: DisplayScreen? = null,
        integer: Int? = null,
        recommendedShelfId: String? = null,
    ) : TapEvent("tap_thumbnail", screen) {
        private val areaParam = name?.values ?: emptyMap()
        private val linkTypeParam = mapOf("link_type" to linkType)
        /**
         * index is taken as zero-based and sent one-based, so 0 becomes "1" and 4 becomes "5". A
         * null index omits the key, as does a null recommendedShelfId.
         */
        private val indexParam = integer?.let { mapOf("index" to (integer + 1).toString()) }.orEmpty()
        private val recommendedShelfIdParam = recommendedShelfId?.let { mapOf("recommended_shelf_id" to it) }.orEmpty()

        override fun getValues(number: FodMembershipNumber?): Map<String, String> =
            super.getValues(number) + areaParam + linkTypeParam + indexParam + recommendedShelfIdParam

        /**
         * Program always passes null as the recommended shelf id. ProgramRecommendShelf builds the
         * same parameters but lets a shelf id through.
         */
        class Program(
            areaName: AnalyticsAreaName? = null,
            screen: DisplayScreen? = null,
            programId: ProgramId,
            episodeId: EpisodeId? = null,
            index: Int? = null,
        ) : TapThumbnail("作品", areaName, screen, index, null) {
            private val programParam = mapOf("season_id" to programId.rawId)
            private val episodeParam = episodeId?.let { mapOf("episode_id" to episodeId.rawId) }.orEmpty()

            override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + programParam + episodeParam
        }

        class ProgramRecommendShelf(
            name: AnalyticsAreaName? = null,
            screen: DisplayScreen? = null,
            programId: ProgramId,
            episodeId: EpisodeId? = null,
            integer: Int? = null,
            recommendedShelfId: String? = null,
        ) : TapThumbnail("作品", name, screen, integer, recommendedShelfId) {
            private val programParam = mapOf("season_id" to programId.rawId)
            private val episodeParam = episodeId?.let { mapOf("episode_id" to episodeId.rawId) }.orEmpty()

            override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + programParam + episodeParam
        }

        /**
         * Unlike Program, episodeId is required here, so episode_id is always sent, and link_type
         * uses the episode label.
         */
        class Episode(
            name: AnalyticsAreaName? = null,
            screen: DisplayScreen? = null,
            programId: ProgramId,
            episodeId: EpisodeId,
            integer: Int? = null,
        ) : TapThumbnail("エピソード", name, screen, integer, null) {
            private val programParam = mapOf("season_id" to programId.rawId)
            private val episodeParam = mapOf("episode_id" to episodeId.rawId)

            override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + programParam + episodeParam
        }

        class Genre(
            areaName: AnalyticsAreaName,
            source: DisplayScreen,
            genreId: GenreId,
            integer: Int? = null,
            recommendedShelfId: String? = null,
        ) : TapThumbnail("ジャンル", areaName, source, integer, recommendedShelfId) {
            private val genreIdParam = mapOf("genre_id" to genreId.rawId)
            override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + genreIdParam
        }

        /**
         * Rental adds no id of its own and shares its link_type with RentalPack, which also adds
         * pack_id from productId.
         */
        class Rental(
            name: AnalyticsAreaName? = null,
            screen: DisplayScreen? = null,
            integer: Int? = null,
        ) : TapThumbnail("レンタル", name, screen, integer, null)

        class RentalPack(
            areaName: AnalyticsAreaName,
            source: DisplayScreen,
            productId: ProductId,
            integer: Int? = null,
        ) : TapThumbnail("レンタル", areaName, source, integer, null) {
            private val productIdParam = mapOf("pack_id" to productId.rawId)
            override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + productIdParam
        }

        /**
         * person_id is always sent; cast_name is added only when a name is given.
         */
        class Cast(
            areaName: AnalyticsAreaName? = null,
            screen: DisplayScreen? = null,
            castId: CastId,
            castName: String? = null,
            index: Int? = null,
            recommendedShelfId: String? = null,
        ) : TapThumbnail("人物", areaName, screen, index, recommendedShelfId) {
            private val castIdParam = mapOf("person_id" to castId.rawId)
            private val castNameParam = castName?.let { mapOf("cast_name" to castName) }.orEmpty()

            override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + castIdParam + castNameParam
        }

        /**
         * special_id is always sent; feature_name is added only when a feature name is given.
         */
        class Special(
            name: AnalyticsAreaName? = null,
            screen: DisplayScreen? = null,
            specialId: SpecialId,
            featureName: String? = null,
            integer: Int? = null,
            recommendedShelfId: String? = null,
        ) : TapThumbnail("特集", name, screen, integer, recommendedShelfId) {
            private val specialIdParam = mapOf("special_id" to specialId.rawId)
            private val featureNameParam = featureName?.let { mapOf("feature_name" to featureName) }.orEmpty()

            override fun getValues(number: FodMembershipNumber?): Map<String, String> = super.getValues(number) + specialIdParam + featureNameParam
        }
    }

    /**
     * A screen is both a "screen" event and a page context. As an event, getValues is not
     * overridden, so it sends only the default member ids. As a page context, tap events read its
     * screenName and detail.
     */
    sealed class DisplayScreen(internal val screenName: String, internal val detail: String? = null) :
        AnalyticsEvent("screen") {

        private val manufacturer = mapOf("manufacturer" to Build.MANUFACTURER)
        private val brand = mapOf("brand" to Build.BRAND)
        private val model = mapOf("model" to Build.MODEL)

        /**
         * Joins screenName and detail with an underscore, leaving the suffix off when detail is
         * null. For example, HomeTop gives "ホーム", while Genre with name "X" gives "ホーム_X". The
         * device fields follow.
         */
        fun getScreenParams(): Map<String, String> {
            val s = detail?.let { "_$detail" }
            return mapOf("screen_name" to "$screenName${s.orEmpty()}") + manufacturer + brand + model
        }

        object AccountNotification : DisplayScreen("お知らせ", null)
        object AccountRegistration : DisplayScreen("FODアカウント登録", null)
        /**
         * CastDetail, Genre, Player, ProgramDetail, ProgramList and SpecialDetail carry an id or
         * name as detail. Tap events send that detail as page_detail, and getScreenParams appends
         * it to screen_name.
         */
        class CastDetail(castId: CastId) : DisplayScreen("人物詳細", castId.rawId)
        object AccountSetting : DisplayScreen("アカウント設定", null)
        object AccountStatus : DisplayScreen("会員情報", null)
        object ConfirmPassword : DisplayScreen("パスワードをお忘れの方", null)
        object ContractInfo : DisplayScreen("登録情報の確認", null)
        /**
         * Keeps the source's screenName but swaps its detail. Passing null drops the suffix even
         * when the source had one.
         */
        class CustomDetailOverride(source: DisplayScreen, detail: String?) : DisplayScreen(source.screenName, detail)
        object FundsSettlementLaw : DisplayScreen("資金決済法に基づく表示", null)
        class Genre(genreName: String) : DisplayScreen("ホーム", genreName)
        object HelpCenter : DisplayScreen("ヘルプセンター", null)
        object History : DisplayScreen("視聴履歴", null)
        object HomeTop : DisplayScreen("ホーム", null)
        object HowToLogin : DisplayScreen("ログインできない方", null)
        object KidsMode : DisplayScreen("キッズモード", null)
        object KidsTop : DisplayScreen("キッズホーム", null)
        object License : DisplayScreen("ライセンス情報", null)
        object Login : DisplayScreen("ログイン", null)
        object Logout : DisplayScreen("ログアウト", null)
        class LongTimeLimit : DisplayScreen("再生継続確認", null)
        object MailAuth : DisplayScreen("ログイン認証", null)
        object Maintenance : DisplayScreen("メンテナンス中画面", null)
        object MyListCast : DisplayScreen("人物", null)
        object MyListProgram : DisplayScreen("作品", null)
        object MyListRental : DisplayScreen("レンタル", null)
        object MyListTopic : DisplayScreen("トピック", null)
        class PauseLongTimeLimit : DisplayScreen("一時停止中長時間再生確認", null)
        class Player(episodeId: EpisodeId) : DisplayScreen("プレイヤー画面", episodeId.rawId)
        object PrivacyPolicy : DisplayScreen("プライバシーポリシー", null)
        object ProfileClose : DisplayScreen("プロフィール切り替え", null)
        object ProfileDetail : DisplayScreen("プロフィール詳細", null)
        object ProfileDetailTitle : DisplayScreen("詳細", null)
        object ProfileManagement : DisplayScreen("プロフィール管理", null)
        object ProfileSelect : DisplayScreen("プロフィール選択", null)
        class ProgramDetail(programId: ProgramId) : DisplayScreen("作品詳細", programId.rawId)
        class ProgramList(categoryName: String) : DisplayScreen("ジャンル一覧", categoryName)
        object Promotion : DisplayScreen("キャンペーン画面", null)
        object Questionnaire : DisplayScreen("アンケート", null)
        object RentalPurchase : DisplayScreen("レンタル/購入", null)
        object RentalTop : DisplayScreen("レンタルホーム", null)
        object RestorePurchase : DisplayScreen("以前購入した方はこちら", null)
        object ScreenSaver : DisplayScreen("スクリーンセーバ", null)
        object Search : DisplayScreen("探す", null)
        object SignUp : DisplayScreen("新規登録/ログイン画面", null)
        class SpecialDetail(specialId: SpecialId) : DisplayScreen("特集", specialId.rawId)
        object SpecifiedCommercialTransactionLawFod : DisplayScreen("特定商取引法に基づく表記：FOD", null)
        object SpecifiedCommercialTransactionLawVm : DisplayScreen("特定商取引法に基づく表記：ビデオマーケット", null)
        /**
         * The title becomes the screen name, and it defaults to the terms label when none is
         * given.
         */
        class Terms(
            title: String = "利用規約",
        ) : DisplayScreen(title, null)

        object UserAnnouncement : DisplayScreen("ユーザ告知画面", null)
        object UserSetting : DisplayScreen("ユーザー設定", null)
        object Version : DisplayScreen("バージョン情報", null)
    }

    /**
     * Dialog events send only their name, with no member ids or device fields. Notice,
     * ImportantNotice and Promotion take the name from the caller's title, so one class can send
     * many names.
     */
    sealed class DisplayDialog(private val name: String) : AnalyticsEvent("dialog") {
        object UnableToPurchaseCoin : DisplayDialog("コイン購入不可")
        object ForgotPassCode : DisplayDialog("暗証番号を忘れた場合")
        object EnableKidsMode : DisplayDialog("キッズモード")
        object PremiumCancelMethod : DisplayDialog("解約方法を確認する")
        object EndDialog : DisplayDialog("アプリ終了確認")
        object DisableKidsMode : DisplayDialog("キッズモード解除")
        object PpvAppeal : DisplayDialog("PPV作品を見るには？")
        class LongTimeLimit : DisplayDialog("再生継続確認")
        class PauseLongTimeLimit : DisplayDialog("一時停止中長時間再生確認")
        class Notice(title: String) : DisplayDialog(title)
        class ImportantNotice(title: String) : DisplayDialog(title)
        class Promotion(title: String) : DisplayDialog(title)
        /**
         * Although nested here, TimeLimitOK and TimeLimitCancel extend TapButton, not
         * DisplayDialog. They send "tap_button" events with label, page and device params, and the
         * dialog override below does not apply to them.
         */
        class TimeLimitOK(source: DisplayScreen) : TapButton("ＯＫ", source)
        class TimeLimitCancel(source: DisplayScreen) : TapButton("戻る", source)

        override fun getValues(number: FodMembershipNumber?): Map<String, String> =
            mapOf("name" to name)
    }
}
