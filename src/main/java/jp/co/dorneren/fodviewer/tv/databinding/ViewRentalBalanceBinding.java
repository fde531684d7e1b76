/*
 * Holds direct references to the eight child views of the rental balance layout so callers avoid
 * repeated lookups. inflate inflates the layout straight into a required parent and then hands
 * that parent to bind, so the parent itself becomes rootView. bind looks up each view by id
 * beneath the given root in a fixed order. It either builds the binding from all eight views or
 * throws a NullPointerException naming the first id it could not find.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewRentalBalanceBinding implements ViewBinding {
    /**
     * The view given to bind; when created through inflate, this is the parent group rather than a
     * freshly inflated child.
     */
    public final View rootView;

    public final TextView balanceHeaderText;

    public final TextView balanceValueText;

    public final TextView headerText;

    public final ImageView imageView;

    public final TextView rentalHeaderText;

    public final TextView rentalValueText;

    public final ImageView separatorImage;

    public final TextView separatorText;

    public ViewRentalBalanceBinding(View rootView, TextView balanceHeaderText,
                                    TextView balanceValueText, TextView headerText, ImageView imageView,
                                    TextView rentalHeaderText, TextView rentalValueText,
                                    ImageView separatorImage, TextView separatorText) {
        this.rootView = rootView;
        this.balanceHeaderText = balanceHeaderText;
        this.balanceValueText = balanceValueText;
        this.headerText = headerText;
        this.imageView = imageView;
        this.rentalHeaderText = rentalHeaderText;
        this.rentalValueText = rentalValueText;
        this.separatorImage = separatorImage;
        this.separatorText = separatorText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is mandatory because the layout is inflated directly into it and then bound
     * through it; a null parent fails at the explicit check before any inflation happens.
     */
    public static ViewRentalBalanceBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this two-argument LayoutInflater call attaches the inflated views
        // to parent, which is why bind can find them beneath parent.
        inflater.inflate(LayoutIds.layoutViewRentalBalance, parent);
        return bind(parent);
    }

    /**
     * Accepts any root that holds all eight ids beneath it; rootView is stored as given with no
     * cast to a specific layout type.
     */
    public static ViewRentalBalanceBinding bind(View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // The order of lookups decides which id is reported when several views are missing; for
        // example, if both headerText and separatorText are absent, the message names headerText
        // because it is checked third and the block exits there.
        missingId:
        {
            id = ResourceIds.balanceHeaderText;
            TextView balanceHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (balanceHeaderText == null) {
                break missingId;
            }

            id = ResourceIds.balanceValueText;
            TextView balanceValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (balanceValueText == null) {
                break missingId;
            }

            id = ResourceIds.headerText;
            TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = ResourceIds.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.rentalHeaderText;
            TextView rentalHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rentalHeaderText == null) {
                break missingId;
            }

            id = ResourceIds.rentalValueText;
            TextView rentalValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rentalValueText == null) {
                break missingId;
            }

            id = ResourceIds.separatorImage;
            ImageView separatorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (separatorImage == null) {
                break missingId;
            }

            id = ResourceIds.separatorText;
            TextView separatorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (separatorText == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null views.
            return new ViewRentalBalanceBinding(rootView, balanceHeaderText, balanceValueText,
                    headerText, imageView, rentalHeaderText, rentalValueText, separatorImage, separatorText);
        }
        // Turns the numeric id into its resource name for the message, so the error names the
        // view's id instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
