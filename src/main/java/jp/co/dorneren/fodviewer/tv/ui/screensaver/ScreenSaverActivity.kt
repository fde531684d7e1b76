package jp.co.dorneren.fodviewer.tv.ui.screensaver

import androidx.fragment.app.FragmentActivity

/**
 * スクリーンセーバー画面。
 * Only the class stands here so far: Braze's lifecycle listener names it among the screens it
 * leaves out (app/braze/BrazeExtensionsKt.kt). Its card rotation, timer and profile handling, which
 * the other ui/screensaver files call, are not written yet.
 */
class ScreenSaverActivity : FragmentActivity()
