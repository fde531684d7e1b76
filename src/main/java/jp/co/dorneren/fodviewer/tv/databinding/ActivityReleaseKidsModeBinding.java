/*
 * Holds typed references to the six views of the release-kids-mode layout and offers static
 * factories that produce an instance. The inflate factories build the layout from its resource,
 * and the bind factories attach to a view tree that already exists. The constructor only stores
 * the views it receives, and ActivityReleaseKidsModeBindingImpl looks them up and passes them in.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import app.ids.ResourceIds2;

public abstract class ActivityReleaseKidsModeBinding extends ViewDataBinding {
    public final BrowseFrameLayout browseFrame;

    public final Button releaseButton;

    public final TextView messageText;

    public final TextView titleText;

    public final EditText passwordInput;

    public final Button cancelButton;

    /**
     * Each view is stored as given. The subclass must pass its array slots in exactly this
     * parameter order, because the two Buttons and the two TextViews share types and a swap would
     * still compile.
     */
    public ActivityReleaseKidsModeBinding(Object _bindingComponent, View _root, int _localFieldCount, BrowseFrameLayout browseFrame, Button releaseButton, TextView messageText, TextView titleText, EditText passwordInput, Button cancelButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.browseFrame = browseFrame;
        this.releaseButton = releaseButton;
        this.messageText = messageText;
        this.titleText = titleText;
        this.passwordInput = passwordInput;
        this.cancelButton = cancelButton;
    }

    public static ActivityReleaseKidsModeBinding inflate(LayoutInflater inflater) {
        // The default component's return value is not used, and the overload below receives null
        // as its component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static ActivityReleaseKidsModeBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with a null parent and attachToParent false, so the returned binding's root
        // stays detached until the caller adds it.
        return (ActivityReleaseKidsModeBinding) inflateInternal(inflater, ResourceIds2.layoutReleaseKidsMode, null, false, component);
    }

    public static ActivityReleaseKidsModeBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ActivityReleaseKidsModeBinding bind(View view, Object component) {
        return (ActivityReleaseKidsModeBinding) bind(component, view, ResourceIds2.layoutReleaseKidsMode);
    }
}
