/*
 * Logs in by e-mail through LoginActivity. It sets the address and password in LoginFragment's
 * view model, clicks login and waits until the server holds a mailed code and MailAuthFragment has
 * replaced the page. It then types that code and submits. Success means ProfileSelectActivity is
 * queued to start and the server's code store is empty. Each step polls with idleUntil, because
 * page swaps and server answers arrive after the clicks.
 */
package jp.co.dorneren.fodviewer.tv.ui.login

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.pages.LoginFragment
import jp.co.dorneren.fodviewer.tv.ui.login.pages.LoginTabViewModel
import jp.co.dorneren.fodviewer.tv.ui.login.pages.MailAuthFragment
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileSelectActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The e-mail login job: mail address and password, then the code mailed to the user; the premium user with two profiles goes on to choose one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MailLoginTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    /**
     * Collects every EditText under view, depth first and in child order, so the code field can be
     * found without its id.
     */
    private fun editTexts(view: View): List<EditText> =
        if (view is EditText) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { editTexts(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun mailAddressPasswordAndMailedCodeLogIn() {
        startedBefore(server)
        // Runs the app's start up to home before the login screen is built on its own.
        launch { it is HomeActivity }
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        val container = activity.binding.loginFragmentContainer.id
        assertTrue(idleUntil(10000) { activity.supportFragmentManager.findFragmentById(container) is LoginFragment })
        val login = activity.supportFragmentManager.findFragmentById(container) as LoginFragment
        // The values are set on the LoginTabViewModel obtained with the login fragment as owner,
        // instead of typing into fields.
        ViewModelProvider(login)[LoginTabViewModel::class.java].run {
            userEmail.value = "user1@example.com"
            userPassword.value = "pass1"
        }
        login.requireView().findViewById<View>(app.ids.ResourceIds.login_btn).performClick()
        assertTrue("no code mailed: ${server.requests}", idleUntil(20000) {
            server.mailCodes.isNotEmpty() && activity.supportFragmentManager.findFragmentById(container) is MailAuthFragment
        })
        val mailAuth = activity.supportFragmentManager.findFragmentById(container) as MailAuthFragment
        // The condition is never true, so this idles a fixed 500 ms and lets the new page settle
        // before its field is filled.
        idleUntil(500) { false }
        // Both single() calls require exactly one field on the page and exactly one pending code
        // on the server.
        editTexts(mailAuth.requireView()).single().setText(server.mailCodes.values.single())
        val submit = mailAuth.requireView().findViewById<View>(app.ids.ResourceIds.login_btn)
        // The submit button enables only after the code is entered, so the click waits for it.
        assertTrue("submit not enabled", idleUntil(5000) { submit.isEnabled })
        submit.performClick()
        val app = RuntimeEnvironment.getApplication()
        assertTrue("no profile choice: ${server.requests}", idleUntil(30000) {
            // The start is peeked, not taken, so it stays on the queue.
            shadowOf(app).peekNextStartedActivity()?.component?.className == ProfileSelectActivity::class.java.name
        })
        // An empty code store shows that the server used up the code on submit.
        assertTrue("code not used", server.mailCodes.isEmpty())
    }
}
