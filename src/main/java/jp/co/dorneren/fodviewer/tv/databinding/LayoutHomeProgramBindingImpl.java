/*
 * Binds a ProgramMetadata and a position into the home program layout using a bit set of dirty
 * flags. Setters and child-binding changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears the flags, recomputes only the values whose masks
 * match, and writes text, visibility and labels to the views; it finally flushes the two nested
 * label bindings. Bit 0x1 tracks the content labels child, 0x2 the dubsub labels child, 0x4 the
 * metadata, 0x8 the position and 0x10 a full invalidation. So mask 0x14 means metadata or
 * everything, and 0x18 means position or everything.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;
import app.ids.ResourceIds2;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramMetadata;

import bindingadapters.ConstraintBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LayoutHomeProgramBindingImpl extends LayoutHomeProgramBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Declares twelve binding slots: the layout included under slot 1 (topLayout) fills slot 5,
    // and the one under slot 3 (bottomLayout) fills slot 6, matching the casts in the constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(1, 
            new String[] {"layout_content_labels"},
            new int[] {5},
            new int[] {ResourceIds2.layoutContentLabels});
    sIncludes.setIncludes(3, 
            new String[] {"layout_dubsub_labels"},
            new int[] {6},
            new int[] {ResourceIds2.layoutDubsubLabels});
    // Views found by resource id go to slots 7 through 11; slots 0 to 4 are the root, the two
    // linear layouts and the two bound text views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.guideline, 7);
    sViewsWithIds.put(ResourceIds.captionText, 8);
    sViewsWithIds.put(ResourceIds.descriptionText, 9);
    sViewsWithIds.put(ResourceIds.thumbnail, 10);
    sViewsWithIds.put(ResourceIds.playerView, 11);
  }

  /**
   * Starts at -1 so every bit is set before the first bind; the constructor's invalidateAll then
   * narrows it to 0x10.
   */
  public long mDirtyFlags = -1L;

  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public final android.widget.LinearLayout topLayout;

  public final android.widget.LinearLayout bottomLayout;

  public LayoutHomeProgramBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree once and fills a twelve-slot array using sIncludes and
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  public LayoutHomeProgramBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed local fields: the two nested label bindings, which
    // onFieldChange receives as ids 0 and 1.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (jp.co.dorneren.fodviewer.tv.databinding.LayoutDubsubLabelsBinding) bindings[6]
        , (android.widget.ImageView) bindings[10]
        , (jp.co.dorneren.fodviewer.tv.databinding.LayoutContentLabelsBinding) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (androidx.media3.ui.PlayerView) bindings[11]
        , (android.widget.TextView) bindings[2]
        );
    // Each view captured by slot has its tag cleared once it has been captured.
    this.attributeText.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.topLayout = (android.widget.LinearLayout) bindings[1];
    this.topLayout.setTag(null);
    this.bottomLayout = (android.widget.LinearLayout) bindings[3];
    this.bottomLayout.setTag(null);
    // Marks both nested bindings as contained in this one, so their rebind requests are handled
    // through this binding.
    setContainedBinding(this.dubsubLabels);
    setContainedBinding(this.contentLabels);
    this.updateTimeText.setTag(null);
    setRootTag(root);
    // Forces a complete first bind in which every mask in executeBindings matches.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any variable id this layout does not declare; a value of the wrong type
    // fails the cast instead.
    if (BR.programMetadata == variableId) {
      setProgramMetadata((ProgramMetadata) variable);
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
        // Assigned rather than ORed, because 0x10 alone satisfies both the 0x14 and 0x18 masks, so
        // earlier individual bits add nothing.
        mDirtyFlags = 0x10L;
    }
    // The nested bindings are invalidated too, so a full refresh also redraws the included label
    // layouts.
    contentLabels.invalidateAll();
    dubsubLabels.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Own flags are checked under the same lock the setters use; the children are asked only
        // if this binding itself is clean.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (contentLabels.hasPendingBindings()) {
        return true;
    }
    if (dubsubLabels.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setProgramMetadata(ProgramMetadata ProgramMetadata) {
    // The field is written outside the lock; only the flag update is synchronized.
    this.mProgramMetadata = ProgramMetadata;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    // Setting the same object again still marks it dirty and rebinds, because there is no equality
    // check.
    super.requestRebind();
  }
  @Override
  public void setPosition(Integer Position) {
    this.mPosition = Position;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0 and 1 map to the content and dubsub label children; any other id is ignored and
    // reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeContentLabels((jp.co.dorneren.fodviewer.tv.databinding.LayoutContentLabelsBinding) object, fieldId);
      case 1 :
        return onChangeDubsubLabels((jp.co.dorneren.fodviewer.tv.databinding.LayoutDubsubLabelsBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeContentLabels(jp.co.dorneren.fodviewer.tv.databinding.LayoutContentLabelsBinding ContentLabels, int fieldId) {
    // Only field id 0 of the child sets a flag. Bit 0x1 falls outside both masks in
    // executeBindings, so it alters no view of this layout itself.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDubsubLabels(jp.co.dorneren.fodviewer.tv.databinding.LayoutDubsubLabelsBinding DubsubLabels, int fieldId) {
    // Bit 0x2 likewise matches neither mask and changes no view here.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock, so a setter called while binding leaves fresh bits for the
      // next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String programMetadataUpdateTime = null;
    java.lang.String programMetadataAttribute = null;
    int programMetadataUpdateTimeLengthInt0 = 0;
    int programMetadataAttributeLengthInt0 = 0;
    java.lang.Integer position = mPosition;
    boolean programMetadataUpdateTimeLengthInt0Length0 = false;
    boolean programMetadataAttributeLengthInt0Length0 = false;
    int programMetadataUpdateTimeLengthInt0Length0Int1080 = 0;
    int programMetadataAttributeLengthInt0Length0Int1080 = 0;
    int programMetadataEmptyLabelsVisibility = 0;
    int position1 = 0;
    java.util.List<jp.co.dorneren.fodviewer.tv.model.program.LabelType> programMetadataEmptyLabels = null;
    jp.co.dorneren.fodviewer.tv.model.program.ProgramMetadata programMetadata = mProgramMetadata;
    boolean programMetadataEmptyLabelsInt1 = false;

    // Runs when metadata was set or everything was invalidated. With null metadata, all three
    // values stay null, both lengths stay 0 and the empty-labels test stays false. A null labels
    // list therefore leaves the labels view VISIBLE.
    if ((dirtyFlags & 0x14L) != 0) {


            if (programMetadata != null) {
                // read programMetadata.updateTime
                programMetadataUpdateTime = programMetadata.getUpdateTime();
                // read programMetadata.attribute
                programMetadataAttribute = programMetadata.getAttribute();
                // read programMetadata.labels
                programMetadataEmptyLabels = programMetadata.getLabels();
            }


            if (programMetadataUpdateTime != null) {
                // read programMetadata.updateTime.length()
                programMetadataUpdateTimeLengthInt0 = programMetadataUpdateTime.length();
            }
            if (programMetadataAttribute != null) {
                // read programMetadata.attribute.length()
                programMetadataAttributeLengthInt0 = programMetadataAttribute.length();
            }
            if (programMetadataEmptyLabels != null) {
                // read programMetadata.labels.isEmpty()
                programMetadataEmptyLabelsInt1 = programMetadataEmptyLabels.isEmpty();
            }
        if((dirtyFlags & 0x14L) != 0) {
            if(programMetadataEmptyLabelsInt1) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }


            // read programMetadata.updateTime.length() > 0
            programMetadataUpdateTimeLengthInt0Length0 = (programMetadataUpdateTimeLengthInt0) > (0);
            // read programMetadata.attribute.length() > 0
            programMetadataAttributeLengthInt0Length0 = (programMetadataAttributeLengthInt0) > (0);
        // read programMetadata.labels.isEmpty() ? View.GONE : View.VISIBLE
        programMetadataEmptyLabelsVisibility = programMetadataEmptyLabelsInt1 ? View.GONE : View.VISIBLE;
        if((dirtyFlags & 0x14L) != 0) {
            if(programMetadataUpdateTimeLengthInt0Length0) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        if((dirtyFlags & 0x14L) != 0) {
            if(programMetadataAttributeLengthInt0Length0) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        // read programMetadata.updateTime.length() > 0 ? View.VISIBLE : View.GONE
        programMetadataUpdateTimeLengthInt0Length0Int1080 = programMetadataUpdateTimeLengthInt0Length0 ? View.VISIBLE : View.GONE;
        // read programMetadata.attribute.length() > 0 ? View.VISIBLE : View.GONE
        programMetadataAttributeLengthInt0Length0Int1080 = programMetadataAttributeLengthInt0Length0 ? View.VISIBLE : View.GONE;
    }
    // safeUnbox turns a null position into 0, so an unset position still reaches the adapter as 0.
    if ((dirtyFlags & 0x18L) != 0) {

            // read safeUnbox(position)
            position1 = safeUnbox(position);
    }
    // Worked case: attribute "Drama" has length 5, so attributeText is set VISIBLE; a null or
    // empty updateTime gives length 0, so updateTimeText becomes GONE. Labels are hidden only when
    // the list is non-null and empty.
    if ((dirtyFlags & 0x14L) != 0) {

        TextViewBindingAdapter.setText(this.attributeText, programMetadataAttribute);
        this.attributeText.setVisibility(programMetadataAttributeLengthInt0Length0Int1080);
        this.contentLabels.getRoot().setVisibility(programMetadataEmptyLabelsVisibility);
        this.contentLabels.setLabels(programMetadataEmptyLabels);
        TextViewBindingAdapter.setText(this.updateTimeText, programMetadataUpdateTime);
        this.updateTimeText.setVisibility(programMetadataUpdateTimeLengthInt0Length0Int1080);
    }
    // Position is applied after the metadata views, and only when position or everything changed.
    if ((dirtyFlags & 0x18L) != 0) {
        ConstraintBindingAdapter.setPosition(this.rootLayout, position1);
    }
    // Both children are flushed on every pass, after this layout's own views, whatever bits were
    // set.
    executeBindingsOn(contentLabels);
    executeBindingsOn(dubsubLabels);
  }
}
