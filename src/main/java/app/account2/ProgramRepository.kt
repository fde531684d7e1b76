package app.account2

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalEpisodeItem
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * The rented episode of a program, read through the rental fetcher.
 */
interface ProgramRepository {
    suspend fun fetchProgram(programId: ProgramId, retryCount: Int): ApiResult<RentalEpisodeItem>
}
