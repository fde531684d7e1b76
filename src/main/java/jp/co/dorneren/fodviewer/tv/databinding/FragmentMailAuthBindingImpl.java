/*
 * Binds the mail authentication screen's code input two ways to LoginTabViewModel.authCode.
 * Setting the model, or a change in the authCode LiveData, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then swaps the flags for zero under the lock, re-reads authCode and
 * writes it into the input. Text typed into the input goes back through authCodeListener, which is
 * attached only on a full rebind.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ids.ResourceIds;

import jp.co.dorneren.fodviewer.tv.ui.login.pages.LoginTabViewModel;

public class FragmentMailAuthBindingImpl extends FragmentMailAuthBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * IDs fill slots 2 to 11; slots 0 and 1, the scroll container and the code input, are found by
     * binding tag. Which field gets a view depends only on its slot: button_panel is slot 2, which
     * the constructor passes as browseFrame.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.button_panel, 2);
        sViewsWithIds.put(ResourceIds.register_btn, 3);
        sViewsWithIds.put(ResourceIds.notice_text, 4);
        sViewsWithIds.put(ResourceIds.resend_btn, 5);
        sViewsWithIds.put(ResourceIds.submit_btn, 6);
        sViewsWithIds.put(ResourceIds.login_btn, 7);
        sViewsWithIds.put(ResourceIds.remind_pwd, 8);
        sViewsWithIds.put(ResourceIds.back_btn, 9);
        sViewsWithIds.put(ResourceIds.auth_main, 10);
        sViewsWithIds.put(ResourceIds.auth_sub, 11);
    }
    // Inverse Binding Event Handlers
    public InverseBindingListener authCodeListener = new InverseBindingListener() {
        // Copies the input's text into viewModel.authCode; if the model or its LiveData is null,
        // the text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.authCode.value
            String authCode = TextViewBindingAdapter.getTextString(authCodeInput);
            // viewModel
            LoginTabViewModel viewModel = FragmentMailAuthBindingImpl.this.viewModel;
            // viewModel.authCode != null
            boolean viewModelAuthCodeJavaLangObjectNull = false;
            // viewModel.authCode
            MutableLiveData viewModelAuthCode = null;


            // One flag serves both null checks; setValue runs only when both the model and its
            // LiveData exist.
            viewModelAuthCodeJavaLangObjectNull = (viewModel) != (null);
            if (viewModelAuthCodeJavaLangObjectNull) {


                viewModelAuthCode = viewModel.getAuthCode();

                viewModelAuthCodeJavaLangObjectNull = (viewModelAuthCode) != (null);
                if (viewModelAuthCodeJavaLangObjectNull) {
                    viewModelAuthCode.setValue(authCode);
                }
            }
        }
    };
    // Instance fields
    // bit 0: authCode, bit 1: viewModel, bit 2: full rebind
    public long mDirtyFlags = -1L;

    public FragmentMailAuthBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots, 0 to 11, one per view field of the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentMailAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the authCode LiveData is observed in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (androidx.leanback.widget.BrowseFrameLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings read on the two tagged views.
        this.authCodeInput.setTag(null);
        this.scrollContainer.setTag(null);
        setRootTag(root);
        // Replaces the -1L initial flags with the full-rebind bit 0x4, so the first pass reads
        // authCode and attaches the watcher.
        invalidateAll();
    }
    @Override
    public void setViewModel(LoginTabViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x7 mask, so the next pass re-reads authCode from the new
            // model and moves the observer to its LiveData.
            mDirtyFlags |= 0x2L;
        }
        // binding id of the viewModel variable
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen in one locked step, so changes made during the pass set bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelAuthCodeGet = null;
        LoginTabViewModel viewModel = this.viewModel;

        // 0x7 covers all three bits, so any pending change re-reads authCode. An authCode change
        // sets 0x1: 0x1 & 0x7 is 1, so the text is refreshed, but 0x1 & 0x4 is 0, so the watcher
        // is not added again.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData viewModelAuthCode = null;
            if (viewModel != null) {
                // read viewModel.authCode
                viewModelAuthCode = viewModel.getAuthCode();
            }
            // Called even with null, so dropping the model also removes the observer on the old
            // LiveData.
            updateLiveDataRegistration(0, viewModelAuthCode);

            if (viewModelAuthCode != null) {
                // read viewModel.authCode.value
                viewModelAuthCodeGet = (String) viewModelAuthCode.getValue();
            }
        }
        // Same mask as the read above, so the input is set after every read, from null when there
        // is no model or LiveData.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.authCodeInput, viewModelAuthCodeGet);
        }
        // Only a full rebind, set by invalidateAll, attaches the text watcher.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.authCodeInput, null, null, null, authCodeListener);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.viewModel; other ids return false, and a wrong value type
        // throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((LoginTabViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; 0x4 alone already passes both 0x7 checks.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; any other localFieldId returns false.
        switch(localFieldId) {
            case 0 :
                return onChangeAuthCode((MutableLiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeAuthCode(MutableLiveData ViewModelAuthCode, int fieldId) {
        // fieldId 0 sets the authCode bit and returns true so a rebind is scheduled; any other id
        // is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

}
