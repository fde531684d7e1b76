/*
 * Fetches the version through a VersionFetcher, passes the result through wrapAppError, then maps
 * a success to a Version.
 */
package app.course

import app.version.VersionFetcher
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.Version

class CourseRepository : CourseSource {
    private val versionSource = VersionFetcher()

    override suspend fun fetch(): ApiResult<Version> = versionSource.fetchVersion().wrapAppError().map { it.toVersion() }
}
