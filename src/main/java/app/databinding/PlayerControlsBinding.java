/*
 * Binds the player_controls layout, whose root is a ConstraintLayout. Either inflate overload
 * inflates it and passes the root to bind. bind finds each child under the root in a fixed order
 * and passes the results by position to the private constructor. The controls_panel,
 * player_guideline and volume_row lookups are unchecked and may leave null fields. Every other
 * lookup is required, and the first one that fails ends in a NullPointerException naming its id.
 * bind's local names differ from the constructor's parameter names, so each view reaches its field
 * by position alone.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class PlayerControlsBinding {
	private final ConstraintLayout rootView;

	/**
	 * Receives the brightness_bar view, which bind passes in the sbNoise position.
	 */
	public final AppCompatSeekBar sbNoise;

	/**
	 * May be null, because the controls_panel lookup in bind is unchecked.
	 */
	public final ConstraintLayout controlsPanel;

	/**
	 * May be null: unlike DashboardBinding's guideline, this lookup has no null check.
	 */
	public final Guideline guideline;

	public final AppCompatTextView artistText;

	public final AppCompatTextView durationText;

	public final AppCompatTextView elapsedText;

	/**
	 * Receives the next_button view; by position, previous_button goes to ivContrast,
	 * shuffle_button to ivNoise and repeat_button to ivSharpness.
	 */
	public final AppCompatImageView ivEdge;

	/**
	 * Receives progress_bar; volume_bar goes to sbContrast and speed_bar to sbSharpness.
	 */
	public final AppCompatSeekBar sbEdge;

	public final AppCompatSeekBar sbContrast;

	public final ConstraintLayout playerPanel;

	public final AppCompatImageView ivBack;

	public final AppCompatImageView ivContrast;

	public final AppCompatImageView ivSharpness;

	public final RelativeLayout seekRow;

	public final AppCompatImageView ivNoise;

	public final AppCompatSeekBar sbSharpness;

	public final AppCompatTextView statusText;

	/**
	 * Found under the title_text id.
	 */
	public final AppCompatTextView saveButton;

	/**
	 * May be null, because the volume_row lookup is unchecked.
	 */
	public final RelativeLayout volumeRow;

	private PlayerControlsBinding(ConstraintLayout rootView, ConstraintLayout controlsPanel,
			ConstraintLayout playerPanel, Guideline guideline, AppCompatImageView ivBack,
			AppCompatImageView ivEdge, AppCompatImageView ivContrast, AppCompatImageView ivNoise,
			AppCompatImageView ivSharpness, RelativeLayout seekRow, RelativeLayout volumeRow,
			AppCompatSeekBar sbEdge, AppCompatSeekBar sbContrast, AppCompatSeekBar sbNoise,
			AppCompatSeekBar sbSharpness, AppCompatTextView saveButton, AppCompatTextView artistText,
			AppCompatTextView elapsedText, AppCompatTextView durationText, AppCompatTextView statusText) {
		this.rootView = rootView;
		this.controlsPanel = controlsPanel;
		this.playerPanel = playerPanel;
		this.guideline = guideline;
		this.ivBack = ivBack;
		this.ivEdge = ivEdge;
		this.ivContrast = ivContrast;
		this.ivNoise = ivNoise;
		this.ivSharpness = ivSharpness;
		this.seekRow = seekRow;
		this.volumeRow = volumeRow;
		this.sbEdge = sbEdge;
		this.sbContrast = sbContrast;
		this.sbNoise = sbNoise;
		this.sbSharpness = sbSharpness;
		this.saveButton = saveButton;
		this.artistText = artistText;
		this.elapsedText = elapsedText;
		this.durationText = durationText;
		this.statusText = statusText;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static PlayerControlsBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static PlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// attachToRoot stays false, so a non-null parent only supplies layout params;
		// attachToParent with a null parent makes addView throw.
		View root = inflater.inflate(R.layout.player_controls, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static PlayerControlsBinding bind(View view) {
		// Views without a null check are optional; the id of the first missing required view is reported
		int id;
		// id is overwritten by the next assignment before any check, so a missing controls_panel
		// never reaches the error message.
		id = R.id.controls_panel;
		ConstraintLayout controlsPanel = ViewBindings.findChildViewById(view, id);
		id = R.id.player_panel;
		ConstraintLayout playerPanel = ViewBindings.findChildViewById(view, id);
		// player_panel is the first required view; if it is absent, the message names
		// id/player_panel.
		if (playerPanel != null) {
			id = R.id.player_guideline;
			Guideline guideline = ViewBindings.findChildViewById(view, id);
			id = R.id.ivBack;
			AppCompatImageView ivBack = ViewBindings.findChildViewById(view, id);
			if (ivBack != null) {
				id = R.id.next_button;
				// Held in a local named nextButton but passed as the ivEdge argument; the
				// constructor call's argument order decides which field each view reaches.
				AppCompatImageView nextButton = ViewBindings.findChildViewById(view, id);
				if (nextButton != null) {
					id = R.id.previous_button;
					AppCompatImageView previousButton = ViewBindings.findChildViewById(view, id);
					if (previousButton != null) {
						id = R.id.shuffle_button;
						AppCompatImageView shuffleButton = ViewBindings.findChildViewById(view, id);
						if (shuffleButton != null) {
							id = R.id.repeat_button;
							AppCompatImageView repeatButton = ViewBindings.findChildViewById(view, id);
							if (repeatButton != null) {
								id = R.id.seek_row;
								RelativeLayout seekRow = ViewBindings.findChildViewById(view, id);
								if (seekRow != null) {
									id = R.id.volume_row;
									RelativeLayout volumeRow = ViewBindings.findChildViewById(view, id);
									id = R.id.progress_bar;
									// Held as progressBar here, but it lands in sbEdge because of
									// its position in the constructor call.
									AppCompatSeekBar progressBar = ViewBindings.findChildViewById(view, id);
									if (progressBar != null) {
										id = R.id.volume_bar;
										AppCompatSeekBar volumeBar = ViewBindings.findChildViewById(view, id);
										if (volumeBar != null) {
											id = R.id.brightness_bar;
											AppCompatSeekBar brightnessBar = ViewBindings.findChildViewById(view, id);
											if (brightnessBar != null) {
												id = R.id.speed_bar;
												AppCompatSeekBar speedBar = ViewBindings.findChildViewById(view, id);
												if (speedBar != null) {
													id = R.id.title_text;
													AppCompatTextView saveButton = ViewBindings.findChildViewById(view, id);
													if (saveButton != null) {
														id = R.id.artist_text;
														AppCompatTextView artistText = ViewBindings.findChildViewById(view, id);
														if (artistText != null) {
															id = R.id.elapsed_text;
															AppCompatTextView elapsedText = ViewBindings.findChildViewById(view, id);
															if (elapsedText != null) {
																id = R.id.duration_text;
																AppCompatTextView durationText = ViewBindings.findChildViewById(view, id);
																if (durationText != null) {
																	id = R.id.status_text;
																	AppCompatTextView statusText = ViewBindings.findChildViewById(view, id);
																	if (statusText != null) {
																		// The root is cast to ConstraintLayout only here,
																		// after all required lookups pass, so a root of
																		// another type fails with a ClassCastException
																		// rather than the missing-view message.
																		return new PlayerControlsBinding((ConstraintLayout) view, controlsPanel, playerPanel, guideline, ivBack, nextButton, previousButton, shuffleButton, repeatButton, seekRow, volumeRow, progressBar, volumeBar, brightnessBar, speedBar, saveButton, artistText, elapsedText, durationText, statusText);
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
		// With every view present except artist_text, the chain stops at that check, and the
		// message names id/artist_text.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
