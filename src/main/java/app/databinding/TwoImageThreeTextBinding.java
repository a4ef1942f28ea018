/*
 * Binds the two_image_three_text layout, a ConstraintLayout root holding two images and three
 * texts. inflate builds the tree and passes its root to bind, which looks up the five children by
 * id in order and casts the root last. The first id not found stops the lookups and is named in a
 * NullPointerException, so a returned binding never has a null view.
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

public final class TwoImageThreeTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView coinImage;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView amountText;

  /**
   * amountText comes before priceText here, although the fields are declared the other way round.
   * Assignment is by name, so only bind's argument order must follow this list.
   */
  private TwoImageThreeTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView coinImage, @NonNull AppCompatImageView imageTwo,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView amountText,
      @NonNull AppCompatTextView priceText) {
    this.rootView = rootView;
    this.coinImage = coinImage;
    this.imageTwo = imageTwo;
    this.nameText = nameText;
    this.priceText = priceText;
    this.amountText = amountText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageThreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.two_image_three_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoImageThreeTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // coinImage is checked first, so a tree missing every child reports iv_three_text_one.
      id = R.id.iv_three_text_one;
      AppCompatImageView coinImage = ViewBindings.findChildViewById(rootView, id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.iv_three_text_two;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.tv_three_text_one;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // tv_three_text_two fills amountText and tv_three_text_three fills priceText, so the field
      // order is not the id order.
      id = R.id.tv_three_text_two;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_three_text_three;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Three AppCompatTextView arguments in a row mean that swapping nameText, amountText or
      // priceText would still compile and show text in the wrong view.
      return new TwoImageThreeTextBinding((ConstraintLayout) rootView, coinImage, imageTwo,
          nameText, amountText, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
