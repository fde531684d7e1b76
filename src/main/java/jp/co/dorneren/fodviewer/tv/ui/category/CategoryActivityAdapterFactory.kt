/*
 * Supplier that builds a new CategoryProgramAdapter with no arguments on every call.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import app.category.CategoryProgramAdapter

class CategoryActivityAdapterFactory : () -> CategoryProgramAdapter {
    override fun invoke(): CategoryProgramAdapter {
        return CategoryProgramAdapter()
    }
}
