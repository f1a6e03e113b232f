/*
 * Empty subclass of FileProvider that keeps all of its file-sharing behaviour unchanged.
 */
package com.welvito.easycharging.provider;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
