/*
 * Errors from my-list API calls, one subtype per operation on programs, casts or history, each
 * holding the failing AppError.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

/**
 * Each subtype overrides appError with the same value it passes to this constructor.
 */
sealed class MyListApiErrorEvent(open val appError: AppError) : Event() {
  class MyListFetchProgram(override val appError: AppError) : MyListApiErrorEvent(appError)

  class MyListDeleteProgram(override val appError: AppError) : MyListApiErrorEvent(appError)

  /**
   * Only the insert failure also keeps the ProgramId being added.
   */
  class MyListInsertProgram(override val appError: AppError, val programId: ProgramId) :
    MyListApiErrorEvent(appError)

  class MyListFetchCast(override val appError: AppError) : MyListApiErrorEvent(appError)

  class MyListDeleteCast(override val appError: AppError) : MyListApiErrorEvent(appError)

  class MyListDeleteHistory(override val appError: AppError) : MyListApiErrorEvent(appError)
}
