/*
 * Static helpers for an Android app, covering image compression, dp-to-pixel conversion, relative
 * and absolute time text, great-circle distance, asset reading, version lookup, top-activity and
 * network checks, and validation of ID card and phone strings. Each helper stands alone and keeps
 * no state. The only chaining is that getDistance computes metres with toRadians and passes the
 * result to formatDistance for display.
 */
package app.common

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.regex.Pattern
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 工具类
 */
class CommonUtils {
    companion object{
        /**
         * 图片压缩
         */
        fun compressBitmap(bitmap:Bitmap, maxSize:Int):ByteArray{
            // The first pass writes lossless PNG at full quality. If that is already within
            // maxSize, the bytes are returned as PNG without any JPEG step.
            var baos = ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            var options = 100;
            // maxSize is compared with the byte count. JPEG qualities tried are 100, 90 and so on
            // down to 20. When options reaches 10 the loop ends, so the returned array can still
            // be larger than maxSize.
            while (baos.toByteArray().size > maxSize && options != 10) {	//循环判断如果压缩后图片是否大于size,大于继续压缩
                baos.reset();//重置baos即清空baos
                //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;//每次都减少10
            }

            return baos.toByteArray();
        }

        /**
         * Uses the system display metrics rather than a context's. For example, dp 10 at density
         * 2.75 gives 27.5 + 0.5 = 28.
         */
        fun dpToPx(dp:Float):Int {
            val r = Resources.getSystem()
            val px = (dp * r.displayMetrics.density + 0.5f).toInt()  // 四舍五入取整
            return px
        }


        /**
         * Same rounding as dpToPx, but uses the density of the given context's resources.
         */
        fun dpToPxWithContext(context:Context,dp:Float):Int{
            val scale = context.resources.displayMetrics.density
            return (dp * scale + 0.5f).toInt()  // 四舍五入取整
        }

        /**
         * timestamp is in seconds since the epoch, not milliseconds. For example, a diff of 7200
         * falls in the hour branch and yields "2小时前". A timestamp in the future makes diff
         * negative, which lands in the first branch.
         */
        fun formatTimeAgo(timestamp: Long): String {
            val currentTimestamp = System.currentTimeMillis() / 1000
            val diff = currentTimestamp - timestamp

            return when {
                diff < 5L -> "刚刚"
                diff < 60L -> "${diff}秒前" // 5秒到59秒内为秒前
                diff < 60L * 60L -> "${diff / 60L}分前" // 1分钟到59分钟内为分钟前
                diff < 60L * 60L * 24L -> "${diff / (60L * 60L)}小时前" // 1小时到23小时内为小时前
                diff < 60L * 60L * 24L * 30L -> "${diff / (60L * 60L * 24L)}天前" // 24小时到29天内为日前
                else -> "30天前" // 1月以上显示30天前
            }
        }

        /**
         * Computes the same result as dpToPx.
         */
        fun dpToPxSystem(dp:Float):Int {
            val r = Resources.getSystem()
            val px = (dp * r.displayMetrics.density + 0.5f).toInt()  // 四舍五入取整
            return px
        }

        /**
         * Uses the haversine formula on a sphere of EARTH_RADIUS metres, with arguments given in
         * degrees. The result is rounded to four decimals and then formatted by formatDistance, so
         * the string ends in "m" or "km".
         */
        fun getDistance(
            longitude1: Double,
            latitude1: Double,
            longitude2: Double,
            latitude2: Double
        ): String {
            val EARTH_RADIUS = 6378137.0 // 单位M

            val radLat1 = toRadians(latitude1)
            val radLat2 = toRadians(latitude2)
            val a = radLat1 - radLat2
            val b = toRadians(longitude1) - toRadians(longitude2)
            var s =
                2.0 * asin(
                    sqrt(
                        sin(a / 2).pow(2.0) + cos(radLat1) * cos(radLat2) * sin(b / 2).pow(2.0)
                    )
                )
            s *= EARTH_RADIUS
            s = Math.round(s * 10000.0) / 10000.0
            return formatDistance(s)
        }


        /**
         * 读取assets文件内容
         */
        fun readAssetFile(fileName: String? ,context: Context): String {
            val sb = StringBuilder()
            try {
                // A null fileName throws at this assertion, because only IOException is caught
                // below.
                val input = context.assets.open(fileName!!)
                // Lines are appended without separators, so the returned text has its line breaks
                // removed. On IOException the text read so far, possibly empty, is returned.
                BufferedReader(InputStreamReader(input)).use { br ->
                var line: String? = null
                while (br.readLine().also { line = it } != null) {
                    sb.append(line)
                }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return sb.toString()
        }

        /**
         * 获取当前的版本号
         */
        fun getVersionCode(context: Context): Int? {
            // Stays null when the package lookup throws NameNotFoundException.
            var versionCode: Int? = null
            val manager: PackageManager = context.packageManager
            try {
                val info: PackageInfo = manager.getPackageInfo(context.packageName, 0)
                versionCode = info.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return versionCode
        }

        /**
         * 获取当前版本名称
         */
        fun getVersionName(context: Context): String?
        {
            // Stays null when the package lookup throws NameNotFoundException, or when the package
            // has no version name.
            var versionName: String? = null
            val manager: PackageManager = context.packageManager
            try
            {
                val info: PackageInfo = manager.getPackageInfo(context.packageName, 0)
                versionName = info.versionName
            }
            catch (e: NameNotFoundException)
            {
                e.printStackTrace()
            }
            return versionName
        }



        /**
         * Returns false for a null context or an empty cmdName. Only the single most recent task
         * is inspected.
         */
        fun isTopActivity(ctx: Context?, cmdName: String?): Boolean {
            if (ctx == null || TextUtils.isEmpty(cmdName)) return false
            val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningTaskInfos = am.getRunningTasks(1)
            for (taskInfo in runningTaskInfos) {
                val topActivity = taskInfo.topActivity!!
                val name = topActivity.shortClassName
                // This is a case-sensitive substring match on the short class name, so a cmdName
                // of "Main" also matches "MainDetailActivity".
                if (name.contains(cmdName!!, false)) {

                    return true
                }
            }
            return false
        }


        /**
         * 验证身份证
         */
        fun isIdCardValid(IDStr: String?): Boolean {
            if (IDStr == null || "" == IDStr) {
                return false
            }

            var idCard = IDStr;

            // The first alternative is the 18-character form: a six-digit region starting 1 to 9,
            // a year in 18xx, 19xx or 20xx, month, day, three digits and a final digit or X. The
            // second alternative is the 15-digit form with a two-digit year. Only 18-character
            // matches go on to the checksum test.
            val regex =
                "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)"
            var matches = Regex(regex).matches(idCard)

            // 判断第18位校验值
            if (matches) {

                if (idCard.length == 18) {
                    try {
                        var char_arr = idCard.toCharArray();
                        // 前十七位加权因子
                        var a = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
                        // 这是除以11后，可能产生的11位余数对应的验证码
                        var Y = arrayOf("1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2")

                        var sum = 0;
                        // Each of the first 17 digits is multiplied by its weight and summed. The
                        // sum modulo 11 indexes Y. For example, a sum of 200 gives 200 % 11 = 2,
                        // and Y[2] is "X".
                        for (k in 0..16) {
                            sum += (char_arr[k].toString().toInt() * a[k]);
                        }

                        var M = char_arr[17];
                        var j = sum % 11;

                        var eve = Y[j];

                        var m = eve.uppercase();

                        // Both sides are uppercased, so a trailing lowercase x is accepted when X
                        // is expected.
                        if (m == M.toString().uppercase()) {
                            return true;
                        }
                        println("身份证最后一位:" + M.toString().uppercase() + "错误,正确的应该是:" + m);
                        return false;
                    } catch (e: Exception) {
                        e.printStackTrace();
                        println("异常:" + idCard);
                        return false;
                    }
                }
            }

            return matches;
        }

        //判断网络时候可用
        fun isNetworkConnected(activity:Context): Boolean {
            val manager = activity.getApplicationContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (manager == null) {
                return false
            }
            // Returns true at the first entry whose state is CONNECTED, printing the state and
            // type of each entry checked before it.
            val info = manager.allNetworkInfo
            if (null != info && info.size > 0) {
                for (i in info.indices) {
                    println(i.toString() + "===状态===" + info[i].state)
                    println(i.toString() + "===类型===" + info[i].typeName)
                    if (info[i].state == NetworkInfo.State.CONNECTED) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * 字符串是否为null或空字符串
         */
        fun isBlankOrNull(s: String?): Boolean {
            // The literal text "null" in any case also counts as blank. Whitespace-only strings
            // such as "  " return false.
            if (s == null) {
                return true
            }
            return if ("" == s || "null".equals(s, ignoreCase = true)) {
                true
            } else false
        }

        fun isMobileNumber(phone:String):Boolean{
            // Matches exactly 11 digits whose first two are 13 to 19.
            val regex="(^(13|14|15|18|17|16|19)[0-9]{9}$)"
            var pattern= Pattern.compile(regex)
            var matcher=pattern.matcher(phone);
            return matcher.matches()
        }

        fun isPhoneNumber(phoneNumber:String):Boolean{
            // Accepts the mobile form above, or a landline made of 0 plus two or three digits, an
            // optional hyphen, and seven or eight digits, such as 010-12345678 or 057112345678.
            val regex="((^(13|14|15|18|17|16|19)[0-9]{9}$)|(^[0]{1}[0-9]{2,3}-[0-9]{7,8}$)|(^[0]{1}[0-9]{2,3}[0-9]{7,8}$))"
            var p = Pattern.compile(regex)
            var matcher=p.matcher(phoneNumber);
            return  matcher.matches()
        }

        /**
         * 该方法将时间戳转变成时间
         * @param timestamp 毫秒数（时间戳）
         * @param type（产生什么格式）
         */
        fun formatTime(timestamp:Long, type:Int):String{
            // Here timestamp is in milliseconds. Zero means unknown, so 0L never reaches a
            // formatter.
            if(timestamp==0L){
                return "未知"
            }
            val format: DateFormat
            // Unlisted type codes fall to the default full date and time with seconds. Formatting
            // uses the device's default time zone and locale, so the EEE and EE day names follow
            // the locale.
            when (type) {
                1 -> format = SimpleDateFormat("yyyy")
                2 -> format = SimpleDateFormat("yyyy-MM")
                // HH is hour 0 to 23, so midnight prints as 00. Types 1001 and 1010 and the
                // default use two spaces before the time.
                0 -> format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                1001 -> format = SimpleDateFormat("yyyy-MM-dd  HH:mm")
                1002 -> format = SimpleDateFormat("yyyy.MM")
                1003 -> format = SimpleDateFormat("yyyy.MM.dd")
                1004 -> format = SimpleDateFormat("yyyy年MM月dd日")
                1005 -> format = SimpleDateFormat("HH:mm")
                1006 -> format = SimpleDateFormat("MM.dd")
                1007 -> format = SimpleDateFormat("MM.dd（EEE）")
                1008 -> format = SimpleDateFormat("yyyy-MM-dd EE")
                5 -> format = SimpleDateFormat("yyyy-MM-dd")
                10 -> format = SimpleDateFormat("yyyy-MM-dd HH")
                12 -> format = SimpleDateFormat("yyyy年MM月dd日 HH点mm")
                1010 -> format = SimpleDateFormat("MM-dd  HH:mm:ss")
                else -> format = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
            }
            return  format!!.format(timestamp)
        }

        fun formatDistance(distance:Double):String{
            var calDis =distance;

            var isKm = false; //是否以千米作单位
            // At 1000 or more the value switches to kilometres with two decimals, so 1500 gives
            // "1.50km". Below that, whole metres are printed, so 999.6 rounds to "1000m" while
            // staying in the metre branch.
            if (distance>=1000) {
                calDis = distance / 1000.0
                isKm = true;
            }

            var distancestr =""

            if (isKm) {
                distancestr += "km"
                distancestr = DecimalFormat("0.00").format(calDis)  + distancestr
            } else {
                distancestr += "m"
                distancestr = DecimalFormat("0").format(calDis)  + distancestr
            }
            return distancestr;
        }

        // 角度转弧度
        fun toRadians(d: Double): Double {
            // For example, 180 degrees gives PI.
            return d * PI / 180
        }
    }
}
