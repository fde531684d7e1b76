package jp.co.dorneren.fodviewer.tv.ui.cast

import androidx.fragment.app.FragmentActivity
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import splitties.bundle.BundleSpec
import splitties.bundle.bundle

/**
 * Tag for the cast detail status error dialog; keep it distinct from other tags.
 */
private const val CAST_DETAIL_STATUS_ERROR_TAG = "cast_detail_status_error_event_dialog"

/**
 * 出演者詳細画面。The screen itself is still to be built; for now it only holds the extras its
 * callers write.
 */
class CastDetailActivity : FragmentActivity() {

    object ExtrasSpec : BundleSpec() {
        var castId: CastId by bundle()
    }
}
