package com.app.source.fazayel.data.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A null parent_id marks a top-level category. The fields in the body are not stored; the
 * adapters set them.
 */
@Entity(tableName = "category")
data class Category(
    @PrimaryKey
    val category_id: Int?,
    val name: String,
    val parent_id: Int?
) {
    @Ignore
    var child: List<Category>? = null

    @Ignore
    var isCollapsed = false

    @Ignore
    var isChecked = false
}
