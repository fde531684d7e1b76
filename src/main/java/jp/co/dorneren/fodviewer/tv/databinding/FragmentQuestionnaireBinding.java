/*
 * Holds typed references to the 42 required child views of a layout with a ConstraintLayout root:
 * two EditTexts, fifteen Buttons, twelve TextViews, seven LinearLayouts, two nested
 * ConstraintLayouts, a ScrollView and three plain Views. inflate creates the tree and hands it to
 * bind. bind checks each id in a fixed order and either returns a fully populated binding or
 * throws a NullPointerException naming the first missing id. bind therefore never returns a
 * binding with an unresolved view.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.ids.ResourceIds;

public final class FragmentQuestionnaireBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Fields are declared in a different order from both the constructor parameters and the lookups
   * in bind. Only the parameter order matters when wiring, so match arguments to parameters by
   * name, not by field position.
   */
  @NonNull
  public final EditText answerEditText;

  /**
   * divider1 to divider3 are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * scrollView and the two ConstraintLayouts are found by id like any leaf view. The lookup
   * searches below the root, so it does not depend on which of these containers holds the others.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  /**
   * optionButton1 to optionButton7 form one numbered series, but optionsLayout sits between the
   * fourth and fifth in both the constructor and bind. A button added to the series must be placed
   * the same way in both.
   */
  @NonNull
  public final Button optionButton1;

  @NonNull
  public final Button optionButton2;

  @NonNull
  public final Button optionButton3;

  @NonNull
  public final Button optionButton4;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final Button optionButton5;

  @NonNull
  public final Button optionButton6;

  @NonNull
  public final Button optionButton7;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView noteText;

  /**
   * labelText1 to labelText8 are looked up last, so a missing label is reported only after every
   * other view has been found.
   */
  @NonNull
  public final TextView labelText1;

  @NonNull
  public final TextView labelText2;

  @NonNull
  public final TextView labelText3;

  @NonNull
  public final TextView labelText4;

  @NonNull
  public final TextView labelText5;

  @NonNull
  public final TextView labelText6;

  @NonNull
  public final TextView labelText7;

  @NonNull
  public final TextView labelText8;

  /**
   * The six row layouts and eight row buttons are interleaved in the lookup and parameter order;
   * for example rowLayout4 comes before rowButton4, and rowLayout5 and rowLayout6 come before
   * rowButton5.
   */
  @NonNull
  public final LinearLayout rowLayout1;

  @NonNull
  public final LinearLayout rowLayout2;

  @NonNull
  public final LinearLayout rowLayout3;

  @NonNull
  public final LinearLayout rowLayout4;

  @NonNull
  public final LinearLayout rowLayout5;

  @NonNull
  public final LinearLayout rowLayout6;

  @NonNull
  public final Button rowButton1;

  @NonNull
  public final Button rowButton2;

  @NonNull
  public final Button rowButton3;

  @NonNull
  public final Button rowButton4;

  @NonNull
  public final Button rowButton5;

  @NonNull
  public final Button rowButton6;

  @NonNull
  public final Button rowButton7;

  @NonNull
  public final Button rowButton8;

  /**
   * The constructor takes 43 positional arguments, many of one type. Swapping two adjacent Button
   * or TextView arguments compiles without error and shows up only at run time as the wrong view
   * in a field. The call in bind passes them in the order declared here.
   */
  public FragmentQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText answerEditText, @NonNull Button optionButton1,
      @NonNull Button optionButton2, @NonNull Button optionButton3, @NonNull Button optionButton4,
      @NonNull LinearLayout optionsLayout, @NonNull Button optionButton5,
      @NonNull Button optionButton6, @NonNull Button optionButton7,
      @NonNull LinearLayout rowLayout1, @NonNull LinearLayout rowLayout2,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout rowLayout3,
      @NonNull Button rowButton1, @NonNull Button rowButton2, @NonNull Button rowButton3,
      @NonNull LinearLayout rowLayout4, @NonNull Button rowButton4,
      @NonNull LinearLayout rowLayout5, @NonNull LinearLayout rowLayout6,
      @NonNull Button rowButton5, @NonNull Button rowButton6, @NonNull Button rowButton7,
      @NonNull Button rowButton8, @NonNull View divider1, @NonNull View divider2,
      @NonNull ConstraintLayout containerLayout, @NonNull View divider3,
      @NonNull EditText commentEditText, @NonNull ScrollView scrollView,
      @NonNull TextView titleText, @NonNull TextView headerText, @NonNull TextView bodyText,
      @NonNull TextView noteText, @NonNull TextView labelText1, @NonNull TextView labelText2,
      @NonNull TextView labelText3, @NonNull TextView labelText4, @NonNull TextView labelText5,
      @NonNull TextView labelText6, @NonNull TextView labelText7, @NonNull TextView labelText8) {
    // Assignment order has no effect here: each field is final and is set exactly once in this
    // constructor.
    this.rootView = rootView;
    this.answerEditText = answerEditText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.commentEditText = commentEditText;
    this.containerLayout = containerLayout;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.optionButton1 = optionButton1;
    this.optionButton2 = optionButton2;
    this.optionButton3 = optionButton3;
    this.optionButton4 = optionButton4;
    this.optionsLayout = optionsLayout;
    this.optionButton5 = optionButton5;
    this.optionButton6 = optionButton6;
    this.optionButton7 = optionButton7;
    this.headerText = headerText;
    this.bodyText = bodyText;
    this.noteText = noteText;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
    this.labelText7 = labelText7;
    this.labelText8 = labelText8;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.rowLayout6 = rowLayout6;
    this.rowButton1 = rowButton1;
    this.rowButton2 = rowButton2;
    this.rowButton3 = rowButton3;
    this.rowButton4 = rowButton4;
    this.rowButton5 = rowButton5;
    this.rowButton6 = rowButton6;
    this.rowButton7 = rowButton7;
    this.rowButton8 = rowButton8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("unused")
  public static FragmentQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the inflater gets a null root and the returned view
    // carries no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching by hand below means bind receives
    // the layout root itself, not the parent that inflating with attach would return.
    View root = inflater.inflate(LayoutIds.layoutFragmentQuestionnaire, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with a null parent this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionnaireBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    // Every failed lookup leaves this labeled block with a single break to the shared error path
    // after it, so the message-building code is written once rather than 42 times.
    missingId: {
      id = ResourceIds.questionnaireAnswerEditText;
      EditText answerEditText = ViewBindings.findChildViewById(rootView, id);
      if (answerEditText == null) {
        break missingId;
      }

      // The first null in the sequence ends binding, so views after it are never searched for and
      // only that one id is reported.
      id = ResourceIds.questionnaireOptionButton1;
      Button optionButton1 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton1 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireOptionButton2;
      Button optionButton2 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton2 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireOptionButton3;
      Button optionButton3 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton3 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireOptionButton4;
      Button optionButton4 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton4 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireOptionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireOptionButton5;
      Button optionButton5 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton5 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireOptionButton6;
      Button optionButton6 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton6 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireOptionButton7;
      Button optionButton7 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton7 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowLayout1;
      LinearLayout rowLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout1 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowLayout2;
      LinearLayout rowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout2 == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view with this id but a different class
      // fails with ClassCastException at this assignment instead of giving the missing-view
      // message.
      id = ResourceIds.questionnaireContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowLayout3;
      LinearLayout rowLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout3 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowButton1;
      Button rowButton1 = ViewBindings.findChildViewById(rootView, id);
      if (rowButton1 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowButton2;
      Button rowButton2 = ViewBindings.findChildViewById(rootView, id);
      if (rowButton2 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowButton3;
      Button rowButton3 = ViewBindings.findChildViewById(rootView, id);
      if (rowButton3 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowLayout4;
      LinearLayout rowLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout4 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowButton4;
      Button rowButton4 = ViewBindings.findChildViewById(rootView, id);
      if (rowButton4 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowLayout5;
      LinearLayout rowLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout5 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowLayout6;
      LinearLayout rowLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout6 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowButton5;
      Button rowButton5 = ViewBindings.findChildViewById(rootView, id);
      if (rowButton5 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowButton6;
      Button rowButton6 = ViewBindings.findChildViewById(rootView, id);
      if (rowButton6 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowButton7;
      Button rowButton7 = ViewBindings.findChildViewById(rootView, id);
      if (rowButton7 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireRowButton8;
      Button rowButton8 = ViewBindings.findChildViewById(rootView, id);
      if (rowButton8 == null) {
        break missingId;
      }

      // The dividers are plain Views but are still required: a layout lacking any one of them
      // stops binding just as a missing button would.
      id = ResourceIds.questionnaireDivider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireDivider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireContainerLayout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireDivider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireCommentEditText;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      // Reaching this lookup means the 29 lookups before it all succeeded; the ScrollView is
      // null-checked like every other view despite being a container.
      id = ResourceIds.questionnaireScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireBodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireNoteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireLabelText1;
      TextView labelText1 = ViewBindings.findChildViewById(rootView, id);
      if (labelText1 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireLabelText2;
      TextView labelText2 = ViewBindings.findChildViewById(rootView, id);
      if (labelText2 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireLabelText3;
      TextView labelText3 = ViewBindings.findChildViewById(rootView, id);
      if (labelText3 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireLabelText4;
      TextView labelText4 = ViewBindings.findChildViewById(rootView, id);
      if (labelText4 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireLabelText5;
      TextView labelText5 = ViewBindings.findChildViewById(rootView, id);
      if (labelText5 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireLabelText6;
      TextView labelText6 = ViewBindings.findChildViewById(rootView, id);
      if (labelText6 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireLabelText7;
      TextView labelText7 = ViewBindings.findChildViewById(rootView, id);
      if (labelText7 == null) {
        break missingId;
      }

      id = ResourceIds.questionnaireLabelText8;
      TextView labelText8 = ViewBindings.findChildViewById(rootView, id);
      if (labelText8 == null) {
        break missingId;
      }

      // The binding is returned only after all 42 lookups pass; the root cast then demands a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentQuestionnaireBinding((ConstraintLayout) rootView, answerEditText,
          optionButton1, optionButton2, optionButton3, optionButton4, optionsLayout,
          optionButton5, optionButton6, optionButton7, rowLayout1, rowLayout2, contentLayout,
          rowLayout3, rowButton1, rowButton2, rowButton3, rowLayout4, rowButton4, rowLayout5,
          rowLayout6, rowButton5, rowButton6, rowButton7, rowButton8, divider1, divider2,
          containerLayout, divider3, commentEditText, scrollView, titleText, headerText,
          bodyText, noteText, labelText1, labelText2, labelText3, labelText4, labelText5,
          labelText6, labelText7, labelText8);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
