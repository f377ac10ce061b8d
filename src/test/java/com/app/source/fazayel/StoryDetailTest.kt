/*
 * Opens StoryDetailActivity with a Story from the imported data and checks what the screen shows
 * and does. This covers the text fields, the Persian and Arabic tabs, the tag list, share and
 * copy, the categories line and the bookmark toggle. The Story reaches the screen as the
 * serializable "data" extra, and database checks go through dao and bookmarked() after startApp
 * has imported the data.
 */
package com.app.source.fazayel

import android.content.ClipboardManager
import android.content.Intent
import android.view.View.GONE
import android.widget.TextView
import com.app.source.fazayel.data.database.AppDatabase
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.feature.storyDetail.StoryDetailActivity
import com.app.source.fazayel.feature.stroyList.StoryListActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StoryDetailTest {

    @After
    fun tearDown() = stopKoin()


    /** Starts the app and gives its first story, «امانت در کار». */
    private fun firstStory() = startApp().let { dao.getAllStories().result()[0] }

    /**
     * Each call builds a new activity, so one test can open several stories.
     */
    private fun open(story: Story) = Robolectric.buildActivity(StoryDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), StoryDetailActivity::class.java).putExtra("data", story)).setup().get()

    /**
     * Yields the categories text only once prgCategories is gone, so the line is read after it has
     * loaded.
     */
    private fun StoryDetailActivity.categories() =
        waitFor { binding.txtCategories.text.toString().takeIf { binding.prgCategories.visibility == GONE } }

    @Test
    fun detailShowsStoryTagsSharesCopies() {
        val story = firstStory()
        val activity = open(story)
        val b = activity.binding
        assertEquals(story.title, b.txtSubject.text.toString())
        assertEquals(story.source, b.txtSourceNormal.text.toString())
        assertEquals(story.source_behar, b.txtSourceBahar.text.toString())
        assertEquals(story.persian_content, b.txtContent.text.toString())
        // Tab 1 swaps the body to arabic_content, and tab 0 swaps it back to persian_content. The
        // tab view is clicked so the tab's own click path runs.
        b.tabLayoutHome.getTabAt(1)!!.view.performClick()
        assertEquals(story.arabic_content, b.txtContent.text.toString())
        b.tabLayoutHome.getTabAt(0)!!.view.performClick()
        assertEquals(story.persian_content, b.txtContent.text.toString())

        // Waits for each of the first three tag rows to have a holder at its adapter position.
        val tags = (0..2).map { i -> waitFor { b.rclTags.findViewHolderForAdapterPosition(i)?.itemView } }
        assertEquals(listOf("کار", "امانت", "صداقت"), tags.map { it.findViewById<TextView>(R.id.txtTag).text.toString() })
        // A tag opens the story list for that keyword, with the sort type "kelidVaje" instead of
        // "category".
        tags[1].performClick()
        val list = shadowOf(activity).nextStartedActivity
        assertEquals(StoryListActivity::class.java.name, list.component!!.className)
        assertEquals("امانت", list.getStringExtra("data"))
        assertEquals("kelidVaje", list.getStringExtra("TYPE_LIST_SORT"))

        // Share and copy use the same text: the Arabic text, the Persian text, then both sources
        // joined by a slash, separated by space, newline, space.
        val text = "${story.arabic_content} \n ${story.persian_content} \n ${story.source}/${story.source_behar}"
        b.btnShare.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(text, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        b.btnCopy.performClick()
        // The copy lands on the system clipboard, and a toast confirms it.
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(text, clip.getItemAt(0).text.toString())
        assertEquals("کپی شد", ShadowToast.getTextOfLatestToast())
    }

    /** The categories line: the story's categories, or the uncategorised text for a story without one. */
    @Test
    fun categoriesLine() {
        val story = firstStory()
        // Names are joined with "، ". Splitting and dropping empty pieces makes the check ignore
        // order and any trailing separator. Story 1 has the same two categories that StartTest
        // reads.
        assertEquals(setOf("کار و زندگی", "صداقت"), open(story).categories().split("، ").filter { it.isNotEmpty() }.toSet())
        // Id 99 has no category links, so the line shows the fixed uncategorised text.
        assertEquals("دسته بندی نشده", open(story.copy(story_id = 99)).categories())
    }

    /** Bookmark add then remove: the icon, the screen's story object (read by the next tap) and the database. */
    @Test
    fun bookmarkToggle() {
        val activity = open(firstStory())
        val button = activity.binding.btnBookmark
        // Reads which drawable resource the button's current image was created from.
        val icon = { shadowOf(button.drawable).createdFromResId }
        assertEquals(R.drawable.ic_bookmark, icon())
        // The icon flips at once, while the database change is waited for.
        button.performClick()
        assertEquals(R.drawable.ic_bookmark_small_selected, icon())
        waitFor { bookmarked().takeIf { it == listOf(1) } }
        button.performClick()
        assertEquals(R.drawable.ic_bookmark, icon())
        // Unit.takeIf yields a value only when nothing is bookmarked, which ends the wait.
        waitFor { Unit.takeIf { bookmarked().isEmpty() } }
    }
}
