/*
 * Binds the three_layout_two_image_one_text layout, a ConstraintLayout root holding an inner
 * layout, two images and a text. inflate builds the tree and passes its root to bind. bind finds
 * the inner layout, casts the root, then finds the images and the text in turn. Any id not found
 * ends the lookups with a NullPointerException naming it, so a binding is only returned when every
 * view is present.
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

public final class ThreeLayoutTwoImageOneTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rowLayout;

  /**
   * Refers to the root object itself, so layoutTwo and getRoot() return the same view.
   */
  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final AppCompatImageView flagImage;

  @NonNull
  public final AppCompatImageView checkImage;

  @NonNull
  public final AppCompatTextView nameText;

  private ThreeLayoutTwoImageOneTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rowLayout, @NonNull ConstraintLayout layoutTwo,
      @NonNull AppCompatImageView flagImage, @NonNull AppCompatImageView checkImage,
      @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.rowLayout = rowLayout;
    this.layoutTwo = layoutTwo;
    this.flagImage = flagImage;
    this.checkImage = checkImage;
    this.nameText = nameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeLayoutTwoImageOneTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.three_layout_two_image_one_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only rowLayout is looked up by id; the second layout is the root itself.
   */
  @NonNull
  public static ThreeLayoutTwoImageOneTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.cl_layout_one;
      // findChildViewById skips the view it is given and searches below it, so cl_layout_one must
      // be a descendant of the root, not the root itself.
      ConstraintLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      // This cast runs after rowLayout is found but before the image lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException instead of reporting a missing image
      // or nameText.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.iv_layout_one;
      AppCompatImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      // iv_extra is also the id CardFourImageOneTextBinding binds as selectedMark. Each bind
      // searches only under its own root, so the two layouts do not clash.
      id = R.id.iv_extra;
      AppCompatImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // rootView is cast a second time here. root holds the same object, so the root field and
      // layoutTwo end up equal.
      return new ThreeLayoutTwoImageOneTextBinding((ConstraintLayout) rootView, rowLayout, root,
          flagImage, checkImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
