/*
 * A suspend source that yields the app Version as an ApiResult.
 */
package app.course

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.version.Version

interface CourseSource {
    suspend fun fetch(): ApiResult<Version>
}
