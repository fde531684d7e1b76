package jp.co.dorneren.fodviewer.tv.model.ui

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import jp.co.dorneren.fodviewer.tv.model.special.SpecialLinkType

/**
 * 特集ラインナップ表示用のデータクラス
 *
 * @param title タイトル
 * @param imageUrl 画像URL
 * @param specialId 特集ID
 * @param linkType リンクタイプ
 * @param linkId リンクID
 */
data class SpecialCellItem(
    val title: String?,
    val imageUrl: Uri,
    val specialId: SpecialId,
    val linkType: SpecialLinkType,
    val linkId: String
) : CellItems()
