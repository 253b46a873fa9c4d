/*
 * Downloads an APK with OkHttp into the external cache directory as new.apk and reports progress
 * through one notification and an optional UpdateCallback. downloadApk enqueues the request, and
 * every listener event from the OkHttp thread is posted through mainHandler to the main thread,
 * where ProgressDispatcher updates the notification and forwards events to the callback. isIdle
 * rejects a second download while one runs and is reset on failure, completion or error. When the
 * download completes, ApkInstaller either installs the file at once or a notification offers it,
 * and a tap on that notification opens the install intent.
 */
package app.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.install.ApkInstaller;

/**
 * APP升级类
 */
public class AppUpdater {
    /**
     * Display name only; the channel id is the literal "app_update_id", which is used both when
     * creating the channel and in the builder.
     */
    public final CharSequence channelName = "app_update_channel";
    public NotificationManager notificationManager;
    public int smallIcon;
    public Context ctx;
    public NotificationCompat.Builder builder;
    public Handler mainHandler;
    public boolean notificationCreated = false;
    /**
     * When false, notifications are still built but never posted or cancelled, and the callback
     * still gets every event.
     */
    public boolean notifyEnabled = true;
    public boolean isIdle = true;

    public AppUpdater(Context ctx, int smallIcon) {
        this.ctx = ctx;
        this.smallIcon = smallIcon;
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Bound to the main looper so the OkHttp worker thread can hand Toasts, notification
        // updates and isIdle changes to the UI thread.
        mainHandler = new Handler(ctx.getMainLooper());
    }

    public final void showConnectingNotification() {
        if (notificationCreated) return;
        // Channels exist only from API 26, where a notification must name one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "app_update_id";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            notificationManager.createNotificationChannel(channel);
        }
        // Kept in a field so ProgressDispatcher can update this same notification in place.
        builder = new NotificationCompat.Builder(ctx, "app_update_id").setContentTitle("开始下载").setContentText("正在连接服务器").setSmallIcon(smallIcon)//设置通知小ICON
                .setOngoing(true).setAutoCancel(true).setWhen(System.currentTimeMillis());//设置通知时间
        // Id 0 is shared with the progress, completion and cancel calls, so each one replaces this
        // notification.
        if (notifyEnabled) notificationManager.notify(0, builder.build());
    }

    /**
     * 下载 APK 到外部缓存目录，并通过通知显示进度
     */
    public void downloadApk(String apkURL, @Nullable UpdateCallback callback) {
        // A call made while a download runs returns without reporting to the callback.
        if (!isIdle) return;
        notificationCreated = false;
        // null means no external storage is available; isIdle is still true here, so the updater
        // stays usable.
        if (ctx.getExternalCacheDir() == null) {
            Toast.makeText(ctx, "下载更新失败，无可用储存空间", Toast.LENGTH_LONG).show();
            if (null != callback) callback.onError("下载更新失败，无可用储存空间");
            return;
        }
        String saveFilePath = ctx.getExternalCacheDir().toString();
        //开始下载APK文件
        isIdle = false;
        // One dispatcher per download, so its lastPercent starts again at 0.
        final ProgressDispatcher listener = new ProgressDispatcher(callback);
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(apkURL).build();
        final Call call = okHttpClient.newCall(request);
        // Runs asynchronously; the callbacks below execute on an OkHttp thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                // A failure before any response means onStart2 never ran, so no notification was
                // shown.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isIdle = true;
                        Toast.makeText(ctx, "下载更新失败，请检查网络", Toast.LENGTH_LONG).show();
                        if (null != callback) callback.onError("下载更新失败，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Posted before the body is read; main-thread posts run in order, so the
                // notification exists before the first progress update.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart2();
                    }
                });
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                try {
                    File dir = new File(saveFilePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File apkFile = new File(dir, "new.apk");
                    // A non-2xx status goes to the catch below, e.g. 404 becomes the error
                    // "java.io.IOException: HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // 下载文件
                    is = response.body().byteStream();
                    final long total = response.body().contentLength();
                    long sum = 0;
                    fos = new FileOutputStream(apkFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // 下载中，进度为 0~1 的比例
                        final float progress = total > 0 ? sum * 1.0f / total : 0f;
                        // One post per 2 KB chunk; the dispatcher drops posts whose rounded
                        // percent has not changed.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(progress, total);
                            }
                        });
                    }
                    fos.flush();
                    // 下载完成
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(apkFile);
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e.toString());
                        }
                    });
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                    // Posted last, after the completion or error post.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            isIdle = true;
                        }
                    });
                }
            }
        });
    }

    /**
     * Called on the main thread; shouldProceed returning false stops before installing, and
     * overrideInstall returning true skips ApkInstaller.installApk.
     */
    public interface UpdateCallback {
        void onContentLength(long contentLength);

        void onProgress(float progress, long total);

        boolean shouldProceed(File file);

        boolean overrideInstall(File file);

        void onError(String error);

        void onStart();
    }

    public interface DownloadListener {
        void onStart2();

        void onProgress(float progress, long total);

        void onComplete(File file);

        void onError(String error);
    }

    public class ProgressDispatcher implements DownloadListener {
        /**
         * Starting at 0 means progress that rounds to 0% is never reported.
         */
        public int lastPercent = 0;
        public final UpdateCallback callback;

        public ProgressDispatcher(@Nullable UpdateCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onProgress(float progress, long total) {
            // E.g. 0.2048 rounds to 20; a later 0.2049 also gives 20 and returns early.
            int newPorg = Math.round(progress * 100);
            if (lastPercent == newPorg) return;
            if (null != callback) {
                callback.onContentLength(total);
                callback.onProgress(progress, total);
            }
            if (builder != null) {
                builder.setContentTitle("正在下载：" + ApkInstaller.getAppName(ctx)).setContentText(newPorg + "%").setProgress(100, newPorg, false)// 设置进度
                        .setWhen(System.currentTimeMillis());// 设置时间
                Notification updateNotification = builder.build();
                // Assigning flags replaces the builder's flags: the notification becomes ongoing
                // and does not alert again on each update.
                updateNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE;
                if (notifyEnabled) notificationManager.notify(0, updateNotification);
            }
            lastPercent = newPorg;
        }

        @Override
        public void onComplete(File file) {
            isIdle = true;
            // Returns without installing and leaves the notification as it was.
            if (null != callback && !callback.shouldProceed(file)) {
                cleanup();
                return;
            }
            try {
                boolean forceInstall = ApkInstaller.shouldInstallDirectly(ctx);
                // 直接安装；否则通过通知提示点击安装
                if (forceInstall || builder == null) {
                    if (notifyEnabled) notificationManager.cancel(0);
                    if (null != callback) {
                        if (!callback.overrideInstall(file)) {
                            ApkInstaller.installApk(ctx, file);
                        }
                    } else {
                        ApkInstaller.installApk(ctx, file);
                    }
                } else {
                    Intent installIntent = ApkInstaller.getInstallIntent(ctx, file);
                    // FLAG_IMMUTABLE is required for PendingIntents from API 31, and
                    // FLAG_UPDATE_CURRENT refreshes an existing intent with request code 0.
                    PendingIntent updatePendingIntent = PendingIntent.getActivity(ctx, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // setProgress(0, 0, false) removes the progress bar, and DEFAULT_ALL adds
                    // sound, vibration and lights.
                    builder.setContentIntent(updatePendingIntent).setContentTitle(ApkInstaller.getAppName(ctx)).setContentText("下载完成，请点击安装").setProgress(0, 0, false).setDefaults(Notification.DEFAULT_ALL);
                    Notification updateNotification = builder.build();
                    // Replaces the ongoing flag, so the user can dismiss the notification and
                    // tapping it clears it.
                    updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    if (notifyEnabled) notificationManager.notify(0, updateNotification);
                }
                cleanup();
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while installing is reported like a download error, which also cancels
                // the notification.
                onError(e.toString());
            } finally {
                cleanup();
            }
        }

        @Override
        public void onStart2() {
            // The connecting notification is shown before the callback hears onStart.
            showConnectingNotification();
            if (null != callback) callback.onStart();
        }

        @Override
        public void onError(String error) {
            // Reached from a failed download and from a failed install in onComplete.
            isIdle = true;
            Toast.makeText(ctx, "下载更新失败，已经终止", Toast.LENGTH_LONG).show();
            if (null != callback) callback.onError(error);
            try {
                // Guarded so that a failure here is only logged and cannot escape the error path.
                if (notifyEnabled) notificationManager.cancel(0);
                cleanup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void cleanup() {
    }
}
