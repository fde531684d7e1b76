/*
 * Mutable holder for one video's metadata, kept in public fields. Item data is stored as parallel
 * lists that share one index. selectItem copies the entries at an index into the current* fields,
 * and reset and moveNext move through the items by calling it. itemIds alone decides how many
 * items exist; shorter lists fall back to defaults.
 */
package app.player3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * プレイヤー共通の動画情報
 *
 */
public class VideoInfo {

	public String mediaId;
	public String titleName;
	public String seriesName;
	public String episodeName;
	public String channelName;
	public String startTime;
	public String endTime;
	public String videoUrl;
	public String imageUrl;
	public String genreName;
	public String posterUrl;

	public String videoUrlAlt;
	public String mediaIdAlt;
	public String titleNameAlt;
	public String seriesNameAlt;
	public String episodeNameAlt;
	public String channelNameAlt;
	public String startTimeAlt;
	public String endTimeAlt;
	public String imageUrlAlt;
	public String genreNameAlt;
	public String posterUrlAlt;


	public String keyUrl;
	public String tvodUrl;
	public String thumbnailUrl;
	public int durationSec;
	public String contentId;

	public boolean isTrailer;
	public boolean isPremium;
	public boolean isExpired;
	public boolean isPlayable;

	/**
	 * Item count and valid indices come only from itemIds. The other item lists may be shorter
	 * than it, but not assumed longer.
	 */
	public List<String> itemIds = new ArrayList<String>();
	public List<String> itemTitles = new ArrayList<String>();
	public List<String> itemSubtitles = new ArrayList<String>();
	public List<String> itemThumbs = new ArrayList<String>();
	public List<Boolean> itemFlagsA = new ArrayList<Boolean>();
	public List<Boolean> itemFlagsB = new ArrayList<Boolean>();

	/**
	 * Set only by selectItem, reset and moveNext, and kept in step with the current* fields below.
	 */
	public int index = 0;
	public String currentId;
	public String currentTitle;
	public Boolean currentFlagA;
	public Boolean currentFlagB;
	public String currentSubtitle;
	public String currentThumb;


	public int cuePointCount;
	public boolean isDrm;
	public boolean isSeries;
	public boolean isDrmEnabled;
	public boolean isAdEnabled;
	public boolean isResumable;
	public boolean isHighlight;
	public boolean isHd;
	public boolean isSubtitleOn;
	public boolean isRecorded;
	public boolean isBuffering;
	public String sectionTitle;
	public String rightsText;
	public String expiryText;
	public String ratingText;
	public String shareText;
	public long durationMillis;
	public JSONArray adBreaks;
	public JSONArray cuePoints;
	public boolean isSample;
	public boolean isFree;
	public boolean isLoop;
	public boolean isMuted;
	public String shelfId;
	public int sortOrder;
	public int pageNumber;
	public int volumeLevel;

	public String previewUrl;

	public String playerTag;
	public String playerId;

	public String description;
	public String caption;
	public String note;
	public String label;
	public String category;
	public String linkUrl;
	public String subtitleUrl;
	public String seriesId;
	public String episodeId;
	public String deliveryType;
	public String remarks;

	public String currentStatus;
	public String errorText;
	public String statusText;
	public int videoWidth;
	public int videoHeight;
	public String videoCodec;
	public String audioUrl;
	public String codecName;
	public int frameRate;
	public int bitrateKbps;

	public String dvrUrl;
	public String seasonId;
	public String luId;
	public String ffUrl;
	public String rewindUrl;
	public String thumbAltUrl;
	public String trackLabel;
	public String languageCode;
	public String regionCode;
	public String licenseKey;
	public String drmToken;
	public String answerType;
	public String contentIdAlt;

	public int getIndex() {
		return index;
	}

	/**
	 * Valid indices are 0 to itemIds.size()-1. A negative index passes the check, and itemIds.get
	 * then throws IndexOutOfBoundsException. An index that is too large returns false and changes
	 * nothing. Example: 3 ids and 2 titles, select 2 → currentTitle is "".
	 */
	public boolean selectItem(int index) {
		if (index < itemIds.size()) {
			this.index = index;
			currentId = itemIds.get(this.index);
			if (this.index < itemTitles.size()) {
				currentTitle = itemTitles.get(this.index);
			} else {
				// Missing text entries become "".
				currentTitle = "";
			}
			if (this.index < itemSubtitles.size()) {
				currentSubtitle = itemSubtitles.get(this.index);
			} else {
				currentSubtitle = "";
			}
			if (this.index < itemThumbs.size()) {
				currentThumb = itemThumbs.get(this.index);
			} else {
				currentThumb = "";
			}
			if (this.index < itemFlagsA.size()) {
				currentFlagA = itemFlagsA.get(this.index);
			} else {
				// Missing flag entries default to true, not false.
				currentFlagA = true;
			}
			if (this.index < itemFlagsB.size()) {
				currentFlagB = itemFlagsB.get(this.index);
			} else {
				currentFlagB = true;
			}
			return true;
		} else {
			return false;
		}
	}

	public void reset() {
		// Re-selects only when the index has moved or nothing has been selected yet. With an empty
		// itemIds, selectItem fails and currentId stays null, so each reset tries again.
		if (index != 0 || currentId == null) {
			index = 0;
			selectItem(index);
		}
	}

	public boolean moveNext() {
		// Advances only when a next id exists: with 3 ids at index 2, 3 > 3 is false and the
		// method returns false.
		if (itemIds.size() > index + 1) {
			index++;
			selectItem(index);
			return true;
		} else {
			return false;
		}
	}

}
