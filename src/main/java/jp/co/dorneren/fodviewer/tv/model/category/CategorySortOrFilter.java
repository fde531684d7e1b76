package jp.co.dorneren.fodviewer.tv.model.category;

/**
 * Common type so sort and filter choices can be passed around alike.
 */
public interface CategorySortOrFilter {
    String getStr();
}
