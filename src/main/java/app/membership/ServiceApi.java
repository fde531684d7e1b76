package app.membership;

import xl.d_2;

/**
 * Every method takes its d_2 continuation as the last argument and returns a plain Object, which
 * the caller must cast.
 */
public interface ServiceApi {
    Object fetchRecommendations(boolean flag, d_2 continuation);

    Object fetchRanking(d_2 continuation);
    Object fetchHistory(boolean flag, d_2 continuation);
    Object fetchFavorites(d_2 continuation);

    Object fetchNotices(d_2 continuation);
    Object fetchSettingsFlag(boolean flag, d_2 continuation);
    Object fetchCampaigns(d_2 continuation);

    Object fetchSearchResults(String keyword, d_2 continuation);

    Object fetchProgramDetail(String programId, d_2 continuation);
    Object fetchFirstPage(d_2 continuation);

    Object fetchCategories(d_2 continuation);
    Object fetchUserStatus(boolean flag, d_2 continuation);
}
