/*
 * Single-method callback that receives the current page index after a swipe.
 */
package com.evdarix.lib.pdfreader.ui;

public interface PageListener {
  void onPdfReaderSwipePage(int currentIndex);
}
