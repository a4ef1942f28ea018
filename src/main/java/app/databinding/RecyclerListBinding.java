/*
 * Binds the recycler_list layout, including two views that come from included layouts and are
 * wrapped in their own binding classes. bind resolves the container, header, both recycler views
 * and the two include roots. Each include root is handed to that layout's own bind as soon as it
 * is found. The result is an immutable holder whose getRoot returns the root RelativeLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding {
    private final RelativeLayout root;

    public final ConstraintLayout folderContainer;

    public final LinearLayout header;

    /**
     * Binding built from the view found at recyclerListIncludedRow; reach the row's inner views
     * through this object.
     */
    public final RelativeLayoutBinding includedRow;

    public final LayoutRecyclerEmptyviewBinding emptyView;

    public final CustomRecyclerView folderRecyclerView;

    public final CustomRecyclerView imageRecyclerView;

    /**
     * Binding built from the view found at recyclerListIncludedFooter.
     */
    public final ToolbarSixImageFourTextBinding includedFooter;

    private RecyclerListBinding(RelativeLayout root,
            ConstraintLayout folderContainer, LinearLayout header,
            RelativeLayoutBinding includedRow,
            LayoutRecyclerEmptyviewBinding emptyView,
            CustomRecyclerView folderRecyclerView,
            CustomRecyclerView imageRecyclerView,
            ToolbarSixImageFourTextBinding includedFooter) {
        this.root = root;
        this.folderContainer = folderContainer;
        this.header = header;
        this.includedRow = includedRow;
        this.emptyView = emptyView;
        this.folderRecyclerView = folderRecyclerView;
        this.imageRecyclerView = imageRecyclerView;
        this.includedFooter = includedFooter;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The layout is inflated unattached, so
     * bind always receives the layout root.
     */
    public static RecyclerListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout. A missing id among the ones checked here throws with that
     * id's name; checking the views inside the included layouts is left to those layouts' own bind
     * methods.
     */
    public static RecyclerListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerListContainer;
            ConstraintLayout folderContainer = ViewBindings.findChildViewById(rootView, id);
            if (folderContainer == null) {
                break missingId;
            }

            id = R.id.recyclerListHeader;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.recyclerListIncludedRow;
            // Found as a plain View and then wrapped, so only the include root's presence is
            // checked here.
            View includedRow = ViewBindings.findChildViewById(rootView, id);
            if (includedRow == null) {
                break missingId;
            }
            // Runs before the later lookups, so anything the nested bind throws surfaces before
            // the recycler views and footer are checked.
            RelativeLayoutBinding binding_includedRow = RelativeLayoutBinding.bind(includedRow);

            id = R.id.recyclerListEmptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            LayoutRecyclerEmptyviewBinding binding_emptyView = LayoutRecyclerEmptyviewBinding.bind(emptyView);

            id = R.id.recyclerListRecyclerView;
            CustomRecyclerView folderRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (folderRecyclerView == null) {
                break missingId;
            }

            id = R.id.recyclerListSecondRecyclerView;
            CustomRecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView,
                    id);
            if (imageRecyclerView == null) {
                break missingId;
            }

            id = R.id.recyclerListIncludedFooter;
            View includedFooter = ViewBindings.findChildViewById(rootView, id);
            if (includedFooter == null) {
                break missingId;
            }
            // Wrapped straight after its null check, like the included row above.
            ToolbarSixImageFourTextBinding binding_includedFooter = ToolbarSixImageFourTextBinding.bind(includedFooter);

            // Passes the nested bindings, not the raw include views, so callers reach inner views
            // through includedRow and includedFooter.
            return new RecyclerListBinding((RelativeLayout) rootView, folderContainer, header, binding_includedRow, binding_emptyView, folderRecyclerView, imageRecyclerView, binding_includedFooter);
        }
        // id holds the first missing id checked in this method; getResourceName makes it readable
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
