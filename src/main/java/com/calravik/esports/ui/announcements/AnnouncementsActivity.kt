/*
 * Shows the announcements list. onCreate wires the back button, the adapter and pull-to-refresh,
 * then starts the first load. loadAnnouncements fetches from the API service in the activity's
 * lifecycleScope, so the request is cancelled when the activity is destroyed. Its result updates
 * the loading bar, the refresh indicator, the list and the empty state on the main thread. Tapping
 * an announcement's action opens its link through an ACTION_VIEW intent.
 */
package com.calravik.esports.ui.announcements

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.model.AnnouncementDto
import com.calravik.esports.databinding.ActivityAnnouncementsBinding
import kotlinx.coroutines.launch

class AnnouncementsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAnnouncementsBinding
    private lateinit var adapter: AnnouncementAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnnouncementsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        // Adapter clicks come here; openActionUrl ignores items whose link is null or blank.
        adapter = AnnouncementAdapter { openActionUrl(it) }
        binding.rvAnnouncements.layoutManager = LinearLayoutManager(this)
        binding.rvAnnouncements.adapter = adapter

        binding.swipeRefresh.setOnRefreshListener {
            loadAnnouncements(isPullToRefresh = true)
        }
        loadAnnouncements()
    }

    /**
     * Pull-to-refresh shows only the swipe layout's own indicator; the first load shows pbLoading.
     */
    private fun loadAnnouncements(isPullToRefresh: Boolean = false) {
        // Only the first load hides the empty layout; a pull keeps what is shown until the result
        // arrives.
        if (!isPullToRefresh) {
            binding.pbLoading.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
        }

        lifecycleScope.launch {
            try {
                val response = ApiClient.getService(this@AnnouncementsActivity).getAnnouncements()
                binding.pbLoading.visibility = View.GONE
                // Both indicators are cleared before the result is checked, so neither stays
                // visible after a failed or empty response.
                binding.swipeRefresh.isRefreshing = false

                // Both the HTTP status and the body's success flag must pass, so a 200 response
                // with success false takes the failure path.
                if (response.isSuccessful && response.body()?.success == true) {
                    // A successful body with null data counts as an empty list and shows the empty
                    // layout.
                    val announcements = response.body()?.data ?: emptyList()
                    adapter.submitList(announcements)
                    binding.layoutEmpty.visibility =
                        if (announcements.isEmpty()) View.VISIBLE else View.GONE
                    return@launch
                }

                // On failure the rows already shown stay; the empty layout appears only if nothing
                // has loaded yet.
                if (adapter.itemCount == 0) {
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
                // Only a pull shows a toast; a failing first load shows the empty layout alone.
                if (isPullToRefresh) {
                    Toast.makeText(this@AnnouncementsActivity, "Failed to load announcements", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Network and parsing errors land here, and the cleanup matches the failure path
                // above.
                binding.pbLoading.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
                if (adapter.itemCount == 0) {
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
                if (isPullToRefresh) {
                    Toast.makeText(
                        this@AnnouncementsActivity,
                        e.localizedMessage ?: "Network error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun openActionUrl(announcement: AnnouncementDto) {
        val url = announcement.actionUrl
        if (!url.isNullOrBlank()) {
            try {
                // If no installed app can handle the link, startActivity throws, and the catch
                // shows a toast instead of letting the activity crash.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (_: Exception) {
                Toast.makeText(this, "Unable to open link", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Other screens open the list through this method instead of building the intent
         * themselves.
         */
        fun start(context: Context) {
            val intent = Intent(context, AnnouncementsActivity::class.java)
            // A context that is not an Activity, such as a service, has no task to start in.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
