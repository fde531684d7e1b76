/*
 * Builds navigation route names: fixed screens use constant names, while lineup and rental append
 * a program id or a source after an underscore.
 */
package fod.tv.nav

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

/**
 * 各画面のルート名。
 */
object Routes {
    val SIGNUP_ROUTE = "signup"

    val homeRoute = "home"

    fun lineupRoute(programId: ProgramId) = "lineup_$programId"

    val mypageRoute = "mypage"

    /** レンタル画面から（呼び出し元を付ける） */
    fun rentalRef(source: String) = "rental_$source"
}
