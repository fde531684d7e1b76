/*
 * Serves as a Paging RemoteMediator that replaces the stored my-list programs with a fresh copy
 * from the API, but only for a logged-in user whose last check is more than ten minutes old.
 */
package app.mylist2

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.account2.AccountRepository
import app.account2.MembershipNumberSource
import app.mylist4.MyListProgramDao
import app.mylist5.MyListApiClient
import com.github.kittinunf.result.map
import jp.co.dorneren.fodviewer.tv.model.util.results.mapError
import java.io.IOException
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.data.db.AppDatabase
import jp.co.dorneren.fodviewer.tv.model.error.AppError

/**
 * マイリストの番組をAPIから取得してDBに書き込むためのmediator
 */
@OptIn(ExperimentalPagingApi::class)
internal class MyListRefreshWorker(
    context: Context
) : RemoteMediator<Any, Any>() {

    private val keyValueStore: MembershipNumberSource = AccountRepository()
    val database: AppDatabase = FodApplication.AppState.database
    private val checkTimeStore: TimeRepository = CheckTimeStore()
    private val remoteSource: MyListApiClient = MyListApiClient()
    private val mylistDao: MyListProgramDao = database.campaignDao()


    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Any, Any>
    ): MediatorResult {
        // This runs on every load, so it may stamp the check time even when the load then returns
        // early.
        val shouldRefresh = shouldRefresh()
        // Every path reports endOfPaginationReached as true, so paging never requests further
        // pages, and appends or prepends against a non-empty state are skipped.
        return if (shouldRefresh.not() || (loadType != LoadType.REFRESH && !state.isEmpty())) {
            MediatorResult.Success(true)
        } else {
            try {
                val mediaProgramIdListWithRestriction = remoteSource.getMyListPrograms()
                    .map { it.programs }
                    .mapError { it.toAppError() }
                    .getOrThrow()

                // The delete and the insert run in one transaction, so observers never see an
                // empty list between them, and a failing insert rolls back the delete.
                database.withTransaction {
                    mylistDao.deleteAll()

                    val restrictedIds = mediaProgramIdListWithRestriction.map {
                        it.toDbItem()
                    }
                    mylistDao.insertAll(restrictedIds)
                }

                MediatorResult.Success(true)
            } catch (e: IOException) {
                MediatorResult.Error(e)
            } catch (e: AppError) {
                MediatorResult.Error(e)
            }
        }
    }

    /**
     * 前回のデータ取得から10分を超えて経っていたらデータを取得してくるようにする
     */
    suspend fun shouldRefresh(force: Boolean = false): Boolean {
        // 非ログイン状態はmylistデータ取得しない
        return if (!keyValueStore.hasCredentials()) {
            false
        } else {
            if (force) {
                checkTimeStore.setNextUpdateTime(LocalDateTime.now())
                return true
            }
            // A stored value that is missing or unparseable reads as null and is treated like a
            // first run.
            val prevTime = checkTimeStore.getUpdateTimes()
            if (prevTime == null) {
                checkTimeStore.setNextUpdateTime(LocalDateTime.now())
                true
            } else {
                // Elapsed time is counted in whole minutes, so 10 minutes 59 seconds gives 10 and
                // returns false, while 11 minutes returns true. This branch does not restamp, so
                // it keeps returning true until saveCheckTime or a forced refresh writes a new
                // time.
                prevTime.until(LocalDateTime.now(), ChronoUnit.MINUTES) > 10L
            }
        }
    }

    suspend fun saveCheckTime() {
        checkTimeStore.setNextUpdateTime(LocalDateTime.now())
    }
}
