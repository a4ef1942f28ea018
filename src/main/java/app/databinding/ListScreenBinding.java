/*
 * Binds the list_screen layout: either inflate overload inflates it and passes the root to bind.
 * bind finds the icon, header, recycler view, toolbar and info text under the root and hands them
 * to the private constructor. Every lookup is checked, so any missing one ends in a
 * NullPointerException naming its id. The header is wrapped in a RelativeLayoutBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding {
	private final RelativeLayout rootView;

	/**
	 * Set to the root itself in bind rather than found by id, so it is the same RelativeLayout
	 * that getRoot returns.
	 */
	public final RelativeLayout container;

	public final AppCompatImageView iconView;

	public final AppCompatTextView emptyText;

	public final RecyclerView recyclerView;

	public final Toolbar toolbar;

	public final RelativeLayoutBinding header;

	private ListScreenBinding(RelativeLayout rootView, AppCompatImageView iconView, RelativeLayoutBinding header,
			RelativeLayout container, RecyclerView recyclerView, Toolbar toolbar, AppCompatTextView emptyText) {
		this.rootView = rootView;
		this.iconView = iconView;
		this.header = header;
		this.container = container;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
		this.emptyText = emptyText;
	}

	public RelativeLayout getRoot() {
		return rootView;
	}

	public static ListScreenBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// attachToRoot is always false; parent only supplies layout params, and attachToParent
		// with a null parent makes addView throw.
		View root = inflater.inflate(R.layout.list_screen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ListScreenBinding bind(View view) {
		// The id of the first missing required view is reported
		int id;
		id = R.id.icon;
		AppCompatImageView iconView = ViewBindings.findChildViewById(view, id);
		if (iconView != null) {
			id = R.id.header;
			View header = ViewBindings.findChildViewById(view, id);
			if (header != null) {
				RelativeLayoutBinding headerBinding = RelativeLayoutBinding.bind(header);
				// The cast throws a ClassCastException for a non-RelativeLayout root, before
				// recycler_view and later ids are looked up.
				RelativeLayout container = (RelativeLayout) view;
				id = R.id.recycler_view;
				RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
				if (recyclerView != null) {
					id = R.id.toolbar;
					Toolbar toolbar = ViewBindings.findChildViewById(view, id);
					if (toolbar != null) {
						// Last required lookup; if it is null, id still holds info_text, and the
						// message names it.
						id = R.id.info_text;
						AppCompatTextView emptyText = ViewBindings.findChildViewById(view, id);
						if (emptyText != null) {
							return new ListScreenBinding((RelativeLayout) view, iconView, headerBinding, container, recyclerView, toolbar, emptyText);
						}
					}
				}
			}
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
