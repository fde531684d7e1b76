package jp.co.dorneren.fodviewer.tv.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.profile2.ProfileViewModel
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.ui.maintenance.openMaintenance
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileSelectActivity
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsActivity
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsSet
import kotlinx.coroutines.launch
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrNull
import splitties.bundle.putExtras
import splitties.bundle.withExtras

/**
 * The screen the app is opened on from outside: the TV home channel ("dorneren-launch://"), its
 * preview programs ("fuji-tv-fodviewer://play/<programId>"), and the Fire TV catalogue's PLAY and
 * SIGN-IN intents (the title in the "productId" extra). It runs the splash checks
 * ([ApiStartupRunner]); once they pass ([DialogActionEventHandler]) it opens the title the link
 * names, or Home when it names none. The terms and campaign screens hand the launch back here
 * through [ExtrasSpec].
 */
class ExternallyLaunchedActivity : EventHandleActivity() {

    object ExtrasSpec : BundleSpec() {
        var deepLink: String? by bundleOrNull()
        var pendingIntent: Intent? by bundleOrNull()
    }

    /** The campaign screen's names for the same extras */
    object ExternalLaunchState : BundleSpec() {
        var target: String? by bundleOrNull("deepLink")
        var extra: Intent? by bundleOrNull("pendingIntent")
    }

    internal val splashViewModel: SplashViewModel by viewModels()
    internal val profileViewModel: ProfileViewModel by viewModels()

    /** Opens the title the launch names */
    internal val primaryIntentDispatcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultListener)

    /** Opens the profile selection a premium member goes through first */
    internal val secondaryIntentDispatcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultListener)

    private var deepLink: String? = null
    private var launchIntent: Intent? = null

    private val eventHandler = DialogActionEventHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // A launch handed back by the terms or campaign screen carries the original link and intent.
        val (link, original) = withExtras(ExtrasSpec) { deepLink to pendingIntent }
        launchIntent = original ?: intent
        deepLink = link ?: launchIntent?.dataString
        FodApplication.AppState.pendingDeepLink = null
        FodApplication.AppState.pendingIntent = null
        lifecycleScope.launch { ApiStartupRunner(this@ExternallyLaunchedActivity).run() }
    }

    override fun handleEvent(event: Event) {
        eventHandler(event)
    }

    /** The terms screen hands the launch back here once the user has agreed. */
    fun showTerms(termsSets: List<TermsSet>) {
        keepPendingNavigation()
        startActivity(Intent(this, TermsActivity::class.java).apply {
            putExtras(TermsActivity.ExtrasSpec) {
                this.startMode = TermsActivity.StartMode.StartUp
                this.termsSets = ArrayList(termsSets)
            }
        })
        finish()
    }

    fun showMaintenance(estimatedEndTime: String, maintenanceText: String) = openMaintenance(estimatedEndTime, maintenanceText)

    /** Opens the title the launch names; a launch that names none goes Home by membership. */
    fun navigateAfterProfileCheck() {
        val programId = linkedProgramId()
        if (programId == null) {
            lifecycleScope.launch {
                PremiumCheckHomeLauncher(this@ExternallyLaunchedActivity).handle(splashViewModel.loadSettings())
                finish()
            }
            return
        }
        PrimaryIntentDispatcher(this, Intent(this, SeriesDetailActivity::class.java).apply {
            putExtras(SeriesDetailActivity.ExtrasSpec) { this.programId = programId }
        }).dispatch()
        finish()
    }

    /** A premium member picks a profile first when one must be picked; otherwise Home. */
    suspend fun navigateWhenPremium() {
        if (profileViewModel.checkAutoSelectProfile()) {
            SecondaryIntentDispatcher(this, Intent(this, ProfileSelectActivity::class.java)).dispatch()
        } else {
            UserStatusHomeNavigator(this).navigate()
        }
    }

    private fun keepPendingNavigation() {
        FodApplication.AppState.pendingDeepLink = deepLink
        FodApplication.AppState.pendingIntent = launchIntent
    }

    /** "fuji-tv-fodviewer://play/<programId>", or the Fire TV catalogue's "productId" extra */
    private fun linkedProgramId(): ProgramId? {
        val uri = deepLink?.let { Uri.parse(it) }
        val rawId = if (uri?.host == "play") uri.pathSegments.firstOrNull()
        else launchIntent?.getStringExtra("productId")
        return rawId?.takeIf { it.isNotEmpty() }?.let { ProgramId(it) }
    }
}
