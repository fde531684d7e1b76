/*
 * Implements ProgramRepository by handing each call straight to AppRepositories.Companion and
 * passing the Kotlin Continuation through unchanged. Under Kotlin's suspend-function convention,
 * the returned Object is either the result or the marker for a suspended call. No method holds
 * state or adds logic of its own.
 */
package app.category.paging;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId;

import app.repository.AppRepositories;

import kotlin.coroutines.Continuation;

public final class ProgramRepositoryImpl implements ProgramRepository {
    @Override
    public Object fetchProgram(ProgramId programId, Continuation continuation) {
        return AppRepositories.Companion.getProgramAvailability(programId, continuation);
    }

    @Override
    public Object fetchProgramDetail(ProgramId programId, Continuation continuation) {
        // The detail fetch is the same lookup that fetchProgramEpisodes makes, with both of its
        // flags fixed to false.
        return AppRepositories.Companion.getProgramWithImages(programId, false, false, continuation);
    }

    @Override
    public Object fetchPlaybackUrl(
            ProgramId programId,
            boolean list_probe_enabled,
            String res_probe_unit,
            String dynamic_id,
            String network_check_type,
            String filter_capability_disabled,
            Continuation continuation
    ) {
        // The arguments are passed in their declared order, so the parameter list here must match
        // getStreamUrl's positions exactly.
        return AppRepositories.Companion.getStreamUrl(
                programId,
                list_probe_enabled,
                res_probe_unit,
                dynamic_id,
                network_check_type,
                filter_capability_disabled,
                continuation
        );
    }

    @Override
    public Object fetchProgramEpisodes(
            ProgramId programId,
            boolean include_pay_main,
            boolean attach_bulk_detail,
            Continuation continuation
    ) {
        return AppRepositories.Companion.getProgramWithImages(
                programId,
                include_pay_main,
                attach_bulk_detail,
                continuation
        );
    }
}
