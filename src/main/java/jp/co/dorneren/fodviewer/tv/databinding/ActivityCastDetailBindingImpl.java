/*
 * Concrete binding for the cast detail layout that writes seven strings from a
 * CastDetailApiResponse into text views. The constructor maps the view tree into 23 slots: the
 * root at slot 0, the seven bound text views at slots 1 to 7, and the id-bearing views at the
 * indexes in sViewsWithIds; it then runs invalidateAll. setResponse and invalidateAll set bits in
 * dirtyFlags and request a rebind. executeBindings takes and clears those bits and, when bit 1 or
 * bit 4 is set, pushes each response value through setTextOrDash.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import app.ids.ImageViewExtKt;
import app.ids.ResourceIds;
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse;
import jp.co.dorneren.fodviewer.tv.ui.cast.CastDetailViewModel;

public class ActivityCastDetailBindingImpl extends ActivityCastDetailBinding {

    public final ConstraintLayout rootLayout;

    /**
     * Bit 1 means the response changed and bit 4 means a full invalidate; -1 during construction
     * sets every bit, and 0 means nothing is pending.
     */
    public long dirtyFlags;
    public static final SparseIntArray sViewsWithIds;

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public ActivityCastDetailBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 23, sIncludes, sViewsWithIds));
    }

    public ActivityCastDetailBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0,
                (Button) bindings[20],
                (TextView) bindings[5],
                (TextView) bindings[7],
                (TextView) bindings[4],
                (TextView) bindings[6],
                (Guideline) bindings[14],
                (ImageView) bindings[8],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[3],
                (FrameLayout) bindings[16],
                (FragmentContainerView) bindings[15],
                (LinearLayout) bindings[17],
                (ImageView) bindings[22],
                (ImageView) bindings[21],
                (TextView) bindings[19],
                (TextView) bindings[18],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13]);
        // The seven bound text views and the root have their tags cleared after mapping, because
        // mapBindings reads their slot numbers from those tags; setRootTag then stores this
        // binding on view.
        this.dirtyFlags = -1L;
        this.birthdayText.setTag(null);
        this.bloodTypeText.setTag(null);
        this.categoryText.setTag(null);
        this.zodiacSignText.setTag(null);
        this.phoneticNameText.setTag(null);
        this.nameText.setTag(null);
        this.genderText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int viewDataBindingKey) {
        return false;
    }

    @Override
    public void setResponse(CastDetailApiResponse response) {
        this.response = response;
        // The bit is set under the same lock that executeBindings uses, so a setResponse that
        // races a rebind is either seen by that rebind or left pending for the next one.
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Tells property-change listeners registered on this binding that field id 1 changed,
        // before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CastDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            // Flags are copied and reset in one synchronized step, so a setResponse arriving while
            // views are being written sets a fresh bit and triggers its own rebind.
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CastDetailApiResponse responseLocal = this.response;

        String gender = null;
        String name = null;
        String category = null;
        String phoneticName = null;
        String birthday = null;
        String zodiacSign = null;
        String bloodType = null;
        // Mask 5 tests bit 1 (response set) and bit 4 (invalidateAll). For example, after
        // setResponse on a bound view the flags are 1, and 1 & 5 is 1, so all seven values are
        // read; with a null response they stay null.
        if ((dirtyFlagsLocal & 5L) != 0L && responseLocal != null) {
            zodiacSign = responseLocal.getZodiacSign();
            gender = responseLocal.getGender();
            category = responseLocal.getCategory();
            phoneticName = responseLocal.getPhoneticName();
            birthday = responseLocal.getBirthday();
            name = responseLocal.getName();
            bloodType = responseLocal.getBloodType();
        }
        // This check repeats the mask without the null test, so a null response still reaches the
        // views and each one gets setTextOrDash with null.
        if ((dirtyFlagsLocal & 5L) != 0L) {
            ImageViewExtKt.setTextOrDash(this.birthdayText, birthday);
            ImageViewExtKt.setTextOrDash(this.bloodTypeText, bloodType);
            ImageViewExtKt.setTextOrDash(this.categoryText, category);
            ImageViewExtKt.setTextOrDash(this.zodiacSignText, zodiacSign);
            ImageViewExtKt.setTextOrDash(this.phoneticNameText, phoneticName);
            ImageViewExtKt.setTextOrDash(this.nameText, name);
            ImageViewExtKt.setTextOrDash(this.genderText, gender);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.response and BR.viewModel are the only accepted ids. A value of the wrong type fails
        // its cast with ClassCastException, and any other id returns false without change.
        if (BR.response == variableId) {
            setResponse((CastDetailApiResponse) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((CastDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 4 by assignment, replacing any other pending bits; since mask 5 covers it,
            // the next executeBindings rewrites all seven text views.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    static {
        // Maps each id-bearing view to its slot for mapBindings; slots 1 to 7 are absent because
        // those views are found by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.castDetailsImage, 8);
        sViewsWithIds.put(ResourceIds.castNameKana, 9);
        sViewsWithIds.put(ResourceIds.castCategoryBirthdate, 10);
        sViewsWithIds.put(ResourceIds.castCategoryName2, 11);
        sViewsWithIds.put(ResourceIds.castCategoryBloodtype2, 12);
        sViewsWithIds.put(ResourceIds.castCategoryConstellation, 13);
        sViewsWithIds.put(ResourceIds.castDetailsTabGuideline, 14);
        sViewsWithIds.put(ResourceIds.castDetailRight, 15);
        sViewsWithIds.put(ResourceIds.castDetailLeft, 16);
        sViewsWithIds.put(ResourceIds.castProfileContainer, 17);
        sViewsWithIds.put(ResourceIds.castCategorySex, 18);
        sViewsWithIds.put(ResourceIds.castCategoryName, 19);
        sViewsWithIds.put(ResourceIds.castButtonClose, 20);
        sViewsWithIds.put(ResourceIds.castDetailChevronRight, 21);
        sViewsWithIds.put(ResourceIds.castDetailChevronLeft, 22);
    }
}
