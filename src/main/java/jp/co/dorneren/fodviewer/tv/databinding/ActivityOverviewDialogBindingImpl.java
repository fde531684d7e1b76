/*
 * Generated implementation of the overview dialog binding that turns the two variables into view
 * state. Each setter stores its value, sets its dirty bit (0x1 for showOverlay, 0x2 for text),
 * notifies listeners and requests a rebind; invalidateAll sets bit 0x4 to force both.
 * executeBindings takes and clears the flags under the lock, then updates only the views whose
 * bit, or the force bit, is present.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityOverviewDialogBindingImpl extends ActivityOverviewDialogBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Maps four view ids to slots 3 to 6. Slots 0 to 2 are cast in the constructor to the root,
    // the close button and the body text.
    sViewsWithIds.put(ResourceIds.resourceId2131427816, 3);
    sViewsWithIds.put(ResourceIds.resourceId2131427817, 4);
    sViewsWithIds.put(ResourceIds.resourceId2131428215, 5);
    sViewsWithIds.put(ResourceIds.resourceId2131428611, 6);
  }

  /**
   * Bit 0x1 means showOverlay changed, 0x2 means text changed and 0x4 means rebind everything; the
   * initial -1 marks all bits as pending.
   */
  public long mDirtyFlags = -1L;

  public ActivityOverviewDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public ActivityOverviewDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.leanback.widget.BrowseFrameLayout) bindings[0]
        , (android.widget.Button) bindings[2]
        , (android.widget.ScrollView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.view.View) bindings[6]
        , (android.widget.TextView) bindings[1]
        );
    this.browseLayout.setTag(null);
    this.closeButton.setTag(null);
    this.bodyText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true only for the two known variable ids and refuses any other id, so a caller can
    // detect an unsupported variable.
    if (BR.showOverlay == variableId) {
      setShowOverlay((Boolean) variable);
    } else if (BR.text == variableId) {
      setText((String) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means that a setter running during this pass sets a
      // fresh bit and requests another rebind, so its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean showOverlay = mShowOverlay;
    java.lang.String text = mText;
    int showOverlayViewVISIBLEViewGONE = 0;
    boolean showOverlayGetVisibilityVISIBLEViewGONE = false;

    if ((dirtyFlags & 0x5L) != 0) {

        // safeUnbox turns a null Boolean into false, so an unset overlay hides the button.
        showOverlayGetVisibilityVISIBLEViewGONE = ViewDataBinding.safeUnbox(showOverlay);
        if ((dirtyFlags & 0x5L) != 0) {
            if (showOverlayGetVisibilityVISIBLEViewGONE) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        showOverlayViewVISIBLEViewGONE = (showOverlayGetVisibilityVISIBLEViewGONE) ? View.VISIBLE : View.GONE;
    }

    // Mask 0x5 is showOverlay's bit plus the force bit. For example, after only setText the flags
    // are 0x2, so the button is left untouched.
    if ((dirtyFlags & 0x5L) != 0) {

        this.closeButton.setVisibility(showOverlayViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // Runs when the text changed or everything was invalidated; a null string is passed to the
        // adapter as it is.
        TextViewBindingAdapter.setText(this.bodyText, text);
    }
  }

  @Override
  public void setShowOverlay(Boolean showOverlay) {
    this.mShowOverlay = showOverlay;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Listeners are notified before the rebind is requested, so the view update is scheduled
    // rather than done inside this call.
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setText(String text) {
    this.mText = text;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }
}
