/*
 * Leanback header item named after the shelf item's title, keeping that shelf item.
 */
package shelf

import androidx.leanback.widget.HeaderItem
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem

open class ShelfHeaderItem(val shelfItem: ShelfItem) : HeaderItem(shelfItem.title)
