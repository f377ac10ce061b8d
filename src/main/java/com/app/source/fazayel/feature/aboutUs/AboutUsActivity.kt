/*
 * Shows the about screen from its view binding and wires three taps. The back button behaves like
 * a system back press. Each of two text views opens its own fixed web address through an
 * ACTION_VIEW intent, so the handling app, usually a browser, is chosen by the system.
 */
package com.app.source.fazayel.feature.aboutUs

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.app.source.fazayel.databinding.ActivityAboutUsBinding

class AboutUsActivity : AppCompatActivity() {
    lateinit var binding: ActivityAboutUsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before any listener below reads its
        // views.
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.textView6.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/")))
        }

        binding.textView7.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://partner.example/")))
        }
    }
}
