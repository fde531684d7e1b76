/*
 * Wraps each ProgramId in a ProgramItem, keeping the list's order and size.
 */
package app.history2

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem

fun List<ProgramId>.toProgramItems(): List<ProgramItem> {
    return map { ProgramItem(it) }
}
