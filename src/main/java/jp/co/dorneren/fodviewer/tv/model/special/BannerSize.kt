/*
 * Closed set of three banner sizes; toString gives the lowercased object name, so Small prints
 * "small".
 */
package jp.co.dorneren.fodviewer.tv.model.special

import java.util.Locale

sealed class BannerSize {
    override fun toString(): String {
        return this::class.java.simpleName.lowercase(Locale.getDefault())
    }

    object Large : BannerSize()
    object Medium : BannerSize()
    object Small : BannerSize()
}
