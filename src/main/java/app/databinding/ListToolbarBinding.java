/*
 * Binds the list_toolbar layout's toolbar, four images, three texts, progress bar and custom
 * recycler view to final fields. Both inflate overloads end in bind. bind resolves every view by
 * id in a fixed order and throws on the first one missing, so a returned instance never holds a
 * null field. getRoot and content both give the root RelativeLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.common.module.view.CustomRecyclerView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class ListToolbarBinding {
    /**
     * Same RelativeLayout instance as content, because bind casts the root view once for each
     * field.
     */
    private final RelativeLayout root;

    public final AppCompatImageView backButton;

    public final AppCompatImageView imageSecond;

    public final AppCompatImageView imageThird;

    public final AppCompatImageView imageFourth;

    public final ProgressBar progressBar;

    /**
     * Not a separate child view; it is the root view itself, cast in bind.
     */
    public final RelativeLayout content;

    public final CustomRecyclerView recyclerView;

    public final Toolbar toolbar;

    public final AppCompatTextView textFirst;

    public final AppCompatTextView coinText;

    public final AppCompatTextView promoCodeText;

    private ListToolbarBinding(RelativeLayout root,
            AppCompatImageView backButton, AppCompatImageView imageSecond,
            AppCompatImageView imageThird, AppCompatImageView imageFourth,
            ProgressBar progressBar, RelativeLayout content,
            CustomRecyclerView recyclerView, Toolbar toolbar,
            AppCompatTextView textFirst, AppCompatTextView coinText,
            AppCompatTextView promoCodeText) {
        this.root = root;
        this.backButton = backButton;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.progressBar = progressBar;
        this.content = content;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.textFirst = textFirst;
        this.coinText = coinText;
        this.promoCodeText = promoCodeText;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static ListToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The view is inflated unattached and
     * added afterwards, so bind works on the layout root and not on the parent.
     */
    public static ListToolbarBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout, because both content and the returned root are casts of
     * it. Each lookup that fails leaves id set to the missing view's id for the message at the
     * end.
     */
    public static ListToolbarBinding bind(View rootView) {
        int id;
        missingId: {
            // backButton uses the shared imageFirst id, which PanelBinding, CameraBinding and
            // ArCardBinding also look up. Each search stays inside the rootView passed in, so the
            // shared id does not mix up views across these layouts.
            id = R.id.imageFirst;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.listImageSecond;
            AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = R.id.listImageThird;
            AppCompatImageView imageThird = ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }

            id = R.id.listImageFourth;
            AppCompatImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
            if (imageFourth == null) {
                break missingId;
            }

            id = R.id.listProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is used directly rather than searched for, so content needs no null check
            // and cannot be the cause of the exception.
            RelativeLayout content = (RelativeLayout) rootView;

            id = R.id.listRecyclerView;
            CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.listToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.listTextFirst;
            AppCompatTextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.listTextSecond;
            AppCompatTextView coinText = ViewBindings.findChildViewById(rootView, id);
            if (coinText == null) {
                break missingId;
            }

            // promoCodeText is bound to the unprefixed textThird id, not to a list-prefixed one,
            // so renaming that id in the layout has to be matched here.
            id = R.id.textThird;
            AppCompatTextView promoCodeText = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeText == null) {
                break missingId;
            }

            return new ListToolbarBinding((RelativeLayout) rootView, backButton, imageSecond, imageThird, imageFourth, progressBar, content, recyclerView, toolbar, textFirst, coinText, promoCodeText);
        }
        // Example: if listToolbar is missing, the lookups stop there, and the message names
        // listToolbar even if the text views after it are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
