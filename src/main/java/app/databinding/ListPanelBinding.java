/*
 * Binds the list_panel layout. inflate builds the tree and passes its root to bind. bind requires
 * the toolbar include, the recycler and the options include, and wraps both includes in nested
 * bindings. The first of these that is not found ends the lookup with a NullPointerException
 * naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.module.view.CustomRecyclerView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class ListPanelBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayoutBinding bannerView;

  /**
   * Refers to the root itself, not to a child; bind assigns the same cast rootView to both this
   * field and rootView.
   */
  @NonNull
  public final RelativeLayout layoutView;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final ToolbarSixImageFourTextBinding toolbarOptions;

  private ListPanelBinding(@NonNull final RelativeLayout rootView,
      @NonNull final RelativeLayoutBinding bannerView, @NonNull final RelativeLayout layoutView,
      @NonNull final CustomRecyclerView recyclerView,
      @NonNull final ToolbarSixImageFourTextBinding toolbarOptions) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.layoutView = layoutView;
    this.recyclerView = recyclerView;
    this.toolbarOptions = toolbarOptions;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the returned view as the inflated root, which bind needs; attaching to parent
    // happens below instead.
    final View root = inflater.inflate(R.layout.list_panel, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull final View rootView) {
    // Checks run in the order include_toolbar, list_panel_recycler, include_toolbar_options, so if
    // several views are absent only the first shows up in the message.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      final View bannerView = ViewBindings.findChildViewById(rootView, id);
      if(bannerView == null) {
        break missingId;
      }
      final RelativeLayoutBinding bannerViewBinding = RelativeLayoutBinding.bind(bannerView);

      // There is no lookup for this one, so it can never trigger the missing-view exception. A
      // root that is not a RelativeLayout throws ClassCastException here, before the recycler is
      // searched for.
      final RelativeLayout layoutView = (RelativeLayout) rootView;

      id = R.id.list_panel_recycler;
      final CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if(recyclerView == null) {
        break missingId;
      }

      id = R.id.include_toolbar_options;
      final View toolbarOptions = ViewBindings.findChildViewById(rootView, id);
      if(toolbarOptions == null) {
        break missingId;
      }
      // The options include is handed to its own binding only after the null check above, so that
      // bind never receives null.
      final ToolbarSixImageFourTextBinding toolbarOptionsBinding = ToolbarSixImageFourTextBinding.bind(toolbarOptions);

      return new ListPanelBinding((RelativeLayout) rootView, bannerViewBinding, layoutView, recyclerView,
          toolbarOptionsBinding);
    }
    // Reached only through a break; id still holds the id whose lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
