/*
 * Turns a string-to-string property map into a UserInfo. Missing keys become "" or 0. Several
 * values are then derived: taudience overridden from grossaudience, a two-character city prefix, a
 * gender letter, and an age with its age group worked out from a birth string that starts with
 * year and month. A null map returns all defaults.
 */
package app.player3;

import java.util.Calendar;
import java.util.Map;

/**
 * 置き換えキーマップ情報生成
 */

public class UserInfoFactory {
	
	/**
	 * An inner (non-static) class, so it can only be created through a UserInfoFactory instance.
	 */
	public class UserInfo {
		public String enqcd = "";
		public String guid = "";
		public String birth = "";
		public String gender = "";
		public String postcd = "";
		public String adid = "";
		public String tverid = "";
		public Integer audience = 0;
		public String taudience = "";
		public Integer grossAudience = 0;
		public String answerType = "";
		public String cityPrefix = "";
		public String citycd = "";
		public String genderRaw = "";
		public String age = "";
		public String ageGroup = "";
	}
	
	/*
	 * @param {
	 * 	enqcd, gender, audience, taudience,
	 *  grossaudience, tverid, adid,
	 *  guid, birth, citycd, postcd, answertype
	 * } properties: 設定値
	 */
	public UserInfo buildUserInfo(Map<String, String> properties) {
		UserInfo userInfo = new UserInfo();
		if (properties != null) {
			userInfo.enqcd = properties.get("enqcd") != null ? (String)properties.get("enqcd") : "";
			userInfo.guid = properties.get("guid") != null ? (String)properties.get("guid") : "";
			userInfo.birth = properties.get("birth") != null ? (String)properties.get("birth") : "";
			userInfo.gender = properties.get("gender") != null ? (String)properties.get("gender") : "";
			userInfo.postcd = properties.get("postcd") != null ? (String)properties.get("postcd") : "";
			userInfo.adid = properties.get("adid") != null ? (String)properties.get("adid") : "";
			userInfo.tverid = properties.get("tverid") != null ? (String)properties.get("tverid") : "";
			// Integer.valueOf throws NumberFormatException for non-numeric text, and that
			// propagates out of buildUserInfo. The same holds for grossaudience and for the birth
			// digits below.
			userInfo.audience = properties.get("audience") != null ? Integer.valueOf((String)properties.get("audience")) : 0;
			userInfo.taudience = properties.get("taudience") != null ? (String)properties.get("taudience") : "";
			userInfo.grossAudience = properties.get("grossaudience") != null ? Integer.valueOf((String)properties.get("grossaudience")) : 0;
			userInfo.answerType = properties.get("answertype") != null ? (String)properties.get("answertype") : "";
			userInfo.citycd = properties.get("citycd") != null ? (String)properties.get("citycd") : "";

			// A positive grossaudience replaces taudience: "150" gives taudience "150".
			if(userInfo.grossAudience > 0) userInfo.taudience = userInfo.grossAudience.toString();
			// citycd "13101" gives cityPrefix "13"; a shorter citycd leaves it "".
			if(userInfo.citycd.length() >= 2) userInfo.cityPrefix = userInfo.citycd.substring(0, 2);

			userInfo.genderRaw = properties.get("gender") != null ? (String)properties.get("gender") : "";
			// Only "1" and "2" map, to "m" and "f"; anything else gives "".
			userInfo.gender =
					userInfo.genderRaw.equals("1") ? "m" : 
					userInfo.genderRaw.equals("2") ? "f" : "";

			// 年齢を算出
			Integer age = 0;
			Integer segment = 0;
			// Only the first six characters are read, as yyyyMM, and the day is ignored. If the
			// current month is 3 and the birth month is 5, the age is the year difference minus
			// one.
			if (userInfo.birth.length() >= 6) {
				int birthYear = Integer.parseInt(userInfo.birth.substring(0, 4));
				int birthMonth = Integer.parseInt(userInfo.birth.substring(4, 6));
				Calendar cal = Calendar.getInstance();
				int nowYear = cal.get(Calendar.YEAR);
				int nowMonth = cal.get(Calendar.MONTH) + 1; // 月は0が1月
				// 今年の誕生月に達しているかどうかで確認。
				if (nowMonth >= birthMonth) {
					age = nowYear - birthYear;
				} else {
					// 年齢は、誕生月に達していない場合は、引き算の結果-1
					age = nowYear - birthYear - 1;
				}
			}
			// Bands: 4–12 → 1, 13–19 → 2, 20–34 → 3, 35–49 → 4, 50–79 → 5, 80 and up → 6. Anything
			// below 4, including a missing birth, leaves 0.
			if (age >= 4 && age <= 12) {
				segment = 1;
			} else if (age >= 13 && age <= 19) {
				segment = 2;
			} else if (age >= 20 && age <= 34) {
				segment = 3;
			} else if (age >= 35 && age <= 49) {
				segment = 4;
			} else if (age >= 50 && age <= 79) {
				segment = 5;
			} else if (age >= 80) {
				segment = 6;
			}
			userInfo.age = age.toString();
			userInfo.ageGroup = segment.toString();
			// Segment 0 blanks both fields, so an age of 0 to 3, or a missing birth, comes out as
			// "" and not "0".
			if (segment == 0) {
				userInfo.age = "";
				userInfo.ageGroup = "";
			}

		}
		return userInfo;
	}

}
