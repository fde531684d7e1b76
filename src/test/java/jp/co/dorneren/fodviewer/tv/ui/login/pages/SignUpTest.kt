/*
 * Registers a new e-mail account on LoginActivity's sign-up page and follows it on to billing. The
 * form is filled through its binding, the code from the server's mailCodes is typed in, and the
 * final button submits. The server's registered map must then hold the account with the typed
 * postcode and birth values, and a started activity must carry 決済エラー. openLoginPage is shared with
 * other tests: it opens the chosen login tab and waits for that tab's page fragment.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import androidx.fragment.app.Fragment
import android.view.View
import androidx.databinding.DataBindingUtil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSignUpRegisterEmailBinding
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The sign-up job: LoginActivity's 新規登録 tab registers an e-mail account with the code mailed to it; the store then answers unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SignUpTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun signUpTabRegistersAnEmailAccount() {
        startedBefore(server)
        launch { it is HomeActivity }
        val page = openLoginPage<SignUpRegisterEmailFragment> { it.binding.subtitleText }
        val form = DataBindingUtil.findBinding<FragmentSignUpRegisterEmailBinding>(page.requireView())!!
        // The field names do not match what goes in them. passwordEdit takes the address that
        // registered is keyed by, confirmEdit takes the birth value and fourthEdit takes the
        // postcode, as the checks below confirm.
        form.passwordEdit.setText("new@example.com")
        form.thirdEdit.setText("secret1")
        form.confirmEdit.setText("199001")
        form.fourthEdit.setText("1500001")
        // thirdButton is clicked, and the page gets 500 ms to settle before secondButton. The test
        // then waits for a mailed code.
        form.thirdButton.performClick()
        idleUntil(500) { false }
        form.secondButton.performClick()
        assertTrue("no code mailed: ${server.requests}", idleUntil(10000) { server.mailCodes.isNotEmpty() })
        // values.single() expects exactly one pending code.
        form.emailEdit.setText(server.mailCodes.values.single())
        assertTrue("payment button not enabled", idleUntil(5000) { form.fourthButton.isEnabled })
        form.fourthButton.performClick()
        assertTrue("not registered: ${server.requests}", idleUntil(20000) { "new@example.com" in server.registered })
        server.registered.getValue("new@example.com").run {
            assertEquals("1500001", get("postcd")); assertEquals("199001", get("birth")); assertEquals("1", get("gender"))
        }
        // logged in as the new account, then the store is asked to bill: no store here, so a billing error and no purchase
        val app = RuntimeEnvironment.getApplication()
        assertTrue("no billing answer: ${server.requests}", idleUntil(20000) {
            // any stops taking starts at the first match, so starts queued after it stay on the
            // queue.
            generateSequence { shadowOf(app).nextStartedActivity }.any { i -> i.extras?.keySet().orEmpty().any { i.extras!!.get(it) == "決済エラー" } }
        })
        // This needs an exact match: CMS#1020 must have answered 200 at some point.
        assertTrue(server.requests.any { it == "/cms/1020 200" })
    }

    companion object {
        /** Opens the login screen and the page of its tab that [tab] picks; tab switches are debounced 300 ms. */
        inline fun <reified T : Fragment> openLoginPage(tab: (LoginActivity) -> View): T {
            // Inline with a reified T, so the `is T` and `as T` checks work at run time for the
            // page class the caller names.
            val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
            val container = activity.binding.loginFragmentContainer.id
            tab(activity).performClick()
            // Idles 400 ms, which is past the 300 ms debounce, so the tab switch has fired before
            // polling starts.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
            assertTrue(idleUntil(10000) { activity.supportFragmentManager.findFragmentById(container) is T })
            // Gives 500 ms more to settle after the fragment appears and before the caller uses
            // its view.
            idleUntil(500) { false }
            return activity.supportFragmentManager.findFragmentById(container) as T
        }
    }
}
