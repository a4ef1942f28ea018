/*
 * Binds the profile_header layout to typed fields for its content container, a ShapeableImageView,
 * three text views and two included toolbars wrapped in nested bindings. inflate produces the view
 * tree and passes its RelativeLayout root to bind. bind resolves each id in turn and aborts with a
 * NullPointerException naming the first required one it cannot find. The guideline is the one
 * optional lookup, and layoutView repeats the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.imageview.ShapeableImageView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class ProfileHeaderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Null when profile_header_guideline is absent, since bind looks it up without a null check.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final RelativeLayoutBinding bannerView;

  /**
   * Same object as rootView; bind casts the root instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout layoutView;

  @NonNull
  public final ToolbarSixImageFourTextBinding toolbarOptions;

  @NonNull
  public final AppCompatTextView note1;

  @NonNull
  public final AppCompatTextView note2;

  @NonNull
  public final AppCompatTextView note3;

  private ProfileHeaderBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ConstraintLayout contentLayout, @Nullable final Guideline guideline,
      @NonNull final ShapeableImageView imageView,
      @NonNull final RelativeLayoutBinding bannerView, @NonNull final RelativeLayout layoutView,
      @NonNull final ToolbarSixImageFourTextBinding toolbarOptions,
      @NonNull final AppCompatTextView note1, @NonNull final AppCompatTextView note2,
      @NonNull final AppCompatTextView note3) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.imageView = imageView;
    this.bannerView = bannerView;
    this.layoutView = layoutView;
    this.toolbarOptions = toolbarOptions;
    this.note1 = note1;
    this.note2 = note2;
    this.note3 = note3;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates detached and with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false makes inflate return the new root rather than parent, which is what bind must receive.
    final View root = inflater.inflate(R.layout.profile_header, parent, false);
    if(attachToParent) {
      // parent must be non-null here, since attachToParent true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.profile_header_content;
      final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if(contentLayout == null) {
        break missingId;
      }

      // Left out of the failure path. id still holds profile_header_content here, and the next
      // required lookup overwrites it before any later break.
      final Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.profile_header_guideline);

      id = R.id.profile_header_image;
      final ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if(imageView == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      final View bannerView = ViewBindings.findChildViewById(rootView, id);
      if(bannerView == null) {
        break missingId;
      }
      final RelativeLayoutBinding bannerViewBinding = RelativeLayoutBinding.bind(bannerView);

      // Cast before the options include and notes are searched, so a non-RelativeLayout root
      // throws ClassCastException even if those views are also missing.
      final RelativeLayout layoutView = (RelativeLayout) rootView;

      id = R.id.include_toolbar_options;
      final View toolbarOptions = ViewBindings.findChildViewById(rootView, id);
      if(toolbarOptions == null) {
        break missingId;
      }
      final ToolbarSixImageFourTextBinding toolbarOptionsBinding = ToolbarSixImageFourTextBinding.bind(toolbarOptions);

      // The three notes are checked last, so a layout missing both a toolbar include and a note
      // reports the include.
      id = R.id.profile_header_note_one;
      final AppCompatTextView note1 = ViewBindings.findChildViewById(rootView, id);
      if(note1 == null) {
        break missingId;
      }

      id = R.id.profile_header_note_two;
      final AppCompatTextView note2 = ViewBindings.findChildViewById(rootView, id);
      if(note2 == null) {
        break missingId;
      }

      id = R.id.profile_header_note_three;
      final AppCompatTextView note3 = ViewBindings.findChildViewById(rootView, id);
      if(note3 == null) {
        break missingId;
      }

      // The root is cast a second time here for rootView; it is the same object as layoutView.
      return new ProfileHeaderBinding((RelativeLayout) rootView, contentLayout, guideline, imageView,
          bannerViewBinding, layoutView, toolbarOptionsBinding, note1, note2, note3);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the failing id, as getResourceName formats it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
