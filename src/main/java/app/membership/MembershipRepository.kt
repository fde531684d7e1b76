package app.membership

import android.content.Context
import app.core.AuthRepository
import app.player2.PlayerSetting
import app.profile.UserInfoRepository
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.data.db.AppDatabase
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.room.withTransaction

/**
 * Stores player settings as rows in the local Room database, one row per key built from the
 * membership number and the current profile index. Each getter reads the current row and falls
 * back to a default when there is none. Each setter copies the row with one field replaced.
 */
class MembershipRepository(context: Context) : ServiceApi {
    /**
     * Supplies the current profile index, which becomes the key suffix.
     */
    private val localSource = UserInfoRepository()
    /**
     * Supplies the membership number, which becomes the key prefix. It is asked again on every
     * read and write, so the key follows the current membership.
     */
    private val remoteApi = AuthRepository(context)
    /**
     * Shared application database; all settings rows go through its historyDao.
     */
    private val database: AppDatabase = FodApplication.AppState.database

    /**
     * Returns the stored subOrDub flag, or true when no row exists for the current key; the lookup
     * runs on the IO dispatcher.
     */
    override suspend fun fetchFirstPage() = withContext(Dispatchers.IO) {
        saveRecord()?.subOrDub ?: true
    }

    /**
     * Rewrites the current row with only continued replaced, keeping every other stored field and
     * stamping a fresh updatedAt.
     */
    override suspend fun fetchSettingsFlag(continued: Boolean): Unit = withContext(Dispatchers.IO) {
        saveRecord()?.let { entity ->
            database.historyDao().save(
                PlayerSetting(
                    fodId = entity.fodId,
                    subOrDub = entity.subOrDub,
                    usingSubAudio = entity.usingSubAudio,
                    speed = entity.speed,
                    playbackQuality = entity.playbackQuality,
                    continued = continued,
                    ccInfo = entity.ccInfo,
                    updatedAt = LocalDateTime.now()
                )
            )
        } ?: run {
            // When no row exists for the current key, a row with default values from buildRecord
            // is inserted instead.
            database.historyDao().insert(buildRecord())
        }
    }

    /**
     * Returns the stored playbackQuality, or "auto" when no row exists, the same value buildRecord
     * writes by default.
     */
    override suspend fun fetchCategories() = withContext(Dispatchers.IO) {
        saveRecord()?.playbackQuality ?: "auto"
    }

    /**
     * Same copy-and-save pattern as fetchSettingsFlag, with only ccInfo replaced.
     */
    override suspend fun fetchRecommendations(ccInfo: Boolean): Unit = withContext(Dispatchers.IO) {
        saveRecord()?.let { entity ->
            database.historyDao().save(
                PlayerSetting(
                    fodId = entity.fodId,
                    subOrDub = entity.subOrDub,
                    usingSubAudio = entity.usingSubAudio,
                    speed = entity.speed,
                    playbackQuality = entity.playbackQuality,
                    continued = entity.continued,
                    ccInfo = ccInfo,
                    updatedAt = LocalDateTime.now()
                )
            )
        } ?: run {
            database.historyDao().insert(buildRecord())
        }
    }

    /**
     * Returns the stored ccInfo, or false when no row exists.
     */
    override suspend fun fetchRanking() = withContext(Dispatchers.IO) {
        saveRecord()?.ccInfo ?: false
    }

    /**
     * Replaces only speed. For example, passing "x1.5" keeps subOrDub, quality and the other flags
     * as stored and sets a new updatedAt.
     */
    override suspend fun fetchSearchResults(speed: String): Unit = withContext(Dispatchers.IO) {
        saveRecord()?.let { entity ->
            database.historyDao().save(
                PlayerSetting(
                    fodId = entity.fodId,
                    subOrDub = entity.subOrDub,
                    usingSubAudio = entity.usingSubAudio,
                    speed = speed,
                    playbackQuality = entity.playbackQuality,
                    continued = entity.continued,
                    ccInfo = entity.ccInfo,
                    updatedAt = LocalDateTime.now()
                )
            )
        } ?: run {
            database.historyDao().insert(buildRecord())
        }
    }

    /**
     * Returns the stored usingSubAudio, or true when no row exists.
     */
    override suspend fun fetchNotices() = withContext(Dispatchers.IO) {
        saveRecord()?.usingSubAudio ?: true
    }

    /**
     * Replaces only playbackQuality on the current row.
     */
    override suspend fun fetchProgramDetail(playbackQuality: String): Unit = withContext(Dispatchers.IO) {
        saveRecord()?.let { entity ->
            database.historyDao().save(
                PlayerSetting(
                    fodId = entity.fodId,
                    subOrDub = entity.subOrDub,
                    usingSubAudio = entity.usingSubAudio,
                    speed = entity.speed,
                    playbackQuality = playbackQuality,
                    continued = entity.continued,
                    ccInfo = entity.ccInfo,
                    updatedAt = LocalDateTime.now()
                )
            )
        } ?: run {
            database.historyDao().insert(buildRecord())
        }
    }

    /**
     * Replaces only subOrDub on the current row.
     */
    override suspend fun fetchUserStatus(subOrDub: Boolean): Unit = withContext(Dispatchers.IO) {
        saveRecord()?.let { entity ->
            database.historyDao().save(
                PlayerSetting(
                    fodId = entity.fodId,
                    subOrDub = subOrDub,
                    usingSubAudio = entity.usingSubAudio,
                    speed = entity.speed,
                    playbackQuality = entity.playbackQuality,
                    continued = entity.continued,
                    ccInfo = entity.ccInfo,
                    updatedAt = LocalDateTime.now()
                )
            )
        } ?: run {
            database.historyDao().insert(buildRecord())
        }
    }

    /**
     * Returns the stored speed, or "x1.0" when no row exists.
     */
    override suspend fun fetchCampaigns() = withContext(Dispatchers.IO) {
        saveRecord()?.speed ?: "x1.0"
    }

    /**
     * Replaces only usingSubAudio on the current row.
     */
    override suspend fun fetchHistory(usingSubAudio: Boolean): Unit = withContext(Dispatchers.IO) {
        saveRecord()?.let { entity ->
            database.historyDao().save(
                PlayerSetting(
                    fodId = entity.fodId,
                    subOrDub = entity.subOrDub,
                    usingSubAudio = usingSubAudio,
                    speed = entity.speed,
                    playbackQuality = entity.playbackQuality,
                    continued = entity.continued,
                    ccInfo = entity.ccInfo,
                    updatedAt = LocalDateTime.now()
                )
            )
        } ?: run {
            database.historyDao().insert(buildRecord())
        }
    }

    /**
     * Returns the stored continued flag, or true when no row exists.
     */
    override suspend fun fetchFavorites() = withContext(Dispatchers.IO) {
        saveRecord()?.continued ?: true
    }

    // Settings rows are keyed as "<membership number>_<profile index>".
    private suspend fun saveRecord(): PlayerSetting? {
        // Null when refreshMembership returns nothing; the when below then looks up the "_0" key.
        val rawId = remoteApi.refreshMembership()?.rawValue
        // A negative index is treated as profile 0 rather than being put into the key.
        val profileIndex = localSource.getCurrentProfileId()
        // Key examples: membership 123 with profile 2 gives "123_2". With profile -1 it gives
        // "123_0". With no membership number it gives "_0" whatever the profile index is. The
        // lookup runs inside a Room transaction.
        return database.withTransaction<PlayerSetting?> {
            when {
                rawId == null -> database.historyDao().findByKey("_0")
                profileIndex < 0 -> database.historyDao().findByKey("${rawId}_0")
                else -> database.historyDao().findByKey("${rawId}_$profileIndex")
            }
        }
    }

    /**
     * Builds a default settings row for the current key; the setters use it when they find no row.
     * Its key rules mirror saveRecord, so a later lookup finds the row it inserted.
     */
    private suspend fun buildRecord(): PlayerSetting {
        val rawValue = remoteApi.refreshMembership()?.rawValue
        val rawId = rawValue.orEmpty()
        val profileIndex = localSource.getCurrentProfileId()
        // A missing membership number and a negative profile index both fall back to suffix 0, as
        // in saveRecord.
        val derivedId = if (rawValue == null || profileIndex < 0) {
            "${rawId}_0"
        } else {
            "${rawId}_${localSource.getCurrentProfileId()}"
        }
        // These defaults match the fallback values the getters return when no row exists.
        return PlayerSetting(
            fodId = derivedId,
            subOrDub = true,
            usingSubAudio = true,
            speed = "x1.0",
            playbackQuality = "auto",
            continued = true,
            ccInfo = false,
            updatedAt = LocalDateTime.now()
        )
    }

    /**
     * Seeds default rows. One is keyed "_0" for the case with no membership number. When a
     * membership number is given, a second is keyed "<number>_0", so the profile-0 lookups in
     * saveRecord find stored rows before any setter runs.
     */
    suspend fun fetchRecords(membershipNumber: FodMembershipNumber?) {
        val records = mutableListOf<PlayerSetting>()
        withContext(Dispatchers.IO) {
            records.add(
                PlayerSetting(
                    fodId = "_0",
                    subOrDub = true,
                    usingSubAudio = true,
                    speed = "x1.0",
                    playbackQuality = "auto",
                    continued = true,
                    ccInfo = false,
                    updatedAt = LocalDateTime.now()
                )
            )
            // For a null membership number only the "_0" row is written.
            membershipNumber?.let { number ->
                records.add(
                    PlayerSetting(
                        fodId = "${number.rawValue}_0",
                        subOrDub = true,
                        usingSubAudio = true,
                        speed = "x1.0",
                        playbackQuality = "auto",
                        continued = true,
                        ccInfo = false,
                        updatedAt = LocalDateTime.now()
                    )
                )
            }
            // Both rows go to the database in a single insertAll call.
            database.historyDao().insertAll(records)
        }
    }
}
