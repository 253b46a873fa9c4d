/*
 * Data-less event; receivers can only tell it apart by its class.
 */
package com.rennonix.yepin.bean;

/**
 * 自定义finish事件
 */

public class FinishEvent {

	public FinishEvent() {
		// empty
	}
}
