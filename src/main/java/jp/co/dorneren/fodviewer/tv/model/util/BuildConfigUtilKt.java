/*
 * Holds private constants: a develop environment name and two description limits, 10 and 6.
 */
package jp.co.dorneren.fodviewer.tv.model.util;

public final class BuildConfigUtilKt {
  private static final String ENVIRONMENT_DEVELOP_TYPE = "develop";
  private static final int PROGRAM_DESCRIPTION_MAX_POPIN = 10;
  private static final int PROGRAM_DESCRIPTION_MAX_ATV = 6;
}
