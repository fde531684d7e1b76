/*
 * Fetches a special's detail, has it resolve its images through an ImageUriResolver, and returns
 * that same value as an ApiResult.
 */
package ui

import app.data.special.SpecialRepository
import app.image.ImageUriResolverImpl
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError

class SpecialImageResolverImpl : SpecialImageResolver {
    /**
     * Each instance builds its own resolver and repository.
     */
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()
    private val fetcher = SpecialRepository()

    override suspend fun resolveSpecialImage(id: SpecialId): ApiResult<HasImageResolvable> {
        val result = fetcher.fetchSpecialDetail(id)
        return when (result) {
            is Result.Success -> try {
                (result.value as HasImageResolvable).resolveImages(imageUriResolver)
                Result.Success(result.value)
            } catch (e: Exception) {
                Result.error(e)
            }
            is Result.Failure -> Result.Failure(result.error)
        }.wrapAppError()
    }
}
