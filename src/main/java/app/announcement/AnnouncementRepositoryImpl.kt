/*
 * Fetches the latest user announcements from the remote service and keeps a set of announcement
 * ids in a shared-preferences store named "announcement". loadLatest maps the fetch result to its
 * announcements list and wraps any error, loadByIds saves ids as raw strings, and refresh reads
 * them back as AnnouncementId values.
 */
package app.announcement

import announcement.AnnouncementRepository as AnnouncementFetcher
import app.prefs.SharedPreferencesSet
import app.prefs.SharedPreferencesStore
import app.prefs.SuspendSingletonHolder
import com.github.kittinunf.result.map
import jp.co.dorneren.fodviewer.tv.model.announcement.AnnouncementId
import jp.co.dorneren.fodviewer.tv.model.announcement.UserAnnouncements
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError

internal class AnnouncementRepositoryImpl : AnnouncementRepository {
  private val announcementService = AnnouncementFetcher()

  override suspend fun loadLatest(): ApiResult<List<UserAnnouncements>> {
    val res = announcementService.fetchAnnouncements()

    return res.map { it.announcements }.wrapAppError()
  }

  override suspend fun loadByIds(ids: List<AnnouncementId>) {
    // Replaces the whole stored set rather than adding to it, and duplicate ids collapse into one
    // entry.
    ReadAnnouncementPermission.get().permissions = ids.map { it.rawValue }.toSet()
  }

  override suspend fun refresh(): List<AnnouncementId> {
    // Blank stored strings are dropped, so an empty or whitespace id is never returned.
    return ReadAnnouncementPermission.get().permissions.toList().filter { !it.isBlank() }.map {
        AnnouncementId(it)
    }
  }

  private class ReadAnnouncementPermission private constructor() : SharedPreferencesStore("announcement") {
    companion object Companion : SuspendSingletonHolder<ReadAnnouncementPermission>(::ReadAnnouncementPermission)

    private val permissionStore = SharedPreferencesSet(this, "READ_ANNOUNCEMENTS", setOf())

    var permissions : Set<String>
      get() = permissionStore.get()
      set(value) = permissionStore.set(value)
  }
}
