package jp.co.dorneren.fodviewer.tv.ui.home.tab

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import util.ViewUtils
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.databinding.FragmentHomeTabBinding
import jp.co.dorneren.fodviewer.tv.model.event.DialogButtonEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.SearchOpeEvent
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTabUiModel
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import intents.applyLaunchFlags

/**
 * ホームのタブ画面
 */
class HomeTabFragment : Fragment() {

    internal lateinit var binding: FragmentHomeTabBinding

    //region Modules
    class ActivityCreationExtrasSupplier(
        private val extrasProducer: (() -> CreationExtras)?,
        private val fragment: Fragment,
    ) : () -> CreationExtras {
        /**
         * A given producer takes priority. Otherwise the host activity's extras are used, and
         * requireActivity throws if the fragment is not attached.
         */
        override fun invoke(): CreationExtras =
            extrasProducer?.invoke()
                ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

    class ActivityCreationExtrasProvider(
        private val extrasProducer: (() -> CreationExtras)?,
        private val fragment: Fragment,
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras =
            extrasProducer?.invoke()
                ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

    class ActivityViewModelFactorySupplier(
        private val fragment: Fragment,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    class ActivityViewModelFactoryProvider(
        private val fragment: Fragment,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    class ActivityViewModelStoreSupplier(
        private val fragment: Fragment,
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    class ActivityViewModelStoreProvider(
        private val fragment: Fragment,
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    class BackStackEntryViewModelFactory(
        private val fragment: Fragment,
        private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            val owner = viewModelLazy.value
            // The owner's own factory is used when it has one, and the fragment's factory is used
            // only otherwise.
            return ((owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory)
        }
    }

    class FragmentProvider(
        private val fragment: Fragment,
    ) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    class FragmentSupplier(
        private val fragment: Fragment,
    ) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    class OverviewDialogHandler(
        private val fragment: HomeTabFragment,
    ) : (Event) -> Unit {
        override fun invoke(event: Event) {
            if (event is DialogButtonEvent.OverviewDialogActionEvent) {
                // Other event types are ignored. The binding must already be set when this event
                // arrives, or reading it throws.
                ViewUtils.hide(fragment.binding.noticeBadge)
            }
        }
    }

    class OwnerCreationExtrasProvider(
        private val ownerProducer: (() -> CreationExtras)?,
        private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras =
            ownerProducer?.invoke() ?: viewModelLazy.value.let {
                // An owner without a default factory gets CreationExtras.Empty, not the fragment's
                // extras.
                if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty
            }
    }

    class OwnerViewModelFactoryProvider(
        private val fragment: Fragment,
        private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            val owner = viewModelLazy.value
            return ((owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory)
        }
    }

    class OwnerViewModelStoreProvider(
        private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelStore {
        /**
         * Reading the lazy value here creates the owner on first use.
         */
        override fun invoke(): ViewModelStore = viewModelLazy.value.viewModelStore
    }

    // 一覧の末尾までスクロールする
    class RecyclerScrollToEndAction(
        private val fragment: HomeTabFragment,
    ) : Runnable {
        override fun run() {
            val recyclerView = fragment.binding.tabList
            // Scrolls in 150-pixel steps until the list can no longer move down, so an empty or
            // short list is left where it is. The loop keeps running until the bottom is reached.
            while (recyclerView.canScrollVertically(1)) {
                recyclerView.scrollBy(0, 150)
            }
        }
    }

    class SearchEventSender(
        private val keyword: String?,
    ) : Runnable {
        override fun run() {
            // A null keyword becomes the text "null" here, so a search event is always posted.
            EventBus.post(SearchOpeEvent.outSearch(keyword.toString()))
        }
    }

    class SubmitListReference(
        private val receiver: HomeTabAdapter,
    ) {
        suspend operator fun invoke(list: List<HomeTabUiModel>) {
            receiver.submitList(list)
        }
    }

    class ViewModelStoreOwnerProvider(
        private val ownerProducer: () -> ViewModelStoreOwner,
    ) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
    }

    class ViewModelStoreOwnerSupplier(
        private val ownerProducer: () -> ViewModelStoreOwner,
    ) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
    }

    private class HomeLaunchAction(
        private val fragment: HomeTabFragment,
        private val shouldLaunch: Boolean,
    ) {
        fun launch() {
            // Nothing is started when shouldLaunch is false.
            if (shouldLaunch) {
                val intent = Intent(fragment.activity, HomeActivity::class.java)
                // The flags are applied before startActivity so the new activity starts with them.
                intent.applyLaunchFlags()
                fragment.startActivity(intent)
            }
        }
    }
    //endregion
}
