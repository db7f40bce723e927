/*
 * Fragment that only inflates its layout and holds the binding between onCreateView and
 * onDestroyView, with no listeners or data.
 */
package com.calravik.esports.ui.special

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.calravik.esports.databinding.FragmentSpecialBinding

class SpecialFragment : Fragment() {

    private var _binding: FragmentSpecialBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSpecialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view, and a kept binding would hold the old
        // views.
        _binding = null
    }

    companion object {
        fun newInstance() = SpecialFragment()
    }
}
