/*
 * Returns the DAO's query over the category table as it stands; with no ORDER BY, the rows come in
 * whatever order SQLite yields them.
 */
package com.app.source.fazayel.data.repository.source

import com.app.source.fazayel.data.database.AppDao
import com.app.source.fazayel.data.model.Category
import io.reactivex.Single

class CategoryLocalDataSource(private val dao: AppDao) : CategoryDataSource {

    override fun getCategories(): Single<List<Category>> {
        return dao.getAllCategories()
    }
}
