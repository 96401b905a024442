/*
 * Single-method callback that receives a Throwable for a PDF reader error.
 */
package com.evdarix.lib.pdfreader.ui;

public interface ErrorListener {
  void onPdfError(Throwable error);
}
