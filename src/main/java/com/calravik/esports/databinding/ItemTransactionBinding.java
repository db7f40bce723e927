/*
 * Turns the item_transaction layout into typed references to its MaterialCardView root, an
 * ImageView and five TextViews. bind looks up the six children by ID in a fixed order and throws
 * at the first one that is missing, naming it by resource name; on success every field holds a
 * view from the same card. Both inflate overloads inflate without attaching, optionally attach the
 * card to the parent, and then call bind, so callers never receive a partly filled binding.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.card.MaterialCardView;

/**
 * All fields are final and assigned once in the private constructor, which only bind calls, so a
 * binding cannot point at views from two different cards.
 */
public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivTransactionIcon;

  @NonNull
  public final TextView tvTransactionAmount;

  @NonNull
  public final TextView tvTransactionCategory;

  @NonNull
  public final TextView tvTransactionClosingBalance;

  @NonNull
  public final TextView tvTransactionDateTime;

  @NonNull
  public final TextView tvTransactionStatus;

  private ItemTransactionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivTransactionIcon, @NonNull TextView tvTransactionAmount,
      @NonNull TextView tvTransactionCategory, @NonNull TextView tvTransactionClosingBalance,
      @NonNull TextView tvTransactionDateTime, @NonNull TextView tvTransactionStatus) {
    this.rootView = rootView;
    this.ivTransactionIcon = ivTransactionIcon;
    this.tvTransactionAmount = tvTransactionAmount;
    this.tvTransactionCategory = tvTransactionCategory;
    this.tvTransactionClosingBalance = tvTransactionClosingBalance;
    this.tvTransactionDateTime = tvTransactionDateTime;
    this.tvTransactionStatus = tvTransactionStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card itself rather than the parent; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, with id left on that view; if
      // tvTransactionAmount and tvTransactionStatus are both absent, only tvTransactionAmount is
      // named.
      id = R.id.ivTransactionIcon;
      ImageView ivTransactionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTransactionIcon == null) {
        break missingId;
      }

      id = R.id.tvTransactionAmount;
      TextView tvTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionAmount == null) {
        break missingId;
      }

      id = R.id.tvTransactionCategory;
      TextView tvTransactionCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionCategory == null) {
        break missingId;
      }

      id = R.id.tvTransactionClosingBalance;
      TextView tvTransactionClosingBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionClosingBalance == null) {
        break missingId;
      }

      id = R.id.tvTransactionDateTime;
      TextView tvTransactionDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionDateTime == null) {
        break missingId;
      }

      id = R.id.tvTransactionStatus;
      TextView tvTransactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionStatus == null) {
        break missingId;
      }

      // The cast ties this class to a MaterialCardView root; any other root type fails with a
      // ClassCastException.
      return new ItemTransactionBinding((MaterialCardView) rootView, ivTransactionIcon,
          tvTransactionAmount, tvTransactionCategory, tvTransactionClosingBalance,
          tvTransactionDateTime, tvTransactionStatus);
    }
    // The message reads e.g. "Missing required view with ID:
    // com.calravik.esports:id/tvTransactionClosingBalance".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so one missing ID is reported per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
