package ui2

import android.os.Bundle
import splitties.bundle.BundleSpec

/** The bundle the spec's delegates read and write, for the launchers' try/finally blocks. */
internal var BundleSpec.currentBundle: Bundle?
    get() = BundleSpecAccess.getCurrentBundle(this)
    set(value) = BundleSpecAccess.setCurrentBundle(this, value)

/** While set, the spec's delegates only read (withExtras sets it the same way). */
internal var BundleSpec.isReadOnly: Boolean
    get() = BundleSpecAccess.isReadOnly(this)
    set(value) = BundleSpecAccess.setReadOnly(this, value)
