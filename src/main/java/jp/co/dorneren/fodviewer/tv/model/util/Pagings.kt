/*
 * Builds Paging 3 Pager objects from either a PagingSource or a source factory, with or without a
 * RemoteMediator. pagingSourceOf wraps a suspend loader lambda in an anonymous PagingSource, whose
 * load the Pager then drives.
 */
package jp.co.dorneren.fodviewer.tv.model.util

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The factory lambda returns this receiver itself, so every source request from the Pager gets the
 * same instance.
 */
inline fun <reified Key : Any, reified Value : Any> PagingSource<Key, Value>.getPager(
    config: PagingConfig,
    initialKey: Key? = null
) = Pager(config, initialKey) { this }

@OptIn(ExperimentalPagingApi::class)
inline fun <reified Key : Any, reified Value : Any> PagingSource<Key, Value>.getPager(
    config: PagingConfig,
    initialKey: Key? = null,
    remoteMediator: RemoteMediator<Key, Value>
) = Pager(config, initialKey, remoteMediator) { this }


/**
 * Here the receiver is itself the factory and is passed through unchanged, so each request from
 * the Pager runs it anew.
 */
fun <Key : Any, Value : Any> (() -> PagingSource<Key, Value>).getPager(
    config: PagingConfig,
    initialKey: Key? = null
) = Pager(config, initialKey, this)

@OptIn(ExperimentalPagingApi::class)
fun <Key : Any, Value : Any> (() -> PagingSource<Key, Value>).getPager(
    config: PagingConfig,
    initialKey: Key? = null,
    remoteMediator: RemoteMediator<Key, Value>
) = Pager(config, initialKey, remoteMediator, this)


// loaderを指定のCoroutineContext上で実行するPagingSourceを作る
inline fun <reified Key : Any, reified Value : Any> pagingSourceOf(
    coroutineContext: CoroutineContext = Dispatchers.Default,
    crossinline loader: suspend (PagingSource.LoadParams<Key>) -> PagingSource.LoadResult<Key, Value>
): PagingSource<Key, Value> = object : PagingSource<Key, Value>() {
    /**
     * [PagingState.anchorPosition]を基にリフレッシュに使うキーを返す。
     * - [PagingState.anchorPosition]がnullの場合は0の位置を使う。
     * - その位置に最も近いページの[Page.prevKey]を返す。ページがない場合はnullを返す。
     *
     * @param state 現在のPagingの状態。Pagingの情報のナビゲートと、
     * リフレッシュキーの作成に使う[Page]のデータを取るために必要。
     *
     */
    override fun getRefreshKey(state: PagingState<Key, Value>) = state.let {
        val anchorPosition = it.anchorPosition ?: 0
        // Example: with Int keys, if the page nearest the anchor has prevKey 3, refresh restarts
        // at key 3; a first page whose prevKey is null gives null.
        it.closestPageToPosition(anchorPosition)?.prevKey
    }

    // The loader runs on coroutineContext, which is Default unless given, and any exception it
    // throws escapes load instead of becoming LoadResult.Error.
    override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> =
        withContext(coroutineContext) { loader(params) }
}
