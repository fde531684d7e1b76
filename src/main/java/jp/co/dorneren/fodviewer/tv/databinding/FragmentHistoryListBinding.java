/*
 * Binds the history list layout, whose root is a BrowseFrameLayout holding three buttons, a title,
 * a vertical grid and a content layout. inflate always inflates detached, adds the root to the
 * parent only if asked, and then calls bind. bind looks up each child by id in a fixed order and
 * fails at the first one that is absent, naming that id's resource. The root object is stored
 * twice, as rootFrame and as focusRoot.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ids.LayoutIds;
import app.ids.ResourceIds;

public final class FragmentHistoryListBinding implements ViewBinding {

    public final BrowseFrameLayout rootFrame;

    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final ConstraintLayout contentLayout;

    public final BrowseFrameLayout focusRoot;

    public final VerticalGridView historyList;

    public final TextView titleText;

    /**
     * The parameter order differs from the field order; callers must pass the title before the
     * grid and the content layout before the focus root.
     */
    public FragmentHistoryListBinding(
        BrowseFrameLayout rootFrame,
        Button firstButton,
        Button secondButton,
        Button thirdButton,
        TextView titleText,
        VerticalGridView historyList,
        ConstraintLayout contentLayout,
        BrowseFrameLayout focusRoot
    ) {
        this.rootFrame = rootFrame;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.titleText = titleText;
        this.historyList = historyList;
        this.contentLayout = contentLayout;
        this.focusRoot = focusRoot;
    }

    /**
     * id always holds the id currently being searched. Breaking out of the labelled block leaves
     * it at the missing one. For example, if the three buttons are found but the title is not, id
     * stays history_title_text, and the exception names that resource while the grid and content
     * layout are never searched. The root must be a BrowseFrameLayout, or the later casts throw
     * ClassCastException.
     */
    public static FragmentHistoryListBinding bind(android.view.View rootView
    ) {
        int id;
        missingId: {
            id = ResourceIds.history_first_button;
            Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ResourceIds.history_second_button;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ResourceIds.history_third_button;
            Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = ResourceIds.history_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.history_list;
            VerticalGridView historyList = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
            if (historyList == null) {
                break missingId;
            }

            id = ResourceIds.history_content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // focusRoot and the first constructor argument are the same root object.
            BrowseFrameLayout focusRoot = (BrowseFrameLayout) rootView;
            return new FragmentHistoryListBinding((BrowseFrameLayout) rootView, firstButton,
                secondButton, thirdButton, titleText, historyList,
                contentLayout, focusRoot);
        }
        // If the id has no resource name, getResourceName throws Resources.NotFoundException
        // before the NullPointerException is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentHistoryListBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes in the XML are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    public static FragmentHistoryListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that inflate returns the layout's own root rather than
        // the parent. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(LayoutIds.fragment_history_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public BrowseFrameLayout getRoot() {
        // Returns the BrowseFrameLayout root that bind stored.
        return rootFrame;
    }

}
