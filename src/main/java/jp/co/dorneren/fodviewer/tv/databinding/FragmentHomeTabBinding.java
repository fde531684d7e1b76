/*
 * Declares the home tab's data-binding views: nineteen child views, the root frame, and a
 * HomeViewModel variable. The concrete subclass fills the views from its mapped array and
 * implements setViewModel, which stores the model and schedules a rebind. getViewModel only reads
 * back whatever was last stored. The static bind and inflate helpers go through ViewDataBinding
 * with LayoutIds.fragment_home_tab.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeViewModel;
import ids.LayoutIds;

import jp.co.dorneren.fodviewer.tv.ui.custom.view.ToggleableIconView;

public abstract class FragmentHomeTabBinding extends ViewDataBinding {

    /**
     * One of six ToggleableIconView tab icons. The implementation gives each one a HomeTab type on
     * a full rebind. This one, like four others, becomes INVISIBLE while the tab list is shown.
     */
    public final ToggleableIconView accountIcon;

    public final ConstraintLayout contentLayout;

    public final BrowseFrameLayout focusFrame;

    public final ImageView logoImage;

    public final ToggleableIconView myListIcon;

    /**
     * Receives a HomeTab type on a full rebind but has no visibility binding, so its visibility
     * stays as the layout sets it.
     */
    public final ToggleableIconView noticeIcon;

    public final TextView noticeBadge;

    public final Button reloadButton;

    public final Button retryButton;

    public final LinearLayout searchContainer;

    public final ImageView searchImage;

    /**
     * Set to VISIBLE when the tab list is shown and GONE otherwise, so it takes no space while
     * hidden.
     */
    public final LinearLayout accountContainer;

    public final TextView searchLabel;

    public final Button loginButton;

    public final ToggleableIconView placeholderIcon;

    public final ToggleableIconView homeIcon;

    public final ImageView shadowImage;

    public final ToggleableIconView searchIcon;

    /**
     * Follows isTabListShown with VISIBLE or INVISIBLE, so it keeps its space in the layout while
     * hidden.
     */
    public final RecyclerView tabList;

    /**
     * Null until setViewModel is called; executeBindings treats a null model as the tab list being
     * hidden.
     */
    public HomeViewModel viewModel;

    /**
     * Filled from slot 0 of the mapped bindings, which is the layout root.
     */
    public final BrowseFrameLayout rootFrame;

    /**
     * The parameter order differs from the field order, and the implementation's casts follow this
     * parameter order slot by slot.
     */
    public FragmentHomeTabBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ToggleableIconView accountIcon,
        BrowseFrameLayout focusFrame,
        ImageView logoImage,
        ToggleableIconView placeholderIcon,
        ToggleableIconView homeIcon,
        ConstraintLayout contentLayout,
        RecyclerView tabList,
        ImageView searchImage,
        LinearLayout accountContainer,
        Button reloadButton,
        ToggleableIconView myListIcon,
        ToggleableIconView noticeIcon,
        TextView noticeBadge,
        Button retryButton,
        LinearLayout searchContainer,
        ImageView shadowImage,
        TextView searchLabel,
        Button loginButton,
        ToggleableIconView searchIcon,
        BrowseFrameLayout rootFrame
    ) {
        // The implementation passes 1 here: one local slot, used for the observed LiveData.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountIcon = accountIcon;
        this.focusFrame = focusFrame;
        this.logoImage = logoImage;
        this.placeholderIcon = placeholderIcon;
        this.homeIcon = homeIcon;
        this.contentLayout = contentLayout;
        this.tabList = tabList;
        this.searchImage = searchImage;
        this.accountContainer = accountContainer;
        this.reloadButton = reloadButton;
        this.myListIcon = myListIcon;
        this.noticeIcon = noticeIcon;
        this.noticeBadge = noticeBadge;
        this.retryButton = retryButton;
        this.searchContainer = searchContainer;
        this.shadowImage = shadowImage;
        this.searchLabel = searchLabel;
        this.loginButton = loginButton;
        this.searchIcon = searchIcon;
        this.rootFrame = rootFrame;
    }

    public static FragmentHomeTabBinding bindWith(View view, Object component) {
        return (FragmentHomeTabBinding) ViewDataBinding.bind(
            component,
            view,
            LayoutIds.fragment_home_tab
        );
    }

    public static FragmentHomeTabBinding inflateWith(LayoutInflater inflater, Object component) {
        // Inflates detached with a null parent; the caller attaches the returned root.
        return (FragmentHomeTabBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_home_tab, null, false, component);
    }

    public static FragmentHomeTabBinding bind(View view) {
        // The default component is fetched and ignored; null is what gets passed on.
        DataBindingUtil.getDefaultComponent();
        return bindWith(view, null);
    }

    public static FragmentHomeTabBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWith(inflater, null);
    }

    /**
     * Implementations must store the model and request a rebind so the visibility bindings
     * re-evaluate.
     */
    public abstract void setViewModel(HomeViewModel viewModel);


    /**
     * Returns the field set by setViewModel; nothing here observes or validates it.
     */
    public HomeViewModel getViewModel() {
        return viewModel;
    }
}
