/*
 * Binds the dialog_access_code layout, whose MaterialCardView root holds a close ImageButton, a
 * verify MaterialButton, a TextInputEditText with its TextInputLayout, and a title TextView. Both
 * inflate overloads funnel into bind, which looks up the five child ids one after another. It
 * either returns a binding holding all of them or throws NullPointerException naming the first id
 * it could not find. Fields are final and set only by the private constructor.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogAccessCodeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnCloseAccessCode;

  @NonNull
  public final MaterialButton btnVerifyAccessCode;

  /**
   * Looked up by its own id, separately from tilAccessCode; bind checks that both exist but not
   * that one sits inside the other.
   */
  @NonNull
  public final TextInputEditText etAccessCode;

  @NonNull
  public final TextInputLayout tilAccessCode;

  @NonNull
  public final TextView tvAccessCodeTitle;

  private DialogAccessCodeBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnCloseAccessCode, @NonNull MaterialButton btnVerifyAccessCode,
      @NonNull TextInputEditText etAccessCode, @NonNull TextInputLayout tilAccessCode,
      @NonNull TextView tvAccessCodeTitle) {
    this.rootView = rootView;
    this.btnCloseAccessCode = btnCloseAccessCode;
    this.btnVerifyAccessCode = btnVerifyAccessCode;
    this.etAccessCode = etAccessCode;
    this.tilAccessCode = tilAccessCode;
    this.tvAccessCodeTitle = tvAccessCodeTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccessCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccessCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card itself, not the parent; attaching,
    // if requested, happens on the next step.
    View root = inflater.inflate(R.layout.dialog_access_code, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccessCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and breaks out, id names
    // exactly that view; for example, a missing etAccessCode leaves id at R.id.etAccessCode.
    missingId: {
      id = R.id.btnCloseAccessCode;
      ImageButton btnCloseAccessCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAccessCode == null) {
        break missingId;
      }

      id = R.id.btnVerifyAccessCode;
      MaterialButton btnVerifyAccessCode = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyAccessCode == null) {
        break missingId;
      }

      id = R.id.etAccessCode;
      TextInputEditText etAccessCode = ViewBindings.findChildViewById(rootView, id);
      if (etAccessCode == null) {
        break missingId;
      }

      id = R.id.tilAccessCode;
      TextInputLayout tilAccessCode = ViewBindings.findChildViewById(rootView, id);
      if (tilAccessCode == null) {
        break missingId;
      }

      id = R.id.tvAccessCodeTitle;
      TextView tvAccessCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessCodeTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; any other root type throws
      // ClassCastException even when all five children were found.
      return new DialogAccessCodeBinding((MaterialCardView) rootView, btnCloseAccessCode,
          btnVerifyAccessCode, etAccessCode, tilAccessCode, tvAccessCodeTitle);
    }
    // Only a break reaches this point; getResourceName gives the full package:type/name of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
