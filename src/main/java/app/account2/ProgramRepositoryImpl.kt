/*
 * Fetches a program's rental episode through a RentalFetcher and passes the caller's retryCount
 * through unchanged. Any error in the result is wrapped by wrapAppError.
 */
package app.account2

import app.poster.RentalFetcher
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalEpisodeItem
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError

/*
    プログラム取得処理を実装する
*/
class ProgramRepositoryImpl : ProgramRepository {

    private val programApi = RentalFetcher()

    override suspend fun fetchProgram(programId: ProgramId, retryCount: Int): ApiResult<RentalEpisodeItem> {
        return programApi.fetchRentalEpisode(programId, retryCount).wrapAppError()
    }
}
