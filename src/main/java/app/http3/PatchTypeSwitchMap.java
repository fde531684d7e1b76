/*
 * Maps Method ordinals to switch cases: only PATCH gets case 1, every other stays 0.
 */
package app.http3;

import com.github.kittinunf.fuel.core.Method;

public abstract class PatchTypeSwitchMap {
  public static final int[] $SwitchMap$http$HttpMethod = new int[Method.values().length];

  static {
    $SwitchMap$http$HttpMethod[Method.PATCH.ordinal()] = 1;
  }
}
