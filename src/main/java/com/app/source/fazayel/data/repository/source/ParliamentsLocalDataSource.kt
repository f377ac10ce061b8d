/*
 * Wraps the DAO's DISTINCT query, which skips stories whose label_majales is null; if no story has
 * a label, the list is empty.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.database.AppDao
import io.reactivex.Single

class ParliamentsLocalDataSource(private val dao: AppDao) : ParliamentsDataSource {

    /**
     * The distinct label_majales values of the stories.
     */
    override fun getParliaments(): Single<List<String>> {
        return dao.getParliaments()
    }
}
