package jp.co.dorneren.fodviewer.tv.ui.category

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.category.CategoryProgramAdapter
import app.profile2.ProfileViewModel
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.databinding.ActivityCategoryBinding
import jp.co.dorneren.fodviewer.tv.model.category.CategoryFilter
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.category.CategorySort
import jp.co.dorneren.fodviewer.tv.model.category.SortListData
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull
import splitties.bundle.withExtras
import kotlinx.coroutines.launch
import yj.ApiErrorDialogViewModel

/**
 * 一覧画面（「もっと見る」、カテゴリ）。
 * Home、ジャンル、レンタルの棚から開かれ、ExtrasSpec の categoryType で選ばれた一覧を
 * CategoryViewModel のページャから activity_category のグリッドに表示する。
 */
class CategoryActivity : EventHandleActivity(), CategorySortAdapter.Listener {

    /** The lists this screen shows; the caller picks one from the shelf's see-more target. */
    enum class CategoryType {
        Category,
        NewArrival,
        NewLineup,
        MissedTransmissions,
        CuratedPrograms,
        RankingPrograms,
        RecommendPrograms,
        ComingSoon,
    }

    object ExtrasSpec : BundleSpec() {
        /** The tab the screen was opened from ("ホーム", "レンタル") */
        var title: String? by bundleOrNull()
        /** The shelf header, shown as the list title */
        var headerName: String? by bundleOrNull()
        var subtitle: String? by bundleOrNull()
        var homeTabName: String? by bundleOrNull()
        var categoryType: CategoryType? by bundleOrNull()
        var categoryId: CategoryId? by bundleOrNull()
        var showAll: Boolean by bundleOrDefault(false)
        var showTitle: Boolean by bundleOrDefault(false)
        /** Opened from outside the home stack */
        var exLaunch: Boolean by bundleOrDefault(false)
        var recommendationType: RecommendationType? by bundleOrNull()
        var programId: ProgramId? by bundleOrNull()
        var genreId: GenreId? by bundleOrNull()
        var shelfName: String? by bundleOrNull()
        var recommendedShelfId: String? by bundleOrNull()
    }

    private lateinit var binding: ActivityCategoryBinding
    private val viewModel: CategoryViewModel by viewModels()
    private val profiles: ProfileViewModel by viewModels()
    private val apiErrors: ApiErrorDialogViewModel by viewModels()
    private val programAdapter = CategoryProgramAdapter()
    private val sortListAdapter by lazy { CategorySortAdapter(viewModel.getSortList(), this) }

    private var categoryType: CategoryType = CategoryType.Category
    private var categoryId: CategoryId? = null
    private var showAll = false
    private var headerName: String? = null
    private var genreFilter: CategoryFilter? = null

    /** Set when new data is submitted; the load state handler scrolls to the top once for it. */
    private var scrollPending = true

    private val fadeInAnimation = AlphaAnimation(0f, 1f).apply { duration = 250L; fillAfter = true }
    private val fadeOutAnimation = AlphaAnimation(1f, 0f).apply { duration = 250L; fillAfter = true }

    fun getBinding(): ActivityCategoryBinding = binding
    fun getCategoryViewModel(): CategoryViewModel = viewModel
    fun getProfileViewModel(): ProfileViewModel = profiles
    fun getApiErrorViewModel(): ApiErrorDialogViewModel = apiErrors
    fun getProgramAdapter(): CategoryProgramAdapter = programAdapter
    fun getSortAdapter(): CategorySortAdapter = sortListAdapter
    fun getCategoryType(): CategoryType = categoryType
    fun getCategoryId(): CategoryId? = categoryId
    fun isShowAll(): Boolean = showAll
    fun getGenreFilter(): CategoryFilter? = genreFilter
    /** The name the list and its title are loaded under (the shelf header). */
    fun getSortOrder(): String? = headerName
    fun getFadeInAnimation(): AlphaAnimation = fadeInAnimation
    fun getFadeOutAnimation(): AlphaAnimation = fadeOutAnimation
    fun isScrollPending(): Boolean = scrollPending
    fun setScrollPending(pending: Boolean) {
        scrollPending = pending
    }

    /** A refresh is running while the adapter has nothing loaded yet. */
    fun isRefreshing(): Boolean = programAdapter.itemCount == 0

    /** Only category lists can be sorted. */
    fun isSortEnabled(): Boolean = categoryType == CategoryType.Category

    /** Another profile was chosen: the profiles are loaded again from the start. */
    fun checkReSelectProfile() {
        lifecycleScope.launch { CategoryActivityProfileLoader(this@CategoryActivity).invoke(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        var recommendationType: RecommendationType? = null
        var programId: ProgramId? = null
        var genreId: GenreId? = null
        withExtras(ExtrasSpec) {
            // The spec's own names come first in this block: the screen's fields are named through this@CategoryActivity.
            this@CategoryActivity.categoryType = categoryType ?: CategoryType.Category
            this@CategoryActivity.categoryId = categoryId
            this@CategoryActivity.showAll = showAll
            this@CategoryActivity.headerName = headerName ?: title
            binding.subtitleText.text = subtitle
            recommendationType = this.recommendationType
            programId = this.programId
            genreId = this.genreId
        }
        binding.titleText.text = headerName

        binding.categoryGrid.adapter = programAdapter
        binding.categoryGrid.setNumColumns(if (BuildConfigUtil.isPopInAladdin()) 5 else 4)
        binding.actionButton.visibility = if (isSortEnabled()) View.VISIBLE else View.GONE
        // The sort button opens the sort list on the checked row; choosing a row reloads the list.
        binding.recyclerList.layoutManager = LinearLayoutManager(this)
        binding.recyclerList.adapter = sortListAdapter
        binding.recyclerList.visibility = View.GONE
        lifecycleScope.launch { CategoryActivitySortSelector(CategorySort.NONE.value, this@CategoryActivity).invoke(this) }
        binding.actionButton.setOnClickListener {
            viewModel.trackSortButtonTap(headerName.orEmpty())
            binding.recyclerList.visibility = View.VISIBLE
            lifecycleScope.launch { CategoryActivityScrollToSort(this@CategoryActivity).invoke(this) }
        }
        binding.emptyText.visibility = View.GONE

        viewModel.trackScreenView(categoryType, headerName.orEmpty(), categoryId)
        viewModel.getTitleData().observe(this, Observer { CategoryActivityTitleSetter(this).invoke(it) })
        viewModel.getErrorData().observe(this, Observer { CategoryActivityNoItemsHandler(this).invoke(it) })
        programAdapter.loadStateFlow.collectIn(lifecycleScope) { CategoryActivityLoadStateHandler(this).invoke(it) }

        val collector = CategoryActivityPagingCollector(this)
        when (categoryType) {
            CategoryType.Category -> {
                viewModel.getContentData().observe(this, Observer { collector.invoke(it) })
                viewModel.loadCategoryList(checkNotNull(categoryId), showAll, this, headerName)
                lifecycleScope.launch { CategoryActivityTitleLoader(this@CategoryActivity).invoke(this) }
            }
            CategoryType.NewArrival -> collector.invoke(viewModel.loadPopularList())
            CategoryType.NewLineup -> collector.invoke(viewModel.loadNewArrivals())
            CategoryType.CuratedPrograms -> collector.invoke(viewModel.loadGenreList())
            CategoryType.RankingPrograms -> collector.invoke(viewModel.loadSeriesList(false))
            CategoryType.ComingSoon -> collector.invoke(viewModel.observeFilteredItems())
            CategoryType.RecommendPrograms -> collector.invoke(
                viewModel.loadRecommendationShelf(
                    recommendationType ?: RecommendationType.USER_GENRE, programId, genreId, this, 0
                )
            )
            // No pager in the app serves the missed-transmission list: the screen shows it empty.
            CategoryType.MissedTransmissions -> binding.emptyText.visibility = View.VISIBLE
        }
    }

    override fun handleEvent(event: Event) {
        CategoryActivityEventHandler(this).invoke(event)
    }

    override fun onSortSelected(item: SortListData) {
        binding.recyclerList.visibility = View.GONE
        binding.actionButton.text = item.sortData.str
        binding.actionButton.requestFocus()
        viewModel.applySortOrFilter(item.sortData)
        viewModel.loadCategoryList(checkNotNull(categoryId), showAll, this, headerName)
    }

    /** The repository reports the sort it loaded (from its IO thread): the sort list and the button show it. */
    override fun onFilterSelected(filterName: String) {
        lifecycleScope.launch { CategoryActivitySortSelector(filterName, this@CategoryActivity).invoke(this) }
    }

    /** Back closes the sort list when it is open, else the screen. */
    override fun onBackPressed() {
        if (binding.recyclerList.visibility == View.VISIBLE) {
            binding.recyclerList.visibility = View.GONE
            binding.actionButton.requestFocus()
        } else {
            finish()
        }
    }
}
