/*
 * Observes the view model's isTabListShown LiveData and toggles the visibility of the header views
 * with it. setViewModel, onLiveDataChanged and invalidateAll each set bits in dirtyFlags.
 * executeBindings takes a snapshot of those bits under the lock and clears them, then re-registers
 * the LiveData in local slot 0 and applies the visibilities. The fixed HomeTab icon types are
 * assigned only when the full-rebind bit is present.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeViewModel;
import app.ids.ResourceIds;

import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab;
import jp.co.dorneren.fodviewer.tv.ui.custom.view.ToggleableIconView;

public class FragmentHomeTabBindingImpl extends FragmentHomeTabBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps ids to slots 10 to 19. Slots 0 to 9 are the views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.home_tab_content_layout, 10);
        sViewsWithIds.put(ResourceIds.home_tab_search_container, 11);
        sViewsWithIds.put(ResourceIds.home_tab_shadow_image, 12);
        sViewsWithIds.put(ResourceIds.home_tab_search_image, 13);
        sViewsWithIds.put(ResourceIds.home_tab_search_label, 14);
        sViewsWithIds.put(ResourceIds.home_tab_login_button, 15);
        sViewsWithIds.put(ResourceIds.home_tab_reload_button, 16);
        sViewsWithIds.put(ResourceIds.home_tab_retry_button, 17);
        sViewsWithIds.put(ResourceIds.home_tab_notice_badge, 18);
        sViewsWithIds.put(ResourceIds.home_tab_focus_frame, 19);
    }

    /**
     * Starts with all bits set; invalidateAll in the constructor overwrites it with 0x4.
     */
    public long dirtyFlags = -1L;

    public FragmentHomeTabBindingImpl(DataBindingComponent component, View root) {
        this(
            component,
            root,
            ViewDataBinding.mapBindings(component, root, 20, includedLayouts, sViewsWithIds)
        );
    }

    public FragmentHomeTabBindingImpl(
        DataBindingComponent component,
        View root,
        Object[] bindings
    ) {
        super(
            component,
            root,
            1,
            (ToggleableIconView) bindings[7],
            (BrowseFrameLayout) bindings[19],
            (ImageView) bindings[1],
            (ToggleableIconView) bindings[9],
            (ToggleableIconView) bindings[4],
            (ConstraintLayout) bindings[10],
            (RecyclerView) bindings[3],
            (ImageView) bindings[13],
            (LinearLayout) bindings[2],
            (Button) bindings[16],
            (ToggleableIconView) bindings[6],
            (ToggleableIconView) bindings[8],
            (TextView) bindings[18],
            (Button) bindings[17],
            (LinearLayout) bindings[11],
            (ImageView) bindings[12],
            (TextView) bindings[14],
            (Button) bindings[15],
            (ToggleableIconView) bindings[5],
            (BrowseFrameLayout) bindings[0]
        );
        // Clears tags on exactly slots 0 to 9, in the order they are assigned: logo 1,
        // accountContainer 2, tabList 3, homeIcon 4, searchIcon 5, myListIcon 6, accountIcon 7,
        // noticeIcon 8, placeholderIcon 9, and root 0.
        this.accountIcon.setTag(null);
        this.logoImage.setTag(null);
        this.myListIcon.setTag(null);
        this.noticeIcon.setTag(null);
        this.searchIcon.setTag(null);
        this.placeholderIcon.setTag(null);
        this.homeIcon.setTag(null);
        this.tabList.setTag(null);
        this.accountContainer.setTag(null);
        this.rootFrame.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        // Local slot 0 is the only observed field, so changes reported for any other slot are
        // ignored.
        switch (localFieldId) {
            case 0: {
                return onLiveDataChanged(
                    (MutableLiveData) object,
                    fieldId
                );
            }
        }
        return false;
    }

    @Override
    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 falls inside the 0x7 mask, so the next pass re-reads isTabListShown from the
            // new model and moves the observation over to it.
            this.dirtyFlags |= 2L;
        }
        // Property 30 is raised before the rebind is scheduled.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public final boolean onLiveDataChanged(
        MutableLiveData liveData,
        int fieldId
    ) {
        // Only fieldId 0 marks the LiveData bit and returns true, which makes the library schedule
        // a rebind. Any other fieldId returns false and changes nothing.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Dirty bits: 0x1 live data, 0x2 view model, 0x4 full rebind.
        long dirtyFlags;
        // Taking the snapshot and clearing the bits under the lock means a change arriving during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean liveDataGet = null;
        LiveData<Boolean> liveData = null;
        HomeViewModel viewModel = this.viewModel;
        boolean liveDataGetBoolean = false;

        int viewModelReverseGet = 0;
        int viewModelReverseGet1 = 0;
        int viewModelReverseGet2 = 0;
        if ((0x7L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                liveData = viewModel.isTabListShown();
            }

            // This runs even when liveData is null, which drops the observation left from a
            // previous view model.
            updateLiveDataRegistration(0, liveData);

            if (liveData != null) {
                liveDataGet = liveData.getValue();
            }

            // safeUnbox turns a null value into false, so a missing model or an unset LiveData
            // hides the tab list.
            liveDataGetBoolean = ViewDataBinding.safeUnbox(liveDataGet);
            if ((dirtyFlags & 0x7L) != 0L) {
                if (liveDataGetBoolean) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }

            // Worked example: when shown is true, accountContainer, the logo and the tab list are
            // VISIBLE and the five toggled icons are INVISIBLE. When shown is false,
            // accountContainer is GONE, the logo and tab list are INVISIBLE, and the icons are
            // VISIBLE.
            viewModelReverseGet = liveDataGetBoolean ? View.VISIBLE : View.GONE;
            viewModelReverseGet1 = liveDataGetBoolean ? View.VISIBLE : View.INVISIBLE;
            viewModelReverseGet2 = liveDataGetBoolean ? View.INVISIBLE : View.VISIBLE;
        }

        if ((0x7L & dirtyFlags) != 0L) {
            this.accountIcon.setVisibility(viewModelReverseGet2);
            this.logoImage.setVisibility(viewModelReverseGet1);
            this.placeholderIcon.setVisibility(viewModelReverseGet2);
            this.homeIcon.setVisibility(viewModelReverseGet2);
            this.tabList.setVisibility(viewModelReverseGet1);
            this.accountContainer.setVisibility(viewModelReverseGet);
            this.myListIcon.setVisibility(viewModelReverseGet2);
            this.searchIcon.setVisibility(viewModelReverseGet2);
        }
        // The types are constants, so a view-model or LiveData change alone does not reassign
        // them; only bit 0x4 does.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.accountIcon.setType(HomeTab.Account.INSTANCE);
            this.placeholderIcon.setType(HomeTab.Placeholder.INSTANCE);
            this.homeIcon.setType(HomeTab.Home.INSTANCE);
            this.myListIcon.setType(HomeTab.MyList.INSTANCE);
            this.noticeIcon.setType(HomeTab.Notice.INSTANCE);
            this.searchIcon.setType(HomeTab.Search.INSTANCE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any dirty-setting call until the next executeBindings clears the flags.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted. The cast throws ClassCastException if the value is not a
        // HomeViewModel.
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces any pending bits instead of adding to them. Since 0x4 alone
            // passes the 0x7 check, a full pass still recomputes the visibilities as well as the
            // icon types.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
