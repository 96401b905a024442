/*
 * Contract for search views: each reports one of two type constants and receives the query text on
 * change, resume and search click, then a destroy call.
 */
package com.evdarix.mlks.core.ui.search;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ISearchView {

  int TYPE_TITLE = 0;
  int TYPE_ARTICLE = 1;

  int getType();

  void onTextChanged(String text);

  void onResume(String text);

  void onClickSearch(String text);

  void onDestroy();

  /**
   * Source retention limits this annotation to lint checks that an int is one of the type
   * constants.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      TYPE_TITLE,
      TYPE_ARTICLE
  })
  @interface SearchViewType {
  }
}
