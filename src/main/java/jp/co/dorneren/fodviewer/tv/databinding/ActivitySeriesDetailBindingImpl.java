/*
 * Wires the series detail binding. The static table places ten view ids into slots 1 through 10 of
 * an eleven-entry array filled by mapBindings, with the BrowseFrameLayout root at slot 0, and the
 * constructor casts the entries into the base-class fields. setVariable accepts one variable id
 * and forwards the value to setSeriesDetailHandler, which stores it. The dirty-flag methods track
 * a pending rebind while holding the instance lock.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.HorizontalGridView;

import app.ids.ResourceIds;

import jp.co.dorneren.fodviewer.tv.ui.series.DetailView;
import jp.co.dorneren.fodviewer.tv.ui.series.RecommendView;
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailRecyclerView;
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailViewModel;

public class ActivitySeriesDetailBindingImpl extends ActivitySeriesDetailBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * For example, seriesDetailRootLayout maps to slot 10, so the inner ConstraintLayout arrives
     * as bindings[10] and becomes rootLayout, while the outer browseFrame is slot 0.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(ResourceIds.seriesDetailView, 1);
        sViewsWithIds.put(ResourceIds.seriesDetailGuideline, 2);
        sViewsWithIds.put(ResourceIds.seriesDetailDivider, 3);
        sViewsWithIds.put(ResourceIds.seriesDetailRecycler, 4);
        sViewsWithIds.put(ResourceIds.seriesDetailEpisodeList, 5);
        sViewsWithIds.put(ResourceIds.seriesDetailTitleText, 6);
        sViewsWithIds.put(ResourceIds.seriesDetailRecommendList, 7);
        sViewsWithIds.put(ResourceIds.seriesDetailSeparator, 8);
        sViewsWithIds.put(ResourceIds.seriesDetailRecommendView, 9);
        sViewsWithIds.put(ResourceIds.seriesDetailRootLayout, 10);
    }

    public long dirtyFlags = -1;

    public ActivitySeriesDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots are needed: the root plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public ActivitySeriesDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order rather than slot order. divider comes
        // first from slot 3, and browseFrame comes second from slot 0.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (BrowseFrameLayout) bindings[0]
            , (DetailView) bindings[1]
            , (HorizontalGridView) bindings[5]
            , (ConstraintLayout) bindings[10]
            , (View) bindings[8]
            , (RecommendView) bindings[9]
            , (Guideline) bindings[2]
            , (SeriesDetailRecyclerView) bindings[4]
            , (HorizontalGridView) bindings[7]
            , (TextView) bindings[6]
        );
        // Clears the root's tag and registers this binding on the root view before the first
        // rebind is requested.
        this.browseFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only when variableId equals the seriesDetailHandler constant, after casting
        // and storing the value. Any other id returns false without changing state. A value that
        // is not a SeriesDetailViewModel makes the cast throw ClassCastException.
        if (BR.seriesDetailHandler == variableId) {
            setSeriesDetailHandler((SeriesDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks a rebind as pending, and executeBindings resets the flag to
            // 0.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setSeriesDetailHandler(SeriesDetailViewModel seriesHandler) {
        // Only the reference is stored. dirtyFlags is not changed and no rebind is requested by
        // this call.
        this.seriesHandler = seriesHandler;
    }
}
