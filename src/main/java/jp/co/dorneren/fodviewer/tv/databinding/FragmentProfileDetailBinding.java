/*
 * Declares the data-binding type for a profile detail layout: six text labels, three
 * constraint-layout sections, three icons and a button. Unlike the other abstract bindings in this
 * package, it offers inflation into a given parent as well as detached inflation. Every path goes
 * through ViewDataBinding and casts the result to this type, and FragmentProfileDetailBindingImpl
 * fills the fields.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.ResourceLayouts;

public abstract  class FragmentProfileDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final ConstraintLayout firstSection;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ConstraintLayout secondSection;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final ConstraintLayout thirdSection;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final TextView sixthLabel;

    public  FragmentProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView firstLabel, ConstraintLayout firstSection, TextView secondLabel, Button actionButton, TextView thirdLabel, ImageView firstIcon, ImageView secondIcon, ConstraintLayout secondSection, TextView fourthLabel, TextView fifthLabel, ConstraintLayout thirdSection, ImageView thirdIcon, TextView sixthLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLabel = firstLabel;
        this.firstSection = firstSection;
        this.secondLabel = secondLabel;
        this.actionButton = actionButton;
        this.thirdLabel = thirdLabel;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.secondSection = secondSection;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.thirdSection = thirdSection;
        this.thirdIcon = thirdIcon;
        this.sixthLabel = sixthLabel;
    }

    @NonNull
    public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Uses no parent and no attachment, so the caller adds the root itself.
        return inflateViewNoParent(inflater, null);
    }

    @NonNull
    public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // Passes the parent and the attach flag through, so the root is added to the given parent
        // only when attachToParent is true.
        return inflateViewInternal(inflater, root, attachToParent, null);
    }

    @NonNull
    public static FragmentProfileDetailBinding inflateViewInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object _bindingComponent) {
        // The layout id decides which binding the library builds, so the cast applies whether or
        // not the view was attached to root.
        return (FragmentProfileDetailBinding)ViewDataBinding.inflateInternal(inflater, ResourceLayouts.fragmentProfileDetail, root, attachToParent, _bindingComponent);
    }

    @NonNull
    public static FragmentProfileDetailBinding inflateViewNoParent(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (FragmentProfileDetailBinding)ViewDataBinding.inflateInternal(inflater, ResourceLayouts.fragmentProfileDetail, null, false, _bindingComponent);
    }

    @NonNull
    public static FragmentProfileDetailBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static FragmentProfileDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view having been inflated from fragmentProfileDetail.
        return (FragmentProfileDetailBinding)ViewDataBinding.bind(bindingComponent, view, ResourceLayouts.fragmentProfileDetail);
    }
}
