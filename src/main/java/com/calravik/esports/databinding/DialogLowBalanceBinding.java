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

public final class DialogLowBalanceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnLowBalanceAddMoney;

  @NonNull
  public final MaterialButton btnLowBalanceCancel;

  @NonNull
  public final TextView tvLowBalanceEntryFee;

  @NonNull
  public final TextView tvLowBalanceMessage;

  @NonNull
  public final TextView tvLowBalanceShortfall;

  @NonNull
  public final TextView tvLowBalanceTitle;

  @NonNull
  public final TextView tvLowBalanceWallet;

  private DialogLowBalanceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnLowBalanceAddMoney, @NonNull MaterialButton btnLowBalanceCancel,
      @NonNull TextView tvLowBalanceEntryFee, @NonNull TextView tvLowBalanceMessage,
      @NonNull TextView tvLowBalanceShortfall, @NonNull TextView tvLowBalanceTitle,
      @NonNull TextView tvLowBalanceWallet) {
    this.rootView = rootView;
    this.btnLowBalanceAddMoney = btnLowBalanceAddMoney;
    this.btnLowBalanceCancel = btnLowBalanceCancel;
    this.tvLowBalanceEntryFee = tvLowBalanceEntryFee;
    this.tvLowBalanceMessage = tvLowBalanceMessage;
    this.tvLowBalanceShortfall = tvLowBalanceShortfall;
    this.tvLowBalanceTitle = tvLowBalanceTitle;
    this.tvLowBalanceWallet = tvLowBalanceWallet;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLowBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false; the caller is responsible for placing
    // getRoot() in a dialog or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLowBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the card rather than the parent; with true it
    // would return the parent and bind would search from the wrong root.
    View root = inflater.inflate(R.layout.dialog_low_balance, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must not be null or this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLowBalanceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order add money, cancel, entry fee, message, shortfall, title, wallet. id
    // is set before each search, and the first miss breaks out of the labeled block, so the thrown
    // message names that view and none of the later ones are checked.
    missingId: {
      id = R.id.btnLowBalanceAddMoney;
      MaterialButton btnLowBalanceAddMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnLowBalanceAddMoney == null) {
        break missingId;
      }

      id = R.id.btnLowBalanceCancel;
      MaterialButton btnLowBalanceCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnLowBalanceCancel == null) {
        break missingId;
      }

      id = R.id.tvLowBalanceEntryFee;
      TextView tvLowBalanceEntryFee = ViewBindings.findChildViewById(rootView, id);
      if (tvLowBalanceEntryFee == null) {
        break missingId;
      }

      id = R.id.tvLowBalanceMessage;
      TextView tvLowBalanceMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLowBalanceMessage == null) {
        break missingId;
      }

      id = R.id.tvLowBalanceShortfall;
      TextView tvLowBalanceShortfall = ViewBindings.findChildViewById(rootView, id);
      if (tvLowBalanceShortfall == null) {
        break missingId;
      }

      id = R.id.tvLowBalanceTitle;
      TextView tvLowBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLowBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tvLowBalanceWallet;
      TextView tvLowBalanceWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvLowBalanceWallet == null) {
        break missingId;
      }

      // All seven references are non-null here. The cast still throws ClassCastException if the
      // root passed in is not a MaterialCardView.
      return new DialogLowBalanceBinding((MaterialCardView) rootView, btnLowBalanceAddMoney,
          btnLowBalanceCancel, tvLowBalanceEntryFee, tvLowBalanceMessage, tvLowBalanceShortfall,
          tvLowBalanceTitle, tvLowBalanceWallet);
    }
    // Reports the missing child by its resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
