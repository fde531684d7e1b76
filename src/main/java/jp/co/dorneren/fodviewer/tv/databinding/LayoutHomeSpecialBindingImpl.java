/*
 * Binds a SpecialDetailApiResponse's title and description, plus a position, into the home special
 * layout. Setters OR bits into mDirtyFlags (0x1 detail, 0x2 position, 0x4 full invalidation) and
 * request a rebind. executeBindings snapshots and clears the flags, then applies the position when
 * mask 0x6 matches and the two texts when mask 0x5 matches. The layout has no nested bindings and
 * no observed fields, so every refresh comes from the setters or from invalidateAll.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

import jp.co.dorneren.fodviewer.tv.model.special.SpecialDetailApiResponse;

import bindingadapters.ConstraintBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LayoutHomeSpecialBindingImpl extends LayoutHomeSpecialBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The guideline goes to slot 3, and the view with id specialImage goes to slot 4, which the
    // constructor casts to the thumbnail. Slots 0 to 2 are the root, the title and the
    // description.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.guideline, 3);
    sViewsWithIds.put(ResourceIds.specialImage, 4);
  }

  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;

  public LayoutHomeSpecialBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public LayoutHomeSpecialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed local fields, which is why onFieldChange has no cases and always returns
    // false.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.descriptionText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // Sets only 0x4, which matches both masks, so the first pass writes both texts and the
    // position.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.detail == variableId) {
      setDetail((SpecialDetailApiResponse) variable);
    } else if (BR.position == variableId) {
      setPosition((Integer) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
  public void setDetail(SpecialDetailApiResponse Detail) {
    this.mDetail = Detail;
    synchronized(this) {
        // Any call, even with the same object or null, marks the detail dirty and rebinds.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  @Override
  public void setPosition(Integer Position) {
    this.mPosition = Position;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a value set during binding is kept for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    jp.co.dorneren.fodviewer.tv.model.special.SpecialDetailApiResponse detail = mDetail;
    java.lang.String detailDescription = null;
    java.lang.String detailTitle = null;
    java.lang.Integer position = mPosition;
    int position1 = 0;

    // A null detail leaves both strings null, and that null is then passed to both text views.
    if ((dirtyFlags & 0x5L) != 0) {



                if (detail != null) {
                    // read detail.description
                    detailDescription = detail.getDescription();
                    // read detail.title
                    detailTitle = detail.getTitle();
                }
    }
    // Unlike the texts, the position is unboxed and applied immediately, before them; a null
    // position becomes 0.
    if ((dirtyFlags & 0x6L) != 0) {

            // read safeUnbox(position)
            position1 = safeUnbox(position);
            ConstraintBindingAdapter.setPosition(this.rootLayout, position1);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        TextViewBindingAdapter.setText(this.descriptionText, detailDescription);
        TextViewBindingAdapter.setText(this.titleText, detailTitle);
    }
  }
}
