/*
 * Exposes twenty-seven typed view references from the rental screen layout, along with static
 * factories that create an instance. The inflate factories build the layout, and the bind
 * factories attach to a view already inflated from it. This base class only stores the references.
 * ActivityRentalBindingImpl finds the views, passes them through the constructor, and keeps the
 * layout root in a field of its own because this class has no field for it.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

public abstract class ActivityRentalBinding extends ViewDataBinding {
    public final TextView rentalTitle;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    public final View divider;

    public final TextView rentalInfo;

    public final Button rentalButton;

    public final TextView priceText;

    public final TextView expiryText;

    public final TextView periodText;

    public final Button purchaseButton;

    public final Button watchButton;

    public final Button cancelButton;

    public final TextView noticeText;

    public final FrameLayout leftFrame;

    public final FrameLayout rightFrame;

    public final ImageView leftImage;

    public final ImageView rightImage;

    /**
     * The eight label fields are distinguished only by their number. The subclass maps them to
     * slots 11, 7, 1, 4, 3, 15, 18 and 2 respectively, so a label's number is not its slot.
     */
    public final TextView label1Text;

    public final TextView label2Text;

    public final TextView label3Text;

    public final TextView label4Text;

    public final TextView label5Text;

    public final TextView label6Text;

    public final TextView label7Text;

    public final TextView label8Text;

    public final ImageView thumbnailImage;

    public final TextView detailText1;

    public final TextView detailText2;

    public final ImageView logoImage;

    /**
     * All twenty-seven parameters are assigned in declaration order. Many share the TextView or
     * Button type, so the subclass's argument list must follow this exact order; a misordered call
     * compiles but wires the wrong view.
     */
    public ActivityRentalBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView rentalTitle, View divider, TextView rentalInfo, Button rentalButton, TextView priceText, TextView expiryText, TextView periodText, Button purchaseButton, Button watchButton, Button cancelButton, TextView noticeText, FrameLayout leftFrame, FrameLayout rightFrame, ImageView leftImage, ImageView rightImage, TextView label1Text, TextView label2Text, TextView label3Text, TextView label4Text, TextView label5Text, TextView label6Text, TextView label7Text, TextView label8Text, ImageView thumbnailImage, TextView detailText1, TextView detailText2, ImageView logoImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rentalTitle = rentalTitle;
        this.divider = divider;
        this.rentalInfo = rentalInfo;
        this.rentalButton = rentalButton;
        this.priceText = priceText;
        this.expiryText = expiryText;
        this.periodText = periodText;
        this.purchaseButton = purchaseButton;
        this.watchButton = watchButton;
        this.cancelButton = cancelButton;
        this.noticeText = noticeText;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.label1Text = label1Text;
        this.label2Text = label2Text;
        this.label3Text = label3Text;
        this.label4Text = label4Text;
        this.label5Text = label5Text;
        this.label6Text = label6Text;
        this.label7Text = label7Text;
        this.label8Text = label8Text;
        this.thumbnailImage = thumbnailImage;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.logoImage = logoImage;
    }

    public static ActivityRentalBinding inflate(LayoutInflater inflater) {
        // The result of the default-component lookup is discarded, and the component passed on is
        // null.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static ActivityRentalBinding inflate(LayoutInflater inflater, Object component) {
        // Uses a null parent and does not attach, so the caller must place the returned binding's
        // root view itself.
        return (ActivityRentalBinding) inflateInternal(inflater, ResourceIds2.layoutRental, null, false, component);
    }

    public static ActivityRentalBinding bind(View view) {
        // The result of the default-component lookup is discarded here too, and null is forwarded
        // as the component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ActivityRentalBinding bind(View view, Object component) {
        // Passes the rental layout id so the library knows which binding to build for the given
        // view.
        return (ActivityRentalBinding) bind(component, view, ResourceIds2.layoutRental);
    }
}
