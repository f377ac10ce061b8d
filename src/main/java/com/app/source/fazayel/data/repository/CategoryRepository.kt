/*
 * Read-only contract that yields every stored category as one flat list.
 */
package com.app.source.fazayel.data.repository

import com.app.source.fazayel.data.model.Category
import io.reactivex.Single

interface CategoryRepository {
    fun getCategories(): Single<List<Category>>
}
