/*
 * Builds five fixed UrlData entries (a title, a parsed Uri and an InfoBaseType) from string
 * resources when the ViewModel is created, and groups them into three lists for the screen: terms,
 * VmTerms and Tokusho. It also remembers which kind of document the user picked and sends one
 * analytics event for each entry that is displayed. Call setSelectedKind before relying on
 * isTermsSelected, because until then no kind is stored and the terms view is assumed.
 */
package app.ui.accountterms

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import app.core.AnalyticsTracker
import app.ids.StringIds
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent

class TermsViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * The application context is used so the strings can be read during construction without
     * depending on any one activity.
     */
    private val context: Context = application.applicationContext

    private val analytics = AnalyticsTracker()

    /**
     * All entries are built eagerly in field initializers, so every referenced string resource
     * must exist for the ViewModel to be created at all.
     */
    private val terms = UrlData(
        title = context.getString(StringIds.terms_select_title),
        url = Uri.parse(context.getString(StringIds.terms_url)),
        infoBaseType = InfoBaseType.Terms
    )

    private val termsPoint = UrlData(
        title = context.getString(StringIds.terms_select_point_title),
        url = Uri.parse(context.getString(StringIds.point_terms_url)),
        infoBaseType = InfoBaseType.TermsPoint
    )

    /**
     * This entry shares its title resource with terms. Only its url and InfoBaseType differ, and
     * trackScreen adds a different suffix to tell the two apart in analytics.
     */
    private val vmTerms = UrlData(
        title = context.getString(StringIds.terms_select_title),
        url = Uri.parse(context.getString(StringIds.vm_terms_url)),
        infoBaseType = InfoBaseType.VmTerms
    )

    private val tokushoFod = UrlData(
        title = context.getString(StringIds.tokusho_fod_title),
        url = Uri.parse(context.getString(StringIds.specified_url)),
        infoBaseType = InfoBaseType.TokushoFod
    )

    private val tokushoVm = UrlData(
        title = context.getString(StringIds.tokusho_vm_title),
        url = Uri.parse(context.getString(StringIds.specified_vm_url)),
        infoBaseType = InfoBaseType.TokushoVm
    )

    /**
     * getFirstTerms and getFirstTokusho call first() on these lists. That call throws on an empty
     * list, but these lists are fixed and never empty.
     */
    val termsList = listOf(terms, termsPoint)

    val vmTermsList = listOf(vmTerms)

    val tokushoList = listOf(tokushoFod, tokushoVm)

    /**
     * 利用規約表示・特商法表示かを判定
     * TRUE:利用規約（未選択を含む）、FALSE:特商法
     */
    fun isTermsSelected(): Boolean {
        // A null selectedKind means setSelectedKind has not been called yet, and that case counts
        // as terms.
        return selectedKind == null || selectedKind == TermsKind.Terms
    }

    fun getFirstTerms(): UrlData {
        return termsList.first()
    }

    fun getFirstTokusho(): UrlData {
        return tokushoList.first()
    }

    fun trackScreen(type: InfoBaseType) {
        // Each InfoBaseType sends exactly one event. The two Terms events built from the shared
        // title get a suffix after a full-width colon, so Terms and VmTerms report different
        // screen names.
        when (type) {
            InfoBaseType.Terms -> {
                analytics.trackEvent(AnalyticsEvent.DisplayScreen.Terms(terms.title + "：FOD"))
            }

            InfoBaseType.TermsPoint -> {
                analytics.trackEvent(AnalyticsEvent.DisplayScreen.Terms(termsPoint.title))
            }

            InfoBaseType.VmTerms -> {
                analytics.trackEvent(AnalyticsEvent.DisplayScreen.Terms(vmTerms.title + "：ビデオマーケット"))
            }

            InfoBaseType.TokushoFod -> {
                analytics.trackEvent(AnalyticsEvent.DisplayScreen.SpecifiedCommercialTransactionLawFod)
            }

            InfoBaseType.TokushoVm -> {
                analytics.trackEvent(AnalyticsEvent.DisplayScreen.SpecifiedCommercialTransactionLawVm)
            }

        }
    }


    /**
     * This is the only mutable state in the class. It is written by setSelectedKind and read by
     * isTermsSelected.
     */
    private var selectedKind: TermsKind? = null

    enum class TermsKind {
        Terms,
        Tokusho
    }

    fun setSelectedKind(selectType: InfoBaseType) {
        // Only the two Tokusho types map to Tokusho. Every other type maps to Terms, including
        // TermsPoint and VmTerms; for example, setSelectedKind(VmTerms) makes isTermsSelected()
        // return true.
        selectedKind = if (selectType == InfoBaseType.TokushoVm || selectType == InfoBaseType.TokushoFod) {
            TermsKind.Tokusho
        } else {
            TermsKind.Terms
        }
    }

    enum class InfoBaseType {
        Terms,
        TermsPoint,
        VmTerms,
        TokushoFod,
        TokushoVm,
    }

}
