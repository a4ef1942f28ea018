/*
 * Binds the two_image_lottie layout, a ConstraintLayout root holding two images and a
 * LottieAnimationView. inflate builds the tree and passes its root to bind, which looks up the
 * three children by id and returns a binding only if all are found. A missing child ends in a
 * NullPointerException whose message carries that child's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class TwoImageLottieBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView checkImage;

  @NonNull
  public final LottieAnimationView lottieView;

  private TwoImageLottieBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatImageView checkImage,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.checkImage = checkImage;
    this.lottieView = lottieView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent set the root's layout params.
    // bind then receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.two_image_lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is iconImage, checkImage, lottieView, and the first missing one names the error.
   * The root is cast to ConstraintLayout only once all three exist.
   */
  @NonNull
  public static TwoImageLottieBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.iv_main;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_lottie_two;
      AppCompatImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.lav_animation;
      // If a view with lav_animation exists but is not a LottieAnimationView, the generic lookup's
      // cast fails here with ClassCastException, not with the missing-view error.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      return new TwoImageLottieBinding((ConstraintLayout) rootView, iconImage, checkImage,
          lottieView);
    }
    // id holds whichever lookup failed. A tree lacking only the animation view gives a message
    // ending in id/lav_animation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
