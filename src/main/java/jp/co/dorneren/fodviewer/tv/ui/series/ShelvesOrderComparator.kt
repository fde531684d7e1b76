/*
 * Sorts ShelvesParts ascending by order, with compareValues placing a null part or null order
 * before any value.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import jp.co.dorneren.fodviewer.tv.model.episode.ShelvesParts

class ShelvesOrderComparator : Comparator<ShelvesParts?> {
    override fun compare(shelvesParts: ShelvesParts?, shelvesParts2: ShelvesParts?) =
        compareValues(shelvesParts?.order, shelvesParts2?.order)
}
