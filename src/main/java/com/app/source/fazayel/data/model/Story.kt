package com.app.source.fazayel.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One narration. Serializable because screens pass it as the "data" extra. keys_values holds the
 * keywords joined by '-'.
 */
@Entity(tableName = "story")
data class Story(
    @PrimaryKey
    val story_id: Int?,
    val title: String,
    val persian_content: String,
    val arabic_content: String,
    val source: String?,
    val source_behar: String?,
    val keys_values: String,
    val label_majales: String?,
    var is_bookmark: Boolean
) : Serializable
