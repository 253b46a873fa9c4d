/*
 * Data-less event; receivers can only distinguish it by its type.
 */
package com.rennonix.yepin.bean;

/**
 * 用户身份变更事件
 */

public class IdentityChangeEvent {
	public IdentityChangeEvent() {
		// empty
	}
}
