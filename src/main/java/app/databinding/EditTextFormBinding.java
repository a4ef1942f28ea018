/*
 * Binds the edit_text_form layout: one editable field and three text views under a RelativeLayout
 * root. Each inflate overload defers to bind, which resolves the four children in a fixed order
 * and stores them in final fields. If any child is absent, bind throws, naming the first id it
 * could not find, so a caller gets either every view or none.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class EditTextFormBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView cancelButton;

  /**
   * Private; only bind creates instances, after every lookup has returned non-null.
   */
  private EditTextFormBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText inputField, @NonNull AppCompatTextView submitButton,
      @NonNull AppCompatTextView secondText, @NonNull AppCompatTextView cancelButton) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.submitButton = submitButton;
    this.secondText = secondText;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request, so passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.edit_text_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextFormBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.inputField;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // submitButton is bound from the id firstText and cancelButton from thirdText, so the field
      // names do not match the ids. Renaming a field leaves the layout untouched.
      id = R.id.firstText;
      AppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.secondText;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all four lookups, so a wrong root type is only
      // reported once every child has been found.
      return new EditTextFormBinding((RelativeLayout) rootView, inputField, submitButton, secondText,
          cancelButton);
    }
    // id is the first missing view in the order inputField, submitButton, secondText, cancelButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
