package jp.co.dorneren.fodviewer.tv.ui.dialog

/**
 * 終了確認ダイアログのビューモデル
 */
class FinishDialogViewModel : DialogViewModel()
