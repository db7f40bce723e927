/*
 * Turns the item_teammate_input layout into typed references to its LinearLayout root, two
 * EditTexts and a TextView. bind finds the three children by ID in order and throws at the first
 * one missing, naming it; the inflate overloads inflate without attaching, attach by hand when
 * asked, then call bind.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;

/**
 * Fields are final and set only through bind, so each binding holds one row's two input fields and
 * its title together.
 */
public final class ItemTeammateInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTeammateGameName;

  @NonNull
  public final EditText etTeammateUid;

  @NonNull
  public final TextView tvTeammateTitle;

  private ItemTeammateInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etTeammateGameName, @NonNull EditText etTeammateUid,
      @NonNull TextView tvTeammateTitle) {
    this.rootView = rootView;
    this.etTeammateGameName = etTeammateGameName;
    this.etTeammateUid = etTeammateUid;
    this.tvTeammateTitle = tvTeammateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeammateInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeammateInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row itself, which bind needs; a non-null parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.item_teammate_input, parent, false);
    if (attachToParent) {
      // Only with attachToParent true, where a null parent makes this throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeammateInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its lookup so a break leaves it naming the first missing view;
      // if both EditTexts are missing, only etTeammateGameName is reported.
      id = R.id.etTeammateGameName;
      EditText etTeammateGameName = ViewBindings.findChildViewById(rootView, id);
      if (etTeammateGameName == null) {
        break missingId;
      }

      id = R.id.etTeammateUid;
      EditText etTeammateUid = ViewBindings.findChildViewById(rootView, id);
      if (etTeammateUid == null) {
        break missingId;
      }

      id = R.id.tvTeammateTitle;
      TextView tvTeammateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTeammateTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws a
      // ClassCastException.
      return new ItemTeammateInputBinding((LinearLayout) rootView, etTeammateGameName, etTeammateUid,
          tvTeammateTitle);
    }
    // The message reads e.g. "Missing required view with ID:
    // com.calravik.esports:id/etTeammateUid".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so exactly one missing view is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
