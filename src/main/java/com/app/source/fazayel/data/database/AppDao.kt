/*
 * Room DAO that the local data sources call. It offers three bulk inserts, one story update, and
 * read queries over story, category and their link table. Writes return Completable and reads
 * return Single, so nothing touches the database until someone subscribes.
 */
package com.app.source.fazayel.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.model.CategoryStoryCrossRef
import com.app.source.fazayel.data.model.Story
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Every query runs anew on each subscription; the caller picks the threads.
 */
@Dao
interface AppDao {

    /**
     * REPLACE deletes and reinserts a row whose story_id already exists, so inserting a stored
     * story again resets its is_bookmark to the incoming value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllStories(list: List<Story>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllCategories(list: List<Category>): Completable

    /**
     * The key is the pair of category_id and story_id, so a repeated link replaces the old row
     * instead of adding a second one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllRefs(list: List<CategoryStoryCrossRef>): Completable

    /**
     * Matches the row by story_id. A story with no stored row writes nothing, and the Completable
     * still completes.
     */
    @Update
    fun updateStory(story: Story): Completable

    @Query("SELECT * FROM story")
    fun getAllStories(): Single<List<Story>>

    @Query("SELECT * FROM story WHERE is_bookmark = 1")
    fun getBookmarkedStories(): Single<List<Story>>

    /**
     * Fails with EmptyResultSetException when the table is empty.
     */
    @Query("SELECT * FROM story ORDER BY RANDOM() LIMIT 1")
    fun getRandomStory(): Single<Story>

    @Query("SELECT * FROM story ORDER BY story_id DESC")
    fun getLastStories(): Single<List<Story>>

    /**
     * Matches on the category name, not its id, so a story comes back once for each linked
     * category row that carries that name.
     */
    @Query(
        "SELECT story.* FROM story " +
            "INNER JOIN categorystorycrossref ON categorystorycrossref.story_id = story.story_id " +
            "INNER JOIN category ON category.category_id = categorystorycrossref.category_id " +
            "WHERE category.name = :name"
    )
    fun getStoriesByCategory(name: String): Single<List<Story>>

    @Query("SELECT * FROM story WHERE label_majales = :label")
    fun getStoriesByParliament(label: String): Single<List<Story>>

    /**
     * The keyword sits between % signs, giving a substring match that ignores case for ASCII
     * letters; a % or _ inside the keyword also acts as a wildcard.
     */
    @Query("SELECT * FROM story WHERE keys_values LIKE '%' || :keyword || '%'")
    fun getStoriesByKeyword(keyword: String): Single<List<Story>>

    @Query(
        "SELECT category.* FROM category " +
            "INNER JOIN categorystorycrossref ON categorystorycrossref.category_id = category.category_id " +
            "WHERE categorystorycrossref.story_id = :storyId"
    )
    fun getCategoriesOfStory(storyId: Int): Single<List<Category>>

    @Query("SELECT * FROM category")
    fun getAllCategories(): Single<List<Category>>

    @Query("SELECT DISTINCT label_majales FROM story WHERE label_majales IS NOT NULL")
    fun getParliaments(): Single<List<String>>

    /**
     * The raw SQL must select one integer column for each row.
     */
    @RawQuery
    fun getStoriesIds(query: SupportSQLiteQuery): Single<List<Int>>

    @RawQuery
    fun getSearchStories(query: SupportSQLiteQuery): Single<List<Story>>
}
