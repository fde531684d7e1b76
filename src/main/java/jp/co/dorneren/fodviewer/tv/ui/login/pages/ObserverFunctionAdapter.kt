/*
 * Wraps this one-argument lambda as a LiveData Observer of nullable values.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.Observer

@JvmSynthetic
internal fun Function1<Any?, Unit>.ObserverFunctionAdapter(): Observer<Any?> = Observer(this)
