/*
 * Declares one suspend fetch of a TermsVersion, wrapped in ApiResult.
 */
package app.results

import jp.co.dorneren.fodviewer.tv.model.terms.TermsVersion
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

interface ResultSource {
    suspend fun fetch(): ApiResult<TermsVersion>
}
