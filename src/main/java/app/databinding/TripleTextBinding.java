/*
 * Binds the triple_text layout: a RelativeLayout root holding three required text views. Their
 * field names describe roles, while their ids are firstText, secondText and thirdText. Each
 * inflate overload creates the root and defers to bind. bind resolves the three in order, builds
 * the binding only when all of them are present, and otherwise throws naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class TripleTextBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView goPremiumButton;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView cancelButton;

  /**
   * Private; only bind constructs it, with all three views non-null.
   */
  private TripleTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView goPremiumButton, @NonNull AppCompatTextView messageText,
      @NonNull AppCompatTextView cancelButton) {
    this.rootView = rootView;
    this.goPremiumButton = goPremiumButton;
    this.messageText = messageText;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent supplies layout params; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.triple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleTextBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first required view that is missing.
    int id;
    missingId: {
      // goPremiumButton is bound from firstText, messageText from secondText and cancelButton from
      // thirdText.
      id = R.id.firstText;
      AppCompatTextView goPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (goPremiumButton == null) {
        break missingId;
      }

      id = R.id.secondText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens after all lookups, so a root of another type only fails
      // once the three children are found.
      return new TripleTextBinding((RelativeLayout) rootView, goPremiumButton, messageText, cancelButton);
    }
    // Lookup order is goPremiumButton, messageText, cancelButton. Only the earliest missing one
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
