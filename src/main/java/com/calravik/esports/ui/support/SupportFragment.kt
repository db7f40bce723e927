/*
 * Loads support channels from the API into a RecyclerView and switches between loading, empty and
 * error states. onViewCreated creates the adapter and listeners before the first fetch, and
 * swipe-to-refresh and the retry button reuse that same fetch. On pull-to-refresh the central
 * spinner is skipped. If channels are already shown, a failed refresh only shows a toast and keeps
 * the old list. The binding is valid only between onCreateView and onDestroyView.
 */
package com.calravik.esports.ui.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.databinding.FragmentSupportBinding
import kotlinx.coroutines.launch

class SupportFragment : Fragment() {

    private var _binding: FragmentSupportBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    private lateinit var channelAdapter: SupportChannelAdapter

    // --- UI LIFECYCLE METHODS ---

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the fetch, because handleFetchFailure reads channelAdapter.itemCount and
        // a lateinit adapter would throw if it were not yet assigned.
        setupRecyclerView()
        setupListeners()

        fetchSupportChannels()
    }

    // --- SETUP ---

    private fun setupRecyclerView() {
        channelAdapter = SupportChannelAdapter()

        binding.rvSupportChannels.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = channelAdapter
            isNestedScrollingEnabled = false
        }
    }

    private fun setupListeners() {
        binding.swipeRefresh.setOnRefreshListener {
            fetchSupportChannels(isPullToRefresh = true)
        }

        binding.btnRetry.setOnClickListener {
            fetchSupportChannels()
        }
    }

    // --- API NETWORK CALLER ---

    private fun fetchSupportChannels(isPullToRefresh: Boolean = false) {
        // SwipeRefreshLayout shows its own indicator, so a pull-to-refresh leaves the spinner and
        // the error layout untouched.
        if (!isPullToRefresh) {
            binding.pbSupportLoading.visibility = View.VISIBLE
            binding.layoutError.visibility = View.GONE
        }

        // Runs in the view's lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed, before the binding is nulled.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val api = ApiClient.getService(requireContext())
                val response = api.getSupportChannels()

                // Both indicators are cleared before the result is checked, so they stop on
                // success and on HTTP failure alike.
                binding.pbSupportLoading.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false

                val apiResponse = response.body()
                val responseData = apiResponse?.data

                // Needs all three conditions. A 200 response whose success flag is false or whose
                // data is null still goes to the failure path.
                if (response.isSuccessful && apiResponse?.success == true && responseData != null) {

                    // A missing or blank title keeps the layout's default text.
                    if (!responseData.pageTitle.isNullOrBlank()) {
                        binding.tvSupportTitle.text = responseData.pageTitle
                    }

                    // Only active channels are shown
                    val activeChannels = responseData.channels.filter { it.isActive == 1 }

                    // Replacing the list with an empty result clears any channels shown earlier
                    // and turns on the empty layout below.
                    channelAdapter.updateList(activeChannels)

                    binding.layoutError.visibility = View.GONE
                    if (activeChannels.isEmpty()) {
                        binding.layoutSupportEmpty.visibility = View.VISIBLE
                    } else {
                        binding.layoutSupportEmpty.visibility = View.GONE
                    }

                } else {
                    handleFetchFailure(isPullToRefresh, "Unable to load support channels.")
                }

            } catch (e: Exception) {
                // Exceptions from the request or from requireContext also stop both indicators
                // here.
                binding.pbSupportLoading.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
                handleFetchFailure(isPullToRefresh, e.localizedMessage ?: "Network connection error.")
            }
        }
    }

    private fun handleFetchFailure(isPullToRefresh: Boolean, message: String) {
        // The error layout appears only when the list is empty. When items are shown, a
        // pull-to-refresh failure becomes a toast, and any other failure is silent.
        if (channelAdapter.itemCount == 0) {
            binding.layoutError.visibility = View.VISIBLE
            binding.layoutSupportEmpty.visibility = View.GONE
            binding.tvErrorMessage.text = message
            channelAdapter.updateList(emptyList())
        } else if (isPullToRefresh) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to avoid keeping
        // destroyed views alive.
        _binding = null
    }

    companion object {
        fun newInstance() = SupportFragment()
    }
}
