/*
 * Binds the activity_browse_matches layout: a ConstraintLayout root, a top bar with a back view
 * and a title, and a fragment container. inflate creates the tree and passes its root to bind.
 * bind looks up the four ids in order and throws on the first one missing. bind only finds the
 * container view and places no fragment in it.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;

public final class ActivityBrowseMatchesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id like the other views. The binding itself adds no fragment to it.
   */
  @NonNull
  public final FragmentContainerView browseFragmentContainer;

  @NonNull
  public final ConstraintLayout browseTopBar;

  @NonNull
  public final ImageView btnBrowseBack;

  @NonNull
  public final TextView tvBrowseTitle;

  private ActivityBrowseMatchesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView browseFragmentContainer,
      @NonNull ConstraintLayout browseTopBar, @NonNull ImageView btnBrowseBack,
      @NonNull TextView tvBrowseTitle) {
    this.rootView = rootView;
    this.browseFragmentContainer = browseFragmentContainer;
    this.browseTopBar = browseTopBar;
    this.btnBrowseBack = btnBrowseBack;
    this.tvBrowseTitle = tvBrowseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowseMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowseMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; the parent only provides layout params, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_browse_matches, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowseMatchesBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and leads to the throw with the id last
    // assigned.
    missingId: {
      // Each id is stored before its lookup, so the error names the exact view that was absent.
      id = R.id.browseFragmentContainer;
      FragmentContainerView browseFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (browseFragmentContainer == null) {
        break missingId;
      }

      id = R.id.browseTopBar;
      ConstraintLayout browseTopBar = ViewBindings.findChildViewById(rootView, id);
      if (browseTopBar == null) {
        break missingId;
      }

      id = R.id.btnBrowseBack;
      ImageView btnBrowseBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowseBack == null) {
        break missingId;
      }

      id = R.id.tvBrowseTitle;
      TextView tvBrowseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseTitle == null) {
        break missingId;
      }

      // Reached only if all four lookups succeeded. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityBrowseMatchesBinding((ConstraintLayout) rootView,
          browseFragmentContainer, browseTopBar, btnBrowseBack, tvBrowseTitle);
    }
    // Gives a name such as package:id/browseTopBar for the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
