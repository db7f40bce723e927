/*
 * Gives the payment screen typed access to its back button, web loading bar, gateway badge,
 * success amount text and the WebView. Inflation and binding both end in bind, which checks the
 * five ids in order and throws at the first one missing. A returned binding therefore has every
 * field set, and its references stay fixed to the tree it was built from.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;

/**
 * Binding for activity_payment. All five views are required, and bind resolves them once.
 */
public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ProgressBar pbWebLoading;

  @NonNull
  public final TextView tvGatewayBadge;

  @NonNull
  public final TextView tvSuccessAmount;

  @NonNull
  public final WebView webViewPayment;

  /**
   * Only bind calls this, after each of the five lookups has returned a view.
   */
  private ActivityPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ProgressBar pbWebLoading, @NonNull TextView tvGatewayBadge,
      @NonNull TextView tvSuccessAmount, @NonNull WebView webViewPayment) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.pbWebLoading = pbWebLoading;
    this.tvGatewayBadge = tvGatewayBadge;
    this.tvSuccessAmount = tvSuccessAmount;
    this.webViewPayment = webViewPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the layout comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads share bind, so a missing view fails the same way on either path.
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Outside the labelled block so the failed id is still readable after the break.
    int id;
    // id is set before every lookup, so a break names the first missing view.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.pbWebLoading;
      ProgressBar pbWebLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoading == null) {
        break missingId;
      }

      id = R.id.tvGatewayBadge;
      TextView tvGatewayBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvGatewayBadge == null) {
        break missingId;
      }

      id = R.id.tvSuccessAmount;
      TextView tvSuccessAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessAmount == null) {
        break missingId;
      }

      id = R.id.webViewPayment;
      // The WebView type comes from the assignment; a different view class under this id throws
      // ClassCastException here.
      WebView webViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (webViewPayment == null) {
        break missingId;
      }

      // Reached only once every lookup has returned a view. The root must be a ConstraintLayout.
      return new ActivityPaymentBinding((ConstraintLayout) rootView, btnBack, pbWebLoading,
          tvGatewayBadge, tvSuccessAmount, webViewPayment);
    }
    // Runs only after a break; getResourceName gives the name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
