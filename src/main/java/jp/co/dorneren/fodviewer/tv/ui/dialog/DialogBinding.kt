/*
 * Wraps the inflated dialog layout so callers reach its title, message and two buttons by role,
 * and routes those buttons to a DialogViewModel, whose accept and refuse each set Unit on their
 * own LiveData for observers to react to.
 */
package jp.co.dorneren.fodviewer.tv.ui.dialog

import android.view.LayoutInflater
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.dorneren.fodviewer.tv.databinding.ActivityDialogBinding

/**
 * ダイアログ画面共通のバインディング。activity_dialog のビューと、ボタン押下を受けるビューモデルを束ねる
 */
class DialogBinding private constructor(private val views: ActivityDialogBinding) {
    val root get() = views.root
    val titleText get() = views.titleText
    val messageText get() = views.messageText
    val btnAgree: Button get() = views.positiveButton
    val btnRefuse: Button get() = views.negativeButton
    var lifecycleOwner: LifecycleOwner? = null

    /** 設定すると、同意・拒否ボタンの押下をこのビューモデルへ渡す */
    var intentVM: DialogViewModel? = null
        set(value) {
            field = value
            // The listeners capture the model being assigned; assigning null leaves listeners that
            // do nothing, and assigning again replaces both.
            btnAgree.setOnClickListener { value?.accept() }
            btnRefuse.setOnClickListener { value?.refuse() }
        }

    companion object {
        fun inflate(inflater: LayoutInflater) = DialogBinding(ActivityDialogBinding.inflate(inflater))
    }
}

/**
 * ダイアログのボタン押下を LiveData で通知するビューモデル
 */
open class DialogViewModel : ViewModel() {
    val accepted = MutableLiveData<Unit>()
    val refused = MutableLiveData<Unit>()

    fun accept() { accepted.value = Unit }
    fun refuse() { refused.value = Unit }
}
