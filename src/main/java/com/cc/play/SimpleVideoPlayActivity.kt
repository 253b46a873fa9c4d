/*
 * Plays the video whose URL arrives in the "data" intent extra in a full-screen, looping
 * AliPlayer, with a progress bar while it buffers. onCreate builds everything in order: it wires
 * the TextureView listener, creates the player, sets its source, listeners and disk cache, shows
 * the bar, then calls prepare. The TextureView hands the player a Surface once the texture exists,
 * and onPrepared starts playback. The callbacks share the nullable player field, which onDestroy
 * stops, releases and clears. The activity finishes itself on pause, on surface loss and on a
 * player error.
 */
package com.cc.play

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ProgressBar
import app.common.StatusBarHelper
import app.common.ToastUtils
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.source.UrlSource

class SimpleVideoPlayActivity : Activity() {

    /**
     * Nullable so that, once onDestroy clears it, every safe call in a late callback does nothing.
     */
    private var player: AliPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper().setTransparentStatusBar(this)
        val data = intent?.getStringExtra("data")
        setContentView(R.layout.simple_video_play)
        val textureView = findViewById<TextureView>(R.id.textureView)
        val loadProgressBar = findViewById<ProgressBar>(R.id.loadProgressBar)
        // The texture only becomes available after layout, by which time the player has been
        // created further down in onCreate, so these safe calls reach a live player.
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener{
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                player?.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT
                player?.setSurface(Surface(surface))
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                player?.redraw()
            }

            // Returning true lets the TextureView release the SurfaceTexture itself; finishing
            // here means the activity does not outlive its display surface.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                player?.setDisplay(null)
                finish()
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }

        }
        player = AliPlayerFactory.createAliPlayer(this)
        val source = UrlSource()
        source.uri = data
        player?.setDataSource(source)
        player?.setOnErrorListener(object : IPlayer.OnErrorListener{
            override fun onError(errorInfo: ErrorInfo?) {
                // Player callbacks can still arrive after teardown, so each one checks isDestroyed
                // before touching the toast or views.
                if (isDestroyed) {
                    return
                }
                ToastUtils.showToast(this@SimpleVideoPlayActivity, "网络异常")
                finish()
            }
        })
        player?.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener{
            override fun onLoadingBegin() {
                if (isDestroyed) {
                    return
                }
                loadProgressBar.visibility = View.VISIBLE
            }

            override fun onLoadingEnd() {
                if (isDestroyed) {
                    return
                }
                loadProgressBar.visibility = View.GONE
            }

            override fun onLoadingProgress(percent: Int, netSpeed: Float) {

            }

        })
        // Loops forever, so playback only ends when the activity finishes.
        player?.setLoop(true)
        val cacheConfig = CacheConfig()
        cacheConfig.mEnable = true
        cacheConfig.mMaxDurationS = 300 // 最大缓存视频时长，单位为秒
        cacheConfig.mDir = cacheDir.path // 缓存目录
        cacheConfig.mMaxSizeMB = 500 // 最大缓存大小，单位为MB
        player?.setCacheConfig(cacheConfig)
        // Registered before prepare is called, so the prepared event cannot be missed.
        player?.setOnPreparedListener(object : IPlayer.OnPreparedListener{
            override fun onPrepared() {
                if (isDestroyed) {
                    return
                }
                player?.start()
                loadProgressBar.visibility = View.GONE
            }
        })
        // The bar stays visible until onPrepared or onLoadingEnd hides it.
        loadProgressBar.visibility = View.VISIBLE
        player?.prepare()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped before it is released; nulling the field afterwards turns any
        // later callback's player calls into no-ops.
        player?.stop()
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen ends playback rather than leaving a paused player behind.
        finish()
    }
}
