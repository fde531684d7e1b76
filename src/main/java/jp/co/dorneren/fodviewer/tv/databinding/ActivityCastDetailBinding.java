/*
 * Abstract data binding for the cast detail activity layout. Final fields reference its views, and
 * two variables, response and viewModel, are set through abstract setters that
 * ActivityCastDetailBindingImpl implements. response drives seven profile text views when bindings
 * execute, while viewModel is only stored. inflate and bind resolve the concrete class from the
 * layout id activityCastDetail with a null component.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentContainerView;

import app.ids.ResourceIds2;
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse;
import jp.co.dorneren.fodviewer.tv.ui.cast.CastDetailViewModel;

public abstract class ActivityCastDetailBinding extends ViewDataBinding {

    public final Button buttonClose;

    /**
     * Receives response.getBirthday() through setTextOrDash whenever the response is set or all
     * bindings are invalidated.
     */
    public final TextView birthdayText;

    public final TextView bloodTypeText;

    /**
     * categoryText and zodiacSignText receive getCategory() and getZodiacSign() in the same pass
     * as birthdayText, and bloodTypeText receives getBloodType().
     */
    public final TextView categoryText;
    public final TextView zodiacSignText;

    public final Guideline detailsTabGuideline;

    public final ImageView detailsImage;

    /**
     * phoneticNameText, nameText and genderText likewise receive getPhoneticName(), getName() and
     * getGender().
     */
    public final TextView phoneticNameText;

    public final TextView nameText;

    public final TextView genderText;

    /**
     * detailLeft, detailRight, profileContainer and both chevrons are found by view id only, and
     * no binding writes to them.
     */
    public final FrameLayout detailLeft;
    public final FragmentContainerView detailRight;

    public final LinearLayout profileContainer;

    public final ImageView detailChevronLeft;

    public final ImageView detailChevronRight;

    /**
     * categoryName through categoryConstellation are also found by view id only; executeBindings
     * writes to none of them.
     */
    public final TextView categoryName;

    public final TextView categorySex;

    public final TextView nameKana;

    public final TextView categoryBirthdate;

    public final TextView categoryName2;

    public final TextView categoryBloodtype2;

    public final TextView categoryConstellation;
    /**
     * Stored by setViewModel without marking anything dirty or requesting a rebind, so changing it
     * alone refreshes no view.
     */
    public CastDetailViewModel viewModel;

    /**
     * Set through setResponse, which marks bit 1 of dirtyFlags and requests a rebind. A null
     * response is accepted, and each profile text view then receives null at the next
     * executeBindings.
     */
    public CastDetailApiResponse response;

    /**
     * Arguments arrive in this fixed order from ActivityCastDetailBindingImpl, which takes each
     * one from a numbered slot of its mapped bindings, so reordering parameters requires changing
     * that call too.
     */
    public ActivityCastDetailBinding(Object component,
                                     View view,
                                     int localFieldCount,
                                     Button buttonClose,
                                     TextView birthdayText,
                                     TextView bloodTypeText,
                                     TextView categoryText,
                                     TextView zodiacSignText,
                                     Guideline detailsTabGuideline,
                                     ImageView detailsImage,
                                     TextView phoneticNameText,
                                     TextView nameText,
                                     TextView genderText,
                                     FrameLayout detailLeft,
                                     FragmentContainerView detailRight,
                                     LinearLayout profileContainer,
                                     ImageView detailChevronLeft,
                                     ImageView detailChevronRight,
                                     TextView categoryName,
                                     TextView categorySex,
                                     TextView nameKana,
                                     TextView categoryBirthdate,
                                     TextView categoryName2,
                                     TextView categoryBloodtype2,
                                     TextView categoryConstellation) {
        super(component, view, localFieldCount);
        this.buttonClose = buttonClose;
        this.birthdayText = birthdayText;
        this.bloodTypeText = bloodTypeText;
        this.categoryText = categoryText;
        this.zodiacSignText = zodiacSignText;
        this.detailsTabGuideline = detailsTabGuideline;
        this.detailsImage = detailsImage;
        this.phoneticNameText = phoneticNameText;
        this.nameText = nameText;
        this.genderText = genderText;
        this.detailLeft = detailLeft;
        this.detailRight = detailRight;
        this.profileContainer = profileContainer;
        this.detailChevronLeft = detailChevronLeft;
        this.detailChevronRight = detailChevronRight;
        this.categoryName = categoryName;
        this.categorySex = categorySex;
        this.nameKana = nameKana;
        this.categoryBirthdate = categoryBirthdate;
        this.categoryName2 = categoryName2;
        this.categoryBloodtype2 = categoryBloodtype2;
        this.categoryConstellation = categoryConstellation;
    }

    /**
     * Creates a detached tree (no parent, attachToRoot false) and its binding. Until setResponse
     * supplies data, executeBindings passes null to each profile text view.
     */
    public static ActivityCastDetailBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateView(inflater, null);
    }

    public static ActivityCastDetailBinding bind(View root) {
        DataBindingUtil.getDefaultComponent();
        return bindView(root, null);
    }

    public static ActivityCastDetailBinding inflateView(LayoutInflater inflater, Object component) {
        return (ActivityCastDetailBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds2.activityCastDetail, null, false, component);
    }

    /**
     * root must come from activityCastDetail, because ViewDataBinding.bind chooses the binding
     * class by that layout id.
     */
    public static ActivityCastDetailBinding bindView(View root, Object component) {
        return (ActivityCastDetailBinding) ViewDataBinding.bind(component, root, ResourceIds2.activityCastDetail);
    }

    /**
     * The implementation marks the response dirty and requests a rebind, so the profile text views
     * update when that rebind runs.
     */
    public abstract void setResponse(CastDetailApiResponse response);

    public abstract void setViewModel(CastDetailViewModel viewModel);
}
