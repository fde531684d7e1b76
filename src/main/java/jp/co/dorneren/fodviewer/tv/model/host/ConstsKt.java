/*
 * Gathers the fixed addresses and keys of remote services as public string constants, so callers
 * share one spelling of each. The two revision JSON addresses and the two endpoint JSON addresses
 * all sit under the static API domain followed by common/data/. Each platform prefix has its own
 * file.
 */
package jp.co.dorneren.fodviewer.tv.model.host;

public final class ConstsKt {
  /**
   * Ends with a slash, so a path appended here needs no leading one. The news and recommendation
   * domains below end without a slash.
   */
  public static final String FOD_STATIC_API_DOMAIN = "https://static.tvapp.example/app/prd/";
  public static final String CDN_PATH_SEGMENT = "apps";
  public static final String FTV_REVISION_JSON = "https://static.tvapp.example/app/prd/common/data/revision_firetv.json";
  public static final String ATV_REVISION_JSON = "https://static.tvapp.example/app/prd/common/data/revision_androidtv.json";
  public static final String FTV_ENDPOINT_JSON = "https://static.tvapp.example/app/prd/common/data/endpoints_firetv.json";
  public static final String ATV_ENDPOINT_JSON = "https://static.tvapp.example/app/prd/common/data/endpoints_androidtv.json";
  public static final String NEWS_API_DOMAIN = "https://notices.tvapp.example";
  public static final String RECOMMENDATION_API_DOMAIN_FUJIGAMES = "https://recommend.tvapp.example";
  /**
   * A key name rather than an address: unlike its neighbours, it has no scheme or host.
   */
  public static final String RECOMMENDATION_COOKIES_KEY = "fodrecommend2021";
  public static final String GEO_CHECK_API = "https://pf-api.videomarket.jp/";
}
