package jp.co.dorneren.fodviewer.tv

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.announcement.AnnouncementRepositoryImpl
import app.core.AuthRepository
import app.core.ProfileChangeHandler
import app.core.ProfileRepository
import app.settings.SettingsRepository
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import jp.co.dorneren.fodviewer.tv.model.announcement.AnnouncementId
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import kotlin.concurrent.thread
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * The README's start command (run it alone: -Dtest=StartApp). Starts the stand-in server, launches the
 * launcher activity the manifest names, follows each activity the app starts while the main looper runs,
 * then prints the visible texts of the screen it reaches and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = StandInServer().start()
        try {
            startedBefore(server)
            val activity = launch()
            println("Reached ${activity.javaClass.name}")
            visibleTexts(activity).forEach { println("  $it") }
            screenshot(activity, File("target/start.png"))
        } finally {
            server.stop()
        }
    }

    companion object {
        /** How often the profile selection changed since the app started */
        private val profileChanges = AtomicInteger()

        init {
            ProfileChangeHandler.listeners += { profileChanges.incrementAndGet() }
        }

        /** Launches the app and follows the activities it starts, until [reached] holds or nothing starts for [quietMs]. */
        fun launch(quietMs: Long = 5000, timeoutMs: Long = 60000, reached: (Activity) -> Boolean = { false }): Activity {
            return follow(start(launcherIntent()), quietMs, timeoutMs, reached)
        }

        /** Launches the app to Home, its tabs shown, and moves the focus to the ホーム tab. */
        fun launchHomeTab(): HomeActivity {
            val home = launch { it is HomeActivity && "マイページ" in visibleTexts(it) } as HomeActivity
            home.window.decorView.findViewWithTag<View>(HomeTab.Home).requestFocus()
            return home
        }

        /** Follows the activities the app starts from [from], until [reached] holds or nothing starts for [quietMs]. */
        fun follow(from: Activity, quietMs: Long = 5000, timeoutMs: Long = 60000, reached: (Activity) -> Boolean = { false }): Activity {
            val app = RuntimeEnvironment.getApplication()
            var current = from
            val end = System.currentTimeMillis() + timeoutMs
            var lastStart = System.currentTimeMillis()
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - lastStart < quietMs) {
                runMainLooper()
                if (reached(current)) break
                val next = shadowOf(app).nextStartedActivity
                if (next?.component != null) {
                    current = start(next)
                    lastStart = System.currentTimeMillis()
                } else {
                    Thread.sleep(50)
                }
            }
            shadowOf(Looper.getMainLooper()).idle()
            return current
        }

        /** The real time of the last [runMainLooper] */
        private var lastRun = 0L

        /**
         * Runs the main looper with its clock moved on by the real time since the last run, as time passes on a device.
         * Robolectric's clock stands still otherwise, and the app's other threads (ExoPlayer's playback thread among
         * them, which works every 10 ms while it buffers) wait on it: a stream whose segment loaded after the player's
         * last immediate work stayed buffering.
         */
        fun runMainLooper() {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (lastRun == 0L) 0 else now - lastRun))
            lastRun = now
        }

        /** Runs the main looper until [done] holds, for at most [timeoutMs]; whether it held. */
        fun idleUntil(timeoutMs: Long, done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                runMainLooper()
                if (done()) return true
                Thread.sleep(50)
            }
            return false
        }

        /** The launcher intent, after the manifest's content providers (androidx.startup's among them) are created, as Android does first. */
        fun launcherIntent(): Intent {
            val app = RuntimeEnvironment.getApplication()
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
            }
            return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        }

        /** Runs the launcher activity until it starts the next screen. */
        fun nextScreen(): Intent {
            val intent = launcherIntent()
            Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
            val end = System.currentTimeMillis() + 30000
            while (System.currentTimeMillis() < end) {
                runMainLooper()
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("no screen started")
        }

        /** Stores the server's terms and privacy versions as agreed and its promotion and announcements as seen, as on a device that has started before. */
        fun startedBefore(server: StandInServer) = runBlocking {
            SettingsRepository().run {
                setTermsVersion(server.termsVersion)
                setPrivacyVersion(server.privacyVersion)
                setPromotionVersion(server.promotionId)
            }
            AnnouncementRepositoryImpl().loadByIds(server.announcements.map { AnnouncementId(it["announcement-id"]!!.jsonPrimitive.content) })
        }

        /**
         * Logs in as the catalogue's user through the app's own repositories and picks the main profile, off the
         * main thread, whose looper keeps running meanwhile (the repositories may post to it).
         */
        fun logInAsUser1() {
            // Home's first start clears the profile selection (InitialFetchHandler); a user logs in after that
            org.junit.Assert.assertTrue("home did not clear the profile selection", idleUntil(30000) { profileChanges.get() > 0 })
            var done = false
            thread {
                runBlocking {
                    AuthRepository(RuntimeEnvironment.getApplication()).linkMembership("user1", "pass1")
                    ProfileRepository().run { setProfileData(getProfileList()!!.profileList.first()) }
                }
                done = true
            }
            org.junit.Assert.assertTrue("login did not finish", idleUntil(30000) { done })
        }

        private fun start(intent: Intent): Activity =
            Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
                .setup().get()

        /** The texts of the text views that are shown, in layout order. */
        fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

        /** The same, inside [root] */
        fun visibleTexts(root: View): List<String> {
            val texts = mutableListOf<String>()
            fun walk(view: View) {
                if (!view.isShown) return
                if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(root)
            return texts
        }

        fun screenshot(activity: Activity, file: File) {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $file")
        }
    }
}
