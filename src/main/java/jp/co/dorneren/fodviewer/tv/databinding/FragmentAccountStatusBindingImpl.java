/*
 * Binds statusText, statusDetail and planName into the text views tvOne, tvThree and tvTwo of the
 * account status layout. The constructors pass the view tree to mapBindings, which fills a 32-slot
 * array, hand the cast slots to the abstract base, clear tags and force a full first bind. Each
 * setter records its value, sets one bit in dirtyFlags under the object's lock and requests a
 * rebind. executeBindings swaps the bits out atomically and writes only the views whose bit, or
 * the full-rebind bit 8, is set.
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

public class FragmentAccountStatusBindingImpl extends FragmentAccountStatusBinding  {
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;

    static {
        // No included sub-layouts are declared.
        includes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Slots 4 to 31 are found by view id; slot 0 is the root and slots 1 to 3 are the text
        // views written by executeBindings. divider at 31 is the highest slot, hence the 32-slot
        // array.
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
        viewsWithIds.put(ResourceIds.planNameLabel, 24);
        viewsWithIds.put(ResourceIds.logo, 25);
        viewsWithIds.put(ResourceIds.planPeriod, 26);
        viewsWithIds.put(ResourceIds.linearLayoutCharge, 27);
        viewsWithIds.put(ResourceIds.commission, 28);
        viewsWithIds.put(ResourceIds.button1, 29);
        viewsWithIds.put(ResourceIds.chargeInfoLayout, 30);
        viewsWithIds.put(ResourceIds.divider, 31);
    }

    /**
     * Root FrameLayout from slot 0.
     */
    public final FrameLayout rootLayout;
    // One bit per bound variable (1, 2, 4); 8 forces a full rebind.
    public long dirtyFlags;

    /**
     * Asks mapBindings for 32 slots, one past the highest index in viewsWithIds.
     */
    public FragmentAccountStatusBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 32, includes, viewsWithIds));
    }

    public FragmentAccountStatusBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Traced: slot 2
        // becomes tvOne, slot 1 tvThree and slot 3 tvTwo, and slot 7 (background) is passed first
        // as a plain View. The 0 means no observed fields.
        super(bindingComponent, view, 0, (View) bindings[7], (View) bindings[6], (BrowseFrameLayout) bindings[4], (Button) bindings[29], (Button) bindings[20], (Button) bindings[22], (Button) bindings[21], (Button) bindings[12], (LinearLayout) bindings[30], (TextView) bindings[28], (LinearLayout) bindings[9], (ImageView) bindings[16], (ImageView) bindings[18], (View) bindings[31], (LinearLayout) bindings[23], (LinearLayout) bindings[27], (ImageView) bindings[25], (TextView) bindings[24], (TextView) bindings[26], (ScrollView) bindings[5], (LinearLayout) bindings[10], (TextView) bindings[17], (TextView) bindings[8], (TextView) bindings[14], (TextView) bindings[13], (TextView) bindings[11], (TextView) bindings[19], (TextView) bindings[15], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        // Every bit set until invalidateAll below replaces the mask with 8.
        this.dirtyFlags = -1;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootLayout = frameLayout;
        // Clears the tags on the root and the three written text views after mapping.
        frameLayout.setTag(null);
        this.tvThree.setTag(null);
        this.tvOne.setTag(null);
        this.tvTwo.setTag(null);
        // Links this binding to the root view.
        setRootTag(view);
        // Forces the first executeBindings to write all three text views.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any bit remains, whether from a setter, the constructor or invalidateAll.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an id this layout does not bind. A value that is not a String fails at
        // the cast; null is accepted.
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
            // 8 is part of every mask in executeBindings, so this single bit makes all three views
            // rewrite.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this binding reacts only to its setters.
        return false;
    }

    @Override
    public void setStatusText(String statusText) {
        // Bit 4 marks statusText, which ends up in tvOne.
        this.statusText = statusText;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setStatusDetail(String statusDetail) {
        // Bit 1 marks statusDetail, which ends up in tvThree.
        this.statusDetail = statusDetail;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPlanName(String planName) {
        // Bit 2 marks planName, which ends up in tvTwo.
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
            // Taking and zeroing the mask under one lock lets setters that run mid-bind set new
            // bits for the next pass.
            flag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String statusDetail = this.statusDetail;
        String planName = this.planName;
        String statusText = this.statusText;
        // Worked example: setStatusText and setStatusDetail before one frame give flag 5; 5 & 9 =
        // 1, 5 & 10 = 0, 5 & 12 = 4, so tvOne and tvThree are written and tvTwo is left as it was.
        long statusDetailDirty = flag & 9;
        long planNameDirty = flag & 10;
        // statusText is written to tvOne when bit 4 or 8 is set; a null value is passed to the
        // adapter unchanged.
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
