package ui

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/** Fetches a special (feature page) and gives it back with its image URIs resolved. */
interface SpecialImageResolver {
    suspend fun resolveSpecialImage(id: SpecialId): ApiResult<HasImageResolvable>
}
