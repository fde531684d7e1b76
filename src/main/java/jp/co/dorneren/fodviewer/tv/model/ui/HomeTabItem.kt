/*
 * Describes one home tab: its type, optional icon resources, and mutable notice and live flags.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

data class HomeTabItem(
    val type: HomeTab,
    val onIconResource: Int? = null,
    val offIconResource: Int? = null,
    val noticesIconResource: Int? = null,
    var shouldShowNotice: Boolean = false,
    var shouldShowLive: Boolean = false,
)
