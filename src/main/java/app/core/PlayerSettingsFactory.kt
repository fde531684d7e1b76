/*
 * Emits the store's onResult value for the given argument once per collection, computed on the IO
 * dispatcher.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import player.callback.PromotionRepository

class PlayerSettingsFactory {
    private val store: PromotionRepository = PromotionRepository()

    fun observeFlag(nullable: Boolean) = flow {
        val r = store.onResult(nullable)
        emit(r)
    }.flowOn(Dispatchers.IO)
}
