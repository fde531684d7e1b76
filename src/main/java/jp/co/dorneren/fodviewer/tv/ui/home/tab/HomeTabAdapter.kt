/*
 * A RecyclerView adapter for a vertical home-tab menu that shows three row kinds: text headers,
 * focusable tab entries and a rental balance banner. Each model's sealed subtype is mapped to an
 * enum ordinal as its view type, and onCreateViewHolder maps that ordinal back to a holder. All
 * holders build their layout params from the adapter's one vertical LinearLayoutManager. Tab rows
 * forward click and focus events to the listener, and post a navigate-back event on BACK when the
 * kids-mode checker says so. A status given to setUserStatus2 waits until the next banner bind and
 * is then cleared, and findTabIndex suspends until the list has items before it searches.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ids.DrawableIds
import app.EpisodeItem
import app.ids.EventBus
import app.core.KidsModeChecker
import holder.BaseViewHolder
import holder.HostItemViewHolder
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.HomeTabEvent
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTabItem
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTabUiModel
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTabUiType
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import news.ToggleState
import splitties.resources.color
import splitties.resources.drawable
import splitties.views.recyclerview.verticalListLayoutParams
import splitties.views.setCompoundDrawables
import fod.tv.ui.NoticeIconView
import fod.tv.ui.RentalBalanceView

/**
 * The host gets every tab callback, and targetTab marks the row that calls onTabFocused whenever
 * it is bound. List updates are diffed by HomeTabDiffCallback.
 */
class HomeTabAdapter(
    private val host: HomeTabListener,
    private val targetTab: HomeTab
) : ListAdapter<HomeTabUiModel, RecyclerView.ViewHolder>(HomeTabDiffCallback) {

    /**
     * A pending status that the first RentalBannerViewHolder bound after it is set consumes and
     * then nulls. Null means nothing is pending.
     */
    private var userStatus: UserStatus? = null

    /**
     * Built without a context and handed to every holder so each can make its row layout params.
     */
    val layoutManager: LinearLayoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)

    interface HomeTabListener {
        fun onTabFocused(view: View)
        fun onTabClicked()
        fun onRentalFocused()
    }


    override fun getItemCount(): Int = currentList.size

    /**
     * Returns a copy, so callers that iterate it are not affected when a later submitted list
     * replaces currentList.
     */
    fun currentItems(): List<HomeTabUiModel> {
        return currentList.toList()
    }

    /**
     * Only stores the status and notifies nothing, so the banner shows it only the next time that
     * row is bound.
     */
    fun setUserStatus2(event: UserStatus) {
        userStatus = event
    }

    /**
     * viewType is the ordinal that getItemViewType produces. Any other value throws
     * IllegalStateException through error().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        HomeTabUiType.HEADER.ordinal -> HeaderViewHolder(parent.context, layoutManager)
        HomeTabUiType.ITEM.ordinal -> TabItemViewHolder(parent.context, layoutManager, host, targetTab)
        HomeTabUiType.RENTAL.ordinal -> RentalBannerViewHolder(parent.context, layoutManager)
        else -> error("unknown view")
    }

    /**
     * The when is exhaustive over the sealed subtypes. For example, a Header at position 0 yields
     * HomeTabUiType.HEADER.ordinal.
     */
    override fun getItemViewType(position: Int): Int = when (currentList[position]) {
        is HomeTabUiModel.Header -> HomeTabUiType.HEADER
        is HomeTabUiModel.RentalBalanceBanner -> HomeTabUiType.RENTAL
        is HomeTabUiModel.TabItem -> HomeTabUiType.ITEM
    }.ordinal

    /**
     * The casts depend on getItemViewType and onCreateViewHolder pairing each model subtype with
     * its own holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        when (holder) {
            is HeaderViewHolder -> holder.bindHeader(item as HomeTabUiModel.Header)
            is TabItemViewHolder -> holder.bind((item as HomeTabUiModel.TabItem).item)
            is RentalBannerViewHolder -> {
                // The model's status is applied first, so a pending status bound right after it
                // wins.
                holder.bindBanner(item as HomeTabUiModel.RentalBalanceBanner)
                // A pending status is applied to the banner only once.
                userStatus?.let {
                    holder.bindUserStatus(it)
                    userStatus = null
                }
            }
        }
    }

    override fun onCurrentListChanged(previousList: MutableList<HomeTabUiModel>, currentList: MutableList<HomeTabUiModel>) {
        super.onCurrentListChanged(previousList, currentList)
    }

    /**
     * Returns the currentList index of the first TabItem whose type equals tab, or null if there
     * is none.
     */
    suspend fun findTabIndex(tab: HomeTab): Int? {
        // Waits until the list has been filled before looking up the tab.
        val timeoutMillis = Duration.ZERO.inWholeMilliseconds
        val waitForItems: suspend () -> Unit = {
            while (currentItems().isEmpty()) {
                // Polls every 100 ms while the list is empty. The coroutine can be cancelled at
                // each delay.
                delay(100.milliseconds)
            }
        }
        if (timeoutMillis > 0) {
            withTimeout(timeoutMillis) {
                waitForItems()
            }
        } else {
            waitForItems()
        }
        // indexOf finds the position by equality. With [Header, TabItem(Home), TabItem(Rental)]
        // and tab Rental, the result is 2.
        return currentItems().asSequence()
            .filterIsInstance<HomeTabUiModel.TabItem>()
            .filter { it.item.type == tab }
            .map { currentItems().indexOf(it) }
            .firstOrNull()
    }

    /**
     * A plain TextView that cannot take focus or clicks, so D-pad focus skips headers.
     */
    class HeaderViewHolder(
        context: Context,
        layoutManager: RecyclerView.LayoutManager
    ) : BaseViewHolder(TextView(context)) {
        init {
            with(itemView as TextView) {
                // Sizes are dp values times the density. At density 2.0, the height 14.5 becomes
                // 29 px and the start margin 48 becomes 96 px.
                val em = context.resources.displayMetrics.density
                layoutParams = layoutManager.verticalListLayoutParams {
                    height = (14.5f * em).roundToInt()
                    val left = (48 * em).toInt()
                    val top = (25.5f * em).roundToInt()
                    // Reads the current end margin and writes it back, so that margin stays
                    // unchanged.
                    val right = marginEnd
                    val bottom = (5.9f * em).roundToInt()
                    setMarginStart(left)
                    topMargin = top
                    marginEnd = right
                    bottomMargin = bottom
                }
                isFocusable = false
                isClickable = false
                textSize = 10f
                setTextColor(context.color(EpisodeItem.textColorRes))
            }
        }

        fun bindHeader(item: HomeTabUiModel.Header) {
            with(itemView as TextView) {
                text = item.name
            }
        }
    }

    /**
     * A row that shows a NoticeIconView for one HomeTabItem. Its icon, notice badge, live badge
     * and listeners are set again on every bind.
     */
    class TabItemViewHolder(
        context: Context,
        layoutManager: RecyclerView.LayoutManager,
        host: HomeTabListener,
        private val targetTab: HomeTab
    ) : HostItemViewHolder<HomeTabListener, HomeTabItem>(host, NoticeIconView(context)) {
        private val backPressHandler = KidsModeChecker()

        init {
            with(itemView as NoticeIconView) {
                layoutParams = layoutManager.verticalListLayoutParams {}
                setOnClickListener { host.onTabClicked() }

                isFocusable = true
            }
        }

        /**
         * Consumes only a BACK key-down while the checker reports kids mode. Every other key or
         * action returns false, so the view's default handling runs.
         */
        fun onKey(keyCode: Int, event: KeyEvent): Boolean {
            val action = event.action
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                val isKidsModeEnabled = backPressHandler.isKidsMode()
                return if (isKidsModeEnabled) {
                    EventBus.post(HomeTabEvent.NavigateBackKey)
                    return true
                } else {
                    false
                }
            }
            return false
        }

        override fun onBind(view: View) = (view as NoticeIconView).bindTabItem()

        fun NoticeIconView.bindTabItem() {
            // Binding always shows the off icon, and the focus listener below swaps between the on
            // and off icons.
            icon.setImageDrawable(item.offIconResource?.let { context.drawable(it) })
            // The notice image is loaded only for items that have an off icon, and it starts
            // hidden until the checks below run.
            item.offIconResource?.apply {
                notice.setImageDrawable(context.drawable(DrawableIds.noticeIcon))
                notice.visibility = View.GONE
            }
            // Replaces each full-width middle dot in the enum name with the half-width form.
            firstLine.text = item.type.name.replace("・", "･")
            (itemView as NoticeIconView).tag = item.type
            if (item.type.toHomeTabItem() != HomeTab.Account.toHomeTabItem()) {
                (itemView as NoticeIconView).notice.visibility = View.GONE
            }
            // Clears drawables left by a recycled row before the live badge may be added.
            firstLine.setCompoundDrawables(null, null, null, null)
            // The notice check comes before the live check. The badge shows only on the Account
            // tab, only for a non-kids profile, and only while the toggle is enabled.
            if (item.shouldShowNotice) {
                if (item.type.toHomeTabItem() == HomeTab.Account.toHomeTabItem()) {
                    (itemView as NoticeIconView).notice.visibility =
                        if (FodApplication.AppState.currentProfile?.isKidsProfile == true) {
                            View.GONE
                        } else {
                            if (ToggleState.getOrCreateInstance().enabled) View.VISIBLE else View.GONE

                        }
                } else {
                    (itemView as NoticeIconView).notice.visibility = View.GONE
                }
            } else if (item.shouldShowLive) {
                // The live badge is added only when the item has no off icon. It is scaled to a
                // fixed 40x21 pixels whatever the density, and the cast needs the resource to be a
                // bitmap drawable.
                if (item.offIconResource == null) {
                    firstLine.compoundDrawablePadding =
                        (3 * firstLine.context.resources.displayMetrics.density).toInt()
                    val liveDrawable = firstLine.context.drawable(DrawableIds.liveIcon) as BitmapDrawable
                    firstLine.setCompoundDrawables(
                        end = BitmapDrawable(
                            firstLine.resources,
                            Bitmap.createScaledBitmap(liveDrawable.bitmap, 40, 21, false)
                        ),
                        intrinsicBounds = true
                    )
                }
            } else {
                with(this.firstLine) {
                    setCompoundDrawables(null, null, null, null)
                }
            }
            // This runs on every bind of the target row, not only when the row really gains focus.
            if (item.type == targetTab) {
                host.onTabFocused(itemView)
            }
            // Binding any tab row resets the screen saver timer.
            FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()

            // The listener is replaced on each bind, so it always captures the current item.
            // Gaining focus works out the notice again, shows the on icon and notifies the host,
            // and the Rental tab also calls onRentalFocused.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (item.shouldShowNotice && item.type.toHomeTabItem() == HomeTab.Account.toHomeTabItem()) {
                        (itemView as NoticeIconView).notice.visibility =
                            if (FodApplication.AppState.currentProfile?.isKidsProfile == true) {
                                View.GONE
                            } else {
                                if (ToggleState.getOrCreateInstance().enabled) View.VISIBLE else View.GONE
                            }

                    }
                    host.onTabFocused(itemView)
                    item.onIconResource?.let { icon.setImageResource(it) }

                    if(item.type == HomeTab.Rental){
                        host.onRentalFocused()
                    }
                } else {
                    // Losing focus works out the Account notice the same way and brings back the
                    // off icon.
                    if (item.shouldShowNotice && item.type.toHomeTabItem() == HomeTab.Account.toHomeTabItem()) {
                        (itemView as NoticeIconView).notice.visibility =
                            if (FodApplication.AppState.currentProfile?.isKidsProfile == true) {
                                View.GONE
                            } else {
                                if (ToggleState.getOrCreateInstance().enabled) View.VISIBLE else View.GONE
                            }
                    }
                    item.offIconResource?.let { icon.setImageResource(it) }
                }
            }

            (itemView as NoticeIconView).setOnKeyListener { _, keyCode, event ->
                onKey(keyCode, event)
            }
        }
    }

    /**
     * A banner with a fixed size in dp. At density 2.0 it is 283 by 167 px.
     */
    class RentalBannerViewHolder(
        context: Context,
        layoutManager: RecyclerView.LayoutManager,
    ) :  BaseViewHolder(RentalBalanceView(context)) {

        init {
            with(itemView as RentalBalanceView) {
                val density = context.resources.displayMetrics.density

                layoutParams = layoutManager.verticalListLayoutParams {
                    width = (141.5f * density).roundToInt()
                    height = (83.5f * density).roundToInt()
                    val marginLeft = (48.5f * density).roundToInt()
                    val marginTop = (6.1f * density).roundToInt()
                    val marginRight = (25 * density).toInt()
                    // Keeps whatever bottom margin the params already have.
                    val marginBottom = bottomMargin
                    setMarginStart(marginLeft)
                    topMargin = marginTop
                    marginEnd = marginRight
                    bottomMargin = marginBottom
                }

                setBackgroundResource(DrawableIds.bannerBackground)
            }
        }

        /**
         * Both bind methods write the same view property, so whichever runs last decides what the
         * banner shows.
         */
        fun bindBanner(item: HomeTabUiModel.RentalBalanceBanner) {
            with(itemView as RentalBalanceView) {
                this.userStatus = item.status
            }
        }

        fun bindUserStatus(userStatus: UserStatus) {
            with(itemView as RentalBalanceView) {
                this.userStatus = userStatus
            }
        }
    }

    companion object {
        /**
         * Headers match by name and banners by status, and any other pair, including two tab
         * items, matches only when fully equal. So a banner whose status changes, or any changed
         * tab item, is treated as a removal plus an insertion, not an update in place.
         */
        object HomeTabDiffCallback : DiffUtil.ItemCallback<HomeTabUiModel>() {
            override fun areItemsTheSame(oldItem: HomeTabUiModel, newItem: HomeTabUiModel): Boolean {
                return when {
                    oldItem is HomeTabUiModel.Header && newItem is HomeTabUiModel.Header -> {
                        oldItem.name == newItem.name
                    }
                    oldItem is HomeTabUiModel.RentalBalanceBanner && newItem is HomeTabUiModel.RentalBalanceBanner -> {
                        oldItem.status == newItem.status
                    }

                    else -> oldItem == newItem
                }
            }

            /**
             * Full equality. For headers, this reports a content change when the names match but
             * other fields differ.
             */
            override fun areContentsTheSame(oldItem: HomeTabUiModel, newItem: HomeTabUiModel): Boolean {
                return oldItem == newItem
            }

        }
    }
}
