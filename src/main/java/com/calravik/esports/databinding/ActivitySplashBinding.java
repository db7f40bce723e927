/*
 * Binds the splash screen layout's views to typed fields, so callers can reach them without
 * repeated lookups. Both inflate overloads inflate R.layout.activity_splash and pass the root to
 * bind. bind can also be called directly on a view that is already inflated. bind looks up eight
 * child views by id in a fixed order and builds an immutable binding from them. getRoot hands back
 * the root ConstraintLayout. If any child is missing, binding fails with a NullPointerException
 * that names the first absent id.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, and it is typed
   * ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ImageView ivSplashPoster;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View viewVignette;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each public field
   * always holds a real view.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRetry, @NonNull ImageView ivSplashPoster,
      @NonNull LinearLayout layoutBottom, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAppName, @NonNull TextView tvStatus, @NonNull TextView tvVersion,
      @NonNull View viewVignette) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivSplashPoster = ivSplashPoster;
    this.layoutBottom = layoutBottom;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
    this.tvStatus = tvStatus;
    this.tvVersion = tvVersion;
    this.viewVignette = viewVignette;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container against which to resolve the root element's
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. Here parent only supplies layout params.
    // Adding the view below means bind always gets the layout root rather than the parent that
    // inflate would return.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on a missing view, leaving its id in "id".
    int id;
    missingId: {
      id = R.id.btnRetry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      // Lookups follow field order, so only the first absent view is reported. For example, if
      // ivSplashPoster and tvStatus are both missing, the break at ivSplashPoster leaves its id
      // behind.
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ivSplashPoster;
      ImageView ivSplashPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashPoster == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.viewVignette;
      View viewVignette = ViewBindings.findChildViewById(rootView, id);
      if (viewVignette == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, btnRetry, ivSplashPoster,
          layoutBottom, progressBar, tvAppName, tvStatus, tvVersion, viewVignette);
    }
    // getResourceName returns the package-qualified name for id, so the message names the exact
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
