/*
 * Shows the contact screen from its view binding. The only wired behaviour is the back button,
 * which acts as a system back press.
 */
package com.app.source.fazayel.feature.contactUs

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.app.source.fazayel.databinding.ActivityContacUsBinding

class ContactUsActivity : AppCompatActivity() {
    lateinit var binding: ActivityContacUsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContacUsBinding.inflate(layoutInflater)
        setContentView(binding.root)





        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }
}
