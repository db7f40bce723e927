/*
 * Gives typed access to the fifteen child views of the item_match_feed layout under a
 * MaterialCardView root: text views, layout containers, an image, a button and a linear progress
 * indicator. The inflate overloads create the view tree and hand its root to bind, which resolves
 * each child by id in a fixed sequence and only then calls the private constructor, so every
 * public field is non-null for the binding's lifetime. A root can either be inflated here or
 * wrapped directly with bind; both paths end in the same checks.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ItemMatchFeedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout badgePrivate;

  @NonNull
  public final MaterialButton btnMatchAction;

  @NonNull
  public final ImageView ivMatchBanner;

  @NonNull
  public final LinearLayout layoutFeedBadges;

  @NonNull
  public final LinearLayout layoutPrizeStats;

  @NonNull
  public final LinearLayout layoutScheduleTime;

  @NonNull
  public final LinearProgressIndicator pbSlotsProgress;

  @NonNull
  public final TextView tvMatchIdBadge;

  @NonNull
  public final TextView tvMatchTitle;

  @NonNull
  public final TextView tvMatchTypeBadge;

  @NonNull
  public final TextView tvPerKillAmount;

  @NonNull
  public final TextView tvPrizePoolAmount;

  @NonNull
  public final TextView tvScheduleTime;

  @NonNull
  public final TextView tvSlotsFraction;

  @NonNull
  public final TextView tvSpotsLeft;

  /**
   * Private, so instances come only from bind; the argument order here must match the call at the
   * end of the lookup block, because many parameters share a type and a swap would still compile.
   */
  private ItemMatchFeedBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout badgePrivate, @NonNull MaterialButton btnMatchAction,
      @NonNull ImageView ivMatchBanner, @NonNull LinearLayout layoutFeedBadges,
      @NonNull LinearLayout layoutPrizeStats, @NonNull LinearLayout layoutScheduleTime,
      @NonNull LinearProgressIndicator pbSlotsProgress, @NonNull TextView tvMatchIdBadge,
      @NonNull TextView tvMatchTitle, @NonNull TextView tvMatchTypeBadge,
      @NonNull TextView tvPerKillAmount, @NonNull TextView tvPrizePoolAmount,
      @NonNull TextView tvScheduleTime, @NonNull TextView tvSlotsFraction,
      @NonNull TextView tvSpotsLeft) {
    this.rootView = rootView;
    this.badgePrivate = badgePrivate;
    this.btnMatchAction = btnMatchAction;
    this.ivMatchBanner = ivMatchBanner;
    this.layoutFeedBadges = layoutFeedBadges;
    this.layoutPrizeStats = layoutPrizeStats;
    this.layoutScheduleTime = layoutScheduleTime;
    this.pbSlotsProgress = pbSlotsProgress;
    this.tvMatchIdBadge = tvMatchIdBadge;
    this.tvMatchTitle = tvMatchTitle;
    this.tvMatchTypeBadge = tvMatchTypeBadge;
    this.tvPerKillAmount = tvPerKillAmount;
    this.tvPrizePoolAmount = tvPrizePoolAmount;
    this.tvScheduleTime = tvScheduleTime;
    this.tvSlotsFraction = tvSlotsFraction;
    this.tvSpotsLeft = tvSpotsLeft;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is left without layout params, since the inflater only
    // generates them when given a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false; parent is passed only so layout params are
    // generated for the root, and attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.item_match_feed, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchFeedBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out and is reported by id.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup failed, which is what the error message names.
    missingId: {
      id = R.id.badgePrivate;
      // findChildViewById returns null outright when rootView is not a ViewGroup, so such a root
      // is reported as missing badgePrivate.
      LinearLayout badgePrivate = ViewBindings.findChildViewById(rootView, id);
      if (badgePrivate == null) {
        break missingId;
      }

      id = R.id.btnMatchAction;
      // The lookup's return type is inferred from the variable, so a view with this id that is not
      // a MaterialButton raises ClassCastException here rather than taking the missing-view path.
      MaterialButton btnMatchAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchAction == null) {
        break missingId;
      }

      id = R.id.ivMatchBanner;
      ImageView ivMatchBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchBanner == null) {
        break missingId;
      }

      id = R.id.layoutFeedBadges;
      LinearLayout layoutFeedBadges = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedBadges == null) {
        break missingId;
      }

      id = R.id.layoutPrizeStats;
      LinearLayout layoutPrizeStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrizeStats == null) {
        break missingId;
      }

      id = R.id.layoutScheduleTime;
      LinearLayout layoutScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutScheduleTime == null) {
        break missingId;
      }

      id = R.id.pbSlotsProgress;
      // The same type check applies here: a plain ProgressBar carrying this id would fail the cast
      // to LinearProgressIndicator.
      LinearProgressIndicator pbSlotsProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbSlotsProgress == null) {
        break missingId;
      }

      id = R.id.tvMatchIdBadge;
      TextView tvMatchIdBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchIdBadge == null) {
        break missingId;
      }

      id = R.id.tvMatchTitle;
      TextView tvMatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTitle == null) {
        break missingId;
      }

      id = R.id.tvMatchTypeBadge;
      TextView tvMatchTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTypeBadge == null) {
        break missingId;
      }

      id = R.id.tvPerKillAmount;
      TextView tvPerKillAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPerKillAmount == null) {
        break missingId;
      }

      id = R.id.tvPrizePoolAmount;
      TextView tvPrizePoolAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizePoolAmount == null) {
        break missingId;
      }

      id = R.id.tvScheduleTime;
      TextView tvScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTime == null) {
        break missingId;
      }

      id = R.id.tvSlotsFraction;
      TextView tvSlotsFraction = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotsFraction == null) {
        break missingId;
      }

      id = R.id.tvSpotsLeft;
      // When more than one child shares an id, the first match in child order is returned;
      // duplicate ids elsewhere in the tree are not detected.
      TextView tvSpotsLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotsLeft == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind is given anything other than a
      // MaterialCardView.
      return new ItemMatchFeedBinding((MaterialCardView) rootView, badgePrivate, btnMatchAction,
          ivMatchBanner, layoutFeedBadges, layoutPrizeStats, layoutScheduleTime, pbSlotsProgress,
          tvMatchIdBadge, tvMatchTitle, tvMatchTypeBadge, tvPerKillAmount, tvPrizePoolAmount,
          tvScheduleTime, tvSlotsFraction, tvSpotsLeft);
    }
    // getResourceName gives the package:type/name form, e.g.
    // "com.calravik.esports:id/tvSpotsLeft".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though no null was dereferenced; only the first missing
    // id in lookup order appears, so with tvScheduleTime and tvSpotsLeft both absent the message
    // names tvScheduleTime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
