/*
 * Binds a Toolbar-rooted view tree passed in by the caller; there is no inflate. bind looks up six
 * images, casts the root to Toolbar, then looks up four texts, and hands all ten views plus the
 * root to the private constructor. Fields toolbar and rootView both receive that same cast root.
 * The first id that cannot be found stops the lookups and is named in a NullPointerException, so a
 * binding exists only with every view present.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class ToolbarSixImageFourTextBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView imageFive;

  /**
   * shareButton is bound from iv_toolbar_four and backButton from the backButton id. The other
   * images keep the number word of their ids.
   */
  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView imageSix;

  @NonNull
  public final AppCompatImageView imageThree;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView textFour;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textThree;

  @NonNull
  public final AppCompatTextView textTwo;

  private ToolbarSixImageFourTextBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageView imageFive, @NonNull AppCompatImageView shareButton,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView imageSix,
      @NonNull AppCompatImageView imageThree, @NonNull AppCompatImageView imageTwo,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView textFour,
      @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textThree,
      @NonNull AppCompatTextView textTwo) {
    this.rootView = rootView;
    this.imageFive = imageFive;
    this.shareButton = shareButton;
    this.backButton = backButton;
    this.imageSix = imageSix;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.toolbar = toolbar;
    this.textFour = textFour;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSixImageFourTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Images are checked in the order five, four, back, six, three, two. With several missing,
      // the message names the earliest in that sequence.
      id = R.id.iv_toolbar_five;
      AppCompatImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_four;
      AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_six;
      AppCompatImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_three;
      AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_two;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // The cast sits between the images and the texts. A non-Toolbar root missing an image
      // reports that id, but one with all six images throws ClassCastException before any text is
      // checked.
      Toolbar toolbar = (Toolbar) rootView;

      // Texts are checked four, one, three, two, matching the constructor's parameter order.
      id = R.id.tv_toolbar_four;
      AppCompatTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_one;
      AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_three;
      AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_two;
      AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // The ten image and text arguments share just two types, so the compiler cannot catch a
      // swap. The order here must match the constructor list exactly.
      return new ToolbarSixImageFourTextBinding((Toolbar) rootView, imageFive, shareButton,
          backButton, imageSix, imageThree, imageTwo, toolbar, textFour, textOne, textThree,
          textTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
