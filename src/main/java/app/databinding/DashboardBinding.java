package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.imageview.ShapeableImageView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the dashboard layout, each looked up once in bind. Only getRoot exposes the
 * root.
 */
public final class DashboardBinding {
	private final RelativeLayout rootView;

	public final CardView card1;

	public final CardView card2;

	public final CardView card3;

	public final CardView card4;

	public final CardView card5;

	public final ConstraintLayout contentPanel;

	public final AppCompatEditText searchField;

	public final AppCompatImageView image1;

	public final AppCompatImageView image5;

	public final AppCompatImageView image2;

	public final AppCompatImageView image3;

	public final AppCompatImageView image4;

	public final AppCompatImageView image6;

	public final AppCompatImageView image7;

	public final AppCompatImageView image8;

	public final GridLayout gridLayout;

	public final LinearLayout tabRow;

	public final AppCompatTextView label1;

	public final AppCompatTextView label4;

	public final AppCompatTextView label3;

	public final AppCompatTextView label6;

	public final AppCompatTextView label7;

	public final AppCompatTextView label8;

	public final AppCompatTextView label2;

	public final AppCompatTextView label5;

	public final Guideline guideline;

	public final ConstraintLayout topPanel;

	public final HorizontalScrollView tabScroll;

	public final ShapeableImageView avatar1;

	public final ShapeableImageView avatar2;

	public final ShapeableImageView avatar3;

	public final ShapeableImageView avatar4;

	public final AppCompatImageView badgeView;

	public final ConstraintLayout bottomPanel;

	public final RelativeLayout toolbarContainer;

	public final Toolbar toolbar;

	public final RelativeLayoutBinding header;

	/**
	 * Private, so instances come only from bind. It only stores the views and does no checks of
	 * its own.
	 */
	private DashboardBinding(RelativeLayout rootView, ConstraintLayout topPanel, ConstraintLayout bottomPanel,
			LinearLayout tabRow, ConstraintLayout contentPanel, CardView card1, CardView card2, CardView card3,
			CardView card4, CardView card5, AppCompatEditText searchField, GridLayout gridLayout, Guideline guideline,
			AppCompatImageView image1, AppCompatImageView image2, AppCompatImageView image3, AppCompatImageView image4,
			AppCompatImageView image5, AppCompatImageView image6, AppCompatImageView image7, AppCompatImageView image8,
			ShapeableImageView avatar1, ShapeableImageView avatar2, ShapeableImageView avatar3,
			ShapeableImageView avatar4, AppCompatImageView badgeView, RelativeLayoutBinding header,
			RelativeLayout toolbarContainer, HorizontalScrollView tabScroll, Toolbar toolbar, AppCompatTextView label1,
			AppCompatTextView label2, AppCompatTextView label3, AppCompatTextView label4, AppCompatTextView label5,
			AppCompatTextView label6, AppCompatTextView label7, AppCompatTextView label8) {
		this.rootView = rootView;
		this.topPanel = topPanel;
		this.bottomPanel = bottomPanel;
		this.tabRow = tabRow;
		this.contentPanel = contentPanel;
		this.card1 = card1;
		this.card2 = card2;
		this.card3 = card3;
		this.card4 = card4;
		this.card5 = card5;
		this.searchField = searchField;
		this.gridLayout = gridLayout;
		this.guideline = guideline;
		this.image1 = image1;
		this.image2 = image2;
		this.image3 = image3;
		this.image4 = image4;
		this.image5 = image5;
		this.image6 = image6;
		this.image7 = image7;
		this.image8 = image8;
		this.avatar1 = avatar1;
		this.avatar2 = avatar2;
		this.avatar3 = avatar3;
		this.avatar4 = avatar4;
		this.badgeView = badgeView;
		this.header = header;
		this.toolbarContainer = toolbarContainer;
		this.tabScroll = tabScroll;
		this.toolbar = toolbar;
		this.label1 = label1;
		this.label2 = label2;
		this.label3 = label3;
		this.label4 = label4;
		this.label5 = label5;
		this.label6 = label6;
		this.label7 = label7;
		this.label8 = label8;
	}

	public RelativeLayout getRoot() {
		return rootView;
	}

	public static DashboardBinding inflate(LayoutInflater inflater) {
		// With no parent the root is left unattached and gets no layout parameters from a parent.
		return inflate(inflater, null, false);
	}

	public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// attachToRoot is always false. The parent, when given, only supplies the root's layout
		// parameters, and attaching happens below.
		View root = inflater.inflate(R.layout.dashboard, parent, false);
		if (attachToParent) {
			// parent must not be null when attachToParent is true.
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Lookups run in nesting order, so when several required views are missing only the first in
	 * this order is reported. Reordering the checks changes which one. A found view of the wrong
	 * type throws ClassCastException at its cast.
	 */
	public static DashboardBinding bind(View view) {
		// Views without a null check are optional; the id of the first missing required view is reported
		int id;
		id = R.id.top_panel;
		ConstraintLayout topPanel = ViewBindings.findChildViewById(view, id);
		if (topPanel != null) {
			id = R.id.bottom_panel;
			ConstraintLayout bottomPanel = ViewBindings.findChildViewById(view, id);
			if (bottomPanel != null) {
				// tabRow is found without a check and may be null. Its lookup overwrites id, but a
				// later failure always sets id again before the throw.
				id = R.id.tab_row;
				LinearLayout tabRow = ViewBindings.findChildViewById(view, id);
				id = R.id.content_panel;
				ConstraintLayout contentPanel = ViewBindings.findChildViewById(view, id);
				if (contentPanel != null) {
					id = R.id.card1;
					CardView card1 = ViewBindings.findChildViewById(view, id);
					if (card1 != null) {
						id = R.id.card2;
						CardView card2 = ViewBindings.findChildViewById(view, id);
						if (card2 != null) {
							id = R.id.card3;
							CardView card3 = ViewBindings.findChildViewById(view, id);
							if (card3 != null) {
								id = R.id.card4;
								CardView card4 = ViewBindings.findChildViewById(view, id);
								if (card4 != null) {
									id = R.id.card5;
									CardView card5 = ViewBindings.findChildViewById(view, id);
									if (card5 != null) {
										id = R.id.search_field;
										AppCompatEditText searchField = ViewBindings.findChildViewById(view, id);
										if (searchField != null) {
											id = R.id.grid_layout;
											// gridLayout is optional like tabRow and may be null.
											// The guideline after it is required.
											GridLayout gridLayout = ViewBindings.findChildViewById(view, id);
											id = R.id.dashboard_guideline;
											Guideline guideline = ViewBindings.findChildViewById(view, id);
											// Unlike PlayerControlsBinding, where the guideline is
											// optional, a missing guideline here stops the bind.
											if (guideline != null) {
												id = R.id.image1;
												AppCompatImageView image1 = ViewBindings.findChildViewById(view, id);
												if (image1 != null) {
													id = R.id.icon;
													// image2 is looked up by the icon id, the same id
													// ListScreenBinding uses for its icon view, so the
													// layout must give this image the icon id.
													AppCompatImageView image2 = ViewBindings.findChildViewById(view, id);
													if (image2 != null) {
														id = R.id.image3;
														AppCompatImageView image3 = ViewBindings.findChildViewById(view, id);
														if (image3 != null) {
															id = R.id.image4;
															AppCompatImageView image4 = ViewBindings.findChildViewById(view, id);
															if (image4 != null) {
																id = R.id.image5;
																AppCompatImageView image5 = ViewBindings.findChildViewById(view, id);
																if (image5 != null) {
																	id = R.id.image6;
																	AppCompatImageView image6 = ViewBindings.findChildViewById(view, id);
																	if (image6 != null) {
																		id = R.id.image7;
																		AppCompatImageView image7 = ViewBindings.findChildViewById(view, id);
																		if (image7 != null) {
																			id = R.id.image8;
																			AppCompatImageView image8 = ViewBindings.findChildViewById(view, id);
																			if (image8 != null) {
																				id = R.id.avatar1;
																				ShapeableImageView avatar1 = ViewBindings.findChildViewById(view, id);
																				if (avatar1 != null) {
																					id = R.id.avatar2;
																					ShapeableImageView avatar2 = ViewBindings.findChildViewById(view, id);
																					if (avatar2 != null) {
																						id = R.id.avatar3;
																						ShapeableImageView avatar3 = ViewBindings.findChildViewById(view, id);
																						if (avatar3 != null) {
																							id = R.id.avatar4;
																							ShapeableImageView avatar4 = ViewBindings.findChildViewById(view, id);
																							if (avatar4 != null) {
																								id = R.id.badge;
																								AppCompatImageView badgeView = ViewBindings.findChildViewById(view, id);
																								if (badgeView != null) {
																									id = R.id.header;
																									View header = ViewBindings.findChildViewById(view, id);
																									if (header != null) {
																										// The header's binding is built as soon as the
																										// header view is found, before the remaining lookups
																										// run.
																										RelativeLayoutBinding headerBinding = RelativeLayoutBinding.bind(header);
																										// toolbarContainer is the root view itself, the same
																										// object getRoot returns.
																										RelativeLayout toolbarContainer = (RelativeLayout) view;
																										id = R.id.tab_scroll;
																										HorizontalScrollView tabScroll = ViewBindings.findChildViewById(view, id);
																										if (tabScroll != null) {
																											id = R.id.toolbar;
																											Toolbar toolbar = ViewBindings.findChildViewById(view, id);
																											if (toolbar != null) {
																												id = R.id.label1;
																												AppCompatTextView label1 = ViewBindings.findChildViewById(view, id);
																												if (label1 != null) {
																													id = R.id.label2;
																													AppCompatTextView label2 = ViewBindings.findChildViewById(view, id);
																													if (label2 != null) {
																														id = R.id.label3;
																														AppCompatTextView label3 = ViewBindings.findChildViewById(view, id);
																														if (label3 != null) {
																															id = R.id.label4;
																															AppCompatTextView label4 = ViewBindings.findChildViewById(view, id);
																															if (label4 != null) {
																																id = R.id.label5;
																																AppCompatTextView label5 = ViewBindings.findChildViewById(view, id);
																																if (label5 != null) {
																																	id = R.id.info_text;
																																	// label6 is looked up by the info_text id, not a
																																	// label id, so the layout must give that text view
																																	// info_text.
																																	AppCompatTextView label6 = ViewBindings.findChildViewById(view, id);
																																	if (label6 != null) {
																																		id = R.id.label7;
																																		AppCompatTextView label7 = ViewBindings.findChildViewById(view, id);
																																		if (label7 != null) {
																																			id = R.id.label8;
																																			AppCompatTextView label8 = ViewBindings.findChildViewById(view, id);
																																			if (label8 != null) {
																																				// Thirty-eight arguments go in the constructor's
																																				// parameter order. Many share a type, so a swapped
																																				// pair compiles yet fills the wrong fields. The root
																																				// is cast to RelativeLayout, and toolbarContainer is
																																				// passed that same root view.
																																				return new DashboardBinding((RelativeLayout) view, topPanel, bottomPanel, tabRow, contentPanel, card1, card2, card3, card4, card5, searchField, gridLayout, guideline, image1, image2, image3, image4, image5, image6, image7, image8, avatar1, avatar2, avatar3, avatar4, badgeView, headerBinding, toolbarContainer, tabScroll, toolbar, label1, label2, label3, label4, label5, label6, label7, label8);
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
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only after a failed required check. getResourceName turns the numeric id into
		// the resource name shown in the message.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
