/*
 * Checks the two-level category tree against the imported data plus one extra grandchild row, both
 * inside the main screen's category tab and in its own CategoryTreeActivity. The shared checkTree
 * walks one tree: it reads the parent rows and their child counts, expands a parent, opens a
 * child's story list, rebinds a recycled row, and opens the list of a parent that has no children.
 * Each test passes checkTree a lambda that pops the next intent its own activity started, so
 * checkTree can tell whether a click started a screen. A last test binds CategoryParentAdapter
 * directly and checks that parent and child items get different row layouts. Koin is stopped after
 * each test so its global context does not carry over into the next one.
 */
package com.app.source.fazayel

import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.data.database.AppDatabase
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.feature.category.CategoryTreeActivity
import com.app.source.fazayel.feature.main.MainActivity
import com.app.source.fazayel.feature.main.category.adapter.CategoryParentAdapter
import com.app.source.fazayel.feature.stroyList.StoryListActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryTest {

    @After
    fun tearDown() = stopKoin()


    /** Starts the app and adds a grandchild under «صداقت»: the tree shows two levels only. */
    private fun startWithGrandchild(): Intent = startApp().also {
        // Runs the insert on an io thread and blocks until it completes, so the row is in the
        // table before any screen is built.
        GlobalContext.get().get<AppDatabase>().appDao().insertAllCategories(listOf(Category(9, "نوه", 2)))
            .subscribeOn(Schedulers.io()).blockingAwait()
    }

    private fun checkTree(root: View, started: () -> Intent?) {
        // Waits until the list has an adapter; by then the progress bar must already be gone.
        val rv = waitFor { root.findViewById<RecyclerView>(R.id.rclCategories)?.takeIf { it.adapter != null } }
        assertEquals(GONE, root.findViewById<View>(R.id.prgCategory).visibility)
        assertEquals(3, rv.adapter!!.itemCount)
        val rows = (0..2).map { rv.row(it) }
        assertEquals(listOf("اخلاق", "خانواده", "کار و زندگی"), rows.map { it.text(R.id.txtParentCategory) })
        val kids = rows.map { it.findViewById<RecyclerView>(R.id.rclChildCategory) }
        // Child counts per parent row, in order. The third parent has none, which is why clicking
        // it below opens a list instead of expanding.
        assertEquals(listOf(3, 2, 0), kids.map { it.adapter!!.itemCount })
        assertEquals(GONE, kids[0].visibility)

        // A parent with children toggles its child list in place and starts no activity, so
        // started() gives null.
        rows[0].performClick()
        assertNull(started())
        assertEquals(VISIBLE, kids[0].visibility)
        assertEquals(listOf("صداقت", "صبر"), (0..1).map { kids[0].row(it).text(R.id.txtChildCategory) })
        // Tapping a child row opens StoryListActivity for that category, by name.
        kids[0].row(1).performClick()
        started()!!.assertList("صبر")
        // The expanded row recycled for a collapsed category shows it collapsed, and back again.
        @Suppress("UNCHECKED_CAST")
        val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Rebinding the same holder to position 1 and then back to 0 shows that the expanded state
        // follows the position, not the recycled view. Position 1 is collapsed, so its children
        // hide and imageView3 keeps no leftover animation.
        val holder = rv.findContainingViewHolder(rows[0])!!
        adapter.bindViewHolder(holder, 1)
        assertEquals(GONE, kids[0].visibility)
        assertNull(rows[0].findViewById<View>(R.id.imageView3).animation)
        // Back at position 0 the children show again, and one more click collapses them.
        adapter.bindViewHolder(holder, 0)
        assertEquals(VISIBLE, kids[0].visibility)
        rows[0].performClick()
        assertEquals(GONE, kids[0].visibility)

        // The third parent has zero children, so a click opens its story list directly.
        rows[2].performClick()
        started()!!.assertList("کار و زندگی")
    }

    /**
     * Every list opened from the tree carries the category name in "data" and the sort type
     * "category".
     */
    private fun Intent.assertList(name: String) {
        assertEquals(StoryListActivity::class.java.name, component!!.className)
        assertEquals(name, getStringExtra("data"))
        assertEquals("category", getStringExtra("TYPE_LIST_SORT"))
    }

    @Test
    fun categoryTab() {
        // MainActivity is built from the intent returned by startWithGrandchild. The category
        // bottom-bar item then puts the tree inside nav_host_container.
        val main = Robolectric.buildActivity(MainActivity::class.java, startWithGrandchild()).setup().get()
        main.findViewById<View>(R.id.category).performClick()
        checkTree(main.findViewById(R.id.nav_host_container)) { shadowOf(main).nextStartedActivity }
    }

    @Test
    fun categoryTreeActivity() {
        startWithGrandchild()
        val tree = Robolectric.buildActivity(CategoryTreeActivity::class.java).setup().get()
        // The returned intent is not used here; only the database state left by
        // startWithGrandchild matters.
        checkTree(tree.binding.root) { shadowOf(tree).nextStartedActivity }
    }

    @Test
    fun parentAdapterRowStyles() {
        // The themed context lets the row layouts inflate with the app's theme attributes outside
        // any activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val adapter = CategoryParentAdapter(listOf(Category(1, "اخلاق", null), Category(2, "صداقت", 1)))
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        // Each holder is created with the view type the adapter reports for its position, so item
        // 0 (parent null) and item 1 (parent 1) inflate different layouts.
        val (parent, child) = (0..1).map {
            adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView
        }
        // Each layout holds only its own text view: a parent row has no txtChildCategory, and a
        // child row has no txtParentCategory.
        assertEquals("اخلاق", parent.text(R.id.txtParentCategory))
        assertNull(parent.findViewById(R.id.txtChildCategory))
        assertEquals("صداقت", child.text(R.id.txtChildCategory))
        assertNull(child.findViewById(R.id.txtParentCategory))
    }
}
