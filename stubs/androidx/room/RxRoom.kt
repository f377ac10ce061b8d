// Stand-in for androidx.room:room-rxjava2, which is not served here. It holds only what Room's
// generated code calls for a DAO method returning Single (and the class whose presence Room's
// processor checks for such methods).
package androidx.room

import io.reactivex.Single
import java.util.concurrent.Callable

object RxRoom {

    /**
     * Deferred: the callable, the query, runs anew on each subscription.
     */
    @JvmStatic
    fun <T> createSingle(callable: Callable<out T>): Single<T> {
        return Single.fromCallable(callable)
    }
}
