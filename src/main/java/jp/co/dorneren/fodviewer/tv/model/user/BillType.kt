/*
 * Maps a BillId to a payment type by its numeric id, falling back to Others, and carries a display
 * name that can be overridden.
 */
package jp.co.dorneren.fodviewer.tv.model.user

/**
 * 課金種別
 */
enum class BillType(val id: Int) {

    Others(-1),
    Credit(11),
    WebMoney(13),
    Docomo(14),
    MatometeAU(15),
    BitCash(16),
    DocomoAuto(17),
    KantanAU(18),
    DocomoSP(41),
    Rakuten(51),
    AuEasyPayment(61),
    Softbank(71),
    Yahoo(81),
    Itunes(91),
    Amazon(101),
    FireIAP(102),
    PostPaid(111),
    AuTvPack(121),
    Google(131);

    /**
     * Enum constants are singletons, so a name set through parse(id, displayName) is seen by every
     * user of that constant.
     */
    var displayName: String = name
        private set

    companion object {
        /**
         * This is a linear search over the constants: BillId(131) gives Google, and BillId(999)
         * gives Others.
         */
        fun parse(id: BillId): BillType = values().firstOrNull { it.id == id.rawId }
            ?: Others
        fun parse(id: BillId, displayName: String): BillType = parse(id).apply {
            this@apply.displayName = displayName
        }
    }
}
