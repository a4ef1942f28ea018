package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a label, four images and a text under a Toolbar root; toolbar and the root are the same
 * object. Only bind exists, no inflate.
 */
public final class ToolbarImageTextBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageThree;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final AppCompatImageView imageFour;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Images arrive as three, two, one, the reverse of the field order. bind passes them in that
   * order, so both must change together.
   */
  private ToolbarImageTextBinding(@NonNull Toolbar rootView, @NonNull AppCompatTextView label,
      @NonNull AppCompatImageView imageThree, @NonNull AppCompatImageView imageTwo,
      @NonNull AppCompatImageView imageOne, @NonNull AppCompatImageView imageFour,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.label = label;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.imageFour = imageFour;
    this.toolbar = toolbar;
    this.text = text;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarImageTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.tv_title_bar_label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_three;
      AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_two;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_one;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_four;
      AppCompatImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      // This cast runs after the label and images are found, so a non-Toolbar root throws
      // ClassCastException before the text lookup.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tv_toolbar_two;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ToolbarImageTextBinding((Toolbar) rootView, label, imageThree, imageTwo,
          imageOne, imageFour, toolbar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
