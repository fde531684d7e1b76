/*
 * Wraps the my-list layout, whose root is a MotionLayout, and its one required child, the fragment
 * container. Both inflate paths inflate the layout detached, optionally add it to a parent, then
 * call bind. bind throws a NullPointerException naming the missing ID if the container is absent.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMylistBinding implements ViewBinding {

    public final MotionLayout rootView;

    public final FragmentContainerView fragmentContainer;

    public FragmentMylistBinding(MotionLayout rootView,
            FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public MotionLayout getRoot() {
        return rootView;
    }

    public static FragmentMylistBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false /* attachToParent */);
    }

    public static FragmentMylistBinding inflateWithParent(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand, so parent still supplies
        // layout params but must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragment_mylist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMylistBinding bind(View rootView) {

        int id;
        // The labeled block lets a failed lookup break out with id still holding the ID that was
        // not found.
        missingId: {
            id = ResourceIds.fragment_container;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a MotionLayout.
            return new FragmentMylistBinding((MotionLayout) rootView, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
