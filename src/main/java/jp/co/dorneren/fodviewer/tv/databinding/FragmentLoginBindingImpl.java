/*
 * Keeps the login form's email and password EditTexts in two-way sync with a LoginTabViewModel.
 * From model to view, setViewModel or a LiveData change sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits, re-reads only the affected LiveData
 * values and writes them into the inputs. From view to model, the two InverseBindingListeners are
 * attached as text watchers on a full rebind and copy typed text back into the matching
 * MutableLiveData. Apart from its initial value, every access to mDirtyFlags here holds the
 * object's lock.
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

public class FragmentLoginBindingImpl extends FragmentLoginBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view IDs to slots 3 to 9 of the bindings array that mapBindings fills; slots 0
     * to 2 hold the root frame and the two inputs, which are found by their binding tags instead.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.register_btn, 3);
        sViewsWithIds.put(ResourceIds.login_btn, 4);
        sViewsWithIds.put(ResourceIds.remind_pwd, 5);
        sViewsWithIds.put(ResourceIds.forget_id_pwd, 6);
        sViewsWithIds.put(ResourceIds.auth_main, 7);
        sViewsWithIds.put(ResourceIds.auth_sub, 8);
        sViewsWithIds.put(ResourceIds.auth_faq, 9);
    }
    // Inverse Binding Event Handlers
    public InverseBindingListener emailListener = new InverseBindingListener() {
        // Runs when the email text changes and pushes the current text into viewModel.userEmail;
        // if the view model or its LiveData is null the text is dropped, so nothing is stored
        // until setViewModel supplies a model.
        @Override
        public void onChange() {
            // Inverse of viewModel.userEmail.value
            String email = TextViewBindingAdapter.getTextString(emailInput);
            // viewModel
            LoginTabViewModel viewModel = FragmentLoginBindingImpl.this.viewModel;
            // viewModel.userEmail != null
            boolean viewModelUserEmailJavaLangObjectNull = false;
            // viewModel.userEmail
            MutableLiveData viewModelUserEmail = null;


            // One flag serves both null checks; setValue is reached only when the view model and
            // its userEmail LiveData both exist.
            viewModelUserEmailJavaLangObjectNull = (viewModel) != (null);
            if (viewModelUserEmailJavaLangObjectNull) {


                viewModelUserEmail = viewModel.getUserEmail();

                viewModelUserEmailJavaLangObjectNull = (viewModelUserEmail) != (null);
                if (viewModelUserEmailJavaLangObjectNull) {
                    // LiveData.setValue must run on the main thread, which holds here because text
                    // watchers fire on the UI thread.
                    viewModelUserEmail.setValue(email);
                }
            }
        }
    };
    /**
     * Same as emailListener, but reads passwordInput and writes viewModel.userPassword, with the
     * same two null guards.
     */
    public InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userPassword.value
            String password = TextViewBindingAdapter.getTextString(passwordInput);
            // viewModel
            LoginTabViewModel viewModel = FragmentLoginBindingImpl.this.viewModel;
            // viewModel.userPassword != null
            boolean viewModelUserPasswordJavaLangObjectNull = false;
            // viewModel.userPassword
            MutableLiveData viewModelUserPassword = null;


            viewModelUserPasswordJavaLangObjectNull = (viewModel) != (null);
            if (viewModelUserPasswordJavaLangObjectNull) {


                viewModelUserPassword = viewModel.getUserPassword();

                viewModelUserPasswordJavaLangObjectNull = (viewModelUserPassword) != (null);
                if (viewModelUserPasswordJavaLangObjectNull) {
                    viewModelUserPassword.setValue(password);
                }
            }
        }
    };
    // Instance fields
    // bit 0: userEmail, bit 1: userPassword, bit 2: viewModel, bit 3: full rebind
    public long mDirtyFlags = -1L;

    public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Allocates a 10-slot bindings array (slots 0 to 9) and fills it from the root's binding
        // tags and sViewsWithIds before the main constructor runs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: one observed slot each for userEmail (0) and
        // userPassword (1), the same ids used by updateLiveDataRegistration and onFieldChange.
        // Each other argument is cast from a fixed slot, so a view whose type doesn't match its
        // slot throws ClassCastException here.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[4]
            , (androidx.leanback.widget.BrowseFrameLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings read to locate these three views.
        this.rootFrame.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        setRootTag(root);
        // Replaces the -1L initial flags with only the full-rebind bit, so the first
        // executeBindings reads both values and attaches both text watchers.
        invalidateAll();
    }
    @Override
    public void setViewModel(LoginTabViewModel ViewModel) {
        // Bit 0x4 falls in both the email mask 0xd and the password mask 0xe, so a new view model
        // re-reads both LiveData fields and moves both observer registrations to the new objects.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // binding id of the viewModel variable
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a change arriving while bindings run
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelUserEmailGet = null;
        String viewModelUserPasswordGet = null;
        LoginTabViewModel viewModel = this.viewModel;

        // 0xf is any bit; 0xd (bits 0, 2, 3) means email, view model or full rebind; 0xe (bits 1,
        // 2, 3) the same for password. A password-only change sets 0x2: 0x2 & 0xd is 0, so email
        // is neither re-read nor re-set, while 0x2 & 0xe is 0x2.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData viewModelUserEmail = null;
                if (viewModel != null) {
                    // read viewModel.userEmail
                    viewModelUserEmail = viewModel.getUserEmail();
                }
                // Called even with null, so losing the view model also drops the observer on the
                // old userEmail LiveData.
                updateLiveDataRegistration(0, viewModelUserEmail);

                if (viewModelUserEmail != null) {
                    // read viewModel.userEmail.value
                    viewModelUserEmailGet = (String) viewModelUserEmail.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData viewModelUserPassword = null;
                if (viewModel != null) {
                    // read viewModel.userPassword
                    viewModelUserPassword = viewModel.getUserPassword();
                }
                updateLiveDataRegistration(1, viewModelUserPassword);

                if (viewModelUserPassword != null) {
                    // read viewModel.userPassword.value
                    viewModelUserPasswordGet = (String) viewModelUserPassword.getValue();
                }
            }
        }
        // Uses the same mask as the read, so whenever email was re-read the input is set, from
        // null if there is no model or LiveData.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelUserEmailGet);
        }
        // Watchers are attached only on a full rebind (bit 0x8), which after construction only
        // invalidateAll sets, so ordinary value changes don't add them again.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelUserPasswordGet);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.viewModel; any other id returns false and changes nothing, and
        // a value that is not a LoginTabViewModel throws ClassCastException.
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
            // Assigns rather than ORs, discarding pending partial bits, since 0x8 alone already
            // selects every branch in executeBindings.
            mDirtyFlags = 0x8L;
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
        // localFieldId is the slot given to updateLiveDataRegistration, 0 for userEmail and 1 for
        // userPassword; any other id returns false so no rebind is scheduled.
        switch(localFieldId) {
            case 0 :
                return onChangeUserEmail((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeUserPassword((MutableLiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUserEmail(MutableLiveData ViewModelUserEmail, int fieldId) {
        // Only fieldId 0 sets the email bit and returns true, which makes the caller schedule a
        // rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeUserPassword(MutableLiveData ViewModelUserPassword, int fieldId) {
        // Same as onChangeUserEmail, but sets bit 0x2 so only the password branch runs on the next
        // pass.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

}
