/*
 * Declares program fetches by ProgramId, each returning an ApiResult.
 */
package app.category.paging

import jp.co.dorneren.fodviewer.tv.model.program.ProgramDetail
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramRelation
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

interface ProgramRepository {
    suspend fun fetchProgram(programId: ProgramId): ApiResult<ProgramRelation>

    suspend fun fetchProgramDetail(programId: ProgramId): ApiResult<ProgramDetail>

    /**
     * The result type is ApiResult<ProgramDetail>, as for the detail fetch; four of the six
     * arguments are Strings, one of them nullable, so their order matters.
     */
    suspend fun fetchPlaybackUrl(
        programId: ProgramId,
        list_probe_enabled: Boolean,
        res_probe_unit: String,
        dynamic_id: String,
        network_check_type: String,
        filter_capability_disabled: String?,
    ): ApiResult<ProgramDetail>

    suspend fun fetchProgramEpisodes(
        programId: ProgramId,
        include_pay_main: Boolean,
        attach_bulk_detail: Boolean,
    ): ApiResult<ProgramDetail>
}
