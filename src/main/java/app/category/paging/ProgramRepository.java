package app.category.paging;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId;

import kotlin.coroutines.Continuation;

public interface ProgramRepository {
    Object fetchProgram(ProgramId programId, Continuation continuation);

    Object fetchProgramDetail(ProgramId programId, Continuation continuation);

    Object fetchPlaybackUrl(
            ProgramId programId,
            boolean list_probe_enabled,
            String res_probe_unit,
            String dynamic_id,
            String network_check_type,
            String filter_capability_disabled,
            Continuation continuation
    );

    Object fetchProgramEpisodes(
            ProgramId programId,
            boolean include_pay_main,
            boolean attach_bulk_detail,
            Continuation continuation
    );
}
