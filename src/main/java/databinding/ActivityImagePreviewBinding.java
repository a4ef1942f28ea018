/*
 * Looks up each view of the image preview layout by id and keeps it in a final field, grouping the
 * toolbar's three views and the banner container into nested holders. inflate builds the view tree
 * from R.layout.activity_image_preview and hands it to bind. bind checks every lookup in turn and
 * throws on the first id it cannot find, so a binding never holds a null view. The root is cast to
 * ConstraintLayout, so the layout's top element must be one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of the AI image preview layout. Instances come only from bind,
 * either directly or through inflate.
 */
public final class ActivityImagePreviewBinding {
    private final ConstraintLayout root;

    public final Toolbar toolbar;

    public final AppCompatImageView ivPreview;

    public final AppCompatTextView ivShare;

    public final AppCompatTextView ivDelete;

    public final AppCompatTextView ivDownload;

    public final AppCompatTextView btnEdit;

    public final AdLayout adLayout;

    /** The bar at the top: its container, the back control and the title. */
    public static final class Toolbar {
        public final RelativeLayout toolbarLayout;

        public final AppCompatTextView titleBackIv;

        public final AppCompatTextView tvTitle;

        /**
         * Built only by bind, from views it has already checked for null.
         */
        private Toolbar(RelativeLayout toolbarLayout, AppCompatTextView titleBackIv,
                AppCompatTextView tvTitle) {
            this.toolbarLayout = toolbarLayout;
            this.titleBackIv = titleBackIv;
            this.tvTitle = tvTitle;
        }
    }

    /** The place where the banner ad is shown. */
    public static final class AdLayout {
        public final FrameLayout bannerContainer;

        private AdLayout(FrameLayout bannerContainer) {
            this.bannerContainer = bannerContainer;
        }
    }

    /**
     * Private, so only bind creates instances, and only after all of its lookups have succeeded.
     */
    private ActivityImagePreviewBinding(ConstraintLayout root, Toolbar toolbar,
            AppCompatImageView ivPreview, AppCompatTextView ivShare, AppCompatTextView ivDelete,
            AppCompatTextView ivDownload, AppCompatTextView btnEdit, AdLayout adLayout) {
        this.root = root;
        this.toolbar = toolbar;
        this.ivPreview = ivPreview;
        this.ivShare = ivShare;
        this.ivDelete = ivDelete;
        this.ivDownload = ivDownload;
        this.btnEdit = btnEdit;
        this.adLayout = adLayout;
    }

    /**
     * This is the same view that was passed to bind, cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityImagePreviewBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one, so the layout attributes on the
        // root element are not applied.
        return inflate(inflater, null, false);
    }

    public static ActivityImagePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the parent supply the root's layout
        // params. The view is added here only when asked, and bind runs on the same root either
        // way.
        View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each checked lookup first stores its id in id, so after a break the exception names the view
     * that came back null.
     */
    public static ActivityImagePreviewBinding bind(View rootView) {
        int id;
        // Lookups run in the order written, toolbar first, so only the first missing id is
        // reported even when several are absent.
        missingId: {
            id = R.id.toolbar_layout;
            RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.title_back_iv;
            AppCompatTextView titleBackIv = ViewBindings.findChildViewById(rootView, id);
            if (titleBackIv == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivPreview;
            AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.ivShare;
            AppCompatTextView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            AppCompatTextView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ivDownload;
            AppCompatTextView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.btnEdit;
            AppCompatTextView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.banner_container;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            // Reached only when all nine lookups found a view. A root that is not a
            // ConstraintLayout fails here with ClassCastException instead of the missing-view
            // error.
            return new ActivityImagePreviewBinding((ConstraintLayout) rootView,
                    new Toolbar(toolbarLayout, titleBackIv, tvTitle), ivPreview, ivShare, ivDelete,
                    ivDownload, btnEdit, new AdLayout(bannerContainer));
        }
        // getResourceName returns the full package:type/entry name, so a missing tv_title gives a
        // message ending in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
