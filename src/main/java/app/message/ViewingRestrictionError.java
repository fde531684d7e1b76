/*
 * Maps viewing-restriction codes to messages: missing content (1030), ended distribution (2010),
 * unsupported on the TV app (4040) and blocked for a kids profile (2810); anything else reads as a
 * communication failure.
 */
package app.message;

/**
 * 視聴制限(キッズプロファイルの制限、配信終了、テレビアプリで視聴できない作品) エラー関連メッセージ
 */
public final class ViewingRestrictionError extends BaseMessage {
  @Override
  public String getMessage() {
    // A null code fails every guarded comparison and reaches the fallback.
    final Integer code = getState().getCode();

    // 該当のコンテンツが存在しない場合
    final boolean isNotFoundContents = code != null && code.intValue() == 1030;
    if (isNotFoundContents) {
      return "該当のコンテンツは存在しません。";
    }

    // 作品の配信が終了している場合
    final boolean isExpiredViewing = code != null && code.intValue() == 2010;
    if (isExpiredViewing) {
      return "この作品の配信は終了しました。";
    }

    // テレビアプリで視聴しようとして視聴できない場合
    final boolean isNotSupportedTerminal = code != null && code.intValue() == 4040;
    if (isNotSupportedTerminal) {
      // The checks test distinct codes, so their order does not change the result.
      return "該当のコンテンツはテレビアプリでは視聴できません。\nVIDEOPASSのWebサイトもしくはスマートフォン・タブレットアプリから視聴してください。";
    }

    // キッズプロファイルで視聴制限にかかった場合
    final boolean isNotWatchClassficationRating = code != null && code.intValue() == 2810;
    if (isNotWatchClassficationRating) {
      return "キッズプロフィールでログインしているため、この作品の視聴はできません。";
    }

    return "通信に失敗しました。\nしばらく経ってから再度お試しください。";
  }
}
