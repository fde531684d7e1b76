/*
 * Concrete binding for the survey layout that only captures view references. It has no variables
 * and no observed LiveData, so onFieldChange and setVariable always return false and
 * executeBindings just clears the dirty flags. The constructor maps 22 slots, passes slots 1 to 21
 * to the parent in its parameter order and keeps slot 0 as the root ConstraintLayout. It then
 * calls invalidateAll, whose single 0x1 bit keeps hasPendingBindings true until the first
 * executeBindings.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentSurveyBindingImpl extends FragmentSurveyBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry maps a view id to a slot from 1 to 21; slot 0 has no entry and is taken by
     * mboundView0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.linearLayout_C, 1);
        sViewsWithIds.put(ResourceIds.surveyGuideline, 2);
        sViewsWithIds.put(ResourceIds.surveyTextViewU, 3);
        sViewsWithIds.put(ResourceIds.surveyTextViewP, 4);
        sViewsWithIds.put(ResourceIds.surveyTextViewN, 5);
        sViewsWithIds.put(ResourceIds.surveyTextViewO, 6);
        sViewsWithIds.put(ResourceIds.surveyEditTextA, 7);
        sViewsWithIds.put(ResourceIds.surveyTextViewS, 8);
        sViewsWithIds.put(ResourceIds.surveyEditTextM, 9);
        sViewsWithIds.put(ResourceIds.surveyTextViewT, 10);
        sViewsWithIds.put(ResourceIds.surveyLinearLayoutG, 11);
        sViewsWithIds.put(ResourceIds.surveyButtonI, 12);
        sViewsWithIds.put(ResourceIds.surveyButtonH, 13);
        sViewsWithIds.put(ResourceIds.surveyButtonK, 14);
        sViewsWithIds.put(ResourceIds.surveyButtonJ, 15);
        sViewsWithIds.put(ResourceIds.surveyTextViewQ, 16);
        sViewsWithIds.put(ResourceIds.surveyTextViewR, 17);
        sViewsWithIds.put(ResourceIds.surveyLinearLayoutD, 18);
        sViewsWithIds.put(ResourceIds.surveyButtonE, 19);
        sViewsWithIds.put(ResourceIds.surveyButtonF, 20);
        sViewsWithIds.put(ResourceIds.surveyButtonC, 21);
    }
    /**
     * The layout's root view from slot 0; only its tag is cleared, and no field of the parent
     * holds it.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSurveyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 slots cover indices 0 to 21 used by the second constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public FragmentSurveyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which matches onFieldChange. Each cast must
        // match the view type at its slot; for example, slot 2 must be the Guideline.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (androidx.leanback.widget.BrowseFrameLayout) bindings[1]
            , (android.widget.Button) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is ever registered, so there is never a change to record here.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the 0x1 bit set by invalidateAll; there are no expressions to evaluate, so no
        // view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id and stores nothing.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the all-ones initial value with 0x1, the only bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
