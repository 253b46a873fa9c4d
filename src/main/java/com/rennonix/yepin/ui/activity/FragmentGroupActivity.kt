/*
 * Hosts any Fragment chosen by class name: the companion's start methods put the fragment class's
 * binary name into the "data" extra and launch this activity with FLAG_ACTIVITY_NEW_TASK. initView
 * then instantiates that class by reflection and places it in fragmentLayout.
 */
package com.rennonix.yepin.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity

class FragmentGroupActivity : BaseActivity() {

    companion object {

        /** The form most callers use: FragmentGroupActivity.launcher.start(...). */
        @JvmField
        val launcher = this

        fun getFragmentClassName(classType: Class<out Fragment>): String {
            // Uses the binary class name, and Class.forName later resolves
            // that string.
            return classType.name
        }

        fun start(activity: Activity, classType: Class<out Fragment>) {
            val intent = Intent(activity, FragmentGroupActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("data", getFragmentClassName(classType))
            activity.startActivity(intent)
        }

        fun start(fragment: Fragment, classType: Class<out Fragment>) {
            // Delegates to startFromFragment, which launches through the Fragment's own
            // startActivity.
            startFromFragment(fragment, classType)
        }

        fun startFromFragment(fragment: Fragment, classType: Class<out Fragment>) {
            val intent = Intent(fragment.context, FragmentGroupActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("data", getFragmentClassName(classType))
            fragment.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_fragment_group

    override fun initView() {
        val data = intent.getStringExtra("data")
        val fragment: Fragment? = try {
            // newInstance needs a public no-argument constructor. Any failure, such as a missing
            // extra, an unknown class or a non-Fragment class, is caught, and fragmentLayout is
            // left empty.
            Class.forName(data!!).newInstance() as Fragment
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentLayout, fragment)
                    .commit()
        }
    }
}
