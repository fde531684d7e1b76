/*
 * Copies three String variables into the text views tvOne, tvTwo and tvThree of its layout.
 * mapBindings fills a 29-slot array from the view tree, and the constructor casts those slots into
 * the abstract base's view fields before forcing a full first bind. The setters mark one dirty bit
 * each under the object's lock and schedule a rebind. executeBindings reads and clears the bits in
 * one locked step, then updates only the views whose bit or the full-rebind bit 8 is set.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ResourceIds;

public class FragmentAccountStatusFireTvBindingImpl extends FragmentAccountStatusFireTvBinding  {
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;

    static {
        // No included sub-layouts.
        includes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Slots 4 to 28 come from these ids; slot 0 is the root and slots 1 to 3 hold the
        // text-bound views. divider at 28 sets the array size to 29.
        sparseIntArray.put(ResourceIds.rootViewLayout, 4);
        viewsWithIds.put(ResourceIds.statusLayout, 5);
        viewsWithIds.put(ResourceIds.backgroundLayout, 6);
        viewsWithIds.put(ResourceIds.background, 7);
        viewsWithIds.put(ResourceIds.tvChargeAttention1, 8);
        viewsWithIds.put(ResourceIds.commissionMedia, 9);
        viewsWithIds.put(ResourceIds.statusWebLinkBtn, 10);
        viewsWithIds.put(ResourceIds.tvChargeHead, 11);
        viewsWithIds.put(ResourceIds.button5, 12);
        viewsWithIds.put(ResourceIds.tvChargeDescription, 13);
        viewsWithIds.put(ResourceIds.tvChargeAttention2, 14);
        viewsWithIds.put(ResourceIds.tvChargeTitle, 15);
        viewsWithIds.put(ResourceIds.commissionMediaLogo, 16);
        viewsWithIds.put(ResourceIds.tvCharge, 17);
        viewsWithIds.put(ResourceIds.commissionMedia2Logo, 18);
        viewsWithIds.put(ResourceIds.tvChargeReEncourage, 19);
        viewsWithIds.put(ResourceIds.button2, 20);
        viewsWithIds.put(ResourceIds.button4, 21);
        viewsWithIds.put(ResourceIds.button3, 22);
        viewsWithIds.put(ResourceIds.freeContent, 23);
        viewsWithIds.put(ResourceIds.button6, 24);
        viewsWithIds.put(ResourceIds.linearLayoutCharge, 25);
        viewsWithIds.put(ResourceIds.commission, 26);
        viewsWithIds.put(ResourceIds.button1, 27);
        viewsWithIds.put(ResourceIds.divider, 28);
    }

    /**
     * Root FrameLayout held in slot 0.
     */
    public final FrameLayout rootLayout;
    // One bit per bound variable (1, 2, 4); 8 forces a full rebind.
    public long dirtyFlags;

    /**
     * 29 slots: indexes 0 to 28.
     */
    public FragmentAccountStatusFireTvBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 29, includes, viewsWithIds));
    }

    public FragmentAccountStatusFireTvBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Order follows the base constructor's parameters: slot 24 becomes button6, slot 2 tvOne,
        // slot 1 tvThree and slot 3 tvTwo. The 0 registers no observed fields.
        super(bindingComponent, view, 0, (View) bindings[7], (View) bindings[6], (BrowseFrameLayout) bindings[4], (Button) bindings[27], (Button) bindings[20], (Button) bindings[22], (Button) bindings[21], (Button) bindings[12], (Button) bindings[24], (TextView) bindings[26], (LinearLayout) bindings[9], (ImageView) bindings[16], (ImageView) bindings[18], (View) bindings[28], (LinearLayout) bindings[23], (LinearLayout) bindings[25], (ScrollView) bindings[5], (LinearLayout) bindings[10], (TextView) bindings[17], (TextView) bindings[8], (TextView) bindings[14], (TextView) bindings[13], (TextView) bindings[11], (TextView) bindings[19], (TextView) bindings[15], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        // Marks everything pending until invalidateAll sets the mask to 8.
        this.dirtyFlags = -1;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootLayout = frameLayout;
        // Clears the tags of the root and the three views written later.
        frameLayout.setTag(null);
        this.tvThree.setTag(null);
        this.tvOne.setTag(null);
        this.tvTwo.setTag(null);
        // Associates this binding with the root view.
        setRootTag(view);
        // Guarantees one bind that writes all three views, with null texts if nothing has been set
        // yet.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work for any nonzero mask.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false with no effect; a value of the wrong type throws at the cast.
        if (BR.statusText == variableId) {
            setStatusText((String) variable);
        } else if (BR.statusDetail == variableId) {
            setStatusDetail((String) variable);
        } else if (BR.planName == variableId) {
            setPlanName((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because 8 is included in all three masks below.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    public void setStatusText(String statusText) {
        // Stores first, then sets bit 4, so a bind that sees the bit also sees the value.
        this.statusText = statusText;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setStatusDetail(String statusDetail) {
        // Bit 1 makes only tvThree rewrite, unless bit 8 is also set.
        this.statusDetail = statusDetail;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPlanName(String planName) {
        // Bit 2 drives tvTwo.
        this.planName = planName;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flag;
        synchronized (this) {
            // The mask is swapped out under the lock, so concurrent setters add bits for a later
            // pass instead of losing them.
            flag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String statusDetail = this.statusDetail;
        String planName = this.planName;
        String statusText = this.statusText;
        // Worked example: invalidateAll followed by setPlanName gives flag 10; 10 & 9 = 8, 10 & 10
        // = 10, 10 & 12 = 8, so all three views are written.
        long statusDetailDirty = flag & 9;
        long planNameDirty = flag & 10;
        // Bit 4 (statusText) or 8 selects the write to tvOne.
        if ((flag & 12) != 0) {
            TextViewBindingAdapter.setText(this.tvOne, statusText);
        }
        if (statusDetailDirty != 0) {
            TextViewBindingAdapter.setText(this.tvThree, statusDetail);
        }
        if (planNameDirty != 0) {
            TextViewBindingAdapter.setText(this.tvTwo, planName);
        }
    }
}
