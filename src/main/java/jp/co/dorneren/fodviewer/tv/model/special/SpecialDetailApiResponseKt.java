/*
 * An empty final class that declares no fields or methods.
 */
package jp.co.dorneren.fodviewer.tv.model.special;

public final class SpecialDetailApiResponseKt {}
