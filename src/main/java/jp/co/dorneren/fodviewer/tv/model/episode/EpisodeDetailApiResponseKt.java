/*
 * Declares an empty final class with no fields or methods.
 */
package jp.co.dorneren.fodviewer.tv.model.episode;

public final class EpisodeDetailApiResponseKt {
}
