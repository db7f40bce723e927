/*
 * Wraps the item_skeleton_transaction layout, exposing only its MaterialCardView root since the
 * layout has no children bound by ID. The inflate overloads inflate without attaching, optionally
 * attach by hand, then call bind, which checks for null and casts.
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

public final class ItemSkeletonTransactionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ItemSkeletonTransactionBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkeletonTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkeletonTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the card itself, which bind needs; the parent, when
    // non-null, still supplies layout params.
    View root = inflater.inflate(R.layout.item_skeleton_transaction, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkeletonTransactionBinding bind(@NonNull View rootView) {
    // Without any child lookups, this check is the only validation, and it reports the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type than MaterialCardView fails here with a ClassCastException.
    return new ItemSkeletonTransactionBinding((MaterialCardView) rootView);
  }
}
