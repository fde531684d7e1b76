/*
 * Sits in front of the program and cast repositories used by the my-list screens: it saves and
 * reads entries, and turns raw entries into cell items with one shared image URI resolver. After
 * an add reports success, it logs a Braze event. refreshAll starts a background job that can first
 * clear both lists. The job then reloads programs, update times and casts in a fixed sequence.
 */
package app.core

import android.content.Context
import app.image.ImageUriResolverImpl
import app.mylist2.CastRepository
import app.mylist2.CheckTimeStore
import app.mylist2.MyListCastRepository
import app.mylist2.MyListRepositoryImpl
import app.mylist2.ProgramRepository
import app.mylist2.TimeRepository
import app.mylist4.MyListCast
import app.mylist4.MyListProgram
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class MyListUseCase(context: Context) {
    private val programRepository: ProgramRepository = MyListRepositoryImpl(context)
    private val castRepository: CastRepository = MyListCastRepository(context)
    private val timeRepository: TimeRepository = CheckTimeStore()
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()
    private val analyticsTracker = AnalyticsTracker()
    private val contentRepository = ContentRepository()

    suspend fun saveProgramList(programs: List<MyListProgram>, hasDeleted: Boolean = false) =
        programRepository.saveProgramList(programs, hasDeleted)

    suspend fun saveCasts(casts: List<CastId>, hasDeleted: Boolean = false) =
        castRepository.saveCasts(casts, hasDeleted)

    suspend fun getProgram(programId: ProgramId) = programRepository.getProgram(programId)
    suspend fun getCast(castId: CastId) = castRepository.getCast(castId)

    suspend fun getProgramCount() = programRepository.getProgramCount()

    /**
     * The flow emits exactly one list per collection; the repository read and the mapping to cell
     * items run on Dispatchers.Default because of flowOn.
     */
    fun getCastList(isMyListOpen: Boolean, isDataUpdate: Boolean): Flow<List<CastCellItem>> = flow {
        emit(
            castRepository
                .getRawCastAll(isMyListOpen, isDataUpdate)
                .map { it.toCellItem(imageUriResolver) }
        )
    }.flowOn(Dispatchers.Default)

    suspend fun getMyListProgramCells(isMyListOpen: Boolean, isDataUpdate: Boolean) =
        programRepository
            .getRawProgramAll(isMyListOpen, isDataUpdate)
            .map { it.toCellItem(imageUriResolver) }

    /**
     * The fallbackMediaCodeToSearchBy value is sent as the event's programName.
     */
    suspend fun addProgramToMyList(
        programId: ProgramId,
        isMyListOpen: Boolean = false,
        fallbackMediaCodeToSearchBy: String = "",
    ): Boolean {
        // Both timestamps come from separate LocalDateTime.now() calls, so they can differ
        // slightly.
        return MyListProgram(programId, LocalDateTime.now(), LocalDateTime.now()).let {
            // apply hands back getProgramDetail's Boolean unchanged, so the caller gets the add
            // result; the Braze event is logged only when that result is true.
            programRepository.getProgramDetail(it, isMyListOpen).apply {
                if (this) analyticsTracker.logBrazeEvent(
                    BrazeEvent.AddToMyListProgram(
                        programId = programId,
                        programName = fallbackMediaCodeToSearchBy
                    )
                )
            }
        }
    }

    suspend fun addCastToMyList(
        castId: CastId,
        castName: String,
        programId: String
    ) {
        // Unlike the program path, the Boolean from getCastDetail is discarded, so callers cannot
        // see whether the add worked; programId is passed as personCategory.
        MyListCast(castId, castName, LocalDateTime.now(), LocalDateTime.now()).let {
            castRepository.getCastDetail(it).apply {
                if (this) analyticsTracker.logBrazeEvent(
                    BrazeEvent.AddToMyListPerson(
                        castId = castId,
                        personName = castName,
                        personCategory = programId,
                    )
                )
            }
        }
    }

    // Runs in the background; the caller does not wait for completion.
    suspend fun refreshAll(
        clearOldListFirst: Boolean = true
    ) {
        // The new scope is not tied to the caller's coroutine, so cancelling the caller does not
        // stop this job, and refreshAll returns as soon as the job is launched.
        CoroutineScope(Dispatchers.Default).launch {
            // Clearing happens first inside the same job, so every reload below runs after both
            // lists are emptied.
            if (clearOldListFirst) {
                programRepository.clearPrograms()
                castRepository.clearCasts()
            }

            // The calls run one after another: programs and update times load before programs are
            // read back, then casts and the next update time load before casts are read back.
            programRepository.getProgramList()
            timeRepository.getUpdateTimes()
            programRepository.getRawProgramAll(false)
            castRepository.getCastList()
            timeRepository.getNextUpdateTime()
            castRepository.getRawCastAll(false)
        }
    }

}
