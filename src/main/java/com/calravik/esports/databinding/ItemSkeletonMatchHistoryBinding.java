/*
 * Wraps the item_skeleton_match_history layout, whose only bound view is its MaterialCardView
 * root; no children are looked up. Each inflate overload inflates without attaching, adds the root
 * to the parent when asked, and hands it to bind.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calravik.esports.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemSkeletonMatchHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ItemSkeletonMatchHistoryBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkeletonMatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkeletonMatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the card rather than the parent, while the parent,
    // if given, still shapes its layout params.
    View root = inflater.inflate(R.layout.item_skeleton_match_history, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, where a null parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkeletonMatchHistoryBinding bind(@NonNull View rootView) {
    // The explicit null check fails with the message "rootView" before the cast below is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast ties this class to a MaterialCardView root; any other root throws
    // ClassCastException.
    return new ItemSkeletonMatchHistoryBinding((MaterialCardView) rootView);
  }
}
