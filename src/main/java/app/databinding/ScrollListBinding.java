/*
 * Gives typed access to the views of the scroll_list layout, so callers use fields instead of
 * repeated id lookups. A binding comes either from inflate, which inflates the layout and then
 * calls bind, or from bind on a root that is already inflated. bind looks up each child id in a
 * fixed order and throws a NullPointerException naming the first required id it cannot find. It
 * wraps the toolbar and controls includes in their own binding classes. The private constructor
 * sets every field once, and all fields are final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class ScrollListBinding {
    /**
     * bind passes the cast root for this field and for contentLayout, so both refer to the same
     * RelativeLayout object.
     */
    private final RelativeLayout root;

    /**
     * bind never null-checks layoutEnd, so this field is null when the layout lacks that id. Every
     * other view field here is non-null once construction succeeds.
     */
    public final ConstraintLayout layoutStart, layoutEnd;
    public final AppCompatImageView thumbnail, poster, badge, icon, logo, avatar;
    public final NestedScrollView scrollView;
    /**
     * Nested binding built from the view found under R.id.toolbar; callers reach the toolbar's
     * children through it rather than through a raw View.
     */
    public final RelativeLayoutBinding toolbar;
    public final RelativeLayout contentLayout;
    public final RecyclerView recyclerView;
    public final ToolbarSixImageFourTextBinding controls;
    public final AppCompatTextView title, subtitle;

    /**
     * Only bind creates instances, and this constructor stores its arguments without checks. The
     * null checks in bind are the only guarantee behind the non-null fields.
     */
    private ScrollListBinding(RelativeLayout root, ConstraintLayout layoutStart, ConstraintLayout layoutEnd, AppCompatImageView thumbnail, AppCompatImageView poster, AppCompatImageView badge, AppCompatImageView icon, AppCompatImageView logo, AppCompatImageView avatar, NestedScrollView scrollView, RelativeLayoutBinding toolbar, RelativeLayout contentLayout, RecyclerView recyclerView, ToolbarSixImageFourTextBinding controls, AppCompatTextView title, AppCompatTextView subtitle) {
        this.root = root;
        this.layoutStart = layoutStart;
        this.layoutEnd = layoutEnd;
        this.thumbnail = thumbnail;
        this.poster = poster;
        this.badge = badge;
        this.icon = icon;
        this.logo = logo;
        this.avatar = avatar;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.controls = controls;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Searches the descendants of rootView by id. rootView must be the inflated scroll_list root
     * and must be a RelativeLayout, because it is cast for both root and contentLayout at the
     * return. Any other root type fails there with a ClassCastException.
     */
    public static ScrollListBinding bind(View rootView) {
        // id always holds the id currently being looked up, so when a check fails it still names
        // the missing view for the error message.
        int id;
        // The labeled block gives the error path a single exit. A full chain of successful lookups
        // returns from inside the block, and any null falls out through the nested ifs to the
        // break.
        missingId:
        {
            id = R.id.layoutStart;
            ConstraintLayout layoutStart = ViewBindings.findChildViewById(rootView, id);
            if (layoutStart != null) {
                // optional view, may be absent in some layout variants
                ConstraintLayout layoutEnd = ViewBindings.findChildViewById(rootView, R.id.layoutEnd);
                // The layoutEnd lookup does not assign id, so a missing layoutEnd can never be the
                // id reported by the error path.
                id = R.id.scrollThumbnail;
                AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                if (thumbnail != null) {
                    id = R.id.scrollPoster;
                    AppCompatImageView poster = ViewBindings.findChildViewById(rootView, id);
                    if (poster != null) {
                        id = R.id.scrollBadge;
                        AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
                        if (badge != null) {
                            id = R.id.scrollIcon;
                            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                            if (icon != null) {
                                id = R.id.scrollLogo;
                                AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
                                if (logo != null) {
                                    id = R.id.scrollAvatar;
                                    AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
                                    if (avatar != null) {
                                        id = R.id.scrollView;
                                        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                        if (scrollView != null) {
                                            id = R.id.toolbar;
                                            View toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                // The toolbar include is wrapped in its own binding
                                                // before recyclerView is looked up. Anything thrown
                                                // by that nested bind therefore propagates before
                                                // the remaining ids here are checked.
                                                RelativeLayoutBinding binding_toolbar = RelativeLayoutBinding.bind(toolbar);
                                                id = R.id.recyclerView;
                                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                                if (recyclerView != null) {
                                                    id = R.id.controls;
                                                    View controls = ViewBindings.findChildViewById(rootView, id);
                                                    if (controls != null) {
                                                        ToolbarSixImageFourTextBinding binding_controls = ToolbarSixImageFourTextBinding.bind(controls);
                                                        id = R.id.scrollTitle;
                                                        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
                                                        if (title != null) {
                                                            id = R.id.scrollSubtitle;
                                                            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                                            if (subtitle != null) {
                                                                // Reached only when all thirteen required lookups
                                                                // succeed, counting toolbar and controls. rootView
                                                                // is passed twice, once as root and once as
                                                                // contentLayout.
                                                                return new ScrollListBinding((RelativeLayout) rootView, layoutStart, layoutEnd, thumbnail, poster, badge, icon, logo, avatar, scrollView, binding_toolbar, (RelativeLayout) rootView, recyclerView, binding_controls, title, subtitle);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every failed null check ends here, with id still set to the lookup that failed.
            break missingId;
        }
        // getResourceName turns the int id into its full "package:type/entry" name. For example,
        // if scrollPoster is absent, id is R.id.scrollPoster and the message ends in
        // ":id/scrollPoster".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Overload with no parent: the inflated root gets no layout params from a parent and stays
     * detached.
     */
    public static ScrollListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Passing parent still lets the inflater build layout
        // params for the root, and the call returns the inflated root itself rather than the
        // parent.
        View root = inflater.inflate(R.layout.scroll_list, parent, false);
        // Attaching is done by hand after inflation, so bind always receives the scroll_list root
        // whether or not it is attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the top-level RelativeLayout that bind received, which is the view to place in a
     * window or parent.
     */
    public RelativeLayout getRoot() {
        return root;
    }
}
