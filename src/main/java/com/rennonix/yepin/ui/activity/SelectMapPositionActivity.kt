/*
 * Lets the user pick a place on a Baidu map and returns it to the caller as longitude, latitude
 * and address extras on this activity's own launch intent. When the map stops moving, its centre
 * is reverse-geocoded, and the geocoder listener writes the result into the intent and the address
 * label. A search dialog can write a suggestion's point and name instead, then run the confirm
 * branch. Locating starts only after the coarse-location permission is granted and the map has
 * loaded; the first fix closes the progress dialog and animates the map to that position.
 */
package com.rennonix.yepin.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.View

import androidx.core.app.ActivityCompat

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.SuggestionResult
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.widget.SearchMapPositionDialog

import app.common.ResultCallback
import app.common.StatusBarUtil

import kotlinx.android.synthetic.main.activity_select_map_position.*

class SelectMapPositionActivity : BaseActivity(), View.OnClickListener {

    // Kept so onDestroy can dismiss a search dialog that is still open.
    private var searchDialog: Dialog? = null
    private lateinit var geoCoder: GeoCoder
    // Set by the load callback; onRequestPermissionsResult reads it to decide whether to start
    // locating now or wait for the map to load.
    private var mapLoaded = false

    // While locating, its dismiss listener finishes the activity, so cancelling the wait closes
    // the screen.
    private lateinit var progressDialog: com.rennonix.yepin.widget.ProgressDialog
    private lateinit var locationClient: LocationClient
    private lateinit var locationListener: BDAbstractLocationListener


    // Writes into the activity's own intent, which the postTextView branch returns with RESULT_OK;
    // each call overwrites the last, so the most recent geocode or search result is what gets
    // returned.
    fun setResultLocation(longitude: Double, latitude: Double, address: String) {
        intent.putExtra("longitude", longitude)
        intent.putExtra("latitude", latitude)
        intent.putExtra("address", address)
    }

    fun showAddress(name: String) {
        addressTextView.text = name
    }

    override fun getLayoutId(): Int {
        return com.rennonix.yepin.R.layout.activity_select_map_position
    }

    override fun initView() {
        StatusBarUtil.init(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.title_gray_color))
        progressDialog = ProgressDialog(this)
        // onReceiveLocation clears this listener before dismissing, so only a dismissal before the
        // first fix closes the screen.
        progressDialog.setOnDismissListener { finish() }

        tv_bar_title.text = "选择位置"

        addressTextView.text = null
        searchLayout.setOnClickListener(this)

        postTextView.setOnClickListener(this)

        iv_back.setOnClickListener(this)

        geoCoder = GeoCoder.newInstance()

        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(p0: GeoCodeResult?) {

            }

            override fun onGetReverseGeoCodeResult(res: ReverseGeoCodeResult?) {
                // A null or failed result leaves the previous extras and label unchanged.
                if (res != null && res.error == SearchResult.ERRORNO.NO_ERROR) {
                    // The two parts are joined with no separator.
                    val address = res.address + res.sematicDescription
                    // A result without a location is stored as 0.0, 0.0 together with its address.
                    setResultLocation(
                        res.location?.longitude ?: 0.toDouble(),
                        res.location?.latitude ?: 0.toDouble(),
                        res.address + res.sematicDescription
                    )
                    showAddress(address)
                }
            }
        })

        mapView.map.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {

            }

            override fun onMapStatusChangeStart(p0: MapStatus?) {

            }

            override fun onMapStatusChange(p0: MapStatus?) {

            }

            override fun onMapStatusChangeFinish(status: MapStatus?) {
                // The status callback can still arrive after onDestroy has destroyed the geocoder.
                if (isDestroyed) return
                if (status != null) {
                    // Looks up the point the map stopped at; the answer arrives asynchronously in
                    // onGetReverseGeoCodeResult above.
                    geoCoder.reverseGeoCode(
                        ReverseGeoCodeOption()
                            .location(status.target)
                            .radius(0)
                    )
                }
            }

        })

        // If the map has not loaded when permission is granted, onRequestPermissionsResult
        // replaces this callback, and mapLoaded then stays false.
        mapView.map.setOnMapLoadedCallback {
            mapLoaded = true
        }

        locationClient = LocationClient(this)
        val option = LocationClientOption()
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        // Baidu's bd09ll coordinates, the same system the map's LatLng uses, so fixes can be
        // passed to the map without conversion.
        option.setCoorType("bd09ll")
        option.isIgnoreKillProcess = true
        option.isOpenGps = true
        locationClient.locOption = option

        locationListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                // Cleared first so that this dismissal does not finish the activity.
                progressDialog.setOnDismissListener(null)
                progressDialog.dismiss()
                if (location != null) {
                    val latLng:LatLng = LatLng(location.latitude, location.longitude)
                    // Centres on the fix at the map's maximum zoom level.
                    val status: MapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, mapView.map.maxZoomLevel)
                    mapView.map.animateMapStatus(status)
                }
            }
        }
        locationClient.registerLocationListener(locationListener)
        // The answer goes to onRequestPermissionsResult, which does not check request code 1.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            1
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.rennonix.yepin.R.id.searchLayout -> {
                val dialog = SearchMapPositionDialog(this)
                dialog.setResultListener(object :
                    ResultCallback<SuggestionResult.SuggestionInfo?> {
                    override fun onResult(info: SuggestionResult.SuggestionInfo?) {
                        dialog.dismiss()
                        // A null info or point gives 0.0; the address joins city, district and key
                        // with nulls skipped and no separator, so city "A", district null and key
                        // "B" give "AB".
                        setResultLocation(
                            (if (info != null) info.pt?.longitude else null) ?: 0.toDouble(),
                            (if (info != null) info.pt?.latitude else null) ?: 0.toDouble(),
                            listOfNotNull(info?.city, info?.district, info?.key).joinToString("")
                        )
                        // Reuse the confirm branch to return the chosen place
                        onClick(View(this@SelectMapPositionActivity).apply {
                            id = com.rennonix.yepin.R.id.postTextView
                        })
                    }
                })
                dialog.show()
                searchDialog = dialog
            }

            com.rennonix.yepin.R.id.postTextView -> {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            com.tencent.qcloud.tim.uikit.R.id.iv_back -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        geoCoder.destroy()
        searchDialog?.dismiss()
        progressDialog.dismiss()
        // The listener is unregistered before the client stops, so no fix reaches the listener
        // after teardown.
        locationClient.unRegisterLocationListener(locationListener)
        locationClient.stop()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Start locating only when every requested permission was granted
        if (grantResults.isEmpty()) return
        for (i in grantResults.indices) {
            // An empty grantResults, which Android delivers when the request is interrupted,
            // returns before this loop without locating.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }
        // Shown before locating starts; dismissing it early finishes the activity through the
        // listener set in initView.
        progressDialog.show()

        val runnable = Runnable {
            locationClient.start()
        }
        // If the map is loaded, locating starts at once; otherwise it starts from the map-loaded
        // callback.
        if (mapLoaded) {
            runnable.run()
        } else {
            mapView.map.setOnMapLoadedCallback(MapLoadedCallback(runnable))
        }
    }

    // Adapts a Runnable to the map-loaded callback so locating can wait for the map.
    private class MapLoadedCallback(private val runnable: Runnable) :
        BaiduMap.OnMapLoadedCallback {
        override fun onMapLoaded() {
            runnable.run()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }
}
