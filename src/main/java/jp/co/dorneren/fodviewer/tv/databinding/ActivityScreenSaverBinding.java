/*
 * Gives typed access to the nine views of the screen-saver layout, including its root
 * ConstraintLayout and a Guideline. Static factories produce an instance either from a
 * LayoutInflater or from a view already inflated from that layout. ActivityScreenSaverBindingImpl
 * resolves the views and hands them to the constructor, which stores them in parameter order.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

public abstract class ActivityScreenSaverBinding extends ViewDataBinding {
    /**
     * Unlike the rental binding, the root is a field of this base class and arrives through the
     * constructor from slot 0.
     */
    public final ConstraintLayout rootLayout;

    public final ImageView screenImage;

    public final Button closeButton;

    public final FrameLayout buttonFrame;

    public final Button actionButton;

    public final Guideline guideline;

    public final TextView titleText;

    public final FrameLayout contentFrame;

    public final TextView descriptionText;

    /**
     * The views are stored in declaration order. The subclass must match this order, because two
     * Buttons, two FrameLayouts and two TextViews share types, so a misplaced argument would still
     * compile.
     */
    public ActivityScreenSaverBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView screenImage, Button closeButton, FrameLayout buttonFrame, Button actionButton, Guideline guideline, TextView titleText, FrameLayout contentFrame, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.screenImage = screenImage;
        this.closeButton = closeButton;
        this.buttonFrame = buttonFrame;
        this.actionButton = actionButton;
        this.guideline = guideline;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.descriptionText = descriptionText;
    }

    public static ActivityScreenSaverBinding inflate(LayoutInflater inflater) {
        // The lookup result is not used, and null is forwarded as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static ActivityScreenSaverBinding inflate(LayoutInflater inflater,
            Object component) {
        // Inflates without a parent and without attaching, so the caller adds the returned root to
        // its own view tree.
        return (ActivityScreenSaverBinding) inflateInternal(inflater, ResourceIds2.layoutScreenSaver, null, false, component);
    }

    public static ActivityScreenSaverBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ActivityScreenSaverBinding bind(View view, Object component) {
        // Passes the screen-saver layout id so the library builds this binding type for the given
        // view.
        return (ActivityScreenSaverBinding) bind(component, view, ResourceIds2.layoutScreenSaver);
    }
}
