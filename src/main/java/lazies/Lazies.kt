package lazies

/** スレッド間の同期をしない lazy（メインスレッドからだけ読む値向け） */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
