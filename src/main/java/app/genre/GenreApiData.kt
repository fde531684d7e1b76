package app.genre

// ジャンルAPIから取得したデータ
data class GenreApiData(
    val shelves: Map<*, *>,
    val pickupImage: List<*>?
)
