/*
 * Holds the context of a cast playback: the episode and program ids, the playback position, a
 * premium flag, and user, device and survey JSON objects, with typed getters that read keys out of
 * that JSON. After construction, callers assign programDetail, episodeInfo and authContentsData.
 * buildContentMetaData then merges all of this into a ContentMetaData, finding the current episode
 * in the program's episode list. Any of those fields left unset makes its entries null, except
 * genre code and name, which become empty strings.
 */
package jp.co.dorneren.fodviewer.tv.model.player

import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.google.gson.Gson
import java.time.Duration
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramDetail
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import metadata.ContentMetaData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Instrumented
data class PlaybackCastMetaData(

    val episodeId: EpisodeId,

    val programId: ProgramId,

    val user: JSONObject?,

    val device: JSONObject,

    val enquete: JSONObject,

    val siteId: String?,

    val flags: JSONArray,

    var virtualDate: String?,

    val currentTime: Duration,

    val isPremium: Boolean

) {
    init {
        // The text "null" stands for a missing virtual date
        this.virtualDate = if (virtualDate == "null") null else this.virtualDate
    }

    /**
     * Declared in the class body rather than the constructor, so this and the next two fields take
     * no part in the data class's equals, hashCode, copy or toString.
     */
    var programDetail: ProgramDetail? = null

    var episodeInfo: EpisodeDetailApiResponse? = null

    var authContentsData: Map<String, String>? = null

    @Throws(JSONException::class)
    fun getVr(): Int? {
        // A null user or a missing "vr" key gives null; a "vr" value that is not numeric still
        // throws JSONException.
        return if (user != null && user.has("vr")) user.getInt("vr") else null
    }

    fun getAnswer(): String? {
        return if (enquete.has("answer")) enquete.getString("answer") else null
    }

    @Throws(JSONException::class)
    fun getDvId(): String {
        // Unlike getAdId, this does not check for the key first, so a device object without "dvid"
        // throws JSONException.
        return device.getString("dvid")
    }

    @Throws(JSONException::class)
    fun getDvType(): Int {
        return device.getInt("dvtype")
    }

    @Throws(JSONException::class)
    fun getDvTypeString(): String {
        // Only a dvtype of 1 maps to "ios"; any other number, such as 0 or 2, maps to "android".
        return if (getDvType() == 1) "ios" else "android"
    }

    @Throws(JSONException::class)
    fun getAdId(): String? {
        return if (device.has("adid")) device.getString("adid") else null
    }

    fun getUid(): String {
        // A null user gives an empty string, but a user object without "uid" throws JSONException.
        return user?.getString("uid") ?: ""
    }

    fun getId(): String? {
        return if (user != null && user.has("id")) user.getString("id") else null
    }

    fun getUuid(): String {
        return device.getString("uuid")
    }

    fun getEpisodeDetail(): EpisodeDetailApiResponse? {
        val programDetail = programDetail ?: return null
        // The search order is main id, then dubbed id, then alternate-voice id, and the first
        // episode that matches wins; an id matching none of them gives null.
        var result = programDetail.episodes.firstOrNull { it.episodeId == episodeId }
        if (result == null) {
            result = programDetail.episodes.firstOrNull { it.dubbedEpisodeId == episodeId }
            if (result == null) {
                result = programDetail.episodes.firstOrNull { it.altVoiceEpisodeId == episodeId }
            }
        }
        return result
    }

    fun answerMap(): Map<String, String>? {
        val map = HashMap<String, String>()
        // A missing or empty answer returns null before any parsing is tried.
        if ((getAnswer()?.length ?: 0) <= 0) {
            return null
        }
        val answerJson = getAnswer() ?: return null
        // Gson is given the raw HashMap class, so the map's values have whatever types the answer
        // JSON holds.
        val result: Map<String, String>? = GsonInstrumentation.fromJson(Gson(), answerJson, map.javaClass)
        if (result == null) {
            return null
        }
        result["privacy"] == "optout"
        return result
    }

    fun geoac(): String? {
        return authContentsData?.get("geoac")
    }

    private fun getMainVoiceEpId(): EpisodeId? {
        val episodeDetail = getEpisodeDetail() ?: return null
        return episodeDetail.rawEpisodeId
    }

    private fun getSubVoiceEpId(): EpisodeId? {
        val episodeDetail = getEpisodeDetail() ?: return null
        return episodeDetail.altVoiceEpisodeId
    }

    /**
     * The arguments are positional, so their order must follow the ContentMetaData constructor;
     * getEpisodeDetail rescans the episode list on each of its calls.
     */
    fun buildContentMetaData(): ContentMetaData {
        return ContentMetaData(
            programDetail?.metadata?.title,
            getEpisodeDetail()?.title,
            getNextEpId(),
            getNextEpTitle(),
            getNextEpHashId(),
            getSubTitleEpId()?.rawId,
            getDubbedEpId()?.rawId,
            getMainVoiceEpId()?.rawId,
            getSubVoiceEpId()?.rawId,
            getEpisodeDetail()?.salesType?.firstOrNull()?.name,
            episodeInfo?.genreData?.genreIdCode ?: "",
            episodeInfo?.genreData?.genreName ?: "",
            personsListMake()
        )
    }

    private fun personsListMake(): ArrayList<String>? {
        // For example, person names "A", " " and null give ["A"]; if no names remain, the result
        // is null rather than an empty list.
        val personListData = episodeInfo?.personListData ?: return null
        if (personListData.isEmpty()) {
            return null
        }
        val arrayList = ArrayList<String>()
        for (personData in personListData) {
            val name = personData.name
            if (!name.isNullOrBlank()) {
                arrayList.add(name)
            }
        }
        val result = ArrayList(arrayList)
        return if (result.isEmpty()) null else result
    }

    private fun getSubTitleEpId(): EpisodeId? {
        val episodeDetail = getEpisodeDetail() ?: return null
        return episodeDetail.subbedEpisodeId
    }

    private fun getDubbedEpId(): EpisodeId? {
        val episodeDetail = getEpisodeDetail() ?: return null
        return episodeDetail.dubbedEpisodeId
    }

    private fun getNextEpId(): String? {
        // The next-episode id and hash id both come from authContentsData, so they stay null until
        // that map is assigned.
        return authContentsData?.get("nextproductid")
    }

    private fun getNextEpHashId(): String? {
        return authContentsData?.get("next_ep_hash_id")
    }

    // Looks the next episode up by its main, dubbed or alternate-voice id, in that order
    private fun getNextEpTitle(): String? {
        val programDetail = programDetail ?: return null
        getNextEpId() ?: return null
        // Matching compares the raw string ids against the nextproductid value.
        val title = programDetail.episodes.firstOrNull { it.episodeId.rawId == getNextEpId() }?.title
        if (title != null) {
            return title
        }
        val dubbed = programDetail.episodes.firstOrNull { it.dubbedEpisodeId?.rawId == getNextEpId() }
        if (dubbed != null) {
            return dubbed.title
        }
        return programDetail.episodes.firstOrNull { it.altVoiceEpisodeId?.rawId == getNextEpId() }?.title
    }
}
