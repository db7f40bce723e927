/*
 * Gives the match history screen typed access to its back button, empty-state layout, loading bar,
 * list and pull-to-refresh container. Both inflate overloads delegate to bind, which resolves the
 * five ids in a fixed order and throws on the first one absent, so every field of a returned
 * binding is set. The binding is immutable and tied to the single view tree it was built from.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;

/**
 * Binding for activity_match_history. All five views are required, and bind resolves them once.
 */
public final class ActivityMatchHistoryBinding implements ViewBinding {
  /**
   * Private, reached only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvMatchHistory;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Called only from bind, once all five lookups have returned a view.
   */
  private ActivityMatchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout layoutEmpty, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvMatchHistory, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutEmpty = layoutEmpty;
    this.pbLoading = pbLoading;
    this.rvMatchHistory = rvMatchHistory;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_match_history, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Keeping all lookups in bind gives both inflate paths the same failure when a view is
    // missing.
    return bind(root);
  }

  @NonNull
  public static ActivityMatchHistoryBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its value survives the break and names the failed
    // view.
    int id;
    // id is set before every lookup, so a break names the first missing view.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvMatchHistory;
      RecyclerView rvMatchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchHistory == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // Works like the other lookups: the declared type fixes the cast, and a view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only once every lookup has returned a view. The root must be a ConstraintLayout.
      return new ActivityMatchHistoryBinding((ConstraintLayout) rootView, btnBack, layoutEmpty,
          pbLoading, rvMatchHistory, swipeRefresh);
    }
    // Reached only after a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
