/*
 * Declares a source that supplies the list of parliament names as an RxJava Single.
 */
package com.app.source.fazayel.data.repository.source

import io.reactivex.Single

interface ParliamentsDataSource {
    fun getParliaments(): Single<List<String>>
}
