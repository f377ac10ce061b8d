package com.app.source.fazayel.data.model

import androidx.room.Entity

/**
 * Links a story to one of its categories.
 */
@Entity(primaryKeys = ["category_id", "story_id"])
data class CategoryStoryCrossRef(
    val category_id: Int,
    val story_id: Int
)
