package app.genre

import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems

// ジャンルAPIから取得したデータ
data class GenreApiData(
    val shelves: Map<ProgramListApiResponse, List<CellItems>>,
    val pickupImage: List<ProgramItem>?
)
