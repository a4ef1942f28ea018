/*
 * Binds the recycler_empty layout: a ConstraintLayout root holding an included empty-state layout
 * and a CustomRecyclerView. inflate creates the root and passes it to bind. bind first finds the
 * included view and wraps it in its own generated binding, then finds the list. It throws with the
 * name of the first id that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class RecyclerEmptyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a plain view, so the children of the included layout are reached
   * through it.
   */
  @NonNull
  public final LayoutRecyclerEmptyviewBinding emptyViewBinding;

  @NonNull
  public final CustomRecyclerView recyclerView;

  private RecyclerEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutRecyclerEmptyviewBinding emptyViewBinding,
      @NonNull CustomRecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyViewBinding = emptyViewBinding;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when asked; parent must not be null in that case.
    View root = inflater.inflate(R.layout.recycler_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerEmptyBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method before recyclerWithEmpty
      // is looked up.
      LayoutRecyclerEmptyviewBinding binding_emptyView = LayoutRecyclerEmptyviewBinding.bind(emptyView);

      // recyclerView comes from the id recyclerWithEmpty, not from recyclerList as in the plain
      // recycler binding.
      id = R.id.recyclerWithEmpty;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerEmptyBinding((ConstraintLayout) rootView, binding_emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
