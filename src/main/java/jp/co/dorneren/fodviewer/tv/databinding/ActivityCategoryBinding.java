/*
 * Holds typed references to every view in the category screen's layout so callers avoid repeated
 * id lookups. A caller either inflates the layout through `inflate`, which hands the new view tree
 * to `bind`, or passes an already inflated tree straight to `bind`. `bind` finds each required
 * child by id in a fixed order and either builds the holder or throws, naming the first id it
 * could not find. The resulting object only keeps the views; it holds no other state.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCategoryBinding implements ViewBinding {
  /**
   * Same object as `rootLayout`: `bind` passes the root view for both parameters, so either field
   * reaches the layout root.
   */
  @NonNull
  public final BrowseFrameLayout browseLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final VerticalGridView categoryGrid;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final FrameLayout progressFrame;

  /**
   * Returned by `getRoot()`; it is the view that `inflate` creates or that `bind` receives.
   */
  @NonNull
  public final BrowseFrameLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order differs from the field declaration order, so callers must follow this
   * signature rather than the field list; `bind` is the only caller shown.
   */
  public ActivityCategoryBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull BrowseFrameLayout browseLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull FrameLayout contentFrame,
      @NonNull TextView emptyText, @NonNull VerticalGridView categoryGrid,
      @NonNull LinearLayout headerLayout, @NonNull TextView headerTitle,
      @NonNull TextView headerSubtitle, @NonNull FrameLayout footerFrame,
      @NonNull RecyclerView recyclerList, @NonNull ImageView logoImage,
      @NonNull FrameLayout progressFrame, @NonNull Button actionButton,
      @NonNull FrameLayout overlayFrame) {
    this.rootLayout = rootView;
    this.browseLayout = browseLayout;
    this.constraintLayout = constraintLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentFrame = contentFrame;
    this.emptyText = emptyText;
    this.categoryGrid = categoryGrid;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
    this.footerFrame = footerFrame;
    this.recyclerList = recyclerList;
    this.logoImage = logoImage;
    this.progressFrame = progressFrame;
    this.actionButton = actionButton;
    this.overlayFrame = overlayFrame;
  }

  /**
   * Satisfies `ViewBinding`, so generic code can obtain the top view without knowing the concrete
   * layout type.
   */
  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attaching is requested, because
    // `LayoutInflater.inflate` with attach set returns the parent rather than the new root, and
    // `bind` needs the new root.
    View root = inflater.inflate(LayoutIds.activity_category, parent, false);
    // When `attachToParent` is true, `parent` must be non-null because the new root is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Every failed lookup breaks out of this labelled block with `id` still holding the id that
    // failed, so the code after the block can report it; reaching the `return` inside means all
    // lookups succeeded.
    missingId: {
      // No lookup is done here; the root itself is the browse layout, and this cast throws
      // `ClassCastException` if the layout's root is another type.
      BrowseFrameLayout browseLayout = (BrowseFrameLayout) rootView;

      // Lookups run in this order, which decides which id is reported: for example, if both
      // `title_text` and `logo_image` are missing, only `title_text` appears in the exception.
      id = ResourceIds.constraint_layout;
      // `findChildViewById` searches the root's descendants, not the root itself, and returns null
      // when no child has the id.
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.content_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.empty_text;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.category_grid;
      VerticalGridView categoryGrid = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
      if (categoryGrid == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.header_title;
      TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ResourceIds.header_subtitle;
      TextView headerSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.footer_frame;
      FrameLayout footerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = ResourceIds.recycler_list;
      RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = ResourceIds.logo_image;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.progress_frame;
      FrameLayout progressFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = ResourceIds.action_button;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.overlay_frame;
      FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      // Reached only when all sixteen child lookups returned non-null views, which is what lets
      // every field be declared non-null.
      return new ActivityCategoryBinding((BrowseFrameLayout) rootView, browseLayout,
          constraintLayout, titleText, subtitleText, contentFrame, emptyText, categoryGrid,
          headerLayout, headerTitle, headerSubtitle, footerFrame, recyclerList, logoImage,
          progressFrame, actionButton, overlayFrame);
    }
    // Converts the numeric id into its resource name, such as the `entry` part after
    // `package:id/`, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as `NullPointerException` with the id name, not as a null field,
    // so the failure surfaces at bind time instead of at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
