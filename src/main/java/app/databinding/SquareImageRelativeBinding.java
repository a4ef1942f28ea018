/*
 * Binds the square_image_relative layout, whose root is a SquareFrameLayout holding an image and a
 * RelativeLayout. inflate builds the tree and sends its root to bind. bind finds the image and
 * then the RelativeLayout by id, in that order, before casting the root. The first missing id is
 * named in a NullPointerException, so a returned binding has all three views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evmerel.draweasy.view.SquareFrameLayout;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class SquareImageRelativeBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RelativeLayout layout;

  private SquareImageRelativeBinding(@NonNull SquareFrameLayout rootView,
      @NonNull AppCompatImageView image, @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.image = image;
    this.layout = layout;
  }

  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareImageRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.square_image_relative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareImageRelativeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.iv_square;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rl_square;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root cast comes last, so when a child is missing the error names its id even if the
      // root type is also wrong.
      return new SquareImageRelativeBinding((SquareFrameLayout) rootView, image, layout);
    }
    // If both children are absent, id still holds iv_square, because the first failed lookup
    // breaks out at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
