/*
 * Checks whether a downloaded APK can be installed right away and builds the intent that opens the
 * system installer. shouldInstallDirectly looks at the importance of the app's own process.
 * getInstallIntent turns the file into a content URI under the package's file provider, and
 * installApk starts it.
 */
package app.install;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * 安装下载好的 APK：通过 AppFileProvider（"<包名>.fileprovider"）把文件交给系统安装器。
 */
public class ApkInstaller {

    /** 应用名称，用于下载通知的标题 */
    public static String getAppName(Context ctx) {
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }

    /** 应用在前台时直接打开安装界面；在后台时改由通知提示点击安装 */
    public static boolean shouldInstallDirectly(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // If there is no manager or no process list, the method answers false, the same as
        // background.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(ctx.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; a process that is visible but not foreground
                // gets false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** 打开系统安装器的 Intent，带上文件的读取授权 */
    public static Intent getInstallIntent(Context ctx, File file) {
        // getUriForFile throws for a file outside the paths configured for this authority.
        Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start it, and the read grant lets the installer
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void installApk(Context ctx, File file) {
        ctx.startActivity(getInstallIntent(ctx, file));
    }
}
