package jp.co.dorneren.fodviewer.tv.ui.campaign

import androidx.fragment.app.FragmentActivity
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull

/**
 * 起動時のキャンペーン（プロモーション）画面。
 */
class CampaignActivity : FragmentActivity() {

    object ExtrasSpec : BundleSpec() {
        var isFromSplash: Boolean by bundleOrDefault(false)
        /** The terms screen's name for the same extra */
        var fromStartup: Boolean? by bundleOrNull("isFromSplash")
    }
}
