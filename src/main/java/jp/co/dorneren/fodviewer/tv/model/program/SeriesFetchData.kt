/*
 * Gathers the user status, program detail, relations and rental item for a series into one
 * immutable value, where any part may be null.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import jp.co.dorneren.fodviewer.tv.model.rental.RentalEpisodeItem
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus

data class SeriesFetchData(
    val userStatus: UserStatus?,
    val programDetail: ProgramDetail?,
    val programRelation: ProgramRelation?,
    val specialRelation: ProgramRelationForSpecial?,
    val rentalEpisodeItem: RentalEpisodeItem?,
) {
    class Builder(
        var userStatus: UserStatus? = null,
        var programDetail: ProgramDetail? = null,
        var programRelation: ProgramRelation? = null,
        var specialRelation: ProgramRelationForSpecial? = null,
        var rentalEpisodeItem: RentalEpisodeItem? = null,
    ) {
        /**
         * Copies the builder's current values, so reassigning builder fields afterwards leaves the
         * built object unchanged.
         */
        fun build() = SeriesFetchData(
            userStatus, programDetail, programRelation, specialRelation, rentalEpisodeItem
        )
    }
}
