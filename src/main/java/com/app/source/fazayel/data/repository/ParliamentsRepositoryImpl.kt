/*
 * Forwards getParliaments to its data source; both the parliament list view model and the filter
 * view model read through it.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.repository.source.ParliamentsDataSource
import io.reactivex.Single

class ParliamentsRepositoryImpl(private val dataSource: ParliamentsDataSource) :
    ParliamentsRepository {

    override fun getParliaments(): Single<List<String>> {
        return dataSource.getParliaments()
    }
}
