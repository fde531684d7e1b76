package app.history2

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

/**
 * Maps one item per id, keeping input order and duplicates.
 */
fun List<ProgramId>.toProgramItems(): List<ProgramSearchItem> {
    return map { ProgramSearchItem(it) }
}
