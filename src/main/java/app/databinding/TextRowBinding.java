/*
 * Binds the text_row layout's image and four texts to final fields. Callers inflate through either
 * overload, which ends in bind, or bind an existing row view. bind checks the five ids in order
 * and throws, naming the first one missing, so every field of a returned instance is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class TextRowBinding {
    private final RelativeLayout root;

    public final AppCompatImageView image;

    public final AppCompatTextView textFirst;

    public final AppCompatTextView textSecond;

    public final AppCompatTextView textThird;

    public final AppCompatTextView textFourth;

    private TextRowBinding(RelativeLayout root, AppCompatImageView image,
            AppCompatTextView textFirst, AppCompatTextView textSecond,
            AppCompatTextView textThird, AppCompatTextView textFourth) {
        this.root = root;
        this.image = image;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static TextRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The row is inflated unattached and
     * added afterwards, so bind receives the row root.
     */
    public static TextRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.text_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout. The ids are looked up only under the given row root, so
     * several rows bound on one screen each get their own views.
     */
    public static TextRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.includedImage;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.includedTextFirst;
            AppCompatTextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.includedTextSecond;
            AppCompatTextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = R.id.includedTextThird;
            AppCompatTextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            id = R.id.includedTextFourth;
            AppCompatTextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }

            return new TextRowBinding((RelativeLayout) rootView, image, textFirst, textSecond, textThird, textFourth);
        }
        // Example: if includedTextSecond and includedTextFourth are both missing, the block exits
        // at the third lookup, and only includedTextSecond is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
