/*
 * Binds the crop_image layout to typed fields. inflate turns the layout into a view tree,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required child by
 * id and wraps the two included toolbars in their own binding classes. Required views are checked
 * in a fixed order, and the first one not found stops the lookup and raises a NullPointerException
 * naming its resource. doneButton is the only child allowed to be absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.draweasy.utils.extensions.CropOverlayView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class CropImageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CropOverlayView cropOverlay;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RelativeLayout layoutView;

  @NonNull
  public final RelativeLayoutBinding headerInclude;

  @NonNull
  public final ToolbarSixImageFourTextBinding footerInclude;

  @Nullable
  public final AppCompatTextView doneButton;

  private CropImageBinding(@NonNull final RelativeLayout rootView,
      @NonNull final CropOverlayView cropOverlay, @NonNull final AppCompatImageView imageView,
      @NonNull final RelativeLayout layoutView,
      @NonNull final RelativeLayoutBinding headerInclude,
      @NonNull final ToolbarSixImageFourTextBinding footerInclude,
      @Nullable final AppCompatTextView doneButton) {
    this.rootView = rootView;
    this.cropOverlay = cropOverlay;
    this.imageView = imageView;
    this.layoutView = layoutView;
    this.headerInclude = headerInclude;
    this.footerInclude = footerInclude;
    this.doneButton = doneButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // This is the same object bind was given, after its cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, which bind needs; with true,
    // LayoutInflater would return parent instead. parent still supplies layout params.
    final View root = inflater.inflate(R.layout.crop_image, parent, false);
    if(attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageBinding bind(@NonNull final View rootView) {
    // Holds the id of the view being looked up; after a break it names the first required view
    // that was missing, and the message below reports it.
    int id;
    missingId: {
      id = R.id.crop_overlay;
      final CropOverlayView cropOverlay = ViewBindings.findChildViewById(rootView, id);
      if(cropOverlay == null) {
        break missingId;
      }

      id = R.id.crop_image;
      final AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if(imageView == null) {
        break missingId;
      }

      id = R.id.crop_image_container;
      final RelativeLayout layoutView = ViewBindings.findChildViewById(rootView, id);
      if(layoutView == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      final View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if(headerInclude == null) {
        break missingId;
      }
      // The include's root view goes to the nested binding, so that binding's fields come from
      // inside the included tree.
      final RelativeLayoutBinding headerIncludeBinding = RelativeLayoutBinding.bind(headerInclude);

      id = R.id.include_toolbar_options;
      final View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if(footerInclude == null) {
        break missingId;
      }
      final ToolbarSixImageFourTextBinding footerIncludeBinding = ToolbarSixImageFourTextBinding.bind(footerInclude);

      // Optional: it neither sets id nor breaks, so a missing doneButton leaves the field null.
      final AppCompatTextView doneButton = ViewBindings.findChildViewById(rootView, R.id.doneButton);

      // The cast requires crop_image's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException, after all lookups have succeeded.
      return new CropImageBinding((RelativeLayout) rootView, cropOverlay, imageView, layoutView,
          headerIncludeBinding, footerIncludeBinding, doneButton);
    }
    // getResourceName turns id into a "package:type/name" string, so the error names the layout
    // entry that has no matching view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
