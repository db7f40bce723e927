/*
 * Gives typed access to the views of the fragment_support layout, whose root is a
 * SwipeRefreshLayout. inflate builds the tree and hands it to bind. bind looks up eleven children
 * by ID in a fixed order, stops at the first one absent and throws with its resource name;
 * otherwise it builds the holder. The root counts twice: once as rootView and once as the
 * swipeRefresh field. The holder spans a retry button, two LinearLayouts, a progress bar, a
 * RecyclerView and several texts, all held by final references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final MaterialCardView cardHeroSupport;

  @NonNull
  public final FrameLayout heroIconContainer;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutSupportEmpty;

  @NonNull
  public final ProgressBar pbSupportLoading;

  @NonNull
  public final RecyclerView rvSupportChannels;

  /**
   * Same object as rootView: bind assigns the cast root to both. No separate child is looked up
   * for it, so calls on this field act on the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvChannelsHeader;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvSupportSubtitle;

  @NonNull
  public final TextView tvSupportTitle;

  /**
   * Views are passed by position and several share a type, e.g. four TextViews. Reordering
   * parameters here without matching the call in bind would compile and silently assign views to
   * the wrong fields.
   */
  private FragmentSupportBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton btnRetry, @NonNull MaterialCardView cardHeroSupport,
      @NonNull FrameLayout heroIconContainer, @NonNull LinearLayout layoutError,
      @NonNull LinearLayout layoutSupportEmpty, @NonNull ProgressBar pbSupportLoading,
      @NonNull RecyclerView rvSupportChannels, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvChannelsHeader, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvSupportSubtitle, @NonNull TextView tvSupportTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.cardHeroSupport = cardHeroSupport;
    this.heroIconContainer = heroIconContainer;
    this.layoutError = layoutError;
    this.layoutSupportEmpty = layoutSupportEmpty;
    this.pbSupportLoading = pbSupportLoading;
    this.rvSupportChannels = rvSupportChannels;
    this.swipeRefresh = swipeRefresh;
    this.tvChannelsHeader = tvChannelsHeader;
    this.tvErrorMessage = tvErrorMessage;
    this.tvSupportSubtitle = tvSupportSubtitle;
    this.tvSupportTitle = tvSupportTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching happens below, so bind always
    // receives the SwipeRefreshLayout itself. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Labeled block: each break leaves id set to the ID just looked up. If several views are
    // absent, the message names the earliest in this order, e.g. btnRetry before tvSupportTitle.
    missingId: {
      id = R.id.btnRetry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.cardHeroSupport;
      MaterialCardView cardHeroSupport = ViewBindings.findChildViewById(rootView, id);
      if (cardHeroSupport == null) {
        break missingId;
      }

      id = R.id.heroIconContainer;
      FrameLayout heroIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (heroIconContainer == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layoutSupportEmpty;
      LinearLayout layoutSupportEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportEmpty == null) {
        break missingId;
      }

      id = R.id.pbSupportLoading;
      ProgressBar pbSupportLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbSupportLoading == null) {
        break missingId;
      }

      id = R.id.rvSupportChannels;
      RecyclerView rvSupportChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvSupportChannels == null) {
        break missingId;
      }

      // Not looked up, because the root is the SwipeRefreshLayout. A root of any other type throws
      // ClassCastException at this point, after the first seven lookups succeed and before the
      // last four run.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvChannelsHeader;
      TextView tvChannelsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelsHeader == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvSupportSubtitle;
      TextView tvSupportSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSupportTitle;
      TextView tvSupportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportTitle == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same reference already stored in
      // swipeRefresh.
      return new FragmentSupportBinding((SwipeRefreshLayout) rootView, btnRetry, cardHeroSupport,
          heroIconContainer, layoutError, layoutSupportEmpty, pbSupportLoading, rvSupportChannels,
          swipeRefresh, tvChannelsHeader, tvErrorMessage, tvSupportSubtitle, tvSupportTitle);
    }
    // Converts the failing numeric ID to its full resource name, e.g.
    // "com.calravik.esports:id/btnRetry", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
