/*
 * Event carrying an optional AdvBean; receivers must handle null data.
 */
package com.rennonix.yepin.bean

class LuckySmallWindowChangeEvent(val data: AdvBean?)
