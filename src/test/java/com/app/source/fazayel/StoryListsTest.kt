/*
 * Robolectric UI tests for the archive, bookmarks, parliament and story-list screens, run against
 * the database that the splash screen's first-run import fills through startApp. Lists load
 * asynchronously, so each check polls with waitFor until a RecyclerView reports the expected item
 * count and its rows are laid out. Bookmark changes are checked twice: on screen at once, and in
 * the database after polling.
 */
package com.app.source.fazayel

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.data.database.AppDatabase
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.feature.main.MainActivity
import com.app.source.fazayel.feature.parliament.ParliamentListActivity
import com.app.source.fazayel.feature.storyDetail.StoryDetailActivity
import com.app.source.fazayel.feature.stroyList.StoryListActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoryListsTest {

    /**
     * Stops the global Koin context after each test, so the next test's setup can start one again.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Each call takes the next recorded started intent off the shadow, so successive calls return
     * successive launches.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity
    /**
     * Passes only once the adapter holds exactly count items. A list that stops at another size
     * ends in waitFor's timeout.
     */
    private fun Activity.list(id: Int, count: Int) =
        waitFor { findViewById<RecyclerView>(id)?.takeIf { it.adapter?.itemCount == count } }

    /**
     * Gives MainActivity the intent the splash started, so it opens as it would after launch, then
     * clicks the given tab.
     */
    private fun mainTab(tab: Int) = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        .apply { findViewById<View>(tab).performClick() }

    @Test
    fun archiveShowsAllOpensBookmarksShares() {
        val main = mainTab(R.id.archive)
        val row = main.list(R.id.rclArchive, 8).row(0)
        assertEquals("امانت در کار", row.text(R.id.txtTitle))

        row.performClick()
        val open = main.started()
        assertEquals(StoryDetailActivity::class.java.name, open.component!!.className)
        val story = open.getSerializableExtra("data") as Story
        assertEquals(1, story.story_id)

        row.findViewById<View>(R.id.btnShareItem).performClick()
        // The share button starts a chooser, and the intent carrying the story text is wrapped in
        // its EXTRA_INTENT.
        val share = main.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(story.persian_content, share.getStringExtra(Intent.EXTRA_TEXT))

        val mark = row.findViewById<ImageView>(R.id.btnBookmark)
        mark.performClick()
        // The icon changes at once, but the database write finishes later. ifEmpty { null } keeps
        // waitFor polling until a bookmark is stored.
        assertEquals(R.drawable.ic_bookmark_small_selected, shadowOf(mark.drawable).createdFromResId)
        assertEquals(listOf(1), waitFor { bookmarked().ifEmpty { null } })
    }

    @Test
    fun bookmarksShowOnlyMarkedAndEmptyState() {
        val main = mainTab(R.id.bookmarks)
        // The fresh import holds no bookmarks, so the tab shows its empty state.
        waitFor { main.findViewById<View>(R.id.emptyState)?.takeIf { it.visibility == VISIBLE } }
        assertEquals(0, main.findViewById<RecyclerView>(R.id.rclBookmarks).adapter!!.itemCount)

        val all = dao.getAllStories().result()
        // Marks the stories at positions 1 and 4. The write runs on the io scheduler because Room
        // refuses database access on the main thread.
        dao.updateStory(all[1].copy(is_bookmark = true)).andThen(dao.updateStory(all[4].copy(is_bookmark = true)))
            .subscribeOn(Schedulers.io()).blockingAwait()
        // The test switches to home and back to bookmarks and then expects the two new rows.
        main.findViewById<View>(R.id.home).performClick()
        main.findViewById<View>(R.id.bookmarks).performClick()
        val rv = main.list(R.id.rclBookmarks, 2)
        assertEquals(GONE, main.findViewById<View>(R.id.emptyState).visibility)
        assertEquals(listOf(all[1].title, all[4].title), (0..1).map { rv.row(it).text(R.id.txtTitle) })

        val row = rv.row(0)
        val adapter = rv.adapter!!
        row.findViewById<View>(R.id.btnBookmark).performClick()
        // Unmarking removes the row from the adapter immediately. The database then keeps only
        // all[4], whose id is 5.
        assertEquals(1, adapter.itemCount)
        waitFor { bookmarked().takeIf { it == listOf(5) } }
    }

    @Test
    fun parliamentsListDistinctLabelsWithHint() {
        startApp()
        val activity = Robolectric.buildActivity(ParliamentListActivity::class.java).setup().get()
        // The parliaments list shows three distinct labels.
        val rv = activity.list(R.id.rclParliaments, 3)
        val labels = listOf("اداری", "خانوادگی", "فضیلت‌خوانی")
        assertEquals(labels, (0..2).map { rv.row(it).text(R.id.txtParliament) })
        assertEquals(GONE, activity.binding.prgParliaments.visibility)
        assertEquals(VISIBLE, activity.binding.hint.visibility)
        // The hint has one line per label, in list order, each quoting its label in «».
        val hint = activity.binding.textView12.text.lines()
        assertEquals(3, hint.size)
        labels.forEachIndexed { i, label -> assertTrue(hint[i].contains("«$label»")) }

        // Clicking a label opens the story list with that label as data and "parliament" as the
        // sort type.
        rv.row(1).performClick()
        val open = activity.started()
        assertEquals(StoryListActivity::class.java.name, open.component!!.className)
        assertEquals("خانوادگی", open.getStringExtra("data"))
        assertEquals("parliament", open.getStringExtra("TYPE_LIST_SORT"))
    }

    /** The three kinds of list, each with its title, and the empty state of a category with no story. */
    @Test
    fun storyListByCategoryParliamentKeyword() {
        startApp()
        // Maps id to title, so the expected ids become the titles shown on screen.
        val titles = dao.getAllStories().result().associate { it.story_id to it.title }
        // Each case is sort type, data and expected ids. The empty set checks a category with no
        // story.
        listOf(
            Triple("category", "کار و زندگی", setOf(1, 2, 3, 8)),
            Triple("parliament", "خانوادگی", setOf(4, 5, 6)),
            Triple("kelidVaje", "صبر", setOf(6, 7)),
            Triple("category", "همسر و فرزند", emptySet())
        ).forEach { (type, data, ids) ->
            val intent = Intent(RuntimeEnvironment.getApplication(), StoryListActivity::class.java)
                .putExtra("data", data).putExtra("TYPE_LIST_SORT", type)
            val activity = Robolectric.buildActivity(StoryListActivity::class.java, intent).setup().get()
            // For the empty case this waits for an adapter count of 0.
            val rv = activity.list(R.id.rclStoriesList, ids.size)
            assertEquals("لیست روایات $data", activity.binding.txtToolbarStoryList.text.toString())
            // Titles are compared as sets, so row order is not checked.
            assertEquals(ids.map { titles[it] }.toSet(), (0 until ids.size).map { rv.row(it).text(R.id.txtTitle) }.toSet())
            assertEquals(GONE, activity.binding.prgStoryList.visibility)
            assertEquals(if (ids.isEmpty()) VISIBLE else GONE, activity.binding.emptyState.visibility)
        }
    }
}
