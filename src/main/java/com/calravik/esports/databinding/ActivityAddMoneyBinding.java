/*
 * Holds typed references to the activity_add_money layout's root and its thirteen named child
 * views, so callers reach them without their own id lookups. inflate builds the view tree from
 * that layout and passes the root to bind. bind looks up each required child by id and stops at
 * the first absent one, then either returns a filled instance or throws with that id's resource
 * name. bind can also be called directly on a tree inflated elsewhere. All references are final,
 * so an instance stays tied to the one tree it was bound against.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityAddMoneyBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it by casting the view it was given to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnProceedToPay;

  @NonNull
  public final TextView btnQuick10;

  @NonNull
  public final TextView btnQuick100;

  @NonNull
  public final TextView btnQuick1000;

  @NonNull
  public final TextView btnQuick200;

  @NonNull
  public final TextView btnQuick50;

  @NonNull
  public final TextView btnQuick500;

  /**
   * Deposit amount input; the six quick-amount views above are plain TextViews, not
   * MaterialButtons, so they are handled through TextView methods.
   */
  @NonNull
  public final EditText etDepositAmount;

  @NonNull
  public final ProgressBar pbDepositLoading;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvAddMoneyTitle;

  @NonNull
  public final TextView tvDepositLimitHint;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null
   * there.
   */
  private ActivityAddMoneyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnProceedToPay, @NonNull TextView btnQuick10,
      @NonNull TextView btnQuick100, @NonNull TextView btnQuick1000, @NonNull TextView btnQuick200,
      @NonNull TextView btnQuick50, @NonNull TextView btnQuick500, @NonNull EditText etDepositAmount,
      @NonNull ProgressBar pbDepositLoading, @NonNull ConstraintLayout topBar,
      @NonNull TextView tvAddMoneyTitle, @NonNull TextView tvDepositLimitHint) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnProceedToPay = btnProceedToPay;
    this.btnQuick10 = btnQuick10;
    this.btnQuick100 = btnQuick100;
    this.btnQuick1000 = btnQuick1000;
    this.btnQuick200 = btnQuick200;
    this.btnQuick50 = btnQuick50;
    this.btnQuick500 = btnQuick500;
    this.etDepositAmount = etDepositAmount;
    this.pbDepositLoading = pbDepositLoading;
    this.topBar = topBar;
    this.tvAddMoneyTitle = tvAddMoneyTitle;
    this.tvDepositLimitHint = tvDepositLimitHint;
  }

  /**
   * Returns the exact view passed to bind, so it is the same object inflate produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here. The parent only supplies layout params for the root,
    // and attaching is done separately below so that bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_add_money, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMoneyBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any lookup that finds nothing breaks out of it, skipping the constructor and
    // falling through to the throw below.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id of the
      // view that was not found.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnProceedToPay;
      MaterialButton btnProceedToPay = ViewBindings.findChildViewById(rootView, id);
      if (btnProceedToPay == null) {
        break missingId;
      }

      id = R.id.btnQuick10;
      TextView btnQuick10 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick10 == null) {
        break missingId;
      }

      id = R.id.btnQuick100;
      TextView btnQuick100 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick100 == null) {
        break missingId;
      }

      id = R.id.btnQuick1000;
      TextView btnQuick1000 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick1000 == null) {
        break missingId;
      }

      id = R.id.btnQuick200;
      TextView btnQuick200 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick200 == null) {
        break missingId;
      }

      id = R.id.btnQuick50;
      TextView btnQuick50 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick50 == null) {
        break missingId;
      }

      id = R.id.btnQuick500;
      TextView btnQuick500 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick500 == null) {
        break missingId;
      }

      id = R.id.etDepositAmount;
      EditText etDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (etDepositAmount == null) {
        break missingId;
      }

      id = R.id.pbDepositLoading;
      ProgressBar pbDepositLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbDepositLoading == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvAddMoneyTitle;
      TextView tvAddMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMoneyTitle == null) {
        break missingId;
      }

      id = R.id.tvDepositLimitHint;
      TextView tvDepositLimitHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositLimitHint == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityAddMoneyBinding((ConstraintLayout) rootView, btnBack, btnProceedToPay,
          btnQuick10, btnQuick100, btnQuick1000, btnQuick200, btnQuick50, btnQuick500,
          etDepositAmount, pbDepositLoading, topBar, tvAddMoneyTitle, tvDepositLimitHint);
    }
    // Turns the failing id into its resource name. For example, a missing etDepositAmount gives a
    // message ending in package:id/etDepositAmount. Checks run in a fixed order, so only the first
    // absent view is reported, even if several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
