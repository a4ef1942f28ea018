/*
 * Wraps the dual_text layout: a RelativeLayout root with two required text views, each found once
 * by id and kept in a final field. Both inflate overloads build the root and pass it to bind,
 * which checks the children in a fixed order and throws with the resource name of the first one
 * that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class DualTextBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final AppCompatTextView secondText;

  /**
   * Private, so every instance comes from bind with both views already checked for null.
   */
  private DualTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView okButton, @NonNull AppCompatTextView secondText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.secondText = secondText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so parent only supplies layout params; it is added
    // on the next lines only when attachToParent is true, and parent must then not be null.
    View root = inflater.inflate(R.layout.dual_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualTextBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first required view that is missing.
    int id;
    missingId: {
      // okButton is looked up under the id firstText, so the field name and the layout id differ.
      id = R.id.firstText;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.secondText;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root that is not a RelativeLayout
      // fails with ClassCastException, not the missing-view message.
      return new DualTextBinding((RelativeLayout) rootView, okButton, secondText);
    }
    // If both texts are missing, only the id of okButton is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
