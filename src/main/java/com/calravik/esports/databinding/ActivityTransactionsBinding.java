/*
 * Turns the transactions screen layout into a binding that holds eleven child views as typed,
 * non-null public fields. The views include a back image, a tab card and tabs, a refreshable list
 * with a shimmer placeholder, and an empty-state group with its texts. Either inflate overload
 * inflates R.layout.activity_transactions and passes the root to bind. bind resolves each child by
 * id in field order and builds the instance only when all are present. The binding sets no
 * adapters, listeners or text. Callers configure the views after binding and use getRoot as the
 * screen's content view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityTransactionsBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot. A separate topBar field also has type ConstraintLayout,
   * so the two must not be confused.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialCardView cardTabs;

  @NonNull
  public final LinearLayout layoutEmptyTransactions;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final ShimmerFrameLayout shimmerTransactions;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshTransactions;

  @NonNull
  public final TabLayout tabTransactions;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvTransactionsTitle;

  /**
   * Private so that an instance exists only after bind has checked that every view is present. The
   * fields are final and never reassigned.
   */
  private ActivityTransactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull MaterialCardView cardTabs,
      @NonNull LinearLayout layoutEmptyTransactions, @NonNull RecyclerView rvTransactions,
      @NonNull ShimmerFrameLayout shimmerTransactions,
      @NonNull SwipeRefreshLayout swipeRefreshTransactions, @NonNull TabLayout tabTransactions,
      @NonNull ConstraintLayout topBar, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvEmptyTitle, @NonNull TextView tvTransactionsTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardTabs = cardTabs;
    this.layoutEmptyTransactions = layoutEmptyTransactions;
    this.rvTransactions = rvTransactions;
    this.shimmerTransactions = shimmerTransactions;
    this.swipeRefreshTransactions = swipeRefreshTransactions;
    this.tabTransactions = tabTransactions;
    this.topBar = topBar;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvTransactionsTitle = tvTransactionsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach. The caller then places getRoot
    // wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. That keeps the returned view the layout root, which
    // is what bind expects to cast.
    View root = inflater.inflate(R.layout.activity_transactions, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView, so that pairing
    // needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on a missing view, leaving its id in "id".
    int id;
    missingId: {
      // The order of these checks decides which id appears in the error. With btnBack present and
      // both cardTabs and topBar absent, the message names cardTabs.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardTabs;
      MaterialCardView cardTabs = ViewBindings.findChildViewById(rootView, id);
      if (cardTabs == null) {
        break missingId;
      }

      id = R.id.layoutEmptyTransactions;
      LinearLayout layoutEmptyTransactions = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyTransactions == null) {
        break missingId;
      }

      id = R.id.rvTransactions;
      RecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.shimmerTransactions;
      ShimmerFrameLayout shimmerTransactions = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTransactions == null) {
        break missingId;
      }

      id = R.id.swipeRefreshTransactions;
      SwipeRefreshLayout swipeRefreshTransactions = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshTransactions == null) {
        break missingId;
      }

      id = R.id.tabTransactions;
      TabLayout tabTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tabTransactions == null) {
        break missingId;
      }

      id = R.id.topBar;
      // This nested ConstraintLayout is looked up like any other child and is separate from the
      // root that bind casts.
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvTransactionsTitle;
      TextView tvTransactionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionsTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor. tvEmptyMessage, tvEmptyTitle and
      // tvTransactionsTitle share the TextView type, so swapping any two would compile and
      // silently cross-wire the fields.
      return new ActivityTransactionsBinding((ConstraintLayout) rootView, btnBack, cardTabs,
          layoutEmptyTransactions, rvTransactions, shimmerTransactions, swipeRefreshTransactions,
          tabTransactions, topBar, tvEmptyMessage, tvEmptyTitle, tvTransactionsTitle);
    }
    // Reached only through a break, at which point id holds the first unresolved view.
    // getResourceName turns that id into a readable package:type/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
