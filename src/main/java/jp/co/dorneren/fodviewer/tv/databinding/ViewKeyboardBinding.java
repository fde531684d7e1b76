/*
 * Abstract data binding for the keyboard layout. It exposes twenty Buttons, one ImageButton and a
 * RecyclerView as final fields, plus a handler variable of type KeyboardViewModel that concrete
 * subclasses accept through setHandler. The constructor stores the views it is given, in parameter
 * order, after the parent constructor records the component, the root and the number of observed
 * local fields. The static inflate methods create the layout through the data-binding library with
 * no parent, and the bind methods wrap a view already inflated from that layout. The one-argument
 * forms use the default binding component.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ids.LayoutIds;
import app.romaji.KeyboardViewModel;

public abstract class ViewKeyboardBinding extends ViewDataBinding {

    /**
     * Field for the handler variable, available to subclasses; it starts null.
     */
    public KeyboardViewModel mHandler;

    @NonNull
    public final android.widget.Button keyButton1;

    @NonNull
    public final android.widget.Button keyButton2;

    @NonNull
    public final android.widget.Button keyButton3;

    @NonNull
    public final android.widget.Button keyButton4;

    @NonNull
    public final android.widget.Button keyButton5;

    @NonNull
    public final android.widget.Button keyButton6;

    @NonNull
    public final android.widget.Button keyButton7;

    @NonNull
    public final android.widget.Button keyButton8;

    @NonNull
    public final android.widget.Button keyButton9;

    @NonNull
    public final android.widget.Button keyButton10;

    @NonNull
    public final android.widget.Button keyButton11;

    @NonNull
    public final android.widget.Button keyButton12;

    @NonNull
    public final android.widget.Button keyButton13;

    @NonNull
    public final android.widget.Button keyButton14;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView keyboardList;

    @NonNull
    public final android.widget.Button keyButton15;

    @NonNull
    public final android.widget.Button keyButton16;

    @NonNull
    public final android.widget.Button keyButton17;

    @NonNull
    public final android.widget.Button keyButton18;

    @NonNull
    public final android.widget.Button keyButton19;

    @NonNull
    public final android.widget.Button keyButton20;

    @NonNull
    public final android.widget.ImageButton keyImageButton;

    /**
     * Buttons are matched by position alone, so passing them in a different order would bind the
     * wrong key to each field without any error. Only the RecyclerView, placed between keyButton14
     * and keyButton15, and the ImageButton at the end differ in type.
     */
    public ViewKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button keyButton1
            , android.widget.Button keyButton2
            , android.widget.Button keyButton3
            , android.widget.Button keyButton4
            , android.widget.Button keyButton5
            , android.widget.Button keyButton6
            , android.widget.Button keyButton7
            , android.widget.Button keyButton8
            , android.widget.Button keyButton9
            , android.widget.Button keyButton10
            , android.widget.Button keyButton11
            , android.widget.Button keyButton12
            , android.widget.Button keyButton13
            , android.widget.Button keyButton14
            , androidx.recyclerview.widget.RecyclerView keyboardList
            , android.widget.Button keyButton15
            , android.widget.Button keyButton16
            , android.widget.Button keyButton17
            , android.widget.Button keyButton18
            , android.widget.Button keyButton19
            , android.widget.Button keyButton20
            , android.widget.ImageButton keyImageButton
    ) {
        // The parent constructor runs first, as Java requires, so the view fields are assigned
        // only after the base binding holds the root.
        super(_bindingComponent, _root, _localFieldCount);
        this.keyButton1 = keyButton1;
        this.keyButton2 = keyButton2;
        this.keyButton3 = keyButton3;
        this.keyButton4 = keyButton4;
        this.keyButton5 = keyButton5;
        this.keyButton6 = keyButton6;
        this.keyButton7 = keyButton7;
        this.keyButton8 = keyButton8;
        this.keyButton9 = keyButton9;
        this.keyButton10 = keyButton10;
        this.keyButton11 = keyButton11;
        this.keyButton12 = keyButton12;
        this.keyButton13 = keyButton13;
        this.keyButton14 = keyButton14;
        this.keyboardList = keyboardList;
        this.keyButton15 = keyButton15;
        this.keyButton16 = keyButton16;
        this.keyButton17 = keyButton17;
        this.keyButton18 = keyButton18;
        this.keyButton19 = keyButton19;
        this.keyButton20 = keyButton20;
        this.keyImageButton = keyImageButton;
    }

    /**
     * Abstract setter for the handler variable; the concrete binding decides how the new value
     * reaches the views.
     */
    public abstract void setHandler(@Nullable KeyboardViewModel Handler);

    @NonNull
    public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller is responsible for adding
        // the root to a view group.
        return (ViewKeyboardBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutKeyboard, null, false, bindingComponent);
    }

    @NonNull
    public static ViewKeyboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewKeyboardBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the library's binding for the view, cast to this type; the view must have been
        // inflated from the keyboard layout.
        return (ViewKeyboardBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.layoutKeyboard);
    }
}
