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

/**
 * Typed view references for the list_panel layout. Every field is non-null once bind returns, and
 * layoutView is the same object as the root.
 */
public final class ListPanelBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayoutBinding toolbarView;

  @NonNull
  public final RelativeLayout layoutView;

  @NonNull
  public final CustomRecyclerView toolbar2;

  @NonNull
  public final ToolbarSixImageFourTextBinding toolbar3;

  private ListPanelBinding(@NonNull final RelativeLayout rootView,
      @NonNull final RelativeLayoutBinding toolbarView, @NonNull final RelativeLayout layoutView,
      @NonNull final CustomRecyclerView toolbar2,
      @NonNull final ToolbarSixImageFourTextBinding toolbar3) {
    this.rootView = rootView;
    this.toolbarView = toolbarView;
    this.layoutView = layoutView;
    this.toolbar2 = toolbar2;
    this.toolbar3 = toolbar3;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ListPanelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.list_panel, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first required view missing, in lookup order, and names its ID in the exception.
   */
  @NonNull
  public static ListPanelBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.include_toolbar;
      final View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if(toolbarView == null) {
        break missingId;
      }
      // The included toolbar's own bind throws if a view it requires is absent.
      final RelativeLayoutBinding toolbarView1 = RelativeLayoutBinding.bind(toolbarView);

      // The root must be a RelativeLayout; otherwise this throws ClassCastException before the
      // remaining lookups run.
      final RelativeLayout layoutView = (RelativeLayout) rootView;

      id = R.id.list_panel_recycler;
      final CustomRecyclerView toolbar2 = ((CustomRecyclerView)(ViewBindings.findChildViewById(rootView, id)));
      if(toolbar2 == null) {
        break missingId;
      }

      id = R.id.include_toolbar_options;
      final View toolbar3 = ViewBindings.findChildViewById(rootView, id);
      if(toolbar3 == null) {
        break missingId;
      }
      final ToolbarSixImageFourTextBinding toolbar31 = ToolbarSixImageFourTextBinding.bind(toolbar3);

      return new ListPanelBinding((RelativeLayout) rootView, toolbarView1, layoutView, toolbar2,
          toolbar31);
    }
    // id still holds the last attempted ID, which is the one that was not found.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
