/*
 * A final class with an empty body and no members.
 */
package jp.co.dorneren.fodviewer.tv.model.search;

public final class SearchResultResponseKt {}
