/*
 * Declares the data-binding holder for the e-mail registration layout of sign-up, exposing its
 * buttons, edit fields, labels, icons and scroll view as fields and carrying a SignUpViewModel.
 * The class is abstract and setViewModel has no body here. Instances therefore come from
 * ViewDataBinding.inflateInternal and ViewDataBinding.bind, which return a concrete binding for
 * the layout id. Every inflate and bind overload ends in one of those calls, with the same layout
 * id and an optional binding component. Unlike the view-binding holders, this class does not check
 * each view for null; the data-binding library looks the views up.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import ids.LayoutIds;

import jp.co.dorneren.fodviewer.tv.ui.login.pages.SignUpViewModel;

public abstract class FragmentSignUpRegisterEmailBinding extends ViewDataBinding {
    public final Button nextButton;

    public final Button backButton;

    public final EditText emailEdit;

    public final TextView emailLabel;

    public final TextView emailHint;

    public final EditText confirmEdit;

    public final TextView confirmLabel;

    public final LinearLayout firstLayout;

    public final TextView firstLabel;

    public final Button secondButton;

    public final TextView noticeText;

    public final TextView termsText;

    public final TextView privacyText;

    public final TextView linkText;

    public final LinearLayout secondLayout;

    public final EditText passwordEdit;

    public final TextView passwordLabel;

    public final BrowseFrameLayout browseFrame;

    public final Button thirdButton;

    public final Button fourthButton;

    public final Button fifthButton;

    public final EditText thirdEdit;

    public final TextView thirdLabel;

    public final EditText fourthEdit;

    public final TextView fourthLabel;

    public final TextView fifthLabel;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final ImageView iconThree;

    public final Button scrollButton;

    public final ScrollView scrollView;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    public final TextView textFive;

    public final TextView textSix;

    public final Button closeButton;

    /**
     * The constructor does not assign this field, so it stays null until something sets it.
     */
    public SignUpViewModel mViewModel;

    /**
     * The first three arguments go to ViewDataBinding: the binding component, the layout root and
     * the count of observable local fields it tracks. The remaining arguments are stored as the
     * public view fields in the same order.
     */
    public FragmentSignUpRegisterEmailBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final Button nextButton, final Button backButton,
            final EditText emailEdit, final TextView emailLabel, final TextView emailHint,
            final EditText confirmEdit, final TextView confirmLabel,
            final LinearLayout firstLayout, final TextView firstLabel, final Button secondButton,
            final TextView noticeText, final TextView termsText, final TextView privacyText,
            final TextView linkText, final LinearLayout secondLayout, final EditText passwordEdit,
            final TextView passwordLabel, final BrowseFrameLayout browseFrame,
            final Button thirdButton, final Button fourthButton, final Button fifthButton,
            final EditText thirdEdit, final TextView thirdLabel, final EditText fourthEdit,
            final TextView fourthLabel, final TextView fifthLabel, final ImageView iconOne,
            final ImageView iconTwo, final ImageView iconThree, final Button scrollButton,
            final ScrollView scrollView, final TextView textOne, final TextView textTwo,
            final TextView textThree, final TextView textFour, final TextView textFive,
            final TextView textSix, final Button closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.backButton = backButton;
        this.emailEdit = emailEdit;
        this.emailLabel = emailLabel;
        this.emailHint = emailHint;
        this.confirmEdit = confirmEdit;
        this.confirmLabel = confirmLabel;
        this.firstLayout = firstLayout;
        this.firstLabel = firstLabel;
        this.secondButton = secondButton;
        this.noticeText = noticeText;
        this.termsText = termsText;
        this.privacyText = privacyText;
        this.linkText = linkText;
        this.secondLayout = secondLayout;
        this.passwordEdit = passwordEdit;
        this.passwordLabel = passwordLabel;
        this.browseFrame = browseFrame;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.thirdEdit = thirdEdit;
        this.thirdLabel = thirdLabel;
        this.fourthEdit = fourthEdit;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.scrollButton = scrollButton;
        this.scrollView = scrollView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.closeButton = closeButton;
    }

    /**
     * This method has no body here; the concrete binding returned by inflate or bind supplies it.
     */
    public abstract void setViewModel(SignUpViewModel viewModel);

    public static FragmentSignUpRegisterEmailBinding inflate(final LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static FragmentSignUpRegisterEmailBinding inflate(final LayoutInflater inflater,
            final Object component) {
        // The layout is inflated with no parent and attachToRoot false, so the root gets no parent
        // layout params and the caller must add it to a container. The cast relies on the library
        // returning a binding made for this layout id.
        return (FragmentSignUpRegisterEmailBinding) ViewDataBinding.inflateInternal(inflater,
                LayoutIds.fragmentSignUpRegisterEmail, null, false, component);
    }

    public static FragmentSignUpRegisterEmailBinding bind(final View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static FragmentSignUpRegisterEmailBinding bind(final View view,
            final Object component) {
        // Binds an existing view instead of inflating one; the view is expected to come from this
        // same layout. The component may be null, which is what the one-argument overload passes.
        return (FragmentSignUpRegisterEmailBinding) ViewDataBinding.bind(component, view,
                LayoutIds.fragmentSignUpRegisterEmail);
    }
}
