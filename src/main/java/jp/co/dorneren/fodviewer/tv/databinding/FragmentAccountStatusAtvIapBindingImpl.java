/*
 * Binds three String variables (status text, status detail and plan name) into three text views of
 * an inflated layout. Both constructors pass the view tree to mapBindings, which fills a 29-slot
 * array; the slots are cast and passed up to the superclass, and the instance starts fully dirty.
 * Each setter stores its value, sets one bit in dirtyFlags under the object's lock and asks for a
 * rebind. executeBindings later takes and clears the bits and rewrites only the text views whose
 * own bit, or the full-rebind bit, is set.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ResourceIds;

public class FragmentAccountStatusAtvIapBindingImpl extends FragmentAccountStatusAtvIapBinding  {
    /**
     * No included sub-layouts, so mapBindings has no includes to expand.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 are not listed: slot 0
        // becomes the root FrameLayout, and slots 1 to 3 are passed as the last three text views.
        // The highest slot, 28 for divider, is why the constructor asks for 29 slots.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(ResourceIds.rootViewLayout, 4);
        viewsWithIds.put(ResourceIds.statusLayout, 5);
        viewsWithIds.put(ResourceIds.backgroundLayout, 6);
        viewsWithIds.put(ResourceIds.tvChargeAttention1, 7);
        viewsWithIds.put(ResourceIds.commissionMedia, 8);
        viewsWithIds.put(ResourceIds.statusWebLinkBtn, 9);
        viewsWithIds.put(ResourceIds.tvChargeHead, 10);
        viewsWithIds.put(ResourceIds.button5, 11);
        viewsWithIds.put(ResourceIds.tvChargeDescription, 12);
        viewsWithIds.put(ResourceIds.tvChargeAttention2, 13);
        viewsWithIds.put(ResourceIds.background, 14);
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
     * Root FrameLayout taken from slot 0.
     */
    public final FrameLayout rootLayout;
    // One bit per bound variable (1, 2, 4); 8 forces a full rebind.
    public long dirtyFlags;

    /**
     * mapBindings walks the inflated tree and returns 29 view references, indexed by the slots
     * assigned in viewsWithIds.
     */
    public FragmentAccountStatusAtvIapBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 29, includes, viewsWithIds));
    }

    public FragmentAccountStatusAtvIapBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Casts each slot to the type the superclass expects and passes the slots in its parameter
        // order, not slot order; slot 14 goes first as a ConstraintLayout. The 0 is the count of
        // observed fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[6], (BrowseFrameLayout) bindings[4], (Button) bindings[27], (Button) bindings[20], (Button) bindings[22], (Button) bindings[21], (Button) bindings[11], (Button) bindings[24], (TextView) bindings[26], (LinearLayout) bindings[8], (ImageView) bindings[16], (ImageView) bindings[18], (View) bindings[28], (LinearLayout) bindings[23], (LinearLayout) bindings[25], (ScrollView) bindings[5], (LinearLayout) bindings[9], (TextView) bindings[17], (TextView) bindings[7], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[10], (TextView) bindings[19], (TextView) bindings[15], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        // All bits are set while the tags are cleared, so hasPendingBindings reports true until
        // invalidateAll narrows the mask to 8.
        this.dirtyFlags = -1;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootLayout = frameLayout;
        // Clears the tags on the root and on the three views that executeBindings writes, once
        // mapping no longer needs them.
        frameLayout.setTag(null);
        this.textView10.setTag(null);
        this.textView11.setTag(null);
        this.textView9.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(view);
        // Sets the mask to 8 and schedules a rebind, so the first executeBindings writes all three
        // texts, even while they are still null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the constructor's -1 or the full-rebind 8, counts as pending
        // work.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by BR id to the typed setter and returns true; an unknown id returns false
        // and changes nothing. A non-String value throws ClassCastException at the cast, while
        // null is stored as is.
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
            // Replaces the mask instead of ORing into it: 8 alone is enough because every mask in
            // executeBindings includes 8.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    public void setStatusText(String statusText) {
        // The value is stored before the bit is set, so a rebind that sees bit 4 also reads the
        // new text. requestRebind then schedules executeBindings.
        this.statusText = statusText;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPlanName(String planName) {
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
            // Snapshot and clear happen under one lock, so a setter that runs during the bind sets
            // a fresh bit and causes another pass instead of being wiped.
            flag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String statusDetail = this.statusDetail;
        String planName = this.planName;
        String statusText = this.statusText;
        // Each mask is the variable's own bit plus 8. Example: after only setPlanName the flag is
        // 2; 2 & 9 = 0, 2 & 10 = 2, 2 & 12 = 0, so only the plan-name view is rewritten. After
        // invalidateAll the flag is 8 and all three masks match.
        long statusDetailDirty = flag & 9;
        long planNameDirty = flag & 10;
        // 12 is bit 4 (statusText) plus the full-rebind bit 8.
        if ((flag & 12) != 0) {
            TextViewBindingAdapter.setText(this.textView9, statusText);
        }
        if (statusDetailDirty != 0) {
            TextViewBindingAdapter.setText(this.textView10, statusDetail);
        }
        if (planNameDirty != 0) {
            TextViewBindingAdapter.setText(this.textView11, planName);
        }
    }
}
