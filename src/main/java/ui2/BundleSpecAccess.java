package ui2;

import android.os.Bundle;
import splitties.bundle.BundleSpec;

/**
 * Reaches BundleSpec's currentBundle, which Kotlin callers see as internal but the bytecode keeps public.
 */
final class BundleSpecAccess {
    private BundleSpecAccess() {}

    static Bundle getCurrentBundle(BundleSpec spec) {
        return spec.getCurrentBundle();
    }

    static void setCurrentBundle(BundleSpec spec, Bundle bundle) {
        spec.setCurrentBundle(bundle);
    }

    static boolean isReadOnly(BundleSpec spec) {
        return spec.isReadOnly();
    }

    static void setReadOnly(BundleSpec spec, boolean readOnly) {
        spec.setReadOnly(readOnly);
    }
}
