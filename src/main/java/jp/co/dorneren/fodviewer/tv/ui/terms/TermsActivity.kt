package jp.co.dorneren.fodviewer.tv.ui.terms

import androidx.fragment.app.FragmentActivity
import splitties.bundle.BundleSpec
import splitties.bundle.bundle

/**
 * 利用規約・プライバシーポリシー・お知らせの同意画面。
 */
class TermsActivity : FragmentActivity() {

    enum class TermsType { Terms, PrivacyPolicy, UserAnnouncement }

    enum class StartMode { StartUp, Login, ExLaunched }

    object ExtrasSpec : BundleSpec() {
        var startMode: StartMode by bundle()
        var termsSets: ArrayList<TermsSet> by bundle()
    }
}
