/*
 * Declares an empty final class with no members.
 */
package jp.co.dorneren.fodviewer.tv.model.cast;

public final class CastDetailApiResponseKt {
}
