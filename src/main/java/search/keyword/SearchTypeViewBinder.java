/*
 * Toggles focus for a FragmentSearchTypeBinding. lockFocus and unlockFocus only forward to the
 * apply methods, which set the root's descendant focusability to one of two fixed modes and switch
 * footerText's focusable flag to match. Locking and unlocking always change both settings
 * together.
 */
package search.keyword;

import jp.co.dorneren.fodviewer.tv.databinding.FragmentSearchTypeBinding;

public abstract class SearchTypeViewBinder {
    public static final void lockFocus(FragmentSearchTypeBinding $this$lockFocus) {
        applyLockedFocus($this$lockFocus);
    }

    public static final void unlockFocus(FragmentSearchTypeBinding $this$unlockFocus) {
        applyUnlockedFocus($this$unlockFocus);
    }

    public static final void applyLockedFocus(FragmentSearchTypeBinding $this$applyLockedFocus) {
        $this$applyLockedFocus.getRoot().setDescendantFocusability(393216);
        $this$applyLockedFocus.footerText.setFocusable(false);
    }

    public static final void applyUnlockedFocus(FragmentSearchTypeBinding $this$applyUnlockedFocus) {
        $this$applyUnlockedFocus.getRoot().setDescendantFocusability(262144);
        $this$applyUnlockedFocus.footerText.setFocusable(true);
    }
}
