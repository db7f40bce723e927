/*
 * Gives callers typed references to the views of the seat selection layout, so they use fields
 * instead of repeated lookups. A caller can inflate the layout through either inflate overload,
 * both of which end in bind, or can pass an already inflated root straight to bind. bind looks up
 * seventeen required child views by resource id in a fixed order. Only when every one is found
 * does it call the private constructor, which stores them in final fields next to the root. The
 * instance holds no other state, so each field keeps pointing at the same view for as long as the
 * caller holds the binding.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.calravik.esports.ui.widget.MaxHeightScrollView;
import com.google.android.material.button.MaterialButton;

/**
 * Seat selection popup: seat matrix, sticky footer, lock banner, and team roster inputs.
 */
public final class DialogSeatSelectionBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, which returns it
   * typed as LinearLayout.
   */
  private final @NonNull LinearLayout rootView;

  public final @NonNull MaterialButton btnSeatCancel;

  public final @NonNull MaterialButton btnSeatConfirm;

  public final @NonNull LinearLayout layoutLockBanner;

  public final @NonNull LinearLayout layoutRosterContainer;

  /**
   * Typed as LinearLayoutCompat rather than LinearLayout. A view of an unrelated class under this
   * id makes the typed assignment in bind throw ClassCastException.
   */
  public final @NonNull LinearLayoutCompat layoutSeatHeaderCopy;

  public final @NonNull FrameLayout layoutSeatMatrix;

  public final @NonNull LinearLayout layoutSeatStickyFooter;

  public final @NonNull ProgressBar pbLoadingSeats;

  public final @NonNull RecyclerView rvTeamSeats;

  /**
   * Typed as the project's MaxHeightScrollView. The layout must declare that class, or a subclass,
   * for this id, or the assignment in bind fails its cast.
   */
  public final @NonNull MaxHeightScrollView scrollRosterInputs;

  public final @NonNull TextView tvAvailableSeatsBadge;

  public final @NonNull TextView tvLockCountdown;

  public final @NonNull TextView tvRosterEmptyHint;

  public final @NonNull TextView tvSeatDialogSubtitle;

  public final @NonNull TextView tvSeatDialogTitle;

  public final @NonNull TextView tvSeatWalletSummary;

  public final @NonNull TextView tvSelectedSeatInfo;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. The arguments are
   * stored without checks because bind has already turned any null into an exception.
   */
  private DialogSeatSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSeatCancel, @NonNull MaterialButton btnSeatConfirm,
      @NonNull LinearLayout layoutLockBanner, @NonNull LinearLayout layoutRosterContainer,
      @NonNull LinearLayoutCompat layoutSeatHeaderCopy, @NonNull FrameLayout layoutSeatMatrix,
      @NonNull LinearLayout layoutSeatStickyFooter, @NonNull ProgressBar pbLoadingSeats,
      @NonNull RecyclerView rvTeamSeats, @NonNull MaxHeightScrollView scrollRosterInputs,
      @NonNull TextView tvAvailableSeatsBadge, @NonNull TextView tvLockCountdown,
      @NonNull TextView tvRosterEmptyHint, @NonNull TextView tvSeatDialogSubtitle,
      @NonNull TextView tvSeatDialogTitle, @NonNull TextView tvSeatWalletSummary,
      @NonNull TextView tvSelectedSeatInfo) {
    this.rootView = rootView;
    this.btnSeatCancel = btnSeatCancel;
    this.btnSeatConfirm = btnSeatConfirm;
    this.layoutLockBanner = layoutLockBanner;
    this.layoutRosterContainer = layoutRosterContainer;
    this.layoutSeatHeaderCopy = layoutSeatHeaderCopy;
    this.layoutSeatMatrix = layoutSeatMatrix;
    this.layoutSeatStickyFooter = layoutSeatStickyFooter;
    this.pbLoadingSeats = pbLoadingSeats;
    this.rvTeamSeats = rvTeamSeats;
    this.scrollRosterInputs = scrollRosterInputs;
    this.tvAvailableSeatsBadge = tvAvailableSeatsBadge;
    this.tvLockCountdown = tvLockCountdown;
    this.tvRosterEmptyHint = tvRosterEmptyHint;
    this.tvSeatDialogSubtitle = tvSeatDialogSubtitle;
    this.tvSeatDialogTitle = tvSeatDialogTitle;
    this.tvSeatWalletSummary = tvSeatWalletSummary;
    this.tvSelectedSeatInfo = tvSelectedSeatInfo;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere. The caller must place getRoot into a window or container itself.
   */
  public static @NonNull DialogSeatSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, otherwise parent.addView
   * throws a NullPointerException.
   */
  public static @NonNull DialogSeatSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when the caller wants attaching. With true the inflater would
    // return the parent instead of the layout root, and bind would then search and cast the wrong
    // view. The parent still supplies layout params here, and addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_seat_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a root that was inflated elsewhere, provided the root is a
   * LinearLayout from this layout.
   */
  public static @NonNull DialogSeatSelectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is assigned before each search, so a break leaves it holding the id that failed.
      // Lookups run in field order. For example, if both btnSeatCancel and tvSelectedSeatInfo are
      // absent, the first check breaks and only btnSeatCancel is reported.
      id = R.id.btnSeatCancel;
      // The search runs over the views below rootView, so the root itself cannot stand in for any
      // of these children.
      MaterialButton btnSeatCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSeatCancel == null) {
        break missingId;
      }

      id = R.id.btnSeatConfirm;
      MaterialButton btnSeatConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSeatConfirm == null) {
        break missingId;
      }

      id = R.id.layoutLockBanner;
      LinearLayout layoutLockBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutLockBanner == null) {
        break missingId;
      }

      id = R.id.layoutRosterContainer;
      LinearLayout layoutRosterContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRosterContainer == null) {
        break missingId;
      }

      id = R.id.layoutSeatHeaderCopy;
      LinearLayoutCompat layoutSeatHeaderCopy = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeatHeaderCopy == null) {
        break missingId;
      }

      id = R.id.layoutSeatMatrix;
      FrameLayout layoutSeatMatrix = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeatMatrix == null) {
        break missingId;
      }

      id = R.id.layoutSeatStickyFooter;
      LinearLayout layoutSeatStickyFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeatStickyFooter == null) {
        break missingId;
      }

      id = R.id.pbLoadingSeats;
      ProgressBar pbLoadingSeats = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSeats == null) {
        break missingId;
      }

      id = R.id.rvTeamSeats;
      RecyclerView rvTeamSeats = ViewBindings.findChildViewById(rootView, id);
      if (rvTeamSeats == null) {
        break missingId;
      }

      id = R.id.scrollRosterInputs;
      MaxHeightScrollView scrollRosterInputs = ViewBindings.findChildViewById(rootView, id);
      if (scrollRosterInputs == null) {
        break missingId;
      }

      id = R.id.tvAvailableSeatsBadge;
      TextView tvAvailableSeatsBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableSeatsBadge == null) {
        break missingId;
      }

      id = R.id.tvLockCountdown;
      TextView tvLockCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvLockCountdown == null) {
        break missingId;
      }

      id = R.id.tvRosterEmptyHint;
      TextView tvRosterEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRosterEmptyHint == null) {
        break missingId;
      }

      id = R.id.tvSeatDialogSubtitle;
      TextView tvSeatDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSeatDialogTitle;
      TextView tvSeatDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvSeatWalletSummary;
      TextView tvSeatWalletSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatWalletSummary == null) {
        break missingId;
      }

      id = R.id.tvSelectedSeatInfo;
      TextView tvSelectedSeatInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSeatInfo == null) {
        break missingId;
      }

      // The cast happens only after all seventeen lookups have passed. A root of any other class
      // throws ClassCastException here rather than the missing-view error.
      return new DialogSeatSelectionBinding((LinearLayout) rootView, btnSeatCancel, btnSeatConfirm,
          layoutLockBanner, layoutRosterContainer, layoutSeatHeaderCopy, layoutSeatMatrix,
          layoutSeatStickyFooter, pbLoadingSeats, rvTeamSeats, scrollRosterInputs,
          tvAvailableSeatsBadge, tvLockCountdown, tvRosterEmptyHint, tvSeatDialogSubtitle,
          tvSeatDialogTitle, tvSeatWalletSummary, tvSelectedSeatInfo);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the
    // exact view instead of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
