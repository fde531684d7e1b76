package app.http3;

import app.net.HttpMethod;

public abstract class PatchTypeSwitchMap {
  /**
   * One slot per HttpMethod ordinal. PATCH maps to 1 and every other method stays 0.
   */
  public static final int[] $SwitchMap$http$HttpMethod = new int[HttpMethod.values().length];

  static {
    $SwitchMap$http$HttpMethod[HttpMethod.PATCH.ordinal()] = 1;
  }
}
