/*
 * Turns the item_skeleton_match_card layout into a holder for its MaterialCardView root alone,
 * since no child views are looked up. Both inflate overloads inflate without attaching, optionally
 * add the root to the parent, then pass it to bind.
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

public final class ItemSkeletonMatchCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ItemSkeletonMatchCardBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkeletonMatchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkeletonMatchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card itself instead of the parent; attaching
    // happens below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_skeleton_match_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkeletonMatchCardBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only guard, failing with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialCardView fails this cast with a ClassCastException.
    return new ItemSkeletonMatchCardBinding((MaterialCardView) rootView);
  }
}
