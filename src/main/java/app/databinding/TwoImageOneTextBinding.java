/*
 * Binds the two_image_one_text layout, a ConstraintLayout root with two images and one text.
 * inflate creates the tree and hands its root to bind, which finds each child by id. If any child
 * is missing it throws a NullPointerException naming that id; otherwise it builds the binding with
 * the root and all three children.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class TwoImageOneTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView stepImage;

  @NonNull
  public final AppCompatImageView premiumBadge;

  @NonNull
  public final AppCompatTextView stepCountText;

  private TwoImageOneTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView stepImage, @NonNull AppCompatImageView premiumBadge,
      @NonNull AppCompatTextView stepCountText) {
    this.rootView = rootView;
    this.stepImage = stepImage;
    this.premiumBadge = premiumBadge;
    this.stepCountText = stepCountText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageOneTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent set the root's layout params.
    // Attaching is left to the next step, so bind always gets the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.two_image_one_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks stepImage, premiumBadge, then stepCountText, and the first missing one names the error.
   * The root is cast to ConstraintLayout only after all three are found.
   */
  @NonNull
  public static TwoImageOneTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.iv_one_text_one;
      AppCompatImageView stepImage = ViewBindings.findChildViewById(rootView, id);
      if (stepImage == null) {
        break missingId;
      }

      // TwoImageBinding and ThreeLayoutThreeImageTwoTextBinding also look up iv_secondary as
      // premiumBadge. Lookups stay within this root, so those layouts do not interfere.
      id = R.id.iv_secondary;
      AppCompatImageView premiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      id = R.id.tv_one_text;
      AppCompatTextView stepCountText = ViewBindings.findChildViewById(rootView, id);
      if (stepCountText == null) {
        break missingId;
      }

      return new TwoImageOneTextBinding((ConstraintLayout) rootView, stepImage, premiumBadge,
          stepCountText);
    }
    // Reached only through a break. getResourceName turns the failed id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
