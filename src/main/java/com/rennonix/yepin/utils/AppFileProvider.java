/*
 * An empty FileProvider subclass; all behavior is inherited from FileProvider.
 */
package com.rennonix.yepin.utils;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
