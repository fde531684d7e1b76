/*
 * Binds a sign-up form layout to a SignUpViewModel in both directions. Five string LiveData values
 * from the view model are pushed into five EditTexts, and each EditText's text watcher sends edits
 * back through an InverseBindingListener. A Boolean validation LiveData switches fourthButton's
 * enabled and focusable state. The LiveData change callbacks and setViewModel only set bits in
 * mDirtyFlags under the object's lock. executeBindings later takes and clears those bits and
 * refreshes just the views they cover. The constructor must end with invalidateAll, whose 0x80 bit
 * makes the first pass register every observer, attach the text watchers and tag six buttons with
 * MailMagazine or Gender values.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

/**
 * Views in slots 0 to 12 of the bindings array are the thirteen whose tags the constructor clears;
 * slots 13 to 37 come from sViewsWithIds and are only held as references.
 */
public class FragmentSignUpRegisterEmailBindingImpl extends FragmentSignUpRegisterEmailBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id-only view's resource id to its slot in the array built by mapBindings; the
     * constructor casts slots by these same numbers, so a slot changed here must be changed there
     * too, e.g. HelpTextLink2 sits in slot 37 and is passed on as an ImageView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.FirstLine, 13);
        sViewsWithIds.put(ResourceIds.TitleText, 14);
        sViewsWithIds.put(ResourceIds.TextA, 15);
        sViewsWithIds.put(ResourceIds.SuggestText, 16);
        sViewsWithIds.put(ResourceIds.MailMagazineText, 17);
        sViewsWithIds.put(ResourceIds.RejectText, 18);
        sViewsWithIds.put(ResourceIds.RejectLayout, 19);
        sViewsWithIds.put(ResourceIds.MailMagazineInfo, 20);
        sViewsWithIds.put(ResourceIds.MailMagazineInfoDetail, 21);
        sViewsWithIds.put(ResourceIds.SuggestInfo, 22);
        sViewsWithIds.put(ResourceIds.ErrorText, 23);
        sViewsWithIds.put(ResourceIds.NotificationText, 24);
        sViewsWithIds.put(ResourceIds.NotificationTextLink, 25);
        sViewsWithIds.put(ResourceIds.InputFirstScrollView, 26);
        sViewsWithIds.put(ResourceIds.arrow_right, 27);
        sViewsWithIds.put(ResourceIds.arrow_down, 28);
        sViewsWithIds.put(ResourceIds.ErrorButtonLayout, 29);
        sViewsWithIds.put(ResourceIds.HelpImage, 30);
        sViewsWithIds.put(ResourceIds.HelpText, 31);
        sViewsWithIds.put(ResourceIds.HelpTextDetail, 32);
        sViewsWithIds.put(ResourceIds.HelpTextLink, 33);
        sViewsWithIds.put(ResourceIds.CheckImage, 34);
        sViewsWithIds.put(ResourceIds.CheckText, 35);
        sViewsWithIds.put(ResourceIds.CheckTextDetail, 36);
        sViewsWithIds.put(ResourceIds.HelpTextLink2, 37);
    }

    public FragmentSignUpRegisterEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Allocates 38 slots, one for each index 0 to 37 used by the second constructor, and fills
        // them from the root view's tree before delegating.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    public FragmentSignUpRegisterEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData observer slots, matching the localFieldId cases 0 to 5
        // in onFieldChange and the ids passed to updateLiveDataRegistration. The view arguments
        // must follow the parent constructor's parameter order, and each cast must match the view
        // type at that slot or construction fails with ClassCastException.
        super(bindingComponent, root, 6
                , (android.widget.Button) bindings[10]
                , (android.widget.Button) bindings[7]
                , (android.widget.EditText) bindings[2]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[20]
                , (android.widget.EditText) bindings[4]
                , (android.widget.TextView) bindings[23]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.TextView) bindings[24]
                , (android.widget.Button) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[27]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.EditText) bindings[1]
                , (android.widget.TextView) bindings[15]
                , (androidx.leanback.widget.BrowseFrameLayout) bindings[13]
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[12]
                , (android.widget.Button) bindings[8]
                , (android.widget.EditText) bindings[3]
                , (android.widget.TextView) bindings[22]
                , (android.widget.EditText) bindings[9]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[30]
                , (android.widget.ImageView) bindings[35]
                , (android.widget.ImageView) bindings[37]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.Button) bindings[11]
                , (android.widget.ScrollView) bindings[0]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.Button) bindings[6]
                );
        // The views are already captured here, so their layout tags are cleared; executeBindings
        // later reuses the tags of six of these buttons to carry a MailMagazine or Gender value.
        this.nextButton.setTag(null);
        this.fifthButton.setTag(null);
        this.emailEdit.setTag(null);
        this.confirmEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.backButton.setTag(null);
        this.thirdEdit.setTag(null);
        this.fourthEdit.setTag(null);
        this.scrollButton.setTag(null);
        this.scrollView.setTag(null);
        this.closeButton.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with just 0x80 and requests a rebind.
        // Every group mask in executeBindings contains 0x80, so the first pass reads all six
        // LiveData values and also runs the one-time setup block.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePostcode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeBirthYearMonth((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAuthCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeValidation((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeMailAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks postcode dirty (bit 0x1); any other fieldId is ignored and returns
     * false. The lock is the same one executeBindings holds while it takes and clears mDirtyFlags,
     * so a bit set here is not lost between that read and that reset.
     */
    public final boolean onChangePostcode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPostcode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangePostcode for birthYearMonth, setting bit 0x2, which the 0xc2 mask in
     * executeBindings picks up to refresh confirmEdit.
     */
    public final boolean onChangeBirthYearMonth(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBirthYearMonth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for authCode with bit 0x4; the 0xc4 mask then refreshes emailEdit.
     */
    public final boolean onChangeAuthCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAuthCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for password with bit 0x8; the 0xc8 mask then refreshes thirdEdit.
     */
    public final boolean onChangePassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for validation with bit 0x10; the 0xd0 mask then refreshes fourthButton's enabled
     * and focusable state.
     */
    public final boolean onChangeValidation(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelValidation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for mailAddress with bit 0x20; the 0xe0 mask then refreshes passwordEdit.
     */
    public final boolean onChangeMailAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMailAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the view model and sets bit 0x40, which every group mask in executeBindings contains.
     * The next pass therefore re-reads all six LiveData getters from the new view model, moves
     * each observer slot over to it and refreshes every bound view, but does not repeat the 0x80
     * setup. A null view model is accepted: the five texts are given null and the button is
     * disabled.
     */
    @Override
    public void setViewModel(jp.co.dorneren.fodviewer.tv.ui.login.pages.SignUpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Runs one rebind pass. The LiveData of a group is read only when its mask hits the snapshot,
     * and views are written afterwards from the values read.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and zeroes mDirtyFlags under the lock, so a change that arrives while
        // views are being written sets a fresh bit and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so every group in this pass uses the same instance; a later
        // setViewModel sets its own bit for the next pass.
        jp.co.dorneren.fodviewer.tv.ui.login.pages.SignUpViewModel viewModel = this.mViewModel;
        java.lang.String viewModelPostcodeGetValueJavaLangString = null;
        java.lang.String viewModelBirthYearMonthGetValueJavaLangString = null;
        java.lang.String viewModelAuthCodeGetValueJavaLangString = null;
        java.lang.String viewModelPasswordGetValueJavaLangString = null;
        java.lang.String viewModelMailAddressGetValueJavaLangString = null;
        boolean viewModelValidationGetValue = false;

        // 0xff covers bits 0 through 7. If none is set, nothing below writes a view either, since
        // each later mask lies within 0xff.
        if ((dirtyFlags & 0xffL) != 0) {
            // Each group mask is the field's own bit plus 0x40 (new view model) and 0x80 (first
            // pass). For postcode that is 0x1 | 0x40 | 0x80 = 0xc1, so a postcode change alone,
            // with snapshot 0x1, reads only this group.
            if ((dirtyFlags & 0xc1L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelPostcode = null;
                if (viewModel != null) {
                    // read ViewModel.postcode
                    viewModelPostcode = viewModel.getPostcode();
                }
                // Moves observer slot 0 onto the current postcode LiveData, or drops it when that
                // is null; the slot number must stay equal to case 0 in onFieldChange.
                updateLiveDataRegistration(0, viewModelPostcode);

                // With no view model or no LiveData the value stays null, and fourthEdit is then
                // given null text.
                if (viewModelPostcode != null) {
                    // read ViewModel.postcode.getValue()
                    viewModelPostcodeGetValueJavaLangString = viewModelPostcode.getValue();
                }
            }
            // Mask 0xc2 is birthYearMonth bit 0x2 plus 0x40 and 0x80, observed in slot 1.
            if ((dirtyFlags & 0xc2L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelBirthYearMonth = null;
                if (viewModel != null) {
                    // read ViewModel.birthYearMonth
                    viewModelBirthYearMonth = viewModel.getBirthYearMonth();
                }
                updateLiveDataRegistration(1, viewModelBirthYearMonth);

                if (viewModelBirthYearMonth != null) {
                    // read ViewModel.birthYearMonth.getValue()
                    viewModelBirthYearMonthGetValueJavaLangString = viewModelBirthYearMonth.getValue();
                }
            }
            // Mask 0xc4 is authCode bit 0x4 plus 0x40 and 0x80, observed in slot 2.
            if ((dirtyFlags & 0xc4L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelAuthCode = null;
                if (viewModel != null) {
                    // read ViewModel.authCode
                    viewModelAuthCode = viewModel.getAuthCode();
                }
                updateLiveDataRegistration(2, viewModelAuthCode);

                if (viewModelAuthCode != null) {
                    // read ViewModel.authCode.getValue()
                    viewModelAuthCodeGetValueJavaLangString = viewModelAuthCode.getValue();
                }
            }
            // Mask 0xc8 is password bit 0x8 plus 0x40 and 0x80, observed in slot 3.
            if ((dirtyFlags & 0xc8L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelPassword = null;
                if (viewModel != null) {
                    // read ViewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(3, viewModelPassword);

                if (viewModelPassword != null) {
                    // read ViewModel.password.getValue()
                    viewModelPasswordGetValueJavaLangString = viewModelPassword.getValue();
                }
            }
            // Mask 0xd0 is validation bit 0x10 plus 0x40 and 0x80, observed in slot 4.
            if ((dirtyFlags & 0xd0L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelValidation = null;
                java.lang.Boolean viewModelValidationGetValueJavaLangBoolean = null;
                if (viewModel != null) {
                    // read ViewModel.validation
                    ViewModelValidation = viewModel.getValidation();
                }
                updateLiveDataRegistration(4, ViewModelValidation);

                // If the LiveData is null, the Boolean stays null. safeUnbox below turns that into
                // false, as it does for a null value, so a missing view model, a missing LiveData
                // or an unset value all leave the button disabled.
                if (ViewModelValidation != null) {
                    // read ViewModel.validation.getValue()
                    viewModelValidationGetValueJavaLangBoolean = ViewModelValidation.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.validation.getValue())
                viewModelValidationGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelValidationGetValueJavaLangBoolean);
                // The branch bit, 0x200 for true and 0x100 for false, is written only to the local
                // snapshot, so it lasts for this pass alone.
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelValidationGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // Mask 0xe0 is mailAddress bit 0x20 plus 0x40 and 0x80, observed in slot 5.
            if ((dirtyFlags & 0xe0L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelMailAddress = null;
                if (viewModel != null) {
                    // read ViewModel.mailAddress
                    viewModelMailAddress = viewModel.getMailAddress();
                }
                updateLiveDataRegistration(5, viewModelMailAddress);

                if (viewModelMailAddress != null) {
                    // read ViewModel.mailAddress.getValue()
                    viewModelMailAddressGetValueJavaLangString = viewModelMailAddress.getValue();
                }
            }
        }
        // Bit 0x80 is set only by invalidateAll, so the button tags and text watchers are
        // installed on the first pass and not again after setViewModel or a LiveData change.
        if ((dirtyFlags & 0x80L) != 0) {
            // nextButton and scrollButton carry the two MailMagazine values, ACCEPT and REJECT;
            // fifthButton, thirdButton, backButton and closeButton carry the four Gender values.
            this.nextButton.setTag(jp.co.dorneren.fodviewer.tv.model.login.MailMagazine.ACCEPT);
            this.fifthButton.setTag(jp.co.dorneren.fodviewer.tv.model.login.Gender.OTHER);
            // Fields and values are paired as follows: emailEdit with authCode,
            // confirmEdit with birthYearMonth, passwordEdit with mailAddress, thirdEdit
            // with password, fourthEdit with postcode. The setText calls below use the same
            // pairing. Changing one side alone would read from one value and write to another.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEdit, null, null, null, authCodeAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmEdit, null, null, null, birthYearMonthAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, mailAddressAttrChanged);
            this.thirdButton.setTag(jp.co.dorneren.fodviewer.tv.model.login.Gender.MALE);
            this.backButton.setTag(jp.co.dorneren.fodviewer.tv.model.login.Gender.NO_ANSWER);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdEdit, null, null, null, passwordAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fourthEdit, null, null, null, postcodeAttrChanged);
            this.scrollButton.setTag(jp.co.dorneren.fodviewer.tv.model.login.MailMagazine.REJECT);
            this.closeButton.setTag(jp.co.dorneren.fodviewer.tv.model.login.Gender.FEMALE);
        }
        // TextViewBindingAdapter.setText leaves the view alone when its text is already equal.
        // Typing fires authCodeAttrChanged and sets authCode; when slot 2 is observing,
        // onChangeAuthCode then sets 0x4, and this line meets the same text and does not write it
        // again.
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEdit, viewModelAuthCodeGetValueJavaLangString);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmEdit, viewModelBirthYearMonthGetValueJavaLangString);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, viewModelMailAddressGetValueJavaLangString);
        }
        // When validation is false the button is both disabled and made unfocusable, so focus
        // cannot move onto it; both follow the same value.
        if ((dirtyFlags & 0xd0L) != 0) {
            this.fourthButton.setEnabled(viewModelValidationGetValue);
            this.fourthButton.setFocusable(viewModelValidationGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdEdit, viewModelPasswordGetValueJavaLangString);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthEdit, viewModelPostcodeGetValueJavaLangString);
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
        if (BR.viewModel == variableId) {
            setViewModel((jp.co.dorneren.fodviewer.tv.ui.login.pages.SignUpViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Writes the emailEdit text into the view model's authCode. If the view model or authCode
     * is null, the edit is dropped and nothing is kept for later.
     */
    public InverseBindingListener authCodeAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            String authCodeGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentSignUpRegisterEmailBindingImpl.this.emailEdit);
            // ViewModel.authCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAuthCode = null;
            // ViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // ViewModel.authCode != null
            boolean viewModelAuthCodeJavaLangObjectNull = false;
            // ViewModel
            jp.co.dorneren.fodviewer.tv.ui.login.pages.SignUpViewModel viewModel = FragmentSignUpRegisterEmailBindingImpl.this.mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelAuthCode = viewModel.getAuthCode();

                viewModelAuthCodeJavaLangObjectNull = (viewModelAuthCode) != (null);
                if (viewModelAuthCodeJavaLangObjectNull) {
                    // Only reached with both a view model and an authCode LiveData; otherwise the
                    // typed text is read and discarded.
                    viewModelAuthCode.setValue(((java.lang.String) (authCodeGetValue)));
                }
            }
        }
    };
    /**
     * Same rule as above, from confirmEdit into birthYearMonth.
     */
    public InverseBindingListener birthYearMonthAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            String birthYearMonthGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentSignUpRegisterEmailBindingImpl.this.confirmEdit);
            // ViewModel.birthYearMonth
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBirthYearMonth = null;
            // ViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // ViewModel
            jp.co.dorneren.fodviewer.tv.ui.login.pages.SignUpViewModel viewModel = FragmentSignUpRegisterEmailBindingImpl.this.mViewModel;
            // ViewModel.birthYearMonth != null
            boolean viewModelBirthYearMonthJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelBirthYearMonth = viewModel.getBirthYearMonth();

                viewModelBirthYearMonthJavaLangObjectNull = (viewModelBirthYearMonth) != (null);
                if (viewModelBirthYearMonthJavaLangObjectNull) {
                    // When slot 1 is observing, this setValue leads to onChangeBirthYearMonth and
                    // a pass that meets the same text in confirmEdit.
                    viewModelBirthYearMonth.setValue(((java.lang.String) (birthYearMonthGetValue)));
                }
            }
        }
    };
    /**
     * Same rule, from passwordEdit into mailAddress.
     */
    public InverseBindingListener mailAddressAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            String mailAddressGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentSignUpRegisterEmailBindingImpl.this.passwordEdit);
            // ViewModel
            jp.co.dorneren.fodviewer.tv.ui.login.pages.SignUpViewModel viewModel = FragmentSignUpRegisterEmailBindingImpl.this.mViewModel;
            // ViewModel.mailAddress
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMailAddress = null;
            // ViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // ViewModel.mailAddress != null
            boolean viewModelMailAddressJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelMailAddress = viewModel.getMailAddress();

                viewModelMailAddressJavaLangObjectNull = (viewModelMailAddress) != (null);
                if (viewModelMailAddressJavaLangObjectNull) {
                    // When slot 5 is observing, this setValue leads to onChangeMailAddress and a
                    // pass that meets the same text in passwordEdit.
                    viewModelMailAddress.setValue(((java.lang.String) (mailAddressGetValue)));
                }
            }
        }
    };
    /**
     * Same rule, from thirdEdit into password.
     */
    public InverseBindingListener passwordAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            String passwordGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentSignUpRegisterEmailBindingImpl.this.thirdEdit);
            // ViewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // ViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // ViewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // ViewModel
            jp.co.dorneren.fodviewer.tv.ui.login.pages.SignUpViewModel viewModel = FragmentSignUpRegisterEmailBindingImpl.this.mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    // When slot 3 is observing, this setValue leads to onChangePassword and a pass
                    // that meets the same text in thirdEdit.
                    viewModelPassword.setValue(((java.lang.String) (passwordGetValue)));
                }
            }
        }
    };
    /**
     * Same rule, from fourthEdit into postcode.
     */
    public InverseBindingListener postcodeAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            String postcodeGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentSignUpRegisterEmailBindingImpl.this.fourthEdit);
            // ViewModel
            jp.co.dorneren.fodviewer.tv.ui.login.pages.SignUpViewModel viewModel = FragmentSignUpRegisterEmailBindingImpl.this.mViewModel;
            // ViewModel.postcode != null
            boolean viewModelPostcodeJavaLangObjectNull = false;
            // ViewModel.postcode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPostcode = null;
            // ViewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPostcode = viewModel.getPostcode();

                viewModelPostcodeJavaLangObjectNull = (viewModelPostcode) != (null);
                if (viewModelPostcodeJavaLangObjectNull) {
                    // When slot 0 is observing, this setValue leads to onChangePostcode and a pass
                    // that meets the same text in fourthEdit.
                    viewModelPostcode.setValue(((java.lang.String) (postcodeGetValue)));
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.postcode
        flag 1 (0x2L): viewModel.birthYearMonth
        flag 2 (0x4L): viewModel.authCode
        flag 3 (0x8L): viewModel.password
        flag 4 (0x10L): viewModel.validation
        flag 5 (0x20L): viewModel.mailAddress
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.validation.getValue()
        flag 9 (0x200L): viewModel.validation.getValue()
    flag mapping end*/
}
