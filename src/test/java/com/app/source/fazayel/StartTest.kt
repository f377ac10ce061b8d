/*
 * Checks the start-up path twice in one test. The first launch imports the bundled data, shows a
 * welcome toast and lands on MainActivity; the second launch lands there again without importing.
 * Data is read through dao after the first start, and the database object is taken from Koin's
 * global context so its tables can be cleared.
 */
package com.app.source.fazayel

import com.app.source.fazayel.data.database.AppDatabase
import com.app.source.fazayel.feature.main.MainActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun firstRunImportsAndLaterRunSkipsImport() {
        assertEquals(MainActivity::class.java.name, startApp().component?.className)
        // The welcome toast is shown on the launch that imports.
        assertEquals("خوش آمدید", ShadowToast.getTextOfLatestToast())
        val db = GlobalContext.get().get<AppDatabase>()
        // The import gives eight stories with ids 1 to 8, eight categories and sixteen
        // story-category links in all.
        assertEquals((1..8).toList(), dao.getAllStories().result().map { it.story_id })
        assertEquals(8, dao.getAllCategories().result().size)
        assertEquals(16, (1..8).sumOf { dao.getCategoriesOfStory(it).result().size })
        // ref.json links story 1 to categories 8 and 2.
        assertEquals(setOf("کار و زندگی", "صداقت"), dao.getCategoriesOfStory(1).result().map { it.name }.toSet())

        // The next launch finds the flag cleared: no import (the emptied tables stay empty), no toast.
        Completable.fromAction { db.clearAllTables() }.subscribeOn(Schedulers.io()).blockingAwait()
        // reset forgets earlier toasts, so a null latest toast below means the second start showed
        // none.
        ShadowToast.reset()
        assertEquals(MainActivity::class.java.name, startApp().component?.className)
        assertNull(ShadowToast.getLatestToast())
        assertEquals(0, dao.getAllStories().result().size)
    }
}
