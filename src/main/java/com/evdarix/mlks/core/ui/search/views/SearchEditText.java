/*
 * Wraps a single-line EditText built in code and forwards its events to one optional TextListener.
 * Every text change goes to onSearchTextChanged, and the keyboard's editor action sends the
 * current text to onSearchClick. setText, openKeyboard and closeKeyboard let the owning screen
 * drive the field and the soft keyboard.
 */
package com.evdarix.mlks.core.ui.search.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.mlks.R;

/**
 * The search field: a one-line text field whose keyboard action searches; it keeps its text while the screen is behind
 * another (the filters).
 */
public final class SearchEditText extends FrameLayout {

    public interface TextListener {
        void onSearchTextChanged(String text);

        void onSearchClick(String text);
    }

    @NonNull
    public final EditText editText;
    @Nullable
    public TextListener listener;

    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // The id lets the text field's saved state be restored when the view hierarchy is rebuilt.
        editText.setId(R.id.searchEditTextField);
        editText.setSingleLine(true);
        editText.setHint(R.string.search_title);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener may be set after construction or cleared, so each callback checks
                // it. Text set through setText is reported here too.
                if (listener != null) {
                    listener.onSearchTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (listener != null) {
                    listener.onSearchClick(getText());
                }
                // Any editor action, whatever its id, triggers a search, and returning true marks
                // it as handled.
                return true;
            }
        });
        addView(editText);
    }

    public void setListener(@Nullable TextListener listener) {
        this.listener = listener;
    }

    @NonNull
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor after the new text: "news" leaves the selection at 4.
        editText.setSelection(editText.length());
    }

    public void openKeyboard() {
        // Focus comes first, since the input method shows only for the focused view.
        editText.requestFocus();
        inputMethodManager().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void closeKeyboard() {
        inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
