/*
 * Keeps one keyboard input cell's TextView in step with its KeyboardInputItem: the text comes from
 * the item's value LiveData, and the text colour and background come from its status LiveData.
 * Both LiveData objects are observed as local fields 0 and 1, whose changes set dirty bits 0x1 and
 * 0x2; setViewModel sets 0x4 and invalidateAll sets 0x8. executeBindings takes the bits under a
 * lock. It redoes the text when any of 0x1, 0x4 or 0x8 is set (mask 0xd) and the styling when any
 * of 0x2, 0x4 or 0x8 is set (mask 0xe).
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ids.ColorIds;
import app.ids.DrawableIds;
import jp.co.dorneren.fodviewer.tv.ui.search.keyboard.KeyboardInputItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class ViewKeyboardInputItemBindingImpl extends ViewKeyboardInputItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public ViewKeyboardInputItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Declares two local fields, for the text and status LiveData; the bindings array holds the
     * root at index 0 and the TextView at index 1.
     */
    public ViewKeyboardInputItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (TextView) bindings[1]);
        textView.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((KeyboardInputItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls in both the text mask and the style mask, so a full invalidation redoes
            // everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(KeyboardInputItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * LiveData change notifications arrive with field id 0. That sets bit 0x1, which the text mask
     * includes but the style mask does not.
     */
    public final boolean onChangeViewModelText(MutableLiveData viewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x2, which falls only in the style mask, so a status change restyles the cell without
     * touching its text.
     */
    public final boolean onChangeViewModelState(MutableLiveData viewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelText((MutableLiveData) object, fieldId);
            }
            case 1: {
                return onChangeViewModelState((MutableLiveData) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KeyboardInputItem viewModel = this.viewModel;
        int textColor = 0;
        Drawable background = null;
        String viewModelTextGetValue;
        KeyboardInputItem.InputState viewModelState;
        boolean isTyping;

        // The whole block is skipped when no input bit is set, and the defaults then leave the
        // state null and isTyping false.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData viewModelText = viewModel != null ? viewModel.getValue() : null;
                // Points observation at the current item's text LiveData, or stops it when there
                // is no item; updates are delivered only while the binding has a lifecycle owner.
                updateLiveDataRegistration(0, viewModelText);
                viewModelTextGetValue = viewModelText != null ? (String) viewModelText.getValue() : null;
            } else {
                viewModelTextGetValue = null;
            }
            long stateDirtyFlags = dirtyFlags & 0xeL;
            if (stateDirtyFlags != 0) {
                LiveData viewModelStateData = viewModel != null ? viewModel.getStatus() : null;
                updateLiveDataRegistration(1, viewModelStateData);
                viewModelState = viewModelStateData != null ? (KeyboardInputItem.InputState) viewModelStateData.getValue() : null;
                // A null item or a null status counts as not typing.
                isTyping = viewModelState == KeyboardInputItem.InputState.TYPING;
                if (stateDirtyFlags != 0) {
                    if (isTyping) {
                        // These are internal bits recording which branch applies: typing sets 0x20
                        // and 0x200, and anything else sets 0x10 and 0x100. The latter two ask the
                        // next block for the caret-dependent background (0x10) and colour (0x100).
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                viewModelState = null;
                isTyping = false;
            }
        } else {
            viewModelState = null;
            viewModelTextGetValue = null;
            isTyping = false;
        }

        // colour and background used when the item is not typing
        int stateTextColor;
        Drawable stateBackground;
        // Reached with work to do only when the status was read and is not TYPING. CARET gives
        // colorActive and bgInputActive; any other status, null included, gives colorInactive and
        // bgInputInactive.
        if ((dirtyFlags & 0x110L) != 0) {
            boolean isCaret = viewModelState == KeyboardInputItem.InputState.CARET;
            if ((dirtyFlags & 0x100L) != 0) {
                dirtyFlags |= isCaret ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x10L) != 0) {
                dirtyFlags |= isCaret ? 0x800L : 0x400L;
            }
            stateTextColor = (dirtyFlags & 0x100L) != 0
                    ? ViewDataBinding.getColorFromResource(this.textView, isCaret ? ColorIds.colorActive : ColorIds.colorInactive)
                    : 0;
            stateBackground = (dirtyFlags & 0x10L) != 0
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textView.getContext(), isCaret ? DrawableIds.bgInputActive : DrawableIds.bgInputInactive)
                    : null;
        } else {
            stateBackground = null;
            stateTextColor = 0;
        }

        long stateDirtyFlags = dirtyFlags & 0xeL;
        if (stateDirtyFlags != 0) {
            // Makes the final choice per status: TYPING uses bgInputTyping with colorActive, and
            // anything else uses the caret-based values. For example, a status of CARET yields
            // bgInputActive and colorActive, while a null status yields bgInputInactive and
            // colorInactive.
            background = isTyping ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textView.getContext(), DrawableIds.bgInputTyping) : stateBackground;
            textColor = isTyping ? ViewDataBinding.getColorFromResource(this.textView, ColorIds.colorActive) : stateTextColor;
        }
        if (stateDirtyFlags != 0) {
            ViewBindingAdapter.setBackground(this.textView, background);
            this.textView.setTextColor(textColor);
        }
        // A status-only change (0x2) does not reach this step, so the text is not reset.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.textView, viewModelTextGetValue);
        }
    }
}
