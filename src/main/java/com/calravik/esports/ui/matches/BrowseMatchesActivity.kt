package com.calravik.esports.ui.matches

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calravik.esports.R
import com.calravik.esports.databinding.ActivityBrowseMatchesBinding

/**
 * Hosts the match feed under its own top bar; the embedded fragment hides its top bar.
 */
class BrowseMatchesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBrowseMatchesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowseMatchesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvBrowseTitle.text = intent.getStringExtra(EXTRA_TITLE)
        binding.btnBrowseBack.setOnClickListener { finish() }

        // On recreation the FragmentManager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.browseFragmentContainer, MatchesFragment.newInstance(embedded = true))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_TITLE = "extra_title"

        fun start(context: Context, title: String) {
            context.startActivity(Intent(context, BrowseMatchesActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
            })
        }
    }
}
