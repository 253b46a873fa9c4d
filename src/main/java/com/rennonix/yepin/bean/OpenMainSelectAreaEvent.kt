/*
 * Event with no payload; receivers react to its type alone.
 */
package com.rennonix.yepin.bean

class OpenMainSelectAreaEvent
