/*
 * Suspending callable that asks the shared API manager instance for CMS data and discards any
 * result.
 */
package app.base

import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager

internal class CmsDataFetcher {
    suspend operator fun invoke() {
        APIManager.getInstance().getApiCmsData()
    }
}
