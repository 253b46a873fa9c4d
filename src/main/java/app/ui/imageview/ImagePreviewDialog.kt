/*
 * Shows one image in a dialog with zoom. Glide downloads the given string's image to a local file,
 * which is then shown in a SubsamplingScaleImageView. The constructor sets the layout before it
 * starts the load, because the result handler looks up the progress bar and image view in that
 * layout. A failed load shows an error toast and closes the dialog.
 */
package app.ui.imageview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import app.base.BaseDialog
import app.common.ToastUtils
import java.io.File

class ImagePreviewDialog(context: Context, data: String) : BaseDialog(context) {
    /**
     * Holds the download target returned by submit().
     */
    private var request: Target<File>? = null

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_image_preview, null))

        loadImage(data)
    }

    /**
     * asFile() with submit() fetches the image to a cache file without binding it to any view; the
     * file is shown later by showImage.
     */
    private fun loadImage(data: Any) {
        request = Glide.with(context)
            .asFile()
            .load(data)
            .listener(object : RequestListener<File> {
                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Both callbacks post to the main looper because views may only be changed on
                    // the UI thread. Returning false leaves Glide to finish the target normally.
                    Handler(Looper.getMainLooper()).post { showImage(resource) }
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    Handler(Looper.getMainLooper()).post { showImage(null) }
                    return false
                }
            })
            .submit()
    }

    /**
     * Hides the spinner on both outcomes; a null file means the load failed.
     */
    private fun showImage(file: File?) {
        val loadProgressBar = findViewById<ProgressBar>(R.id.loadProgressBar)
        loadProgressBar.visibility = View.GONE

        if (file != null) {
            val imageView = findViewById<SubsamplingScaleImageView>(R.id.imageView)
            imageView.setImage(ImageSource.uri(file.absolutePath ?: ""))
        } else {
            ToastUtils.show(context, REQUEST_ERROR_PROMPT)
            dismiss()
        }
    }
}
