/*
 * Forwards getCategories to its data source unchanged; the Single it returns does no work until a
 * view model subscribes.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.repository.source.CategoryDataSource
import io.reactivex.Single

class CategoryRepositoryImpl(private val dataSource: CategoryDataSource) : CategoryRepository {

    override fun getCategories(): Single<List<Category>> {
        return dataSource.getCategories()
    }
}
