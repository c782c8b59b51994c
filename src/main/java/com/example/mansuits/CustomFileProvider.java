/*
 * Adds nothing to FileProvider, so it serves shared files exactly as its parent does.
 */
package com.example.mansuits;

import androidx.core.content.FileProvider;

public class CustomFileProvider extends FileProvider {
}
