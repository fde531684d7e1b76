/*
 * Binds the search type layout, a LinearLayout holding a title, a RecyclerView list and a footer
 * text. Both inflate overloads end in bind, which finds the three children in order and throws
 * with the name of the first one that is absent.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchTypeBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView titleText;

    /**
     * Only the view itself is bound; this holder sets neither an adapter nor a layout manager on
     * it.
     */
    public final RecyclerView typeList;

    public final TextView footerText;

    public FragmentSearchTypeBinding(final LinearLayout rootView, final TextView titleText,
            final RecyclerView typeList, final TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.typeList = typeList;
        this.footerText = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchTypeBinding bind(final View rootView) {
        // id holds the view being looked up, so a missing one is named in the exception.
        int id;
        // The labeled block lets every failed lookup share one throw. id is overwritten before
        // each search, so if the list is absent the message names ResourceIds.searchTypeList.
        missingId: {
            id = ResourceIds.searchTypeTitle;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ResourceIds.searchTypeList;
            final RecyclerView typeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (typeList == null) {
                break missingId;
            }
            id = ResourceIds.searchTypeFooter;
            final TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after all children were found, so a wrong root
            // type surfaces as ClassCastException rather than as a missing-view error.
            return new FragmentSearchTypeBinding((LinearLayout) rootView, titleText, typeList, footerText);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentSearchTypeBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSearchTypeBinding inflate(final LayoutInflater layoutInflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Attaching is done by hand after inflating so that bind gets the layout root. Passing
        // attachToParent true with a null parent throws at addView.
        final View root = layoutInflater.inflate(LayoutIds.fragmentSearchType, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
