/*
 * Exercises SearchActivity: plain text search, the filter panel with its category and parliament
 * sub-screens, the chips that list submitted filters, and how ticks survive reopening, recreation
 * and row recycling. The panel sits in fragmentContainerSearch and each sub-screen in
 * fragmentContainerFilter. pick opens a sub-screen, and tick ticks boxes by label, submits, and
 * waits until that sub-screen fragment is removed. Results are read through titles, which waits
 * for prgSearch to hide and then binds every adapter position to a fresh holder. Every search test
 * starts the app first, so the eight imported stories are what gets searched.
 */
package com.app.source.fazayel

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.feature.search.SearchActivity
import com.app.source.fazayel.feature.search.adpter.CategoryCheckableAdapter
import com.app.source.fazayel.feature.search.adpter.ParliamentCheckableAdapter
import com.google.android.material.chip.Chip
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun searchByTextAndWithTheFilterPanel() {
        val a = open()
        val edt = a.binding.edtSearch
        // Typing shows a prompt naming the typed text; clicking that prompt runs the search, which
        // finds two titles.
        edt.setText("صبر")
        assertEquals(View.VISIBLE, a.binding.txtCurrentSearch.visibility)
        assertEquals("جستجو برای متن صبر...", a.binding.txtCurrentSearch.text.toString())
        a.binding.txtCurrentSearch.performClick()
        assertEquals(listOf("کلید گشایش", "دانش و صبر"), a.titles())

        edt.setText("ناموجود")
        // The keyboard's done action also runs the search. Text with no match leaves the list
        // empty and shows emptyState.
        edt.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(emptyList<String>(), a.titles())
        assertEquals(View.VISIBLE, a.binding.emptyState.visibility)

        // The text is cleared so that the panel's filters alone decide the next result.
        edt.setText("")
        val f = a.panel()
        // Four filters are applied together (keyword, chkBaharState, two categories and two
        // parliaments), and only one story meets all of them.
        f.findViewById<EditText>(R.id.edtKeyValues).setText("کار")
        f.findViewById<View>(R.id.chkBaharState).performClick()
        a.pick(f, R.id.btnCategory, "اخلاق", "صداقت")
        a.pick(f, R.id.btnParliament, "اداری", "خانوادگی")
        f.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(listOf("امانت در کار"), a.titles())
        assertEquals(View.GONE, a.binding.emptyState.visibility)
        // There is one chip per submitted filter, in this order. The category chip shows a fixed
        // label instead of the names, and the parliament chip lists each name followed by a comma
        // and a space.
        assertEquals(
            listOf("کلیدواژه کار", "دسته‌بندی", "بحارالانوار", "مجالس : اداری, خانوادگی, "),
            a.chips()
        )

        // Clearing the filters in a reopened panel restores the full list of eight, in the list's
        // own order, and leaves no chip showing.
        a.panel().findViewById<View>(R.id.clearFilters).performClick()
        assertEquals(
            listOf("امانت در کار", "ارزش وقت", "چراغ مشورت", "نیکی به پدر و مادر",
                "سخن نرم در خانه", "کلید گشایش", "دانش و صبر", "راستی"),
            a.titles()
        )
        assertEquals(emptyList<String>(), a.chips())
    }

    /** Typed text joins the submitted filters; each of the three drops a story the others keep. */
    @Test
    fun textKeywordAndParliamentIntersect_onlySubmittedChipsShow() {
        val a = open()
        // The typed text reaches the search only through the panel's submit, and it gets no chip
        // of its own.
        a.binding.edtSearch.setText("رو")
        val f = a.panel()
        f.findViewById<EditText>(R.id.edtKeyValues).setText("کار")
        a.pick(f, R.id.btnParliament, "اداری", "خانوادگی")
        f.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(listOf("امانت در کار", "چراغ مشورت"), a.titles())
        assertEquals(listOf("کلیدواژه کار", "مجالس : اداری, خانوادگی, "), a.chips())
    }

    /** The category screen opens with the earlier choice ticked; both sub-screens outlive a rotation. */
    @Test
    fun choicesOutliveReopeningAndRecreation() {
        startApp()
        val c = Robolectric.buildActivity(SearchActivity::class.java).setup()
        var f = c.get().panel()
        // Picking صداقت alone narrows the list to two titles.
        c.get().pick(f, R.id.btnCategory, "صداقت")
        f.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(listOf("امانت در کار", "راستی"), c.get().titles())
        // The category screen is reopened and submitted with nothing clicked. The results stay the
        // same, so the earlier choice was kept.
        f = c.get().panel()
        c.get().pick(f, R.id.btnCategory)
        f.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(listOf("امانت در کار", "راستی"), c.get().titles())

        f = c.get().panel()
        // For each sub-screen: open it, wait for its view, recreate the activity, find the panel
        // already open (open = false), then tick and submit on the restored sub-screen. The
        // category pass ticks nothing, so صداقت must survive recreation; the parliament pass adds
        // اداری.
        for ((button, names) in listOf(R.id.btnCategory to arrayOf(), R.id.btnParliament to arrayOf("اداری"))) {
            f.findViewById<View>(button).performClick()
            waitFor { c.get().supportFragmentManager.findFragmentById(R.id.fragmentContainerFilter)?.view }
            c.recreate()
            f = c.get().panel(open = false)
            c.get().tick(*names)
        }
        f.findViewById<View>(R.id.btnSubmit).performClick()
        // Both choices apply together, and only one story is in صداقت and اداری.
        assertEquals(listOf("امانت در کار"), c.get().titles())
    }

    /** A row bound again to another item shows that item's own tick and reports nothing for it. */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun recycledRowsShowTheirOwnTick() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // Records each callback as "+" or "-" followed by the category id or the parliament name.
        val log = mutableListOf<String>()
        val categories = CategoryCheckableAdapter(listOf(Category(1, "اخلاق", null), Category(2, "صداقت", 1)),
            object : CategoryCheckableAdapter.CategoryCheckableAdapterItemListener {
                override fun onItemChecked(categoryId: Int) { log += "+$categoryId" }
                override fun onItemUncheck(categoryId: Int) { log += "-$categoryId" }
            })
        val parliaments = ParliamentCheckableAdapter(listOf("اداری", "خانوادگی"),
            object : ParliamentCheckableAdapter.ParliamentCheckableAdapterItemListener {
                override fun onItemChecked(item: String) { log += "+$item" }
                override fun onItemUncheck(item: String) { log += "-$item" }
            })
        // The cast lets both adapters go through the same createViewHolder and bindViewHolder
        // calls in one loop.
        for (adapter in listOf(categories, parliaments) as List<RecyclerView.Adapter<RecyclerView.ViewHolder>>) {
            // One holder stands for a recycled row: it is ticked at position 0, rebound to 1, then
            // rebound to 0.
            val row = adapter.createViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }, 0)
            val box = row.itemView.findViewById<CheckBox>(R.id.checkBox)
            adapter.bindViewHolder(row, 0)
            box.performClick()
            adapter.bindViewHolder(row, 1)
            assertFalse(box.isChecked)
            adapter.bindViewHolder(row, 0)
            assertTrue(box.isChecked)
        }
        // Only the two user ticks are logged. Rebinding, which sets each box to its item's state,
        // fires neither listener.
        assertEquals(listOf("+1", "+اداری"), log)
    }

    private fun open(): SearchActivity {
        startApp()
        return Robolectric.buildActivity(SearchActivity::class.java).setup().get()
    }

    /** Opens the filter panel with btnFilter, or finds it open, and returns its view. */
    private fun SearchActivity.panel(open: Boolean = true): View {
        // With open set to false, the panel is expected to be in place already, as it is after
        // recreation.
        if (open) binding.btnFilter.performClick()
        return waitFor { supportFragmentManager.findFragmentById(R.id.fragmentContainerSearch)?.view }
    }

    /** Opens a sub-screen of the panel with its button, ticks the named boxes and submits. */
    private fun SearchActivity.pick(panel: View, button: Int, vararg names: String) {
        panel.findViewById<View>(button).performClick()
        tick(*names)
    }

    /** Once the open sub-screen has its list, ticks the named boxes and submits. */
    private fun SearchActivity.tick(vararg names: String) {
        // Waits until the sub-screen's list has boxes and every wanted label is among them, so the
        // clicks do not land before the list is filled.
        val sub = waitFor {
            supportFragmentManager.findFragmentById(R.id.fragmentContainerFilter)?.view
                ?.takeIf { v -> v.boxes().isNotEmpty() && names.all { v.box(it) != null } }
        }
        names.forEach { sub.box(it)!!.performClick() }
        sub.findViewById<View>(R.id.btnSubmit).performClick()
        // true.takeIf gives null while the sub-screen fragment is still attached, so the wait ends
        // only after submit has removed it.
        waitFor { true.takeIf { supportFragmentManager.findFragmentById(R.id.fragmentContainerFilter) == null } }
    }

    /**
     * Collects every CheckBox in the view tree, depth first.
     */
    private fun View.boxes(): List<CheckBox> = when (this) {
        is CheckBox -> listOf(this)
        is ViewGroup -> kids().flatMap { it.boxes() }
        else -> emptyList()
    }

    /**
     * Matches a box by its exact label and returns null when no box has it.
     */
    private fun View.box(t: String) = boxes().firstOrNull { it.text.toString() == t }

    /** Waits for the search to finish and binds every result row to read its title. */
    @Suppress("UNCHECKED_CAST")
    private fun SearchActivity.titles(): List<String> {
        // Results are read only once prgSearch is gone.
        waitFor { binding.prgSearch.takeIf { it.visibility == View.GONE } }
        val rcl = binding.rclSearch
        val ad = rcl.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A new holder is created and bound for each position, so every result is read, not only
        // the rows that are laid out on screen.
        return (0 until ad.itemCount).map { i ->
            val h = ad.createViewHolder(rcl, ad.getItemViewType(i)).also { ad.bindViewHolder(it, i) }
            h.itemView.findViewById<TextView>(R.id.txtTitle).text.toString()
        }
    }

    private fun ViewGroup.kids() = (0 until childCount).map { getChildAt(it) }

    /**
     * A hidden chip group counts as no chips. Inside a visible group, only visible chips are read.
     */
    private fun SearchActivity.chips(): List<String> = binding.chipGroup
        .takeIf { it.visibility == View.VISIBLE }?.kids().orEmpty()
        .filter { it.visibility == View.VISIBLE }.map { (it as Chip).text.toString() }
}
