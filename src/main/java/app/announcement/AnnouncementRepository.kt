/*
 * Declares suspend announcement access: the latest as an ApiResult, a load by ids with no result,
 * and a refresh that yields ids.
 */
package app.announcement

import jp.co.dorneren.fodviewer.tv.model.announcement.AnnouncementId
import jp.co.dorneren.fodviewer.tv.model.announcement.UserAnnouncements
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

interface AnnouncementRepository {
    suspend fun loadLatest(): ApiResult<List<UserAnnouncements>>

    suspend fun loadByIds(ids: List<AnnouncementId>)

    suspend fun refresh(): List<AnnouncementId>
}
