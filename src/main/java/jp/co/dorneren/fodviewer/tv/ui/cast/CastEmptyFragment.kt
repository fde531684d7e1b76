package jp.co.dorneren.fodviewer.tv.ui.cast

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentCastEmptyBinding

/**
 * castName is held only as a constructor argument and read when the view is created.
 */
class CastEmptyFragment(private val castName: String) : Fragment(R.layout.fragment_cast_empty) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCastEmptyBinding.bind(view)
        // The cast name comes before the fixed suffix.
        binding.emptyText.text = "${castName} の作品一覧"
    }
}
