package androidx.lifecycle

/** LiveData as R8 left it: e = onActive, f = onInactive, g = postValue, h = removeObserver. */
abstract class B_2<T> : LiveData<T>() {
    abstract fun e()

    abstract fun f()

    override fun onActive() = e()

    override fun onInactive() = f()

    fun g(value: T) = postValue(value)

    fun h(observer: Observer<in T>) = removeObserver(observer)
}
