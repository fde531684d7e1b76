/*
 * Wraps a fixed rental flag as a no-argument function that returns it.
 */
package category.remote

class RentalFlagSupplier(private val isRental: Boolean) : () -> Boolean {
    override fun invoke(): Boolean = isRental
}
