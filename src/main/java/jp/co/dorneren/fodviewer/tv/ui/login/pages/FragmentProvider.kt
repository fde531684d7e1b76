/*
 * Wraps a fragment as a function that returns that same fragment on every call.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : () -> Fragment by { fragment }

@JvmSynthetic
internal fun Fragment.FragmentProvider(): () -> Fragment =
        { this }
