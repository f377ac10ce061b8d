/*
 * Read-only contract for the distinct label_majales values of the stored stories.
 */
package com.app.source.fazayel.data.repository

import io.reactivex.Single

interface ParliamentsRepository {
    fun getParliaments(): Single<List<String>>
}
