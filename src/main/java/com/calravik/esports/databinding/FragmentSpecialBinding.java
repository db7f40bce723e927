/*
 * Gives typed, non-null access to the views of the fragment_special layout, so callers skip
 * repeated lookups. Both inflate overloads create the view tree and pass it to bind. bind can also
 * be called directly on a tree inflated elsewhere. It resolves all seven children by ID and
 * returns the one immutable holder. If a child is absent or the root is not a ConstraintLayout,
 * bind throws and no holder is built.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSpecialBinding implements ViewBinding {
  /**
   * The inflated top-level view, reached only through getRoot. This is the view a caller attaches
   * to the screen or returns as the fragment's content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardComingSoon;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final TextView tvSpecialBadge;

  @NonNull
  public final TextView tvSpecialHeadline;

  @NonNull
  public final TextView tvSpecialSubtitle;

  @NonNull
  public final TextView tvStayTuned;

  /**
   * Private, so every instance comes from bind, which has already checked that each reference is
   * non-null.
   */
  private FragmentSpecialBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardComingSoon, @NonNull View divider,
      @NonNull FrameLayout iconContainer, @NonNull TextView tvSpecialBadge,
      @NonNull TextView tvSpecialHeadline, @NonNull TextView tvSpecialSubtitle,
      @NonNull TextView tvStayTuned) {
    this.rootView = rootView;
    this.cardComingSoon = cardComingSoon;
    this.divider = divider;
    this.iconContainer = iconContainer;
    this.tvSpecialBadge = tvSpecialBadge;
    this.tvSpecialHeadline = tvSpecialHeadline;
    this.tvSpecialSubtitle = tvSpecialSubtitle;
    this.tvStayTuned = tvStayTuned;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. It only supplies LayoutParams, and the
    // explicit addView below does the attaching. This way the view handed to bind is the layout's
    // own root, not the parent that inflate returns when attaching. A true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the ID that was not found, so
    // the code after the block can name it.
    missingId: {
      id = R.id.cardComingSoon;
      MaterialCardView cardComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (cardComingSoon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.tvSpecialBadge;
      TextView tvSpecialBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialBadge == null) {
        break missingId;
      }

      id = R.id.tvSpecialHeadline;
      TextView tvSpecialHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialHeadline == null) {
        break missingId;
      }

      id = R.id.tvSpecialSubtitle;
      TextView tvSpecialSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialSubtitle == null) {
        break missingId;
      }

      id = R.id.tvStayTuned;
      TextView tvStayTuned = ViewBindings.findChildViewById(rootView, id);
      if (tvStayTuned == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout. Any other type
      // ends in a ClassCastException instead of the missing-view error.
      return new FragmentSpecialBinding((ConstraintLayout) rootView, cardComingSoon, divider,
          iconContainer, tvSpecialBadge, tvSpecialHeadline, tvSpecialSubtitle, tvStayTuned);
    }
    // getResourceName turns the numeric ID into package:type/name form, e.g.
    // "com.calravik.esports:id/divider", so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
