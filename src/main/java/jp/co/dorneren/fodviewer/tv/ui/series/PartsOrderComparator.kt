/*
 * Orders ShelvesParts by their order field; compareValues sorts a null part or null order first.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import jp.co.dorneren.fodviewer.tv.model.episode.ShelvesParts

class PartsOrderComparator : Comparator<ShelvesParts?> {
    override fun compare(shelvesParts: ShelvesParts?, shelvesParts2: ShelvesParts?) =
        compareValues(shelvesParts?.order, shelvesParts2?.order)
}
