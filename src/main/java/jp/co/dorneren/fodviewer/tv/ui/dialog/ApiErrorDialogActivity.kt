package jp.co.dorneren.fodviewer.tv.ui.dialog

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import yj.ApiErrorDialogViewModel

/**
 * APIエラー発生時に表示するダイアログ
 */
@AndroidEntryPoint
class ApiErrorDialogActivity : ComponentActivity() {

    private val viewModel: ApiErrorDialogViewModel by viewModels()
    /**
     * Lazy, so inflation happens on first use in onCreate, once layoutInflater is ready.
     */
    private val binding by lazy { DialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.intentVM = viewModel
        // Lets the layout's LiveData bindings follow this activity's lifecycle.
        binding.lifecycleOwner = this
        // Back passes the error code, message and whether the refuse button is showing into
        // finishWithAction.
        onBackPressedDispatcher.addCallback(owner = this, onBackPressed = { finishWithAction(errorCode, errorMessage, binding.btnRefuse.isVisible) })
        loadData()
    }

    /**
     * Bound to lifecycleScope, so the wait is cancelled when the activity is destroyed.
     */
    private fun loadData() = lifecycleScope.launch {
        viewModel.awaitResult()
    }
}
