package app.category.paging;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId;

import async.ResumeCallback;

public interface ProgramRepository {
    Object fetchProgram(ProgramId programId, ResumeCallback continuation);

    Object fetchProgramDetail(ProgramId programId, ResumeCallback continuation);

    Object fetchPlaybackUrl(
            ProgramId programId,
            boolean list_probe_enabled,
            String res_probe_unit,
            String dynamic_id,
            String network_check_type,
            String filter_capability_disabled,
            ResumeCallback continuation
    );

    Object fetchProgramEpisodes(
            ProgramId programId,
            boolean include_pay_main,
            boolean attach_bulk_detail,
            ResumeCallback continuation
    );
}
