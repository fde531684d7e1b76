/*
 * An empty final class that declares nothing callers can use.
 */
package jp.co.dorneren.fodviewer.tv.model.program;

public final class ProgramListApiResponseKt {}
