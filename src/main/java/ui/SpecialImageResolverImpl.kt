package ui

import app.data.special.SpecialRepository
import app.image.ImageUriResolverImpl
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError

class SpecialImageResolverImpl : SpecialImageResolver {
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()
    private val fetcher = SpecialRepository()

    override suspend fun resolveSpecialImage(id: SpecialId): ApiResult<HasImageResolvable> {
        val result = fetcher.fetchSpecialDetail(id)
        return when (result) {
            is ApiResult.Success -> try {
                (result.value as HasImageResolvable).resolveImages(imageUriResolver)
                ApiResult.Success(result.value)
            } catch (e: Exception) {
                ApiResult.failure(e)
            }
            is ApiResult.Failure -> ApiResult.Failure(result.error)
        }.wrapAppError()
    }
}
