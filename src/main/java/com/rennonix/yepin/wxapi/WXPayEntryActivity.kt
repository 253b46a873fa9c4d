/*
 * Subclasses the pay library's payment entry activity, adding no members of its own.
 */
package com.rennonix.yepin.wxapi

class WXPayEntryActivity : com.cc.pay.WXPayEntryActivity() {
}
