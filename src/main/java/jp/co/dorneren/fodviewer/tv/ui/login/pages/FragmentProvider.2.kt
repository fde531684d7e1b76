package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment

/**
 * Captures this fragment, so every call returns the same instance.
 */
@JvmSynthetic
internal fun Fragment.FragmentProvider(): () -> Fragment =
        { this }
