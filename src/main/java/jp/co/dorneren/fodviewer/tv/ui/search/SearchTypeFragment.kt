/*
 * Drives the search screen's left column, which has a keyword box (footerText) and a list of
 * genres. It turns D-pad focus changes and key presses into filter changes on the SearchViewModel
 * and events for the parent SearchFragment. The view model belongs to the parent fragment, so
 * filters set or cleared here are seen there as well. The parent fills the list through bindGenres
 * and gives focus back through resetGenreSelection or clearKeyword. selectedIndex remembers the
 * last focused genre row, and -1 stands for the keyword box.
 */
package jp.co.dorneren.fodviewer.tv.ui.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSearchTypeBinding
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.event.SearchEvent
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.search.SearchConditionData
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import search.keyword.SearchCondition
import search.keyword.SearchScreen
import search.keyword.SearchTypeViewBinder
import search.keyword.SearchViewModel
import util.ViewUtils

class SearchTypeFragment : Fragment(R.layout.fragment_search_type) {

    /**
     * The owner is the parent fragment, so this fragment and its parent share one SearchViewModel.
     */
    private val viewModel: SearchViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val binding: FragmentSearchTypeBinding by FragmentViewBindingDelegate(FragmentSearchTypeBinding::class.java, this)

    /**
     * Position of the genre row that last took focus, or -1 when the keyword box was chosen or
     * nothing has been picked yet.
     */
    private var selectedIndex: Int = -1

    /**
     * bindGenres appends to this list, and the adapter reads its rows from this same list.
     */
    private val genres: MutableList<SearchCondition> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleText.text = requireContext().getString(R.string.search_type_title)
        binding.footerText.setOnKeyListener(keyListener)
        binding.footerText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> onSearchFocusChanged(v, hasFocus) }
    }

    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        // Acts only when focus returns from a genre row, and while the parent is processing it
        // leaves the filters and index alone.
        if (hasFocus && selectedIndex >= 0) {
            val searchFragment = parentFragment
            if (searchFragment is SearchFragment && searchFragment.isProcessing().not()) {
                viewModel.clearFilters()
                selectedIndex = -1
                dispatchEventToParent(SearchEvent.Keyword)
            }
        }
    }

    /**
     * The focus callback applies a new filter only when a row other than selectedIndex gains
     * focus. Refocusing the same row still sends TypeGenre to the parent but keeps the filters.
     * For example, when focus moves from row 0 to row 2, the filters clear, row 2's value is
     * selected, TypeGenre is sent and selectedIndex becomes 2.
     */
    fun bindGenres(genreList: List<SearchConditionData>) {
        genreList.forEach {
            genres.add(SearchCondition(it.name, it.value))
        }

        binding.typeList.layoutManager = LinearLayoutManager(context)
        binding.typeList.adapter = GenreAdapter(genres, keyListener) { view, isFocus, position ->
            if (isFocus) {
                if (selectedIndex != position) {
                    viewModel.clearFilters()
                    // Kids mode filters by category id and otherwise by genre id, and both ids are
                    // built from the same row value.
                    if (viewModel.isKidsMode()) {
                        viewModel.selectCategory(CategoryId(genres[position].value))
                    } else {
                        viewModel.selectGenre(GenreId(genres[position].value))
                    }
                }
                dispatchEventToParent(SearchEvent.TypeGenre(genres[position].title, genres[position].value))
                selectedIndex = position
            }
        }
    }

    /**
     * Built once on first use and shared by the keyword box and every genre row. Returning false
     * lets the system still move focus, while returning true consumes the key.
     */
    private val keyListener: View.OnKeyListener by lazy {
        View.OnKeyListener { view, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    // Moving down from the keyword box drops the genre filter, and moving down
                    // inside the list drops the keyword.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (view == binding.footerText) {
                            viewModel.clearGenre()
                        } else {
                            viewModel.clearKeyword()
                        }
                        return@OnKeyListener false
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Up from the first row goes to the keyword box. If row 0 is not laid out,
                        // the lookup gives null and the else branch runs.
                        if (view == binding.typeList.findViewHolderForAdapterPosition(0)?.itemView) {
                            ViewUtils.requestFocus(binding.footerText)
                            viewModel.clearKeyword()
                        } else {
                            viewModel.clearFilters()
                        }
                        return@OnKeyListener false
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        viewModel.clearFilters()
                        dispatchEventToParent(SearchEvent.BackHomeTab)
                        return@OnKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_ENTER -> {
                        // Confirm keys lock focus, then open the keyboard for the keyword box or
                        // the genre screen for a row.
                        SearchTypeViewBinder.lockFocus(binding)

                        // keyword box
                        if (view == binding.footerText) {
                            selectedIndex = -1
                            dispatchEventToParent(SearchEvent.Keyword, SearchScreen.KEYBOARD)
                        } else {
                            dispatchEventToParent(SearchEvent.Genre, SearchScreen.GENRE)
                        }
                        return@OnKeyListener true
                    }
                    KeyEvent.KEYCODE_BACK -> {
                        viewModel.clearFilters()
                        dispatchEventToParent(SearchEvent.BackHomeTab)
                        return@OnKeyListener true
                    }
                    else -> {
                        // back color of item
                        view.background = ContextCompat.getDrawable(requireContext(), R.drawable.focus_background)
                        return@OnKeyListener false
                    }
                }
            }
            // Key-up events also reset the background, and they are never consumed.
            view.background = ContextCompat.getDrawable(requireContext(), R.drawable.focus_background)
            false
        }
    }

    /**
     * Picks the first genre whose value equals the view model's current searchResults value, and
     * falls back to row 0 when none matches. For example, with values ["a", "b"] and "b" current,
     * the index becomes 1.
     */
    fun updateSelectedIndex() {
        genres.forEachIndexed { index, searchCondition ->
            if (searchCondition.value == viewModel.searchResults.value) {
                selectedIndex = index
                return
            }
        }
        selectedIndex = 0
    }

    /**
     * Focuses the remembered row after unlocking focus, and focuses nothing if that row's view
     * holder is not attached.
     */
    fun resetGenreSelection() {
        SearchTypeViewBinder.unlockFocus(binding)
        updateSelectedIndex()
        val itemView = binding.typeList.findViewHolderForAdapterPosition(selectedIndex)?.itemView
        if (itemView != null) {
            ViewUtils.requestFocus(itemView)
            itemView.isSelected = false
        }
    }

    /**
     * Unlocks focus, clears the keyword box's selected state and moves focus back to it.
     */
    fun clearKeyword() {
        SearchTypeViewBinder.unlockFocus(binding)
        binding.footerText.isSelected = false
        ViewUtils.requestFocus(binding.footerText)
    }

    /**
     * Does nothing when the parent is not a SearchFragment.
     */
    fun dispatchEventToParent(event: SearchEvent, screen: SearchScreen? = null) {
        (parentFragment as? SearchFragment)?.showEventWithSource(event, screen)
    }

    /**
     * The adapter is an inner class, so rows can reach the fragment, and bindGenres passes it the
     * fragment's own list.
     */
    inner class GenreAdapter(
        private val genres: MutableList<SearchCondition>,
        private val keyListener: View.OnKeyListener?,
        private val onFocusChangeListener: (View, Boolean, Int) -> Unit
    ) : RecyclerView.Adapter<GenreAdapter.GenreViewHolder>() {

        inner class GenreViewHolder(itemView: View, listener: View.OnKeyListener?, onFocusChangeListener: (View, Boolean, Int) -> Unit) :
            RecyclerView.ViewHolder(itemView) {

            /**
             * Set in bind, so focus callbacks report the position last bound to this holder, which
             * is -1 before the first bind.
             */
            private var position: Int = -1
            private val label: TextView = itemView.findViewById(R.id.search_genre)

            init {
                itemView.setOnFocusChangeListener { view, hasFocus ->
                    onFocusChangeListener.invoke(view, hasFocus, position)
                }
                itemView.setOnClickListener(::onItemClick)
                itemView.setOnKeyListener(listener)
            }

            fun onItemClick(view: View) {
                // Nothing to do; the listener only makes the item clickable
            }

            fun bind(position: Int) {
                this.position = position
                label.text = genres[position].title
            }
        }

        override fun getItemCount(): Int {
            return genres.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_genre, parent, false)
            return GenreViewHolder(view, keyListener, onFocusChangeListener)
        }

        override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
            holder.bind(position)
        }
    }
}
