/*
 * Binds a KeyboardViewModel to an on-screen keyboard layout. It fills twelve key buttons with
 * labels read from a map held in the model's ObservableField, and it wires click and focus
 * listeners that forward to the model. Setters and change callbacks only set bits in mDirtyFlags
 * and request a rebind; executeBindings later takes and clears those bits and refreshes only the
 * views they cover. Bit 0x1 marks a change of the observed field, 0x2 a new handler and 0x4 a full
 * invalidation. The three nested listener classes are created once, cached in fields and pointed
 * at whichever handler is current.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import app.ids.ImageViewExtKt;
import app.ids.ResourceIds;
import app.romaji.KeyboardButtonValue;
import app.romaji.KeyboardViewModel;

public class ViewKeyboardBindingImpl extends ViewKeyboardBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that carry an id but no binding expression; mapBindings uses it to place them in
     * the bindings array, here the key RecyclerView at index 23.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.keyRecyclerView, 23);
    }

    /**
     * Cached listener instances reused across rebinds: executeBindings creates each one on first
     * need and afterwards only retargets it at the current handler.
     */
    public FocusListener focusListener;
    public ClickListener clickListener;
    public KeyClickListener keyClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any binding runs.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout keyboardLayout;
    public final Button deleteButton;

    /**
     * Locates the 24 views of the inflated layout (indexes 0 to 23) and hands the array to the
     * main constructor.
     */
    public ViewKeyboardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    public ViewKeyboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the views the base class holds as fields. It also passes a count of one observed
        // field, the keyboard ObservableField, which executeBindings registers as local field 0.
        super(bindingComponent, root, 1, (Button) bindings[13], (Button) bindings[6], (Button) bindings[4], (Button) bindings[10], (Button) bindings[14], (Button) bindings[7], (Button) bindings[11], (Button) bindings[15], (Button) bindings[8], (Button) bindings[12], (Button) bindings[16], (Button) bindings[2], (Button) bindings[22], (Button) bindings[18], (RecyclerView) bindings[23], (Button) bindings[3], (Button) bindings[21], (Button) bindings[20], (Button) bindings[19], (Button) bindings[17], (Button) bindings[9], (ImageButton) bindings[1]);
        // Clears the tags mapBindings used to locate each view, so the views no longer carry
        // binding markers.
        keyButton1.setTag(null);
        keyButton2.setTag(null);
        keyButton3.setTag(null);
        keyButton4.setTag(null);
        keyButton5.setTag(null);
        keyButton6.setTag(null);
        keyButton7.setTag(null);
        keyButton8.setTag(null);
        keyButton9.setTag(null);
        keyButton10.setTag(null);
        keyButton11.setTag(null);
        keyButton12.setTag(null);
        keyButton13.setTag(null);
        keyButton14.setTag(null);
        keyButton15.setTag(null);
        keyButton16.setTag(null);
        keyButton17.setTag(null);
        keyButton18.setTag(null);
        keyButton19.setTag(null);
        keyButton20.setTag(null);
        keyboardLayout = (LinearLayout) bindings[0];
        keyboardLayout.setTag(null);
        deleteButton = (Button) bindings[5];
        deleteButton.setTag(null);
        keyImageButton.setTag(null);
        // Tags the root with this binding so the library can find the binding again from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets all labels and listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x4 of a fresh or invalidated binding, means
            // executeBindings still has work to do.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the handler variable is known here; any other id returns false so the caller can
        // tell the value was not applied.
        if (BR.handler == variableId) {
            setHandler((KeyboardViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x4 alone falls inside both masks that executeBindings
            // tests (0x7 and 0x6), so labels and listeners are all refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setHandler(KeyboardViewModel handler) {
        // Bit 0x2 makes the next pass re-read the keyboard map from this handler and retarget
        // every listener; a null handler instead leaves the labels null and clears the listeners.
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's handler property before scheduling the rebind.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Called for the registered keyboard field. Id 0 is the whole-object notification an
     * ObservableField sends from set, and it marks the labels stale through bit 0x1. Any other id
     * returns false, so no rebind follows.
     */
    public final boolean onChangeDataValue(ObservableField dataValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the keyboard ObservableField, is registered; any other index is
        // ignored.
        switch (localFieldId) {
            case 0: {
                return onChangeDataValue((ObservableField) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KeyboardViewModel handler = this.mHandler;
        // Masks all three bits: a field change, a new handler or a full invalidation each reloads
        // the labels.
        long dataDirtyFlags = dirtyFlags & 0x7L;
        String label0 = null;
        String label1 = null;
        String label2 = null;
        String label3 = null;
        String label4 = null;
        String label5 = null;
        String label6 = null;
        String label7 = null;
        String label8 = null;
        String label9 = null;
        String label10 = null;
        String label11 = null;
        FocusListener handlerOnFocusChange = null;
        ClickListener handlerOnClick = null;
        KeyClickListener handlerOnClickClear = null;

        if (dataDirtyFlags != 0) {
            ObservableField dataValue = handler != null ? handler.getKeyboardObservable() : null;
            // Moves the field 0 registration to the current handler's ObservableField, or drops it
            // when there is none, so only that object's changes reach onFieldChange.
            updateRegistration(0, dataValue);
            Map<Integer, KeyboardButtonValue> dataValueGetValue = dataValue != null ? (Map<Integer, KeyboardButtonValue>) dataValue.get() : null;
            KeyboardButtonValue value0 = null;
            KeyboardButtonValue value1 = null;
            KeyboardButtonValue value2 = null;
            KeyboardButtonValue value3 = null;
            KeyboardButtonValue value4 = null;
            KeyboardButtonValue value5 = null;
            KeyboardButtonValue value6 = null;
            KeyboardButtonValue value7 = null;
            KeyboardButtonValue value8 = null;
            KeyboardButtonValue value9 = null;
            KeyboardButtonValue value10 = null;
            KeyboardButtonValue value11 = null;
            // A null handler, field or map leaves every label null.
            if (dataValueGetValue != null) {
                // Map keys 0 to 11 each supply one button label; a missing key gives a null label.
                value10 = dataValueGetValue.get(10);
                value2 = dataValueGetValue.get(2);
                value6 = dataValueGetValue.get(6);
                value3 = dataValueGetValue.get(3);
                value7 = dataValueGetValue.get(7);
                value4 = dataValueGetValue.get(4);
                value0 = dataValueGetValue.get(0);
                value8 = dataValueGetValue.get(8);
                value5 = dataValueGetValue.get(5);
                value11 = dataValueGetValue.get(11);
                value1 = dataValueGetValue.get(1);
                value9 = dataValueGetValue.get(9);
            }
            if (value10 != null) {
                label10 = value10.getLabel();
            }
            if (value2 != null) {
                label2 = value2.getLabel();
            }
            if (value6 != null) {
                label6 = value6.getLabel();
            }
            if (value3 != null) {
                label3 = value3.getLabel();
            }
            if (value7 != null) {
                label7 = value7.getLabel();
            }
            if (value4 != null) {
                label4 = value4.getLabel();
            }
            if (value0 != null) {
                label0 = value0.getLabel();
            }
            if (value8 != null) {
                label8 = value8.getLabel();
            }
            if (value5 != null) {
                label5 = value5.getLabel();
            }
            if (value11 != null) {
                label11 = value11.getLabel();
            }
            if (value1 != null) {
                label1 = value1.getLabel();
            }
            if (value9 != null) {
                label9 = value9.getLabel();
            }
            // Listeners are retargeted only when the handler changed or everything was
            // invalidated. A pure field change (0x1) skips this block, and with a null handler the
            // listener locals stay null.
            if ((dirtyFlags & 0x6L) != 0 && handler != null) {
                // listeners are cached and rebound to the current handler
                FocusListener focusListener = this.focusListener;
                if (focusListener == null) {
                    focusListener = new FocusListener();
                    this.focusListener = focusListener;
                }
                // setPresenter returns the listener itself for a non-null handler, so the local
                // now holds the cached instance pointing at this handler.
                handlerOnFocusChange = focusListener.setPresenter(handler);
                ClickListener clickListener = this.clickListener;
                if (clickListener == null) {
                    clickListener = new ClickListener();
                    this.clickListener = clickListener;
                }
                handlerOnClick = clickListener.setPresenter(handler);
                KeyClickListener keyClickListener = this.keyClickListener;
                if (keyClickListener == null) {
                    keyClickListener = new KeyClickListener();
                    this.keyClickListener = keyClickListener;
                }
                handlerOnClickClear = keyClickListener.setPresenter(handler);
            }
        }
        // Uses the same mask as above but sits outside the handler check, so a null handler
        // installs null listeners and detaches the old ones.
        if ((dirtyFlags & 0x6L) != 0) {
            this.keyButton1.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton1, handlerOnFocusChange);
            this.keyButton2.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton2, handlerOnFocusChange);
            this.keyButton3.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton3, handlerOnFocusChange);
            this.keyButton4.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton4, handlerOnFocusChange);
            this.keyButton5.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton5, handlerOnFocusChange);
            this.keyButton6.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton6, handlerOnFocusChange);
            this.keyButton7.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton7, handlerOnFocusChange);
            this.keyButton8.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton8, handlerOnFocusChange);
            this.keyButton9.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton9, handlerOnFocusChange);
            this.keyButton10.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton10, handlerOnFocusChange);
            this.keyButton11.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton11, handlerOnFocusChange);
            this.keyButton12.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton12, handlerOnFocusChange);

            // keyButton13 gets the clear listener, which calls onClickClear, and it gets no focus
            // listener.
            this.keyButton13.setOnClickListener(handlerOnClickClear);
            this.keyButton14.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton14, handlerOnFocusChange);
            this.keyButton15.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton15, handlerOnFocusChange);
            this.keyButton16.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton16, handlerOnFocusChange);
            this.keyButton17.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton17, handlerOnFocusChange);
            this.keyButton18.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton18, handlerOnFocusChange);
            this.keyButton19.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton19, handlerOnFocusChange);
            this.keyButton20.setOnClickListener(handlerOnClick);
            ImageViewExtKt.setFocusListener(this.keyButton20, handlerOnFocusChange);
            // deleteButton receives only the focus listener here; this binding sets no click
            // listener on it.
            ImageViewExtKt.setFocusListener(this.deleteButton, handlerOnFocusChange);

            // The image key reports clicks through the same onKeyClick path as the text keys, but
            // it gets no focus listener.
            this.keyImageButton.setOnClickListener(handlerOnClick);
        }
        if (dataDirtyFlags != 0) {
            // Labels are applied whenever any bit was set, and keys map to buttons with gaps. Key
            // 0 goes to keyButton1, key 1 to keyButton2, keys 2 to 9 to keyButton4 through
            // keyButton11, and keys 10 and 11 to keyButton19 and keyButton20; for example, map
            // entry 2 labels keyButton4. keyButton3 and keyButton12 to keyButton18 are not
            // labelled here. A null label is passed on to the adapter, which clears that button's
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyButton1, label0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyButton2, label1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyButton4, label2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyButton5, label3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyButton6, label4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyButton7, label5);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyButton8, label6);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyButton9, label7);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyButton10, label8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyButton11, label9);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyButton19, label10);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyButton20, label11);
        }
    }

    /**
     * Forwards focus changes on the key buttons and deleteButton to onFocusChanged, along with the
     * view and whether it now has focus.
     */
    public static class FocusListener implements View.OnFocusChangeListener {
        public KeyboardViewModel keyboardViewModel;

        public FocusListener setPresenter(KeyboardViewModel keyboardViewModel) {
            this.keyboardViewModel = keyboardViewModel;
            // Returns null for a null model, so the caller can hand the result straight to a view
            // and detach the listener rather than attach one with no target.
            return keyboardViewModel == null ? null : this;
        }

        @Override
        public void onFocusChange(View arg0, boolean arg1) {
            // There is no null check because the binding attaches this listener only after
            // setPresenter received a non-null model.
            this.keyboardViewModel.onFocusChanged(arg0, arg1);
        }
    }

    /**
     * Forwards a click on any ordinary key or the image key to onKeyClick along with the clicked
     * view, which is how one shared instance serves every key.
     */
    public static class ClickListener implements View.OnClickListener {
        public KeyboardViewModel keyboardViewModel;

        public ClickListener setPresenter(KeyboardViewModel keyboardViewModel) {
            this.keyboardViewModel = keyboardViewModel;
            return keyboardViewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.keyboardViewModel.onKeyClick(arg0);
        }
    }

    /**
     * Forwards clicks on keyButton13 to onClickClear.
     */
    public static class KeyClickListener implements View.OnClickListener {
        public KeyboardViewModel keyboardViewModel;

        public KeyClickListener setPresenter(KeyboardViewModel keyboardViewModel) {
            this.keyboardViewModel = keyboardViewModel;
            return keyboardViewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.keyboardViewModel.onClickClear(arg0);
        }
    }
}
