/*
 * Binds the dialog_announcement_popup layout, a LinearLayout root with two MaterialButtons, an
 * ImageView, a ScrollView and two TextViews, to typed fields. Callers go through inflate, which
 * always ends in bind, or call bind with a root they inflated themselves. bind looks up the six
 * child ids in declaration order and builds the binding only if each lookup succeeds; the first
 * failed lookup throws with that id's resource name. Fields are final and assigned once by the
 * private constructor.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;

public final class DialogAnnouncementPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPopupAction;

  @NonNull
  public final MaterialButton btnPopupClose;

  @NonNull
  public final ImageView ivPopupIcon;

  /**
   * Exposed separately from tvPopupMessage, so the scroll position, for example scrollTo(0, 0),
   * can be handled apart from the text; bind does not check that one contains the other.
   */
  @NonNull
  public final ScrollView svPopupMessage;

  @NonNull
  public final TextView tvPopupMessage;

  @NonNull
  public final TextView tvPopupTitle;

  private DialogAnnouncementPopupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPopupAction, @NonNull MaterialButton btnPopupClose,
      @NonNull ImageView ivPopupIcon, @NonNull ScrollView svPopupMessage,
      @NonNull TextView tvPopupMessage, @NonNull TextView tvPopupTitle) {
    this.rootView = rootView;
    this.btnPopupAction = btnPopupAction;
    this.btnPopupClose = btnPopupClose;
    this.ivPopupIcon = ivPopupIcon;
    this.svPopupMessage = svPopupMessage;
    this.tvPopupMessage = tvPopupMessage;
    this.tvPopupTitle = tvPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnouncementPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnouncementPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the popup's own LinearLayout,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.dialog_announcement_popup, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnouncementPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if btnPopupAction, btnPopupClose and ivPopupIcon are found but svPopupMessage
    // is not, the block is left with id equal to R.id.svPopupMessage.
    missingId: {
      id = R.id.btnPopupAction;
      MaterialButton btnPopupAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupAction == null) {
        break missingId;
      }

      id = R.id.btnPopupClose;
      MaterialButton btnPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupClose == null) {
        break missingId;
      }

      id = R.id.ivPopupIcon;
      ImageView ivPopupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupIcon == null) {
        break missingId;
      }

      id = R.id.svPopupMessage;
      ScrollView svPopupMessage = ViewBindings.findChildViewById(rootView, id);
      if (svPopupMessage == null) {
        break missingId;
      }

      id = R.id.tvPopupMessage;
      TextView tvPopupMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupMessage == null) {
        break missingId;
      }

      id = R.id.tvPopupTitle;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException after all six children were found.
      return new DialogAnnouncementPopupBinding((LinearLayout) rootView, btnPopupAction,
          btnPopupClose, ivPopupIcon, svPopupMessage, tvPopupMessage, tvPopupTitle);
    }
    // Only a break reaches this point; the full resource name of id tells which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
