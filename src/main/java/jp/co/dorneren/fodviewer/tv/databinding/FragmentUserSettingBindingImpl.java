/*
 * Concrete user-setting binding whose one expression copies the settingText variable into
 * textViewT. setSettingText and setVariable store the value and set bit 0x1, while invalidateAll
 * sets 0x2 for the first pass. executeBindings takes and clears the flags under the object's lock
 * and writes the text when either bit is present. The constructor captures 21 views and keeps slot
 * 0 as the BrowseFrameLayout root. It clears the tags of the root and textViewT, the two views
 * without an sViewsWithIds entry.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentUserSettingBindingImpl extends FragmentUserSettingBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Entries cover slots 2 to 20; slots 0 and 1, the root and textViewT, have none.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.UserSettingScrollView, 2);
        sViewsWithIds.put(ResourceIds.userSettingEditProfileLayout, 3);
        sViewsWithIds.put(ResourceIds.userSettingEditProfileLabelText, 4);
        sViewsWithIds.put(ResourceIds.userSettingEditProfileTextView, 5);
        sViewsWithIds.put(ResourceIds.userSettingEditProfileImageView, 6);
        sViewsWithIds.put(ResourceIds.userSettingPushSetLayout, 7);
        sViewsWithIds.put(ResourceIds.userSettingPushSetLabelText, 8);
        sViewsWithIds.put(ResourceIds.userSettingPushSetTextView, 9);
        sViewsWithIds.put(ResourceIds.userSettingPushSetImageView, 10);
        sViewsWithIds.put(ResourceIds.userSettingRegistDeviceLayout, 11);
        sViewsWithIds.put(ResourceIds.userSettingRegistDeviceLabelText, 12);
        sViewsWithIds.put(ResourceIds.userSettingRegistDeviceTextView, 13);
        sViewsWithIds.put(ResourceIds.userSettingRegistDeviceImageView, 14);
        sViewsWithIds.put(ResourceIds.userSettingUseScreenLayout, 15);
        sViewsWithIds.put(ResourceIds.userSettingUseScreenLabelText, 16);
        sViewsWithIds.put(ResourceIds.userSettingUseScreenTextView, 17);
        sViewsWithIds.put(ResourceIds.userSettingUseScreenImageView, 18);
        sViewsWithIds.put(ResourceIds.userSettingDividerLine, 19);
        sViewsWithIds.put(ResourceIds.userSetting_version, 20);
    }

    public FragmentUserSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 slots cover indices 0 to 20; the constructor taking the array appears further down
        // the class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // settingText is a plain String and is not observed, so no field change can arrive; the
        // local field count of 0 in the constructor matches.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and zeroes mDirtyFlags under the lock, so a setSettingText during the
        // write sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variable is read once for this pass.
        java.lang.String settingText = this.settingText;

        // Mask 0x3 is the settingText bit 0x1 plus the first-pass bit 0x2. After setSettingText
        // alone the snapshot is 0x1, so the text is written; a null settingText is passed to
        // setText unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            this.textViewT.setText(settingText);
        }
    }

    /**
     * Sets the variable value
     * @param settingText the value of settingText
     */
    @Override
    public void setSettingText(String settingText) {
        this.settingText = settingText;
        // The bit is ORed in under the lock, so it joins any bits already pending instead of
        // replacing them.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * True while either bit is set, from setSettingText or from invalidateAll before the first
     * pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.settingText is accepted; a non-String value throws ClassCastException, null is
     * stored as is, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.settingText == variableId) {
            setSettingText((String) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Overwrites the flags with 0x2; executeBindings treats 0x2 like 0x1, so the next pass writes
     * the current text whatever was pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingText
        flag 1 (0x2L): null
    flag mapping end*/
    public final androidx.leanback.widget.BrowseFrameLayout rootLayout;

    /**
     * Although it appears after the fields, this constructor's body runs after every field
     * initializer, so invalidateAll replaces the all-ones mDirtyFlags with 0x2. Slot 1 becomes
     * textViewT, the only view this binding writes.
     */
    public FragmentUserSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[20]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        // The root from slot 0, held only by this class.
        this.rootLayout = (androidx.leanback.widget.BrowseFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Like the root, textViewT has no sViewsWithIds entry; its tag is cleared once it is
        // captured.
        this.textViewT.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
