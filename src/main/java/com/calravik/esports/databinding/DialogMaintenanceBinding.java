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

public final class DialogMaintenanceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnMaintenanceExit;

  @NonNull
  public final TextView tvMaintenanceDescription;

  @NonNull
  public final TextView tvMaintenanceTitle;

  private DialogMaintenanceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnMaintenanceExit, @NonNull TextView tvMaintenanceDescription,
      @NonNull TextView tvMaintenanceTitle) {
    this.rootView = rootView;
    this.btnMaintenanceExit = btnMaintenanceExit;
    this.tvMaintenanceDescription = tvMaintenanceDescription;
    this.tvMaintenanceTitle = tvMaintenanceTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the resulting card has no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the card itself, which bind requires as its root.
    View root = inflater.inflate(R.layout.dialog_maintenance, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaintenanceBinding bind(@NonNull View rootView) {
    int id;
    // Searches exit, description, then title, recording each id before its lookup, so a break
    // leaves id pointing at the first view missing from the layout.
    missingId: {
      id = R.id.btnMaintenanceExit;
      MaterialButton btnMaintenanceExit = ViewBindings.findChildViewById(rootView, id);
      if (btnMaintenanceExit == null) {
        break missingId;
      }

      id = R.id.tvMaintenanceDescription;
      TextView tvMaintenanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceDescription == null) {
        break missingId;
      }

      id = R.id.tvMaintenanceTitle;
      TextView tvMaintenanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a MaterialCardView.
      return new DialogMaintenanceBinding((MaterialCardView) rootView, btnMaintenanceExit,
          tvMaintenanceDescription, tvMaintenanceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
