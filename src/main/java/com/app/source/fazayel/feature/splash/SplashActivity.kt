/*
 * Shows a splash screen and, after a short timer, opens MainActivity. On a first launch, it first
 * fills the database from three bundled JSON assets. Stories, categories and their cross
 * references are each read, parsed with Gson and passed to the view model. Each insert starts only
 * when the previous Completable completes. After the last one, the first-launch flag is cleared
 * before navigating.
 */
package com.app.source.fazayel.feature.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.source.fazayel.data.model.Category
import com.app.source.fazayel.data.model.CategoryStoryCrossRef
import com.app.source.fazayel.data.model.Story
import com.app.source.fazayel.databinding.ActivitySplashBinding
import com.app.source.fazayel.feature.main.MainActivity
import com.app.source.fazayel.util.BaseCompletableObserver
import com.app.source.fazayel.util.IntroPrefs
import com.app.source.fazayel.util.asyncCompletableRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.android.viewmodel.ext.android.viewModel
import java.io.IOException

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var timer: CountDownTimer
    private val prefs: IntroPrefs by lazy { IntroPrefs(this) }
    private val viewModel: SplashScreenViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The 200 ms total is shorter than the 1000 ms interval, so the timer only delays the
        // choice below by about 200 ms and onTick has nothing to do.
        timer = object : CountDownTimer(200, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // On first launch, seed the database from the bundled assets before continuing
                if (prefs.isFirstTime) {
                    insertStories()
                } else {
                    gotoMainScreen()
                }
            }

        }
        timer.start()
    }

    /**
     * Calling finish after starting MainActivity drops the splash from the back stack, so Back
     * from the main screen does not return here.
     */
    fun gotoMainScreen(){
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
    /**
     * This is the first step of the seeding chain. Categories are inserted only from this insert's
     * onComplete, and the links only after that.
     */
    private fun insertStories() {
        viewModel.insertStories(getModelJson(this, "content/story.json"))
            .asyncCompletableRequest()
            .subscribe(object : BaseCompletableObserver(viewModel.compositeDisposable) {
                override fun onComplete() {
                    insertCategories()
                }
            })
    }

    private fun insertCategories() {
        viewModel.insertCategories(getModelCategoryJson(this, "content/category.json"))
            .asyncCompletableRequest()
            .subscribe(object : BaseCompletableObserver(viewModel.compositeDisposable) {
                override fun onComplete() {
                    insertRelationship()
                }
            })
    }

    /**
     * The cross references are inserted last, after both stories and categories are stored.
     */
    private fun insertRelationship() {
        viewModel.insertRefs(getModelRefsJson(this, "content/ref.json"))
            .asyncCompletableRequest()
            .subscribe(object : BaseCompletableObserver(viewModel.compositeDisposable) {
                override fun onComplete() {
                    Toast.makeText(this@SplashActivity,"خوش آمدید",Toast.LENGTH_SHORT).show()
                    // The flag is cleared only here, after all three inserts complete, so a launch
                    // that stops earlier seeds the data again next time.
                    prefs.isFirstTime = false
                    gotoMainScreen()
                }
            })
    }

    override fun onDestroy() {
        // Cancelling stops a pending onFinish from starting inserts or navigation after the
        // activity is gone.
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Reads the whole asset as text and parses it with Gson. The anonymous TypeToken subclass
     * keeps the List<Story> element type, which a plain class literal would lose to erasure.
     */
    private fun getModelJson(context: Context, filePath: String): List<Story> {
        lateinit var jsonString: String
        try {
            jsonString = context.assets.open(filePath).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            Log.i("TAG", "getModel: ${e.message}")
        }
        val type = object : TypeToken<List<Story>>(){}.type
        val gson = Gson()
        return gson.fromJson(jsonString,type)
    }

    /**
     * Same reading and parsing as getModelJson, producing a list of Category.
     */
    private fun getModelCategoryJson(context: Context, filePath: String): List<Category> {
        lateinit var jsonString: String
        try {
            jsonString = context.assets.open(filePath).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            Log.i("TAG", "getModel category: ${e.message}")
        }
        val type = object : TypeToken<List<Category>>(){}.type
        val gson = Gson()
        return gson.fromJson(jsonString,type)
    }

    /**
     * Same reading and parsing, producing the category-story cross references.
     */
    private fun getModelRefsJson(context: Context, filePath: String): List<CategoryStoryCrossRef> {
        lateinit var jsonString: String
        try {
            jsonString = context.assets.open(filePath).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            Log.i("TAG", "getModel category: ${e.message}")
        }
        val type = object : TypeToken<List<CategoryStoryCrossRef>>(){}.type
        val gson = Gson()
        return gson.fromJson(jsonString,type)
    }
}
