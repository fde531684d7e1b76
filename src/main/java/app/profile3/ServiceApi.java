package app.profile3;

import kotlin.coroutines.Continuation;
import app.profile3.ProfileQuestionnaireData;
import questionnaire.Gender2;

/**
 * Each method takes a Kotlin Continuation and returns Object, so a result may come back directly
 * or as the suspension marker.
 */
public interface ServiceApi {
    Object fetchProgram(ProfileQuestionnaireData profileItem, Continuation continuation);
    Object fetchConfig(Continuation continuation);
    Object fetchEpisodes(String seriesId, Gender2 programOrder, String episodeOrder, boolean quickFilter, boolean excludeDulp, boolean excludeClip, Continuation continuation);
    Object fetchSearchResults(String route, Continuation continuation);
    Object fetchPlayback(String contentId, String episodeId, Gender2 postcode, String playbackType, boolean drmOnly, int previewTime, String program, Continuation continuation);
}
