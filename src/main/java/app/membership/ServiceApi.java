package app.membership;

import kotlin.coroutines.Continuation;

/**
 * Every method takes its d_2 continuation as the last argument and returns a plain Object, which
 * the caller must cast.
 */
public interface ServiceApi {
    Object fetchRecommendations(boolean flag, Continuation continuation);

    Object fetchRanking(Continuation continuation);
    Object fetchHistory(boolean flag, Continuation continuation);
    Object fetchFavorites(Continuation continuation);

    Object fetchNotices(Continuation continuation);
    Object fetchSettingsFlag(boolean flag, Continuation continuation);
    Object fetchCampaigns(Continuation continuation);

    Object fetchSearchResults(String keyword, Continuation continuation);

    Object fetchProgramDetail(String programId, Continuation continuation);
    Object fetchFirstPage(Continuation continuation);

    Object fetchCategories(Continuation continuation);
    Object fetchUserStatus(boolean flag, Continuation continuation);
}
