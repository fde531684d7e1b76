/*
 * Shows the start-up promotion. onCreate reads the launch flags from the extras, then sets up
 * Back, the two document buttons and the list's layout manager. It then collects the promotion
 * settings into PromotionObserver. OptionButton binds the promotion's buttons: one with a url
 * opens that url in a viewer, and one without a url leaves through CampaignExitAction.
 * isExternalLaunch and isScreenSaverLaunch are written only in onCreate and are read-only outside
 * the class.
 */
package jp.co.dorneren.fodviewer.tv.ui.campaign

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.promotion.PromotionViewModel
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.ActivityCampaignBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewCampaignButtonBinding
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.promotion.PromotionButton
import jp.co.dorneren.fodviewer.tv.model.screensaver.ScreenSaverTimer
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsActivity
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsSet
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull
import splitties.bundle.putExtras
import splitties.bundle.withExtras
import ui2.showOneButtonDialog

/**
 * 起動時のキャンペーン（プロモーション）画面。
 * サーバーのプロモーションを表示し、表示したプロモーションを既読にする。閉じると起動の続き（ホーム）へ進む。
 */
class CampaignActivity : EventHandleActivity() {

    object ExtrasSpec : BundleSpec() {
        /**
         * This and fromStartup read the same "isFromSplash" key. This one reads false when the key
         * is absent, and fromStartup reads null.
         */
        var isFromSplash: Boolean by bundleOrDefault(false)
        /** The terms screen's name for the same extra */
        var fromStartup: Boolean? by bundleOrNull("isFromSplash")
        var isScreenSaverLaunch: Boolean by bundleOrDefault(false)
    }

    val promotionViewModel: PromotionViewModel by viewModels()
    /**
     * This is a getter over the process-wide timer in AppState, so every read returns the one
     * shared instance.
     */
    val screenSaverViewModel: ScreenSaverTimer get() = FodApplication.AppState.screenSaverTimer

    /** 起動処理から開いた（ホームから開いたのではない）とき true。閉じるとホームへ進む。 */
    var isExternalLaunch = false
        private set
    /**
     * Copied from the extra of the same name.
     */
    var isScreenSaverLaunch = false
        private set

    private lateinit var binding: ActivityCampaignBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCampaignBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Inside this block the spec's names shadow the activity's, so the activity's fields are
        // named through this@CampaignActivity.
        withExtras(ExtrasSpec) {
            this@CampaignActivity.isExternalLaunch = isFromSplash
            this@CampaignActivity.isScreenSaverLaunch = isScreenSaverLaunch
        }
        // While this callback is enabled, Back goes to a new BackPressCallback instead of the
        // default finish. The callback itself is passed in.
        onBackPressedDispatcher.addCallback(this) { BackPressCallback(this@CampaignActivity)(this) }
        // A RecyclerView lays out no items until it has a layout manager.
        binding.campaignDatails.layoutManager = LinearLayoutManager(this)
        // Each button records its tap before it opens its document. The thumbnail button opens the
        // terms, and the key-visual button opens the privacy policy.
        binding.buttonCampaignThumbnail.setOnClickListener {
            promotionViewModel.trackTermsTap()
            showDocument(TermsActivity.TermsType.Terms)
        }
        binding.buttonCampaignKv.setOnClickListener {
            promotionViewModel.trackPrivacyPolicyTap()
            showDocument(TermsActivity.TermsType.PrivacyPolicy)
        }
        // Collected in lifecycleScope. Each emission goes to PromotionObserver along with the
        // binding and this screen.
        promotionViewModel.resolveSettings(true).collectIn(lifecycleScope, PromotionObserver(binding, this))
    }

    /**
     * Each event gets a new DialogEventHandler.
     */
    override fun handleEvent(event: Event) = DialogEventHandler(this).invoke(event)

    /** 規約を同意なしで（閉じるボタンだけで）表示する */
    private fun showDocument(type: TermsActivity.TermsType) {
        startActivity(Intent(this, TermsActivity::class.java).apply {
            putExtras(TermsActivity.ExtrasSpec) {
                startMode = TermsActivity.StartMode.Login
                // A single-entry list, so only the chosen document is passed.
                termsSets = arrayListOf(TermsSet(type))
            }
        })
    }

    /** プロモーションのボタン。URL のあるボタンはそれを開き、ないボタン（閉じる）は画面を閉じる。 */
    inner class OptionButton(
        private val buttons: List<PromotionButton>,
        private val promotionId: String,
    ) : RecyclerView.Adapter<OptionButton.Holder>() {

        inner class Holder(val binding: ViewCampaignButtonBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Inflated with attachToRoot false, because the RecyclerView attaches the row itself;
         * parent only supplies the layout params.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ViewCampaignButtonBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val button = buttons[position]
            holder.binding.firstButton.text = button.title
            /**
             * A new listener on each bind replaces the old one, so a recycled row acts on its
             * current button.
             */
            holder.binding.firstButton.setOnClickListener {
                promotionViewModel.trackPromotionTap(button.title)
                val url = button.url
                if (url != null) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        // No app can show web pages, so the address is shown in a dialog instead.
                        showOneButtonDialog(description = url)
                    }
                } else {
                    // Every button without a url takes this same exit.
                    CampaignExitAction(this@CampaignActivity).invoke()
                }
            }
        }

        /**
         * One row per button, so position in onBindViewHolder stays within buttons.
         */
        override fun getItemCount() = buttons.size
    }
}
