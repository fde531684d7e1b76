/*
 * Wraps the account fragment layout in a view binding that holds its root ConstraintLayout and the
 * id'd views below it. inflate and inflateAndAttach inflate the layout without attaching,
 * optionally add it to a parent, and pass the root to bind. bind looks up each view by id inside a
 * labeled block and breaks out at the first one not found; the id variable then names that view in
 * a NullPointerException message. Only when every lookup succeeds are the views passed to the
 * constructor, which just stores them.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import res.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAccountBinding implements ViewBinding {
    /**
     * The inflated root; bind casts rootView to ConstraintLayout, so a layout with another root
     * class fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Found by id below the root; bind throws before construction if it is absent, as it does for
     * every looked-up field.
     */
    public final FragmentContainerView fragmentContainer;

    public final TextView textView1;

    public final TextView textView2;

    public final TextView textView3;

    public final TextView textView4;

    public final TextView textView5;

    public final TextView textView6;

    public final TextView textView7;

    public final TextView textView8;

    public final TextView textView9;

    public final TextView textView10;

    public final TextView textView11;

    public final TextView textView12;

    public final ConstraintLayout contentLayout;

    public final Guideline guideline;

    public final LinearLayout buttonRow;

    public final TextView textView13;

    public final TextView textView14;

    /**
     * Typed as a plain View, so the layout may use any view class for the divider without a cast
     * failing in bind.
     */
    public final View divider;

    public final TextView textView15;

    public final TextView textView16;

    /**
     * Holds the root view itself, the same object as root, not a separate child found by id.
     */
    public final ConstraintLayout statusLayout;

    public final ImageView iconImage;

    public final TextView textView17;

    public final TextView textView18;

    public final TextView textView19;

    public final TextView textView20;

    /**
     * Stores views that bind has already found and checked; the constructor does no lookups or
     * null checks, so calling it directly skips the missing-view error.
     */
    public FragmentAccountBinding(@NonNull ConstraintLayout root,
            @NonNull FragmentContainerView fragmentContainer, @NonNull TextView textView1,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
            @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textView10,
            @NonNull TextView textView11, @NonNull TextView textView12,
            @NonNull ConstraintLayout contentLayout, @NonNull Guideline guideline,
            @NonNull LinearLayout buttonRow, @NonNull TextView textView13,
            @NonNull TextView textView14, @NonNull View divider, @NonNull TextView textView15,
            @NonNull TextView textView16, @NonNull ConstraintLayout statusLayout,
            @NonNull ImageView iconImage, @NonNull TextView textView17,
            @NonNull TextView textView18, @NonNull TextView textView19,
            @NonNull TextView textView20) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.buttonRow = buttonRow;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.divider = divider;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.statusLayout = statusLayout;
        this.iconImage = iconImage;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes have no container to build LayoutParams
        // from.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so parent only supplies layout parameters and
        // the addView below does the attachment.
        @NonNull View root = inflater.inflate(LayoutIds.fragment_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step, so after a break it names exactly the view
        // that was missing.
        int id;
        // Each lookup leaves this labeled block on null; only when all 26 lookups succeed does the
        // return at its end run.
        missingId: {
            id = ResourceIds.account_fragment_container;
            // The cast only applies to a found view; a view with this id but another class throws
            // ClassCastException instead of the missing-view error.
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // Lookups run in this fixed order, so when several views are missing the error names
            // the first in the sequence, e.g. the fragment container before any text view.
            id = ResourceIds.account_text_view1;
            TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view3;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view4;
            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view5;
            TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view6;
            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view7;
            TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view8;
            TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view9;
            TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view10;
            TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view11;
            TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view12;
            TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = ResourceIds.account_content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.account_guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.account_button_row;
            LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view13;
            TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view14;
            TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = ResourceIds.account_divider;
            // No cast here, matching the View-typed divider field.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view15;
            TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view16;
            TextView textView16 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            // Taken from the root instead of by id, so this step can never trigger the
            // missing-view break.
            ConstraintLayout statusLayout = (ConstraintLayout) rootView;

            id = ResourceIds.account_icon_image;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view17;
            TextView textView17 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view18;
            TextView textView18 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view19;
            TextView textView19 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            id = ResourceIds.account_text_view20;
            TextView textView20 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            // rootView is cast again for the root field, so root and statusLayout receive the same
            // object.
            return new FragmentAccountBinding((ConstraintLayout) rootView, fragmentContainer,
                    textView1, textView2, textView3, textView4, textView5, textView6, textView7,
                    textView8, textView9, textView10, textView11, textView12, contentLayout,
                    guideline, buttonRow, textView13, textView14, divider, textView15, textView16,
                    statusLayout, iconImage, textView17, textView18, textView19, textView20);
        }
        // Reached only through a break; getResourceName turns the last tried id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as NullPointerException, so callers handling missing views must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
