/*
 * Keeps the selected profile and the avatar list in FodApplication.AppState, and calls api only
 * when the cached copy is missing, expired or a refresh is forced. Each request is a
 * single-emission flow on Dispatchers.IO that a suspend function collects; on failure it posts a
 * ProfileEvent on EventBus and yields null. When the selected profile changes, syncAvatars empties
 * both DAO tables and clears the cache update times in one Room transaction. That step must run
 * before currentProfile is overwritten, because the comparison reads the old value. Selection then
 * pushes the main flag and the id to api.
 */
package app.core

import java.time.LocalDateTime
import androidx.room.withTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.EventBus
import app.mylist2.CheckTimeStore
import app.mylist2.TimeRepository
import app.mylist4.MyListPersonDao
import app.mylist4.MyListProgramDao
import app.history2.HistoryRepository
import app.profile.PassCodeRepository
import app.profile.UserInfoRepository
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.data.db.AppDatabase
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.profile.AvatarList
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileData
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileListData

/**
 * プロファイルの選択・切替・アバター管理を担うリポジトリクラス。
 * プロファイル情報、アバターリスト、マイリストなどをまとめて管理し、
 * キャッシュとAPI通信を制御する。
 * @property api プロファイル情報を管理するAPIクライアント
 * @property profileChangeHandler プロフィール切替時に呼び出されるハンドラ
 * @property cache プロファイルごとの更新時刻をキャッシュするクラス
 * @property database マイリスト・視聴履歴を保持するRoomデータベースインスタンス
 * @property profileDao マイリストのDAO（Data Access Object）インターフェース
 * @property avatarDao マイリスト人物のDAOインターフェース
 * @property historyDao 視聴履歴のDAOインターフェース
 */
class ProfileRepository {
    private val api: PassCodeRepository = UserInfoRepository()
    private val profileChangeHandler = ProfileChangeHandler()
    private val cache: TimeRepository = CheckTimeStore()
    private val database: AppDatabase = FodApplication.AppState.database

    private val profileDao: MyListProgramDao = database.campaignDao()
    private val avatarDao: MyListPersonDao = database.questionnaireBaseDao()

    private val historyDao: HistoryRepository = database.questionnaireDao()


    /**
     * When sort is false both DAO tables are emptied, while the update times in cache are cleared
     * on every call; withTransaction rolls the deletes back if a later step throws.
     */
    suspend fun syncAvatars(sort: Boolean) {
        // 一度でもプロフィールを選んだ時は番組情報をリセット
        database.withTransaction {
            if (!sort) {
                profileDao.deleteAll()
                avatarDao.deleteAll()
            }
            cache.getLastUpdateTime()
            cache.clearUpdateTimes()
        }
    }

    suspend fun initProfiles() {
        // Read before the clear below: true means no profile was selected, so syncAvatars only
        // clears update times; after a selection the tables are emptied too.
        val isReset = FodApplication.AppState.currentProfile == null
        // 選択中のプロフィールをクリア
        FodApplication.AppState.currentProfile = null
        FodApplication.AppState.requestCode = -1

        syncAvatars(isReset)
        // デフォルトはプロフィール未選択にする
        api.setSelectIsMain(null)
        api.reset()

        profileChangeHandler.onProfileChanged()
    }

    /**
     * The caller must handle the ApiResult itself, since no error event is posted here.
     */
    fun streamProfile(profileId: Int, passCode: String) = flow {
        val ret = api.fetchProfileByName(profileId, passCode)
        emit(ret)
    }.flowOn(Dispatchers.IO)

    // アバターリスト取得（ステート保持、キャッシュ処理あり）
    suspend fun fetchAvatarList(sort: Boolean = false): AvatarList? {
        val list = FodApplication.AppState.avatarList

        // ログインユーザのアバターリストがある場合、かつ設定された時間が経過していない場合
        if (!(list == null || list.avatarList.isEmpty() || list.limitTimeOverFlg() || sort)) {
            return FodApplication.AppState.avatarList
        }

        // アバターリストの取得
        var res: AvatarList? = null
        this.streamAvatar().collect { apiResult ->
            res = when (apiResult) {
                is ApiResult.Success -> apiResult.value
                is ApiResult.Failure -> {
                    EventBus.post(ProfileEvent.ProfileAvatarErrorEvent(apiResult.error))
                    null
                }
            }
        }

        // 更新日時
        FodApplication.AppState.lastSeenTime = LocalDateTime.now()
        FodApplication.AppState.avatarList = res
        return res
    }

    // アバター情報リスト
    fun streamAvatar() = flow {
        emit(api.fetchProfiles())
    }.flowOn(Dispatchers.IO)

    // プロフィール取得（ステート保持、キャッシュ処理あり）
    suspend fun loadProfile(profileId: Int, force: Boolean = false): ProfileData? {
        // -1 is the value requestCode holds when no profile is selected, so no request is made.
        if (profileId == -1) {
            return null
        }
        val current = FodApplication.AppState.currentProfile

        // 同じプロフィールを保持していて、かつ設定された時間が経過していない場合
        if (!(current == null || profileId != current.profileId || current.limitTimeOverFlg() || force)) {
            return FodApplication.AppState.currentProfile
        }

        var res: ProfileListData? = null
        run {
            streamProfiles(profileId).collect { apiResult ->
                res = when (apiResult) {
                    is ApiResult.Success -> apiResult.value
                    is ApiResult.Failure -> {
                        EventBus.post(ProfileEvent.ProfileErrorEvent(apiResult.error))
                        null
                    }
                }
            }
        }
        // A failure or an empty list returns null and leaves currentProfile, requestCode and the
        // tables untouched.
        val profileList = res ?: return null
        if (profileList.profileList.isEmpty()) {
            return null
        }

        // 選択した時間
        FodApplication.AppState.lastBackgroundTime = LocalDateTime.now()
        val profile = profileList.profileList.firstOrNull()
        // 前回選択したプロフィールと一致しない場合リフレッシュ
        if (FodApplication.AppState.currentProfile?.profileId != profile?.profileId) {
            syncAvatars(false)
        }
        FodApplication.AppState.currentProfile = profile
        // 選択したプロフィールが子どもだと親フラグを消す
        api.setSelectIsMain(FodApplication.AppState.currentProfile?.isMainProfile)
        // Falls back to -1 when profile is null, matching the no-selection value used by
        // initProfiles.
        FodApplication.AppState.requestCode = FodApplication.AppState.currentProfile?.profileId ?: -1
        api.setSelectTime(FodApplication.AppState.requestCode)
        return FodApplication.AppState.currentProfile
    }

    // プロフィール取得
    fun streamProfiles(profileId: Int) = flow {
        val ret = api.fetchById(profileId)
        emit(ret)
    }.flowOn(Dispatchers.IO)

    /**
     * Blocks the calling thread until getProfileList finishes; a failed request counts as 0
     * profiles.
     */
    fun getProfileSize(): Int = runBlocking {
        return@runBlocking getProfileList()?.count() ?: 0
    }

    // プロフィール情報の取得
    suspend fun fetchProfile(profileId: Int): ProfileData? {
        if (profileId == -1) {
            return null
        }
        var profile: ProfileData? = null
        run {
            streamProfiles(profileId).collect { apiResult ->
                when (apiResult) {
                    is ApiResult.Success -> {
                        val res = apiResult.value
                        if (res.profileList.isEmpty()) {
                            // This only ends handling of this emission; profile stays null, so the
                            // function returns null.
                            return@collect
                        }
                        profile = res.profileList.firstOrNull()
                        // 選択中のプロフィールと異なる場合は状態を更新しない
                        if (FodApplication.AppState.currentProfile?.profileId != profileId) {
                            return@collect
                        }
                        FodApplication.AppState.currentProfile = profile
                        // 選択したプロフィールが子どもだと親フラグを消す
                        api.setSelectIsMain(profile?.isMainProfile)
                        // プロフィール選択時
                        FodApplication.AppState.requestCode = profileId
                        // 選択した時間
                        FodApplication.AppState.lastBackgroundTime = LocalDateTime.now()
                        api.setSelectTime(profileId)
                    }
                    is ApiResult.Failure -> {
                        EventBus.post(ProfileEvent.ProfileErrorEvent(apiResult.error))
                        profile = null
                    }
                }
            }
        }
        return profile
    }

    // プロフィールリストの取得
    suspend fun getProfileList(): ProfileListData? {
        var res: ProfileListData? = null
        // Requests with -1 and returns the whole ProfileListData rather than one entry; a failure
        // posts ProfileErrorEvent and returns null.
        this.streamProfiles(-1).collect { apiResult ->
            res = when (apiResult) {
                is ApiResult.Success -> apiResult.value
                is ApiResult.Failure -> {
                    EventBus.post(ProfileEvent.ProfileErrorEvent(apiResult.error))
                    null
                }
            }
        }
        return res
    }

    suspend fun setProfileData(data: ProfileData) {
        // 前回選択したプロフィールと一致しない場合リフレッシュ
        val current = FodApplication.AppState.currentProfile
        // Must run before currentProfile is assigned below; a null current profile also triggers
        // the wipe here, unlike in initProfiles.
        if (current == null || current.profileId != data.profileId) {
            syncAvatars(false)
        }
        // プロファイル更新
        FodApplication.AppState.currentProfile = data
        // 選択したプロフィールが子どもだと親フラグを消す
        api.setSelectIsMain(data.isMainProfile)
        // プロフィール選択時
        FodApplication.AppState.requestCode = data.profileId
        // 選択した時間
        FodApplication.AppState.lastBackgroundTime = LocalDateTime.now()
        // Listeners are notified after AppState holds the new profile and before api.setSelectTime
        // is called.
        profileChangeHandler.onProfileChanged()
        api.setSelectTime(data.profileId)
    }

    suspend fun clearSelectTime(profileId: Int) {
        // Forces a fresh fetch even when the cache is valid; if it fails, the notify and
        // setSelectTime below still run with the given id.
        loadProfile(profileId, true)
        profileChangeHandler.onProfileChanged()
        api.setSelectTime(profileId)
    }
}
