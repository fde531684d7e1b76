package metadata

/**
 * What the player is told about the content it plays: titles, the next episode, the other
 * language versions' episode ids, the sales type, genre and cast.
 */
data class ContentMetaData(
    val programTitle: String?,
    val subProgramTitle: String?,
    val nextEpId: String?,
    val nextEpTitle: String?,
    val nextEpHashId: String?,
    val subTitleEpId: String?,
    val subVoiceEpId: String?,
    val mainVoiceEpId: String?,
    val altVoiceEpId: String?,
    val salesType: String?,
    val genreCode: String,
    val genre: String,
    val personList: ArrayList<String>?,
)
