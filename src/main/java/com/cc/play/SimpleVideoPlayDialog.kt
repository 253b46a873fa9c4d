/*
 * Plays the video at path inside a full-screen dialog, using the same looping, cached AliPlayer
 * setup as SimpleVideoPlayActivity, with a tap-to-toggle controller overlay on top. Everything is
 * built in onAttachedToWindow and torn down in onDetachedFromWindow, which clears pending handler
 * work and stops and releases the player. Player callbacks check isShowing so they leave the views
 * alone once the dialog is dismissed. Tapping the root shows the controller for three seconds or
 * hides it at once. Tapping the full-screen icon passes the same path to SimpleVideoPlayActivity
 * and dismisses the dialog.
 */
package com.cc.play

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Handler
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.common.ToastUtils
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.source.UrlSource
import com.rennonix.yepin.base.FullDialog

/**
 * path is used both as the player's URL and as the extra handed to the full-screen activity.
 */
class SimpleVideoPlayDialog(context: Context, val path: String) : FullDialog(context), View.OnClickListener {

    private var player: AliPlayer? = null

    /**
     * Created on the constructing thread's looper; its only job is the controller's delayed
     * auto-hide.
     */
    private val handler = Handler()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new player is created on each attach and released on each detach.
        player = AliPlayerFactory.createAliPlayer(context)
        val contentView = layoutInflater.inflate(R.layout.simple_video_play_dialog, null)
        setContentView(contentView)
        val textureView = findViewById<TextureView>(R.id.textureView)
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener{
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                player?.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT
                player?.setSurface(Surface(surface))
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                player?.redraw()
            }

            // Losing the surface while the dialog is visible closes the dialog; the isShowing
            // check avoids dismissing a dialog that is already gone.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                player?.setDisplay(null)
                if (this@SimpleVideoPlayDialog.isShowing) {
                    dismiss()
                }
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }

        }
        val source = UrlSource()
        source.uri = path
        player?.setDataSource(source)
        player?.setOnErrorListener(object : IPlayer.OnErrorListener{
            override fun onError(errorInfo: ErrorInfo?) {
                // After dismissal the dialog is no longer showing, so a late error neither toasts
                // nor dismisses a second time.
                if (!this@SimpleVideoPlayDialog.isShowing) {
                    return
                }
                ToastUtils.showToast(context,"网络异常")
                dismiss()
            }
        })
        player?.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener{
            override fun onLoadingBegin() {
                if (!this@SimpleVideoPlayDialog.isShowing) {
                    return
                }
                findViewById<ProgressBar>(R.id.loadProgressBar).visibility = View.VISIBLE
            }

            override fun onLoadingEnd() {
                if (!this@SimpleVideoPlayDialog.isShowing) {
                    return
                }
                findViewById<ProgressBar>(R.id.loadProgressBar).visibility = View.GONE
            }

            override fun onLoadingProgress(percent: Int, netSpeed: Float) {

            }

        })
        player?.setLoop(true)
        val cacheConfig = CacheConfig()
        cacheConfig.mEnable = true
        cacheConfig.mMaxDurationS = 300 // 最大缓存视频时长，单位为秒
        cacheConfig.mDir = context.cacheDir.path // 缓存目录
        cacheConfig.mMaxSizeMB = 500 // 最大缓存大小，单位为MB
        player?.setCacheConfig(cacheConfig)
        // onPrepared is registered before prepare is called, so playback starts as soon as the
        // source is ready.
        player?.setOnPreparedListener(object : IPlayer.OnPreparedListener{
            override fun onPrepared() {
                if (!this@SimpleVideoPlayDialog.isShowing) {
                    return
                }
                player?.start()
                findViewById<ProgressBar>(R.id.loadProgressBar).visibility = View.GONE
            }
        })
        // The bar stays visible until onPrepared or onLoadingEnd hides it.
        findViewById<ProgressBar>(R.id.loadProgressBar).visibility = View.VISIBLE
        player?.prepare()
        findViewById<FrameLayout>(R.id.rootLayout).setOnClickListener(this)
        findViewById<ImageView>(R.id.fullImageView).setOnClickListener(this)

        // Forcing the controller hidden first makes the simulated click below take the show
        // branch, so the controller appears on open and hides itself after 3000 ms.
        findViewById<RelativeLayout>(R.id.controllerLayout).visibility = View.GONE
        findViewById<FrameLayout>(R.id.rootLayout).performClick()
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.fullImageView -> {
                // NEW_TASK is needed because the dialog's context need not be an Activity. The
                // dismiss that follows detaches the dialog and releases this player, and the
                // activity then creates its own player for the same path.
                context.startActivity(Intent(view.context, SimpleVideoPlayActivity::class.java).putExtra("data", path).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                dismiss()
            }
            R.id.rootLayout -> {
                // Trace: a tap at 0 s shows the controller and schedules a hide at 3 s. A tap at 1
                // s hides it and cancels that timer. A tap at 2 s shows it again with a single new
                // hide at 5 s, and no stale timer is left to cut it short.
                if (findViewById<RelativeLayout>(R.id.controllerLayout).visibility == View.VISIBLE) {
                    handler.removeCallbacksAndMessages(null)
                    findViewById<RelativeLayout>(R.id.controllerLayout).visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.controllerLayout).visibility = View.VISIBLE
                    handler.postDelayed({
                        findViewById<RelativeLayout>(R.id.controllerLayout).visibility = View.GONE
                    },3000)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending hides are cleared first so none runs against the detached views after the player
        // is gone.
        handler.removeCallbacksAndMessages(null)
        player?.stop()
        player?.release()
    }

}
