/*
 * Turns the item_support_channel layout into typed references to its MaterialCardView root, one
 * FrameLayout, two ImageViews and a TextView. bind looks the four children up by ID in a fixed
 * order and stops at the first one that is absent, throwing with that view's resource name;
 * otherwise it returns a binding whose fields are all non-null. Both inflate overloads funnel into
 * bind after inflating and optionally attaching.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Fields are final and set once in the private constructor, so a binding always reflects the one
 * view tree it was bound to.
 */
public final class ItemSupportChannelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView ivChannelIcon;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final TextView tvChannelLabel;

  private ItemSupportChannelBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout iconContainer, @NonNull ImageView ivChannelIcon,
      @NonNull ImageView ivChevron, @NonNull TextView tvChannelLabel) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.ivChannelIcon = ivChannelIcon;
    this.ivChevron = ivChevron;
    this.tvChannelLabel = tvChannelLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card itself, which bind needs; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_support_channel, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which ID the error names: if iconContainer and
      // ivChevron are both missing, id still holds iconContainer when the block is left.
      id = R.id.iconContainer;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.ivChannelIcon;
      // Each view is searched from the root, so ivChannelIcon is found whether or not it sits
      // inside iconContainer.
      ImageView ivChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelIcon == null) {
        break missingId;
      }

      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.tvChannelLabel;
      TextView tvChannelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelLabel == null) {
        break missingId;
      }

      // Casting to MaterialCardView ties this class to the layout's root type; a different root
      // fails with a ClassCastException.
      return new ItemSupportChannelBinding((MaterialCardView) rootView, iconContainer,
          ivChannelIcon, ivChevron, tvChannelLabel);
    }
    // The message reads e.g. "Missing required view with ID: com.calravik.esports:id/ivChevron".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so exactly one missing ID is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
