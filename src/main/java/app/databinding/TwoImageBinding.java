/*
 * Binds the two_image layout, a ConstraintLayout root holding two images. inflate builds the tree
 * and passes its root to bind. bind finds both images by id and casts the root, returning a
 * binding only when both exist. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class TwoImageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from iv_main, the same id CardFourImageOneTextBinding uses for thumbnailImage. Each
   * binding looks it up under its own root.
   */
  @NonNull
  public final AppCompatImageView categoryImage;

  @NonNull
  public final AppCompatImageView premiumBadge;

  private TwoImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView categoryImage, @NonNull AppCompatImageView premiumBadge) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.premiumBadge = premiumBadge;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent lends its layout params to the root, even though attachment, if asked for,
    // happens in the next step.
    View root = inflater.inflate(R.layout.two_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * categoryImage is checked before premiumBadge, so when both are missing the error names the
   * first. The cast to ConstraintLayout comes last.
   */
  @NonNull
  public static TwoImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.iv_main;
      AppCompatImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.iv_secondary;
      AppCompatImageView premiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      return new TwoImageBinding((ConstraintLayout) rootView, categoryImage, premiumBadge);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with id/iv_main
    // or id/iv_secondary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
