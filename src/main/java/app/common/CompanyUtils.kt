/*
 * Bundles company-related screen actions: a profile request whose parsed result goes to a
 * ResultCallback, a file previewer chosen by extension, a tappable customer-service number, and a
 * bottom sheet that offers two map apps for route planning. Network results come back through
 * private observers that turn errors into a null result. The map choices run through click
 * listeners that close the dialog and then launch the external app by URI.
 */
package app.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.cc.tbsfilereader.DocPreviewActivity
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.ui.activity.PreviewPicturesActivity
import com.rennonix.yepin.ui.activity.enterprise.info.edit.EnterpriseInfoEditActivity
import kotlin.jvm.internal.Ref
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 企业相关公共动作：拉取企业信息、打开内置文档预览、拨打客服电话、
 * 弹出高德/百度地图导航选择、跳转企业信息编辑页等。
 */
class CompanyUtils {
    companion object CompanyActions {

        /**
         * Sends an empty payload through RxHelper. CompanyObserver then reports the parsed
         * CompanyBean, or null if the request failed.
         */
        fun fetchCompany(listener: ResultCallback<CompanyBean?>) {
            val payload = LinkedHashMap<String, String>()
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).updateCompanyProfile(payload),
                CompanyObserver(listener)
            )
        }

        fun openFile(activity: Activity, filePath: String): Boolean {
            val segments = filePath.split(".")
            if (segments.isEmpty()) {
                return false
            }
            // The extension is the text after the last dot, lowercased. For "files/Report.PDF" it
            // is "pdf". A path without a dot yields the whole path, which matches no case and
            // returns false.
            val ext = segments[segments.size - 1].lowercase()
            // Returns true only when an activity was started for doc, docx, pdf, jpg or png. Both
            // previewers receive the path in the "data" extra.
            return when (ext) {
                "doc", "pdf", "docx" -> {
                    activity.startActivity(
                        Intent(activity, DocPreviewActivity::class.java)
                            .putExtra("data", filePath)
                    )
                    true
                }
                "jpg", "png" -> {
                    activity.startActivity(
                        Intent(activity, PreviewPicturesActivity::class.java)
                            .putExtra("data", filePath)
                    )
                    true
                }
                else -> false
            }
        }

        fun linkCustomerServiceTel(activity: Activity, textView: TextView) {
            val phone = activity.getString(R.string.customer_service_tel)
            val content = activity.getString(R.string.online_server, phone)
            val span = SpannableStringBuilder(content)
            val clickSpan = PhoneClickSpan(phone, activity)
            // The span covers the first occurrence of the number in the formatted text. For
            // example, content "Call 400 now" with phone "400" gives the range 5 to 8.
            span.setSpan(clickSpan, content.indexOf(phone), phone.length + content.indexOf(phone), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = span
        }

        fun showMapDialog(context: Context, longitude: Double, latitude: Double, address: String): Dialog {
            // Both listeners share this holder, and each click overwrites element before it is
            // read.
            val uri = Ref.ObjectRef<Uri>()
            val dialog = AlertDialog.Builder(context, R.style.dialog).create()
            val sheet = LayoutInflater.from(context).inflate(R.layout.dialog_bottom, null)
            sheet.findViewById<TextView>(R.id.tv_gaode).setOnClickListener(
                AmapClickListener(dialog, longitude, latitude, uri, address, context)
            )
            sheet.findViewById<TextView>(R.id.tv_baidu).setOnClickListener(
                BaiduMapClickListener(dialog, longitude, uri, address, latitude, context)
            )
            DialogUtils.show(dialog, sheet)
            // The dialog is returned so the caller can dismiss it.
            return dialog
        }

        fun openEnterpriseEdit(activity: Activity) {
            activity.startActivity(Intent(activity, EnterpriseInfoEditActivity::class.java))
        }

        private class PhoneClickSpan(
            private val phone: String,
            private val activity: Activity
        ) : ClickableSpan() {
            override fun onClick(widget: View) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. If starting it fails, the error is swallowed and the tap does nothing.
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:$phone")
                try {
                    activity.startActivity(callIntent)
                } catch (unused: Throwable) {
                }
            }

            /**
             * Left empty, so the number keeps the text's normal paint instead of the default link
             * colour and underline.
             */
            override fun updateDrawState(ds: TextPaint) {}
        }

        private class CompanyObserver(
            private val listener: ResultCallback<CompanyBean?>
        ) : ApiObserver<ApiResponse>() {
            override fun onError(e: Throwable) {
                // Callers must treat a null result as failure.
                super.onError(e)
                listener.onResult(null)
            }

            override fun onSuccess(response: ApiResponse?) {
                // A null response also yields null.
                listener.onResult(response?.parseObject(CompanyBean::class.java))
            }
        }

        private class AmapClickListener(
            private val dialog: AlertDialog,
            private val longitude: Double,
            private val latitude: Double,
            private val uri: Ref.ObjectRef<Uri>,
            private val address: String,
            private val context: Context
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog is closed before launching, so it closes even when the app is
                // missing.
                dialog.dismiss()
                try {
                    // BD-09 to GCJ-02 coordinate conversion for AMap
                    val lon = longitude - 0.0065
                    val lat = latitude - 0.006
                    var h = sqrt(lon * lon + lat * lat) - sin(lat * 52.35987755982988) * 2.0E-5
                    var theta = atan2(lat, lon) - cos(lon * 52.35987755982988) * 3.0E-6
                    // gdLng and gdLat are computed on every click but used only in the coordinate
                    // branch below.
                    val gdLng = h * cos(theta)
                    val gdLat = h * sin(theta)
                    // A zero longitude is taken as no coordinates, so it routes by place name only.
                    if (longitude == 0.0) {
                        uri.element = Uri.parse("amapuri://route/plan/?dname=$address&dev=0&t=0")
                    } else {
                        uri.element = Uri.parse("amapuri://route/plan/?dlat=$gdLat&dlon=$gdLng&dname=$address&dev=0&t=0")
                    }
                    val intent = Intent(Intent.ACTION_VIEW, uri.element)
                    // NEW_TASK lets a non-Activity context start the external app.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // Any Exception, such as no app handling the amapuri scheme, ends here as a
                    // toast instead of a crash.
                    ToastUtils.show(context, "请安装高德地图后再使用该功能")
                }
            }
        }

        private class BaiduMapClickListener(
            private val dialog: AlertDialog,
            private val longitude: Double,
            private val uri: Ref.ObjectRef<Uri>,
            private val address: String,
            private val latitude: Double,
            private val context: Context
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                try {
                    // Uses the same zero-longitude rule as the other listener. Here the raw
                    // coordinates are sent unconverted and labelled bd09ll, with latitude placed
                    // before longitude.
                    if (longitude == 0.0) {
                        uri.element = Uri.parse("baidumap://map/direction?destination=$address&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo")
                    } else {
                        uri.element = Uri.parse("baidumap://map/direction?destination=name:$address|latlng:$latitude,$longitude&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo")
                    }
                    val intent = Intent(Intent.ACTION_VIEW, uri.element)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // A failure to parse or launch shows this toast instead.
                    ToastUtils.show(context, "请安装百度地图后再使用该功能")
                }
            }
        }
    }
}
