/*
 * Builds the app's dependency graph with Koin when the process starts, then starts Koin with it.
 * One Room database and one IntroPrefs object are shared as singletons. Each repository factory
 * takes the database's DAO, wraps it in a feature-specific local data source and returns the
 * implementation under its interface. View models get those repositories through get(), and two of
 * them also take a Bundle supplied when they are injected. Koin has to be started here before any
 * screen asks it for a dependency.
 */
package com.app.source.fazayel

import android.app.Application
import androidx.room.Room
import com.app.source.fazayel.data.database.AppDatabase
import com.app.source.fazayel.data.repository.ArchiveRepository
import com.app.source.fazayel.data.repository.ArchiveRepositoryImpl
import com.app.source.fazayel.data.repository.BookmarkRepository
import com.app.source.fazayel.data.repository.BookmarksRepositoryImpl
import com.app.source.fazayel.data.repository.CategoryRepository
import com.app.source.fazayel.data.repository.CategoryRepositoryImpl
import com.app.source.fazayel.data.repository.HomeRepository
import com.app.source.fazayel.data.repository.HomeRepositoryImpl
import com.app.source.fazayel.data.repository.ParliamentsRepository
import com.app.source.fazayel.data.repository.ParliamentsRepositoryImpl
import com.app.source.fazayel.data.repository.SearchRepository
import com.app.source.fazayel.data.repository.SearchRepositoryImpl
import com.app.source.fazayel.data.repository.SplashScreenRepository
import com.app.source.fazayel.data.repository.SplashScreenRepositoryImpl
import com.app.source.fazayel.data.repository.StoryDetailRepository
import com.app.source.fazayel.data.repository.StoryDetailRepositoryImpl
import com.app.source.fazayel.data.repository.StoryListRepository
import com.app.source.fazayel.data.repository.StoryListRepositoryImpl
import com.app.source.fazayel.data.repository.source.ArchiveLocalDataSource
import com.app.source.fazayel.data.repository.source.BookmarksLocalDataSource
import com.app.source.fazayel.data.repository.source.CategoryLocalDataSource
import com.app.source.fazayel.data.repository.source.HomeLocalDataSource
import com.app.source.fazayel.data.repository.source.ParliamentsLocalDataSource
import com.app.source.fazayel.data.repository.source.SearchLocalDataSource
import com.app.source.fazayel.data.repository.source.SplashScreenLocalDataSource
import com.app.source.fazayel.data.repository.source.StoryDetailLocalDataSource
import com.app.source.fazayel.data.repository.source.StoryListLocalDataSource
import com.app.source.fazayel.feature.main.archive.ArchiveViewModel
import com.app.source.fazayel.feature.main.bookmarks.BookmarksViewModel
import com.app.source.fazayel.feature.main.category.CategoryViewModel
import com.app.source.fazayel.feature.main.home.HomeViewModel
import com.app.source.fazayel.feature.parliament.ParliamentsListViewModel
import com.app.source.fazayel.feature.search.SearchViewModel
import com.app.source.fazayel.feature.search.filter.FilterViewModel
import com.app.source.fazayel.feature.splash.SplashScreenViewModel
import com.app.source.fazayel.feature.storyDetail.StoryDetailViewModel
import com.app.source.fazayel.feature.stroyList.StoryListViewModel
import com.app.source.fazayel.util.IntroPrefs
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import android.os.Bundle

class App : Application() {

    /**
     * onCreate runs once per process, so startKoin is called once; Koin throws if a global context
     * is started a second time in the same process.
     */
    override fun onCreate() {
        super.onCreate()

        // The module only declares definitions, and nothing inside it is built until something
        // first resolves it. Inside this lambda, this is the Koin module, which is why the context
        // is written as this@App.
        val myModules = module {
            // --- Singletons ---
            single {
                // Held as a single, so every get<AppDatabase>() in the factories below returns the
                // same database on the "app_db" file, created on the first lookup.
                Room.databaseBuilder(this@App, AppDatabase::class.java, "app_db").build()
            }
            // Also a single, so every injection point shares one IntroPrefs built with the
            // application context.
            single { IntroPrefs(this@App) }

            // Bind interfaces to implementations (Using Impl classes)

            factory<SplashScreenRepository> {
                // A factory builds a new repository and data source on every get; only the
                // database underneath them is shared.
                val dao = get<AppDatabase>().appDao()
                SplashScreenRepositoryImpl(SplashScreenLocalDataSource(dao))
            }

            factory<ArchiveRepository> {
                val dao = get<AppDatabase>().appDao()
                ArchiveRepositoryImpl(ArchiveLocalDataSource(dao))
            }

            factory<StoryDetailRepository> {
                val dao = get<AppDatabase>().appDao()
                StoryDetailRepositoryImpl(StoryDetailLocalDataSource(dao))
            }

            factory<BookmarkRepository> {
                val dao = get<AppDatabase>().appDao()
                BookmarksRepositoryImpl(BookmarksLocalDataSource(dao))
            }

            factory<HomeRepository> {
                val dao = get<AppDatabase>().appDao()
                HomeRepositoryImpl(HomeLocalDataSource(dao))
            }

            factory<StoryListRepository> {
                val dao = get<AppDatabase>().appDao()
                StoryListRepositoryImpl(StoryListLocalDataSource(dao))
            }

            factory<SearchRepository> {
                val dao = get<AppDatabase>().appDao()
                SearchRepositoryImpl(SearchLocalDataSource(dao))
            }

            factory<CategoryRepository> {
                val dao = get<AppDatabase>().appDao()
                CategoryRepositoryImpl(CategoryLocalDataSource(dao))
            }

            // ParliamentsRepository is requested by both FilterViewModel and
            // ParliamentsListViewModel, and each request gets its own instance from this factory.
            factory<ParliamentsRepository> {
                val dao = get<AppDatabase>().appDao()
                ParliamentsRepositoryImpl(ParliamentsLocalDataSource(dao))
            }

            // --- ViewModels ---
            // ViewModels whose repositories are resolved from Koin
            viewModel {
                // A viewModel definition is kept in the requesting owner's ViewModelStore, so a
                // screen keeps the same instance, and the repository it was given, across
                // configuration changes.
                SplashScreenViewModel(get<SplashScreenRepository>())
            }

            viewModel {
                ArchiveViewModel(get<ArchiveRepository>())
            }

            viewModel {
                BookmarksViewModel(get<BookmarkRepository>())
            }

            // ViewModels that also take a Bundle passed as a definition parameter
            viewModel { (args: Bundle) ->
                StoryDetailViewModel(args, get<StoryDetailRepository>())
            }

            // The (args: Bundle) pattern takes the first definition parameter. The caller must
            // pass the Bundle, for example with parametersOf(bundle), or resolving this view model
            // fails.
            viewModel { (args: Bundle) ->
                StoryListViewModel(args, get<StoryListRepository>())
            }

            viewModel {
                CategoryViewModel(get<CategoryRepository>())
            }

            viewModel {
                HomeViewModel(get<HomeRepository>())
            }

            viewModel {
                SearchViewModel(get<SearchRepository>())
            }

            viewModel {
                // Takes two separate repositories, each a new factory instance, both reading
                // through DAOs from the one shared database.
                FilterViewModel(get<CategoryRepository>(), get<ParliamentsRepository>())
            }

            viewModel {
                ParliamentsListViewModel(get<ParliamentsRepository>())
            }
        }

        // androidContext registers the Application with Koin even though the definitions above use
        // this@App directly. modules() loads the graph, so any injection made before this call
        // cannot find these definitions.
        startKoin {
            androidContext(this@App)
            modules(myModules)
        }
    }
}
