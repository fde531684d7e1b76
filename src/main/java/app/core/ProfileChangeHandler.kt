/*
 * Notifies every listener in one companion list shared by all instances, iterating over a
 * snapshot.
 */
package app.core

import java.util.concurrent.CopyOnWriteArrayList

/**
 * プロフィール切替時に呼び出されるハンドラ。登録されたリスナーへ切替を知らせる。
 */
class ProfileChangeHandler {
    fun onProfileChanged() {
        listeners.forEach { it() }
    }

    companion object {
        val listeners = CopyOnWriteArrayList<() -> Unit>()
    }
}
