package jp.co.dorneren.fodviewer.tv.ui.cast

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.arguments.FragmentArguments
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentCastEmptyBinding

/**
 * castName is kept in the arguments, so a re-created fragment reads it too, when the view is created.
 */
class CastEmptyFragment() : Fragment(R.layout.fragment_cast_empty) {
    constructor(castName: String) : this() {
        this.castName = castName
    }

    private var castName: String by FragmentArguments.argument(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCastEmptyBinding.bind(view)
        // The cast name comes before the fixed suffix.
        binding.emptyText.text = "${castName} の作品一覧"
    }
}
