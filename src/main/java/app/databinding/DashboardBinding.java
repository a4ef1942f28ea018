/*
 * Inflates the dashboard layout and gathers its child views into one object of final fields, so
 * callers reach each view without their own id lookups. Either inflate overload inflates the
 * layout and hands the root to bind. bind looks each id up under that root in a fixed nested
 * order. Once every required view is found, it passes them all to the private constructor. The
 * header child is wrapped in its own RelativeLayoutBinding, and the root is stored twice, as
 * rootView and as toolbarContainer. The first required view that is missing ends the chain with a
 * NullPointerException naming its resource id.
 */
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
 * Every field is final and set once in the constructor, so the references reflect the hierarchy as
 * bind found it and do not follow views added or replaced later.
 */
public final class DashboardBinding {
	/**
	 * The view bind received, cast to RelativeLayout; getRoot returns it, and toolbarContainer
	 * holds the same object.
	 */
	private final RelativeLayout rootView;

	public final CardView recentCard1;

	public final CardView recentCard2;

	public final CardView recentCard3;

	public final CardView recentCard4;

	/**
	 * Looked up by the card5 id, while recentCard1 to recentCard4 come from card1 to card4.
	 */
	public final CardView seeAllCard;

	public final ConstraintLayout contentPanel;

	public final AppCompatEditText searchField;

	public final AppCompatImageView generatingImage;

	public final AppCompatImageView recentImage1;

	public final AppCompatImageView backButton;

	public final AppCompatImageView downloadButton;

	public final AppCompatImageView shareButton;

	public final AppCompatImageView recentImage2;

	public final AppCompatImageView recentImage3;

	public final AppCompatImageView recentImage4;

	/**
	 * May be null, because bind never checks the grid_layout lookup, so code using this field must
	 * handle its absence.
	 */
	public final GridLayout gridLayout;

	/**
	 * May be null like gridLayout, since the tab_row lookup in bind is unchecked.
	 */
	public final LinearLayout tabRow;

	public final AppCompatTextView label1;

	public final AppCompatTextView resultTitle;

	public final AppCompatTextView recentTitle;

	public final AppCompatTextView label6;

	public final AppCompatTextView coinText;

	public final AppCompatTextView promoCodeText;

	public final AppCompatTextView generatingText;

	public final AppCompatTextView reportText;

	public final Guideline guideline;

	public final ConstraintLayout topPanel;

	public final HorizontalScrollView recentScroll;

	/**
	 * avatar1 to avatar3 fill seeAllImage1 to seeAllImage3, while avatar4 fills resultImage.
	 */
	public final ShapeableImageView seeAllImage1;

	public final ShapeableImageView seeAllImage2;

	public final ShapeableImageView seeAllImage3;

	public final ShapeableImageView resultImage;

	/**
	 * Found under the badge id.
	 */
	public final AppCompatImageView deleteButton;

	public final ConstraintLayout bottomPanel;

	/**
	 * Not found by id: bind assigns the root view itself, so this is the same RelativeLayout that
	 * getRoot returns.
	 */
	public final RelativeLayout toolbarContainer;

	public final Toolbar toolbar;

	/**
	 * A nested binding built by RelativeLayoutBinding.bind on the view under the header id, so the
	 * header's inner views are reached through this object rather than through fields here.
	 */
	public final RelativeLayoutBinding header;

	/**
	 * The parameter order differs from the field order, so bind's call must match this list by
	 * position, not by field declaration.
	 */
	private DashboardBinding(RelativeLayout rootView, ConstraintLayout topPanel, ConstraintLayout bottomPanel,
			LinearLayout tabRow, ConstraintLayout contentPanel, CardView recentCard1, CardView recentCard2, CardView recentCard3,
			CardView recentCard4, CardView seeAllCard, AppCompatEditText searchField, GridLayout gridLayout, Guideline guideline,
			AppCompatImageView generatingImage, AppCompatImageView backButton, AppCompatImageView downloadButton, AppCompatImageView shareButton,
			AppCompatImageView recentImage1, AppCompatImageView recentImage2, AppCompatImageView recentImage3, AppCompatImageView recentImage4,
			ShapeableImageView seeAllImage1, ShapeableImageView seeAllImage2, ShapeableImageView seeAllImage3,
			ShapeableImageView resultImage, AppCompatImageView deleteButton, RelativeLayoutBinding header,
			RelativeLayout toolbarContainer, HorizontalScrollView recentScroll, Toolbar toolbar, AppCompatTextView label1,
			AppCompatTextView generatingText, AppCompatTextView recentTitle, AppCompatTextView resultTitle, AppCompatTextView reportText,
			AppCompatTextView label6, AppCompatTextView coinText, AppCompatTextView promoCodeText) {
		// No null checks here: tabRow and gridLayout may arrive as null, and bind has already
		// ensured that every other view is non-null.
		this.rootView = rootView;
		this.topPanel = topPanel;
		this.bottomPanel = bottomPanel;
		this.tabRow = tabRow;
		this.contentPanel = contentPanel;
		this.recentCard1 = recentCard1;
		this.recentCard2 = recentCard2;
		this.recentCard3 = recentCard3;
		this.recentCard4 = recentCard4;
		this.seeAllCard = seeAllCard;
		this.searchField = searchField;
		this.gridLayout = gridLayout;
		this.guideline = guideline;
		this.generatingImage = generatingImage;
		this.backButton = backButton;
		this.downloadButton = downloadButton;
		this.shareButton = shareButton;
		this.recentImage1 = recentImage1;
		this.recentImage2 = recentImage2;
		this.recentImage3 = recentImage3;
		this.recentImage4 = recentImage4;
		this.seeAllImage1 = seeAllImage1;
		this.seeAllImage2 = seeAllImage2;
		this.seeAllImage3 = seeAllImage3;
		this.resultImage = resultImage;
		this.deleteButton = deleteButton;
		this.header = header;
		this.toolbarContainer = toolbarContainer;
		this.recentScroll = recentScroll;
		this.toolbar = toolbar;
		this.label1 = label1;
		this.generatingText = generatingText;
		this.recentTitle = recentTitle;
		this.resultTitle = resultTitle;
		this.reportText = reportText;
		this.label6 = label6;
		this.coinText = coinText;
		this.promoCodeText = promoCodeText;
	}

	/**
	 * Returns the same RelativeLayout that bind received and that toolbarContainer holds.
	 */
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * With no parent, LayoutInflater has no ViewGroup to turn the root's layout_ attributes into
	 * layout params, and nothing is attached; the caller must place getRoot in a hierarchy itself.
	 */
	public static DashboardBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * attachToRoot is always false in the inflate call, so a non-null parent only supplies layout
	 * params and the view is added explicitly; attachToParent true with a null parent makes
	 * addView throw a NullPointerException.
	 */
	public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.dashboard, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after the view is attached, so if a required view is missing, the exception is
		// thrown while root already sits inside parent.
		return bind(root);
	}

	/**
	 * Accepts a view inflated elsewhere, which must be a RelativeLayout; otherwise the cast for
	 * toolbarContainer throws a ClassCastException, but only after every lookup before it has
	 * succeeded.
	 */
	public static DashboardBinding bind(View view) {
		// Views without a null check are optional; the id of the first missing required view is reported
		int id;
		// id is set before each lookup and left alone on failure, so when the nested ifs fall
		// through it names the first null required view; with top_panel and bottom_panel present
		// but content_panel missing, the message ends in id/content_panel.
		id = R.id.top_panel;
		// ViewBindings.findChildViewById searches the descendants of view, not view itself, and
		// returns null when no match exists.
		ConstraintLayout topPanel = ViewBindings.findChildViewById(view, id);
		if (topPanel != null) {
			id = R.id.bottom_panel;
			ConstraintLayout bottomPanel = ViewBindings.findChildViewById(view, id);
			if (bottomPanel != null) {
				id = R.id.tab_row;
				// id is overwritten on the next line before any check, so a missing tab_row can
				// never be the reported id.
				LinearLayout tabRow = ViewBindings.findChildViewById(view, id);
				id = R.id.content_panel;
				ConstraintLayout contentPanel = ViewBindings.findChildViewById(view, id);
				if (contentPanel != null) {
					id = R.id.card1;
					CardView recentCard1 = ViewBindings.findChildViewById(view, id);
					if (recentCard1 != null) {
						id = R.id.card2;
						CardView recentCard2 = ViewBindings.findChildViewById(view, id);
						if (recentCard2 != null) {
							id = R.id.card3;
							CardView recentCard3 = ViewBindings.findChildViewById(view, id);
							if (recentCard3 != null) {
								id = R.id.card4;
								CardView recentCard4 = ViewBindings.findChildViewById(view, id);
								if (recentCard4 != null) {
									id = R.id.card5;
									CardView seeAllCard = ViewBindings.findChildViewById(view, id);
									if (seeAllCard != null) {
										id = R.id.search_field;
										AppCompatEditText searchField = ViewBindings.findChildViewById(view, id);
										if (searchField != null) {
											id = R.id.grid_layout;
											// Unchecked like tab_row: the guideline assignment
											// replaces id at once, and a null gridLayout is passed
											// on.
											GridLayout gridLayout = ViewBindings.findChildViewById(view, id);
											id = R.id.dashboard_guideline;
											Guideline guideline = ViewBindings.findChildViewById(view, id);
											if (guideline != null) {
												id = R.id.image1;
												AppCompatImageView generatingImage = ViewBindings.findChildViewById(view, id);
												if (generatingImage != null) {
													id = R.id.icon;
													// backButton is looked up by the icon id, the same id
													// ListScreenBinding uses for its icon view, so the
													// layout must give this image the icon id.
													AppCompatImageView backButton = ViewBindings.findChildViewById(view, id);
													if (backButton != null) {
														id = R.id.image3;
														AppCompatImageView downloadButton = ViewBindings.findChildViewById(view, id);
														if (downloadButton != null) {
															id = R.id.image4;
															AppCompatImageView shareButton = ViewBindings.findChildViewById(view, id);
															if (shareButton != null) {
																id = R.id.image5;
																AppCompatImageView recentImage1 = ViewBindings.findChildViewById(view, id);
																if (recentImage1 != null) {
																	id = R.id.image6;
																	AppCompatImageView recentImage2 = ViewBindings.findChildViewById(view, id);
																	if (recentImage2 != null) {
																		id = R.id.image7;
																		AppCompatImageView recentImage3 = ViewBindings.findChildViewById(view, id);
																		if (recentImage3 != null) {
																			id = R.id.image8;
																			AppCompatImageView recentImage4 = ViewBindings.findChildViewById(view, id);
																			if (recentImage4 != null) {
																				id = R.id.avatar1;
																				ShapeableImageView seeAllImage1 = ViewBindings.findChildViewById(view, id);
																				if (seeAllImage1 != null) {
																					id = R.id.avatar2;
																					ShapeableImageView seeAllImage2 = ViewBindings.findChildViewById(view, id);
																					if (seeAllImage2 != null) {
																						id = R.id.avatar3;
																						ShapeableImageView seeAllImage3 = ViewBindings.findChildViewById(view, id);
																						if (seeAllImage3 != null) {
																							id = R.id.avatar4;
																							ShapeableImageView resultImage = ViewBindings.findChildViewById(view, id);
																							if (resultImage != null) {
																								id = R.id.badge;
																								AppCompatImageView deleteButton = ViewBindings.findChildViewById(view, id);
																								if (deleteButton != null) {
																									id = R.id.header;
																									View header = ViewBindings.findChildViewById(view, id);
																									if (header != null) {
																										// The binding object, not the raw header view, is
																										// what reaches the header field.
																										RelativeLayoutBinding headerBinding = RelativeLayoutBinding.bind(header);
																										// Direct cast of the root with no lookup; id keeps
																										// the header value from here until tab_scroll is
																										// assigned.
																										RelativeLayout toolbarContainer = (RelativeLayout) view;
																										id = R.id.tab_scroll;
																										// recentScroll is found under the tab_scroll id.
																										HorizontalScrollView recentScroll = ViewBindings.findChildViewById(view, id);
																										if (recentScroll != null) {
																											id = R.id.toolbar;
																											Toolbar toolbar = ViewBindings.findChildViewById(view, id);
																											if (toolbar != null) {
																												id = R.id.label1;
																												AppCompatTextView label1 = ViewBindings.findChildViewById(view, id);
																												if (label1 != null) {
																													id = R.id.label2;
																													AppCompatTextView generatingText = ViewBindings.findChildViewById(view, id);
																													if (generatingText != null) {
																														id = R.id.label3;
																														AppCompatTextView recentTitle = ViewBindings.findChildViewById(view, id);
																														if (recentTitle != null) {
																															id = R.id.label4;
																															AppCompatTextView resultTitle = ViewBindings.findChildViewById(view, id);
																															if (resultTitle != null) {
																																id = R.id.label5;
																																AppCompatTextView reportText = ViewBindings.findChildViewById(view, id);
																																if (reportText != null) {
																																	id = R.id.info_text;
																																	// info_text is the same id that ListScreenBinding
																																	// reads as emptyText; here it fills label6.
																																	AppCompatTextView label6 = ViewBindings.findChildViewById(view, id);
																																	if (label6 != null) {
																																		id = R.id.label7;
																																		AppCompatTextView coinText = ViewBindings.findChildViewById(view, id);
																																		if (coinText != null) {
																																			id = R.id.label8;
																																			AppCompatTextView promoCodeText = ViewBindings.findChildViewById(view, id);
																																			if (promoCodeText != null) {
																																				// Reached only when every checked lookup above
																																				// succeeded; arguments follow the constructor's
																																				// parameter order.
																																				return new DashboardBinding((RelativeLayout) view, topPanel, bottomPanel, tabRow, contentPanel, recentCard1, recentCard2, recentCard3, recentCard4, seeAllCard, searchField, gridLayout, guideline, generatingImage, backButton, downloadButton, shareButton, recentImage1, recentImage2, recentImage3, recentImage4, seeAllImage1, seeAllImage2, seeAllImage3, resultImage, deleteButton, headerBinding, toolbarContainer, recentScroll, toolbar, label1, generatingText, recentTitle, resultTitle, reportText, label6, coinText, promoCodeText);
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
		// Reached only when a required lookup returned null; getResourceName gives the
		// package:type/entry form, so a missing card3 yields a name ending in :id/card3.
		String missingId = view.getResources().getResourceName(id);
		// Callers of inflate or bind see this NullPointerException whenever the layout lacks a
		// required id.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
