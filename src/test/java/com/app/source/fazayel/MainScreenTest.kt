/*
 * Drives MainActivity through its bottom bar, side menu, home cards and latest-stories list, and
 * checks which fragment is shown or which activity each click starts. The activity is built lazily
 * on the first use of main, so tests that call startApp first see the imported data. Started
 * screens are read through started(), one intent per click, in the order they were started.
 * Bookmark state is checked in two places: in the Story handed to the detail screen and in the
 * database through bookmarked().
 */
package com.app.source.fazayel

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.app.source.fazayel.data.database.AppDatabase
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.feature.aboutUs.AboutUsActivity
import com.app.source.fazayel.feature.category.CategoryTreeActivity
import com.app.source.fazayel.feature.contactUs.ContactUsActivity
import com.app.source.fazayel.feature.main.MainActivity
import com.app.source.fazayel.feature.main.archive.ArchiveFragment
import com.app.source.fazayel.feature.main.bookmarks.BookmarksFragment
import com.app.source.fazayel.feature.main.category.CategoryFragment
import com.app.source.fazayel.feature.main.home.HomeFragment
import com.app.source.fazayel.feature.parliament.ParliamentListActivity
import com.app.source.fazayel.feature.resources.ResourceActivity
import com.app.source.fazayel.feature.search.SearchActivity
import com.app.source.fazayel.feature.storyDetail.StoryDetailActivity
import com.app.source.fazayel.feature.webView.WebViewActivity
import com.google.android.material.tabs.TabLayout
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    /**
     * This is a getter, not a stored value, so after controller.recreate() it returns the new
     * activity instance.
     */
    private val main get() = controller.get()

    /**
     * performClick returns false when no click listener ran, so a view that ignores clicks fails
     * here.
     */
    private fun click(id: Int) = assertTrue(main.findViewById<View>(id).performClick())

    /**
     * nextStartedActivity removes the intent it returns, so each call checks the next start and no
     * start is seen twice.
     */
    private fun started(): Intent = waitFor { shadowOf(main).nextStartedActivity }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun bottomBarSwitchesTabsAndMenuOpensScreens() {
        // The shown tab is two levels down. The activity's primary navigation fragment is the
        // host, and the host's own primary navigation fragment is the current tab.
        fun shown() = main.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment!!
        assertTrue(shown() is HomeFragment)
        // Each bottom-bar id swaps in its fragment, whose view must be on screen. Ending on home
        // leaves the bar as it started.
        for ((id, tab) in listOf(R.id.category to CategoryFragment::class, R.id.archive to ArchiveFragment::class,
            R.id.bookmarks to BookmarksFragment::class, R.id.home to HomeFragment::class)) {
            click(id)
            assertEquals(tab.java, shown().javaClass)
            assertTrue(shown().requireView().isShown)
        }
        // Recreated, the bar is rebuilt from the saved state and keeps the selected tab.
        click(R.id.archive)
        controller.recreate()
        assertTrue(shown() is ArchiveFragment)
        // Switching tabs after recreation shows that the rebuilt bar still drives navigation.
        click(R.id.bookmarks)
        assertTrue(shown() is BookmarksFragment)

        val menu = main.findViewById<View>(R.id.bottomSheetMenu)
        // btnMenuHome opens the bottomSheetMenu here; the same button closes it at the end of the
        // test.
        click(R.id.btnMenuHome)
        assertEquals(View.VISIBLE, menu.visibility)
        // The opinions entry opens WebViewActivity with the survey page in its webUrl extra.
        click(R.id.btnOpinions)
        started().let {
            assertEquals(WebViewActivity::class.java.name, it.component?.className)
            assertEquals("https://app-site.example/survey-form/", it.getStringExtra("webUrl"))
        }
        for ((id, screen) in listOf(R.id.bntContactUs to ContactUsActivity::class,
            R.id.btnSources to ResourceActivity::class, R.id.brnAboutUs to AboutUsActivity::class)) {
            click(id)
            assertEquals(screen.java.name, started().component?.className)
        }
        click(R.id.btnMenuHome)
        assertEquals(View.GONE, menu.visibility)
    }

    @Test
    fun homeCardsOpenScreensAndShowTabs() {
        startApp()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayoutHome)
        // The home screen has two tabs. Selecting the second one moves the ViewPager2, so the tabs
        // and the pager are linked.
        assertEquals(listOf("آخرین روایات", "روایات محبوب"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val pager = main.findViewById<ViewPager2>(R.id.viewPagerHome)
        assertEquals(0, pager.currentItem)
        tabs.getTabAt(1)!!.select()
        assertEquals(1, pager.currentItem)

        // Search and shuffle each have two entry points, a card and a button, and both must start
        // the same screen.
        for ((id, screen) in listOf(R.id.searchCard to SearchActivity::class, R.id.btnGotoSearch to SearchActivity::class,
            R.id.categoriesCard to CategoryTreeActivity::class, R.id.parliamentsCard to ParliamentListActivity::class,
            R.id.shuffleCard to StoryDetailActivity::class, R.id.btnShuffleStory to StoryDetailActivity::class)) {
            click(id)
            val intent = started()
            assertEquals(screen.java.name, intent.component?.className)
            // The shuffled story varies, so only its range is checked: ids 1 to 8 are the imported
            // stories.
            if (screen == StoryDetailActivity::class) assertTrue((intent.getSerializableExtra("data") as Story).story_id in 1..8)
        }
    }

    @Test
    fun latestStoriesOpenBookmarkAndShare() {
        startApp()
        // Waits until more than one row is laid out, so both titles can be read from child views.
        val list = waitFor { main.findViewById<RecyclerView>(R.id.rclLastStories)?.takeIf { it.childCount > 1 } }
        assertEquals(8, list.adapter!!.itemCount)
        assertEquals(listOf("راستی", "دانش و صبر"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.txtTitle).text })
        // The same row view is used for every step below: open, bookmark, unbookmark and share.
        val row = list.getChildAt(0)
        // Clicks the row, checks that it opened StoryDetailActivity, and returns the Story it was
        // given.
        fun opened(): Story {
            assertTrue(row.performClick())
            return started().also { assertEquals(StoryDetailActivity::class.java.name, it.component?.className) }
                .getSerializableExtra("data") as Story
        }
        val story = opened()
        // The first row is story 8.
        assertEquals(8, story.story_id)

        // After a bookmark tap, the next opened Story carries is_bookmark true, and the database
        // ends up with only id 8 bookmarked.
        row.findViewById<View>(R.id.btnBookmark).performClick()
        assertTrue(opened().is_bookmark)
        assertEquals(listOf(8), waitFor { bookmarked().takeIf { it.isNotEmpty() } })
        // A second tap clears the bookmark. The wait below ends once no story is bookmarked.
        row.findViewById<View>(R.id.btnBookmark).performClick()
        assertFalse(opened().is_bookmark)
        waitFor { bookmarked().takeIf { it.isEmpty() } }

        row.findViewById<View>(R.id.btnShareItem).performClick()
        // Sharing wraps a plain-text ACTION_SEND in a chooser, and the shared text is the story's
        // persian_content.
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(story.persian_content, send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(story.persian_content.startsWith("راستی آبروی"))
    }
}
