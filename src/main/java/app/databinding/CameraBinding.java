/*
 * Binds the camera layout's camera preview and its four image controls to typed final fields. Both
 * inflate overloads inflate the layout and delegate to bind. bind finds each view by id, stops at
 * the first one missing, and otherwise builds the immutable holder through the private
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.otaliastudios.cameraview.CameraView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

/**
 * Every field of an instance is non-null, since bind checks each lookup before it calls the
 * constructor.
 */
public final class CameraBinding {
    private final ConstraintLayout root;

    public final CameraView camera;

    public final AppCompatImageView backButton;

    public final AppCompatImageView captureButton;

    public final AppCompatImageView flashButton;

    public final AppCompatImageView switchButton;

    private CameraBinding(ConstraintLayout root, CameraView camera,
            AppCompatImageView backButton, AppCompatImageView captureButton,
            AppCompatImageView flashButton, AppCompatImageView switchButton) {
        this.root = root;
        this.camera = camera;
        this.backButton = backButton;
        this.captureButton = captureButton;
        this.flashButton = flashButton;
        this.switchButton = switchButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. The layout is always inflated
     * unattached and then added if requested, so bind always receives the layout root.
     */
    public static CameraBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is camera, back, capture, flash, switch. If both the flash and switch views are
     * missing, the exception names only cameraImageThird, the first of them to fail. The root must
     * be a ConstraintLayout for the final cast.
     */
    public static CameraBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cameraView;
            CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }

            // backButton uses the shared R.id.imageFirst, the same id used by PanelBinding and
            // ArCardBinding.
            id = R.id.imageFirst;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.cameraImageSecond;
            AppCompatImageView captureButton = ViewBindings.findChildViewById(rootView, id);
            if (captureButton == null) {
                break missingId;
            }

            id = R.id.cameraImageThird;
            AppCompatImageView flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) {
                break missingId;
            }

            id = R.id.cameraImageFourth;
            AppCompatImageView switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            return new CameraBinding((ConstraintLayout) rootView, cameraView, backButton, captureButton, flashButton, switchButton);
        }
        // id holds the last id tried, which is the missing one, and getResourceName turns it into
        // a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
