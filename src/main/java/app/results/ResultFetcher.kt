/*
 * Implements ResultSource by delegating each fetch to a TermsFetcher it creates itself, passing
 * the result through wrapAppError before returning it.
 */
package app.results

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.terms.TermsFetcher
import jp.co.dorneren.fodviewer.tv.model.terms.TermsVersion
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError

class ResultFetcher: ResultSource {
    private val resultSource = TermsFetcher()

    override suspend fun fetch(): ApiResult<TermsVersion> = resultSource.fetch().wrapAppError()
}
