/*
 * Binds the quint_text layout, a RelativeLayout root with five required text views whose field
 * names differ from their layout ids. The inflate overloads create the root and hand it to bind.
 * bind fills the fields in a fixed order and, on the first absent view, stops and throws with that
 * view's resource name, so no instance ever holds a null view.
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

public final class QuintTextBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView leaveButton;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  @NonNull
  public final AppCompatTextView stayButton;

  @NonNull
  public final AppCompatTextView fifthText;

  /**
   * Private; bind is the only caller, and it passes views in the same order as the fields are
   * declared.
   */
  private QuintTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView leaveButton, @NonNull AppCompatTextView secondText,
      @NonNull AppCompatTextView thirdText, @NonNull AppCompatTextView stayButton,
      @NonNull AppCompatTextView fifthText) {
    this.rootView = rootView;
    this.leaveButton = leaveButton;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.stayButton = stayButton;
    this.fifthText = fifthText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuintTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuintTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent can provide layout params; attaching is a separate step, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.quint_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuintTextBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first required view that is missing.
    int id;
    // Ids map to fields as textHeader to leaveButton, textDuration to secondText, textDetail to
    // thirdText, textNote to stayButton and textCaption to fifthText. Renaming an id in the layout
    // means changing it here, not the field.
    missingId: {
      id = R.id.textHeader;
      AppCompatTextView leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.textDuration;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.textDetail;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.textNote;
      AppCompatTextView stayButton = ViewBindings.findChildViewById(rootView, id);
      if (stayButton == null) {
        break missingId;
      }

      id = R.id.textCaption;
      AppCompatTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all five children are found.
      return new QuintTextBinding((RelativeLayout) rootView, leaveButton, secondText, thirdText,
          stayButton, fifthText);
    }
    // getResourceName gives a package:type/entry string. If textHeader, textDuration and
    // textDetail are found but textNote is not, id still holds R.id.textNote, so the message names
    // textNote, and textCaption is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
