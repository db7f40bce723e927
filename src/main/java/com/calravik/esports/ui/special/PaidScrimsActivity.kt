/*
 * Shows a paid-scrims screen from its layout and closes it on the back button; callers open it
 * through start, which needs only a Context.
 */
package com.calravik.esports.ui.special

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.calravik.esports.databinding.ActivityPaidScrimsBinding

class PaidScrimsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPaidScrimsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaidScrimsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    companion object {
        /**
         * The explicit intent carries no extras, so nothing is passed from the caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PaidScrimsActivity::class.java))
        }
    }
}
