/*
 * Models home tab list rows as a rental balance banner, a tab item or a header.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import jp.co.dorneren.fodviewer.tv.model.user.UserStatus

sealed class HomeTabUiModel {

    class RentalBalanceBanner(val status: UserStatus) : HomeTabUiModel()

    class TabItem(val item: HomeTabItem) : HomeTabUiModel() {
        override fun equals(other: Any?): Boolean {
            // Equality rests on tab type alone, matching hashCode below, so items that differ only
            // in flags or icons compare equal.
            return super.equals(other) || other is TabItem && item.type == other.item.type
        }

        override fun hashCode(): Int {
            return item.type.hashCode()
        }
    }

    class Header(val name: String) : HomeTabUiModel()
}
