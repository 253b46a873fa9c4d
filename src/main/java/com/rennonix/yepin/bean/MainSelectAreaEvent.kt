/*
 * Event with a name and a value; as a data class, equality compares both.
 */
package com.rennonix.yepin.bean

data class MainSelectAreaEvent(val name: String, val value: String)
