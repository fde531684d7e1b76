/*
 * A sort or filter option for category lists, with its text str.
 */
package jp.co.dorneren.fodviewer.tv.model.category

interface CategorySortOrFilter {
    val str: String
}
