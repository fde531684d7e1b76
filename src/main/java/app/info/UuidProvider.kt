package app.info

import jp.co.dorneren.fodviewer.tv.model.auth.geo.VmDraveRoData
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import java.util.UUID

/** What the app keeps about itself on the device: its id, last version, survey answers, channel, geo check. */
interface UuidProvider {
    suspend fun getOrCreateUuid(): UUID
    suspend fun getLastLaunchedVersion(): VersionText?
    suspend fun saveLastLaunchedVersion(version: VersionText)
    suspend fun getMissedQuestionnaireAnswer(): String?
    suspend fun saveMissedQuestionnaireAnswer(answer: String)
    suspend fun getFodQuestionnaireAnswer(): String?
    suspend fun saveFodQuestionnaireAnswer(answer: String)
    suspend fun getChannelId(): Long?
    suspend fun saveChannelId(channelId: Long)
    suspend fun getVmDraveRoData(): VmDraveRoData
    suspend fun saveVmDraveRoData(data: VmDraveRoData?)
}
