/*
 * Binds a Toolbar-rooted view tree that the caller already has, since only bind is offered. bind
 * looks up a text, four images and a second text by id, casting the root to Toolbar between the
 * fourth image and the last text. It passes the views to the private constructor. The first
 * missing id ends the lookups with a NullPointerException that names it.
 */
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
  public final AppCompatImageView premiumButton;

  @NonNull
  public final AppCompatImageView rateButton;

  @NonNull
  public final AppCompatImageView menuButton;

  @NonNull
  public final AppCompatImageView infoButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Parameters run rateButton, menuButton, premiumButton, while the fields declare premiumButton
   * first. The assignments below go by name, so only the argument order in bind has to match this
   * list.
   */
  private ToolbarImageTextBinding(@NonNull Toolbar rootView, @NonNull AppCompatTextView label,
      @NonNull AppCompatImageView rateButton, @NonNull AppCompatImageView menuButton,
      @NonNull AppCompatImageView premiumButton, @NonNull AppCompatImageView infoButton,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.label = label;
    this.premiumButton = premiumButton;
    this.rateButton = rateButton;
    this.menuButton = menuButton;
    this.infoButton = infoButton;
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

      // Images are checked in the order three, two, one, four by id suffix. When several are
      // missing, the error therefore names iv_title_bar_three first.
      id = R.id.iv_title_bar_three;
      AppCompatImageView rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_two;
      AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_one;
      AppCompatImageView premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_four;
      AppCompatImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // The cast comes after four lookups. A wrong root type with a missing label or image reports
      // that id. A wrong root type with all of them present throws ClassCastException before the
      // last text is checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tv_toolbar_two;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ToolbarImageTextBinding((Toolbar) rootView, label, rateButton, menuButton,
          premiumButton, infoButton, toolbar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
