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
 * Typed references to the camera layout. All five child fields are checked, so none is null once
 * bind returns.
 */
public final class CameraBinding {
    private final ConstraintLayout root;

    public final CameraView camera;

    public final AppCompatImageView imageFirst;

    public final AppCompatImageView imageSecond;

    public final AppCompatImageView imageThird;

    public final AppCompatImageView imageFourth;

    private CameraBinding(ConstraintLayout root, CameraView camera,
            AppCompatImageView imageFirst, AppCompatImageView imageSecond,
            AppCompatImageView imageThird, AppCompatImageView imageFourth) {
        this.root = root;
        this.camera = camera;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the layout params declared on the XML root are not resolved against any
     * container.
     */
    public static CameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflated root is what gets bound. Attaching
        // happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each lookup, so the exception names the first view that came back null. The
     * root must be a ConstraintLayout or the final cast throws.
     */
    public static CameraBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cameraView;
            CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }

            // imageFirst uses the shared R.id.imageFirst, the same id used by PanelBinding and
            // ArCardBinding.
            id = R.id.imageFirst;
            AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = R.id.cameraImageSecond;
            AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = R.id.cameraImageThird;
            AppCompatImageView imageThird = ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }

            id = R.id.cameraImageFourth;
            AppCompatImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
            if (imageFourth == null) {
                break missingId;
            }

            return new CameraBinding((ConstraintLayout) rootView, cameraView, imageFirst, imageSecond, imageThird, imageFourth);
        }
        // getResourceName gives the package:type/entry form. It throws Resources.NotFoundException
        // if id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
