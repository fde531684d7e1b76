package jp.co.dorneren.fodviewer.tv.model.ui

/**
 * 番組、エピソードの1マスを表すモデル
 */
sealed class CellItems
