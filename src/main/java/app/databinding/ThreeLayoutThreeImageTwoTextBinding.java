/*
 * Binds the three_layout_three_image_two_text layout: a ConstraintLayout root holding two inner
 * ConstraintLayouts, three images and two texts. inflate builds the tree and passes its root to
 * bind. bind looks up the seven children by id in the same order as the constructor's parameters
 * and casts the root last. The first id not found stops the lookups and is named in a
 * NullPointerException, so each returned binding carries eight non-null views.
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

public final class ThreeLayoutThreeImageTwoTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final AppCompatImageView imageOne;

  /**
   * categoryImage is bound from iv_two_text_two and premiumBadge from iv_secondary.
   */
  @NonNull
  public final AppCompatImageView categoryImage;

  @NonNull
  public final AppCompatImageView premiumBadge;

  /**
   * nameText comes from tv_two_text_one and countText from tv_two_text_two.
   */
  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView countText;

  private ThreeLayoutThreeImageTwoTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutOne, @NonNull ConstraintLayout layoutTwo,
      @NonNull AppCompatImageView imageOne, @NonNull AppCompatImageView categoryImage,
      @NonNull AppCompatImageView premiumBadge, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView countText) {
    this.rootView = rootView;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.imageOne = imageOne;
    this.categoryImage = categoryImage;
    this.premiumBadge = premiumBadge;
    this.nameText = nameText;
    this.countText = countText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeLayoutThreeImageTwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.three_layout_three_image_two_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeLayoutThreeImageTwoTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Both inner layouts are checked before any image, so a tree missing everything reports
      // cl_two_text_one.
      id = R.id.cl_two_text_one;
      ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.cl_two_text_two;
      ConstraintLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.iv_two_text_one;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.iv_two_text_two;
      AppCompatImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.iv_secondary;
      AppCompatImageView premiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      id = R.id.tv_two_text_one;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_two_text_two;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The three images share one type and the two texts share another, so swapping two of them
      // here would still compile but bind the wrong views.
      return new ThreeLayoutThreeImageTwoTextBinding((ConstraintLayout) rootView, layoutOne,
          layoutTwo, imageOne, categoryImage, premiumBadge, nameText, countText);
    }
    // id is the last one assigned before the break. For example, a tree lacking only
    // tv_two_text_two gives a message ending in id/tv_two_text_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
