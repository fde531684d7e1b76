/*
 * Base data binding for the mail authentication layout: it holds the bound LoginTabViewModel,
 * twelve view fields and static helpers that inflate or bind fragment_mail_auth through
 * ViewDataBinding. The constructor stores each view exactly as passed; the subclass decides which
 * mapped slot feeds which field and implements setViewModel. The helpers without a component call
 * DataBindingUtil.getDefaultComponent, ignore its result and forward null.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import ids.LayoutIds;

import jp.co.dorneren.fodviewer.tv.ui.login.pages.LoginTabViewModel;

public abstract class FragmentMailAuthBinding extends ViewDataBinding {
    // Bindable data
    public LoginTabViewModel viewModel;
    // views
    public final android.widget.TextView messageText;
    /**
     * The only view here in two-way binding; the subclass keeps it in sync with the model's
     * authCode.
     */
    public final android.widget.EditText authCodeInput;
    public final android.widget.TextView resendText;
    public final android.widget.TextView sendText;
    public final android.widget.TextView noticeText;
    public final android.widget.Button submitButton;
    public final BrowseFrameLayout browseFrame;
    public final android.widget.TextView helpText;
    public final android.widget.ImageView logoImage;
    public final android.widget.Button backButton;
    public final android.widget.ScrollView scrollContainer;
    public final android.widget.TextView footerText;

    /**
     * localFieldCount sizes the observer slots; the subclass passes 1, for the authCode LiveData.
     */
    public FragmentMailAuthBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView messageText
        , android.widget.EditText authCodeInput
        , android.widget.TextView resendText
        , android.widget.TextView sendText
        , android.widget.TextView noticeText
        , android.widget.Button submitButton
        , androidx.leanback.widget.BrowseFrameLayout browseFrame
        , android.widget.TextView helpText
        , android.widget.ImageView logoImage
        , android.widget.Button backButton
        , android.widget.ScrollView scrollContainer
        , android.widget.TextView footerText
        ) {
        // Views are assigned after the superclass constructor, so they are null for anything that
        // superclass constructor itself calls.
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
        this.authCodeInput = authCodeInput;
        this.resendText = resendText;
        this.sendText = sendText;
        this.noticeText = noticeText;
        this.submitButton = submitButton;
        this.browseFrame = browseFrame;
        this.helpText = helpText;
        this.logoImage = logoImage;
        this.backButton = backButton;
        this.scrollContainer = scrollContainer;
        this.footerText = footerText;
    }
    /**
     * The implementation stores the model, marks it dirty and requests a rebind; listeners read
     * the viewModel field at the time they fire, so they see whatever was last set here.
     */
    public abstract void setViewModel(LoginTabViewModel viewModel);

    public static FragmentMailAuthBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    public static FragmentMailAuthBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    public static FragmentMailAuthBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // There is no parent overload here; the root is inflated detached and must be attached by
        // the caller.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_mail_auth,
            null, false, bindingComponent);
    }
    public static FragmentMailAuthBinding bind(View view, Object bindingComponent) {
        return (FragmentMailAuthBinding)ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_mail_auth
        );
    }
}
