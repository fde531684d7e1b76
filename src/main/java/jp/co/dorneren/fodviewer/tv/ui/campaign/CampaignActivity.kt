package jp.co.dorneren.fodviewer.tv.ui.campaign

import androidx.fragment.app.FragmentActivity
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault

/**
 * 起動時のキャンペーン（プロモーション）画面。
 */
class CampaignActivity : FragmentActivity() {

    object ExtrasSpec : BundleSpec() {
        var isFromSplash: Boolean by bundleOrDefault(false)
    }
}
