package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogJoinMatchBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnDialogCancel;

  @NonNull
  public final MaterialButton btnDialogConfirm;

  @NonNull
  public final TextView tvDialogMatchName;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogPayableAmount;

  @NonNull
  public final TextView tvDialogRemainingBalance;

  @NonNull
  public final TextView tvDialogSeatSummary;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvDialogTotalEntries;

  @NonNull
  public final TextView tvDialogWalletBalance;

  private DialogJoinMatchBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnDialogCancel, @NonNull MaterialButton btnDialogConfirm,
      @NonNull TextView tvDialogMatchName, @NonNull TextView tvDialogMessage,
      @NonNull TextView tvDialogPayableAmount, @NonNull TextView tvDialogRemainingBalance,
      @NonNull TextView tvDialogSeatSummary, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvDialogTotalEntries, @NonNull TextView tvDialogWalletBalance) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogConfirm = btnDialogConfirm;
    this.tvDialogMatchName = tvDialogMatchName;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogPayableAmount = tvDialogPayableAmount;
    this.tvDialogRemainingBalance = tvDialogRemainingBalance;
    this.tvDialogSeatSummary = tvDialogSeatSummary;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDialogTotalEntries = tvDialogTotalEntries;
    this.tvDialogWalletBalance = tvDialogWalletBalance;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot() to a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the card and not the parent; the parent
    // still determines which layout params the card receives.
    View root = inflater.inflate(R.layout.dialog_join_match, parent, false);
    if (attachToParent) {
      // Attaching happens here and not inside inflate, so bind always gets the card as its root; a
      // null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinMatchBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: both buttons first, then the text views alphabetically. id
    // is updated before each search, so a break leaves it holding the first id that was not found,
    // and later ids are never checked. Removing or renaming any of these ten views in the layout
    // makes every bind call fail.
    missingId: {
      id = R.id.btnDialogCancel;
      MaterialButton btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btnDialogConfirm;
      MaterialButton btnDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tvDialogMatchName;
      TextView tvDialogMatchName = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMatchName == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvDialogPayableAmount;
      TextView tvDialogPayableAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPayableAmount == null) {
        break missingId;
      }

      id = R.id.tvDialogRemainingBalance;
      TextView tvDialogRemainingBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRemainingBalance == null) {
        break missingId;
      }

      id = R.id.tvDialogSeatSummary;
      TextView tvDialogSeatSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSeatSummary == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvDialogTotalEntries;
      TextView tvDialogTotalEntries = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTotalEntries == null) {
        break missingId;
      }

      id = R.id.tvDialogWalletBalance;
      TextView tvDialogWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogWalletBalance == null) {
        break missingId;
      }

      // The cast to MaterialCardView fails with ClassCastException if bind is handed a view whose
      // root is some other type.
      return new DialogJoinMatchBinding((MaterialCardView) rootView, btnDialogCancel,
          btnDialogConfirm, tvDialogMatchName, tvDialogMessage, tvDialogPayableAmount,
          tvDialogRemainingBalance, tvDialogSeatSummary, tvDialogTitle, tvDialogTotalEntries,
          tvDialogWalletBalance);
    }
    // getResourceName yields the full package:type/name form of the id, so the message names the
    // exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
