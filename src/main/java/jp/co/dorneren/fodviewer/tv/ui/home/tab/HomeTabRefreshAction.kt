/*
 * Suspending wrapper that only reloads the given fragment's tabs.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

suspend fun HomeTabRefreshAction(fragment: HomeTabFragment) {
    fragment.reloadTabs()
}
