package app.bramevik

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.VideoCardBinding
import app.util.DrawingConstants
import com.evmerel.draweasy.datalayers.model.FragmentModel

/**
 * One info page: positions 0 and 1 play a Lottie animation, any later position plays a looping
 * video from the resource named by resourceId.
 */
class InfoFragment : Fragment() {

    private var position = 0
    private lateinit var page: FragmentModel
    private lateinit var binding: VideoCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated in onCreate, so onCreateView hands back this same view each time it runs.
        binding = VideoCardBinding.inflate(layoutInflater)
        // Without arguments page stays uninitialized and onViewCreated throws
        // UninitializedPropertyAccessException; newInstance always sets both values.
        arguments?.let {
            page = it.getSerializable(DrawingConstants.fragmentModelKey) as FragmentModel
            position = it.getInt(DrawingConstants.positionKey)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (position == 0 || position == 1) {
            // Show the Lottie animation
            binding.animationView.setAnimation(page.resourceId)
            binding.animationView.playAnimation()
            binding.titleText.text = page.title
            binding.descriptionText.text = page.description
            // Hide the CardView and VideoView
            binding.cardView.visibility = View.GONE
            binding.animationView.visibility = View.VISIBLE
        } else {
            // Show the video and its container
            binding.cardView.visibility = View.VISIBLE
            binding.animationView.visibility = View.GONE
            val videoPlayUri = Uri.parse("android.resource://${context?.packageName}/${page.resourceId}")
            binding.videoView.setVideoURI(videoPlayUri)
            // Starts the video one second in, at 1000 ms. The second setVideoURI below drops this
            // pending seek, so it is made again once the player is prepared.
            binding.videoView.seekTo(1000)

            binding.videoView.setOnPreparedListener { mediaPlayer ->
                binding.videoView.seekTo(1000)
                binding.videoView.start()
                // Looping is set once the player is prepared, since the MediaPlayer is only
                // available in this callback.
                mediaPlayer.isLooping = true
            }

            binding.videoView.setVideoURI(videoPlayUri)
            binding.titleText.text = page.title
            binding.descriptionText.text = page.description
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(position: Int, pages: ArrayList<FragmentModel>): Fragment {
            return InfoFragment().apply {
                arguments = Bundle().apply {
                    putInt(DrawingConstants.positionKey, position)
                    // Only the entry at position is stored; a position outside pages
                    // throws IndexOutOfBoundsException.
                    putSerializable(DrawingConstants.fragmentModelKey, pages[position])
                }
            }
        }
    }
}
