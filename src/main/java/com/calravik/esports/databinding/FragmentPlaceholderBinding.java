/*
 * Binds the placeholder fragment layout, whose root is a LinearLayout holding one icon and two
 * text views. inflate creates the tree from R.layout.fragment_placeholder and passes it to bind.
 * bind finds the three children or throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;

public final class FragmentPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlaceholderIcon;

  @NonNull
  public final TextView tvPlaceholderSubtitle;

  @NonNull
  public final TextView tvPlaceholderTitle;

  /**
   * Private; bind calls it only after all three views have been found.
   */
  private FragmentPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPlaceholderIcon, @NonNull TextView tvPlaceholderSubtitle,
      @NonNull TextView tvPlaceholderTitle) {
    this.rootView = rootView;
    this.ivPlaceholderIcon = ivPlaceholderIcon;
    this.tvPlaceholderSubtitle = tvPlaceholderSubtitle;
    this.tvPlaceholderTitle = tvPlaceholderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_placeholder, parent, false);
    // parent must be non-null in this case, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceholderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups follow field order: the icon first, then the subtitle, then the title. If the icon
    // and title are both missing, the error names the icon.
    missingId: {
      id = R.id.ivPlaceholderIcon;
      ImageView ivPlaceholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholderIcon == null) {
        break missingId;
      }

      id = R.id.tvPlaceholderSubtitle;
      TextView tvPlaceholderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPlaceholderTitle;
      TextView tvPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderTitle == null) {
        break missingId;
      }

      // Unlike the other bindings, the root is cast to LinearLayout, so a root of any other type
      // throws ClassCastException.
      return new FragmentPlaceholderBinding((LinearLayout) rootView, ivPlaceholderIcon,
          tvPlaceholderSubtitle, tvPlaceholderTitle);
    }
    // Resolves the last id tried to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
