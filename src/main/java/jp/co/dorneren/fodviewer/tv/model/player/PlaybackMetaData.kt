/*
 * Holds the mutable state of one playback session and derives episode and content metadata from
 * it. Most queries go through getEpisodeDetail, which picks the current episode out of
 * programDetail by episodeId, or by episodeNum for Alexa starts. The subtitle, voice, teaser, free
 * and rental checks all read that result. buildContentMetaData combines these with keyed values
 * from authContentsData, so programDetail, episodeId, authContentsData and rentalEpisodeItem
 * should be set before it is called.
 */
package jp.co.dorneren.fodviewer.tv.model.player

import app.history2.EpisodeHistory
import java.time.Duration
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramDetail
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalEpisodeItem
import metadata.ContentMetaData

class PlaybackMetaData() {
    var userId: String? = null
    var isAlexaStart: Boolean = false
    var isExternallyLaunch: Boolean = false

    /**
     * Keyed values read by getNextEpId, getNextEpHashId, enqcd and geoac; while this is null, all
     * four return null.
     */
    var authContentsData: Map<String, String>? = null
    var isMainVoice: Boolean = false
        set(value) {
            field = value
        }
    var isSubTitle = false
    var isClosedCaption = false
    var quality = "auto"
    var playbackRate = ""
        set(value) {
            field = value
        }
    var playbackQuality = ""
        set(value) {
            field = value
        }
    var isPremium: Boolean = false
    var changeVoiceStartTime: Duration? = null
    var startTime: Duration? = null

    var isContinued: Boolean = false

    // 番組商品ID
    var programId: ProgramId = ProgramId.NONE


    /**
     * Reads getEpisodeDetail several times, so the result reflects programDetail and episodeId at
     * call time. Each alternate-track ID becomes null when rentalChecked rejects it, and the genre
     * fields fall back to empty strings rather than null.
     */
    fun buildContentMetaData():ContentMetaData {
        return ContentMetaData(
            programTitle = this.programDetail?.metadata?.title,
            subProgramTitle = this.title,
            nextEpId = getNextEpId(),
            nextEpTitle = getNextEpTitle(),
            nextEpHashId = getNextEpHashId(),
            subTitleEpId = getSubTitleEpId()?.takeIf { rentalChecked(it) }?.rawId,
            subVoiceEpId = getDubbedEpId()?.takeIf { rentalChecked(it) }?.rawId,
            mainVoiceEpId = getMainVoiceEpId()?.takeIf { rentalChecked(it) }?.rawId,
            altVoiceEpId = getSubVoiceEpId()?.takeIf { rentalChecked(it) }?.rawId,
            salesType = getEpisodeDetail()?.salesType?.firstOrNull()?.name,
            genreCode = episodeInfo?.genreData?.genreIdCode ?: "",
            genre = episodeInfo?.genreData?.genreName ?: "",
            personList = personsListMake()
        )
    }

    /**
     * Outside rental playback every ID passes. During rental playback an ID passes only if it is
     * among rentalEpisodeItem's episode IDs, and a missing rental item counts as no match.
     */
    private fun rentalChecked(id: EpisodeId?) : Boolean {
        if(! isRentalEpisodeId()) return true
        if(id == null) return false
        return rentalEpisodeItem?.episodes?.map { it.epId }?.contains(id) ?: false
    }


    // 内部エピソードID
    var episodeId: EpisodeId = EpisodeId.NONE

    // Alexa再生時に話数でエピソードを特定するためのエピソード番号
    var episodeNum: Int? = null

    var specificEpisodeId: EpisodeId? = null

    var episodeInfo: EpisodeDetailApiResponse? = null

    // 番組詳細
    var programDetail: ProgramDetail? = null

    var castId: CastId = CastId.NONE

    // レンタル再生中のエピソード情報
    var rentalEpisodeItem: RentalEpisodeItem? = null

    var isHoldUser: Boolean = false
    var isAlmightyUser: Boolean = false
    var isLogin: Boolean = false

    var title: String? = null

    private fun getNextEpId(): String? {
        return authContentsData?.get("nextproductid")
    }

    private fun getNextEpHashId(): String? {
        return authContentsData?.get("next_ep_hash_id")
    }

    fun enqcd(): String? {
        return authContentsData?.get("enqcd")
    }

    fun geoac(): String? {
        return authContentsData?.get("geoac")
    }

    var encData: Map<String, String>? = null

    // ★★★履歴★★★
    var history: EpisodeHistory? = null

    /**
     * True only when both the subbed and the dubbed episode IDs exist, so an episode with just one
     * of them reports false.
     */
    fun getHasSubTitle(): Boolean {
        return getSubTitleEpId() != null && getDubbedEpId() != null
    }

    fun getHasSubVoice(): Boolean {
        return getSubVoiceEpId() != null && getMainVoiceEpId() != null
    }

    fun getSubTitleEpId(): EpisodeId? {
        return getEpisodeDetail()?.subbedEpisodeId
    }

    fun getDubbedEpId(): EpisodeId? {
        return getEpisodeDetail()?.dubbedEpisodeId
    }

    fun getMainVoiceEpId(): EpisodeId? {
        return getEpisodeDetail()?.rawEpisodeId
    }

    fun getSubVoiceEpId(): EpisodeId? {
        return getEpisodeDetail()?.altVoiceEpisodeId
    }

    /**
     * API結果該当する第何話データ
     */
    fun getEpisodeDetail(): EpisodeDetailApiResponse? {

        // Null when programDetail is null. Otherwise it searches episodes by episodeId first, then
        // by dubbed ID, then by alternate-voice ID, and returns the first match or null.
        return programDetail?.let { programdetail ->

            if (isAlexaStart) {
                if (
                    episodeId.isNone()) {
                    // 話数指定があればその話、なければ先頭のエピソード
                    episodeNum?.let { episodeNum ->
                        if (episodeNum >= 1 && programdetail.episodes.size >= episodeNum) {
                            // Returns from getEpisodeDetail directly. episodeNum is one-based, so
                            // 3 with five episodes yields episodes[2], while 0 or 6 falls through
                            // to the first episode.
                            return programdetail.episodes[episodeNum - 1]
                        }
                    }
                    return@let programdetail.episodes.first()
                } else {
                    programdetail.episodes.firstOrNull {
                        it.episodeId == episodeId
                    } ?: programdetail.episodes.firstOrNull {
                        it.dubbedEpisodeId == episodeId
                    } ?: programdetail.episodes.firstOrNull {
                        it.altVoiceEpisodeId == episodeId
                    }
                }
            } else {
                programdetail.episodes.firstOrNull {
                    it.episodeId == episodeId
                } ?: programdetail.episodes.firstOrNull {
                    it.dubbedEpisodeId == episodeId
                } ?: programdetail.episodes.firstOrNull {
                    it.altVoiceEpisodeId == episodeId
                }
            }
        }
    }

    /**
     * ティーザーかどうか
     */
    fun isTeaser() : Boolean {
        // With no resolved episode this reports a teaser, while isFree and isRentalEpisodeId
        // report false.
        return getEpisodeDetail()?.isTeaser ?: true
    }

    /**
     * 無料動画かどうか
     */
    fun isFree() : Boolean {
        return getEpisodeDetail()?.isFreeToPlay ?: false
    }


    /**
     * レンタルエピソードかどうか
     */
    fun isRentalEpisodeId() : Boolean {
        return getEpisodeDetail()?.isRental ?: false
    }

    fun getHistoryStartTime(): Duration? {
        return history?.resumeTime
    }

    /**
     * Matches nextproductid against each episode's main, dubbed and alternate-voice raw IDs, in
     * that order.
     */
    private fun getNextEpTitle(): String? {
        val programDetail = this.programDetail ?: return null
        val nextEpId = getNextEpId() ?: return null

        // A main-ID match with a null title falls through to the dubbed search, whereas a dubbed
        // or alternate-voice match returns its title even when it is null.
        programDetail.episodes.firstOrNull { it.episodeId.rawId == nextEpId }?.let { episodeDetail ->
            episodeDetail.title?.let { title ->
                return title
            }
        }
        programDetail.episodes.firstOrNull { it.dubbedEpisodeId?.rawId == nextEpId }?.let { episodeDetail ->
            return episodeDetail.title
        }
        programDetail.episodes.firstOrNull { it.altVoiceEpisodeId?.rawId == nextEpId }?.let { episodeDetail ->
            return episodeDetail.title
        }
        return null
    }

    /**
     * Returns null for missing episode info, an empty person list, or names that are all null or
     * blank. Otherwise it keeps the non-blank names in order, so ["A", "", null] becomes ["A"].
     */
    private fun personsListMake(): ArrayList<String>? {
        if (episodeInfo == null) return null

        return episodeInfo?.personListData?.let { personList ->
            if (personList.isEmpty()) {
                return null
            }
            val returnList = personList.mapNotNull { person ->
                person.name?.takeIf { !it.isBlank() }
            }
            ArrayList(returnList.takeIf{it.isNotEmpty()}?: return null)
        }
    }
}
