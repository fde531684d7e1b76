/*
 * Builds the rental screen binding by walking the inflated view tree once. The static table
 * assigns twenty-seven view ids to slots 1 through 27, and mapBindings fills a 28-entry array with
 * the root at slot 0. The constructor casts each entry into the matching field of
 * ActivityRentalBinding and keeps the root ConstraintLayout here. The other methods manage one
 * dirty flag, and no variables are accepted, so executeBindings only clears that flag.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class ActivityRentalBindingImpl extends ActivityRentalBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers do not follow field order. For example, rentalTitle is slot 6, yet the
     * constructor passes it first, and rentalPurchaseButton is slot 27.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(ResourceIds.rentalLabel3Text, 1);
        sViewsWithIds.put(ResourceIds.rentalLabel8Text, 2);
        sViewsWithIds.put(ResourceIds.rentalLabel5Text, 3);
        sViewsWithIds.put(ResourceIds.rentalLabel4Text, 4);
        sViewsWithIds.put(ResourceIds.rentalInfo, 5);
        sViewsWithIds.put(ResourceIds.rentalTitle, 6);
        sViewsWithIds.put(ResourceIds.rentalLabel2Text, 7);
        sViewsWithIds.put(ResourceIds.rentalThumbnailImage, 8);
        sViewsWithIds.put(ResourceIds.rentalLogoImage, 9);
        sViewsWithIds.put(ResourceIds.rentalDivider, 10);
        sViewsWithIds.put(ResourceIds.rentalLabel1Text, 11);
        sViewsWithIds.put(ResourceIds.rentalNoticeText, 12);
        sViewsWithIds.put(ResourceIds.rentalLeftImage, 13);
        sViewsWithIds.put(ResourceIds.rentalDetailText1, 14);
        sViewsWithIds.put(ResourceIds.rentalLabel6Text, 15);
        sViewsWithIds.put(ResourceIds.rentalRightImage, 16);
        sViewsWithIds.put(ResourceIds.rentalDetailText2, 17);
        sViewsWithIds.put(ResourceIds.rentalLabel7Text, 18);
        sViewsWithIds.put(ResourceIds.rentalCancelButton, 19);
        sViewsWithIds.put(ResourceIds.rentalRightFrame, 20);
        sViewsWithIds.put(ResourceIds.rentalExpiryText, 21);
        sViewsWithIds.put(ResourceIds.rentalPeriodText, 22);
        sViewsWithIds.put(ResourceIds.rentalLeftFrame, 23);
        sViewsWithIds.put(ResourceIds.rentalButton, 24);
        sViewsWithIds.put(ResourceIds.rentalPriceText, 25);
        sViewsWithIds.put(ResourceIds.rentalWatchButton, 26);
        sViewsWithIds.put(ResourceIds.rentalPurchaseButton, 27);
    }

    /**
     * This is the layout root, read from slot 0. It lives here because the base constructor takes
     * no parameter for it.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Starts nonzero and is reset to 1 by invalidateAll in the constructor. Either value makes
     * hasPendingBindings return true.
     */
    public long dirtyFlags = -1;

    public ActivityRentalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 28 must stay one above the highest slot in the table (27) so that every
        // mapped id has a place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    public ActivityRentalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // the third argument, rentalInfo, comes from slot 5, and the eighth, purchaseButton, comes
        // from slot 27.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (View) bindings[10]
            , (TextView) bindings[5]
            , (Button) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (Button) bindings[27]
            , (Button) bindings[26]
            , (Button) bindings[19]
            , (TextView) bindings[12]
            , (FrameLayout) bindings[23]
            , (FrameLayout) bindings[20]
            , (ImageView) bindings[13]
            , (ImageView) bindings[16]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[18]
            , (TextView) bindings[2]
            , (ImageView) bindings[8]
            , (TextView) bindings[14]
            , (TextView) bindings[17]
            , (ImageView) bindings[9]
        );
        // Read only after super returns, since the base class has no constructor parameter for the
        // root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag associates this binding with the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so executeBindings runs once after
        // construction and clears the flag.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // No view is updated here. Resetting the flag to 0 is the whole binding pass, and
                // hasPendingBindings returns false afterwards.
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
