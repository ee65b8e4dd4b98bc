// Stand-in for the MaskedEditText library (com.github.pinball83.maskededittext, not served here):
// an EditText whose text always has the form of its mask. The mask comes from the layout
// attribute app:mask; its free places are marked by app:notMaskedSymbol (default "*"). Free places
// are filled in order by setMaskedText and by typing, and read as spaces while empty, so with the
// mask "+998 9* *** ** **" an untouched field reads "+998 9" after trim().
package com.github.pinball83.maskededittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class MaskedEditText extends AppCompatEditText {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private String mask;
    private char freeSymbol = '*';
    // The characters in the free places, in order, without gaps.
    private final StringBuilder input = new StringBuilder();
    private boolean updating;
    private int removeStart;
    private int removeEnd;
    private String inserted = "";

    public MaskedEditText(Context context) {
        super(context);
        setUp(null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(attrs);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(attrs);
    }

    /** Fills the mask's free places in order with the given characters; the rest stay blank. */
    public void setMaskedText(String text) {
        if (mask == null) {
            setText(text);
            return;
        }
        input.setLength(0);
        // Not matched against the mask's fixed characters: every character given fills a place.
        addInput(text == null ? "" : text, 0, Integer.MAX_VALUE);
        show(freePosition(input.length()));
    }

    private void setUp(AttributeSet attrs) {
        if (attrs != null) {
            mask = readAttribute(attrs, "mask");
            String symbol = readAttribute(attrs, "notMaskedSymbol");
            if (symbol != null && symbol.length() > 0) {
                freeSymbol = symbol.charAt(0);
            }
        }
        if (mask == null) {
            return;
        }
        // Text given in the layout is taken as typed into the empty mask.
        addInput(getText() == null ? "" : getText().toString(), 0, 0);
        show(freePosition(input.length()));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!updating) {
                    removeStart = start;
                    removeEnd = start + count;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!updating) {
                    inserted = s.subSequence(start, start + count).toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!updating) {
                    edited();
                }
            }
        });
    }

    /** The attribute's value, looked up by resource id, or by name in the res-auto namespace. */
    private String readAttribute(AttributeSet attrs, String name) {
        Context context = getContext();
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id != 0) {
            TypedArray values = context.obtainStyledAttributes(attrs, new int[]{id});
            try {
                String value = values.getString(0);
                if (value != null) {
                    return value;
                }
            } finally {
                values.recycle();
            }
        }
        return attrs.getAttributeValue(RES_AUTO, name);
    }

    /** Applies the last edit, made on text in mask form, to the input, and shows it again. */
    private void edited() {
        int removeFrom = freeIndex(removeStart);
        int removed = freeIndex(removeEnd) - removeFrom;
        if (removed == 0 && inserted.isEmpty() && removeEnd > removeStart && removeFrom > 0) {
            // Deleting only fixed characters (a backspace over a space) deletes the free place
            // before them.
            removeFrom--;
            removed = 1;
        }
        if (removeFrom < input.length()) {
            input.delete(removeFrom, Math.min(input.length(), removeFrom + removed));
        }
        int at = Math.min(removeFrom, input.length());
        int added = addInput(inserted, at, removeStart);
        show(freePosition(at + added));
    }

    /**
     * Inserts the input characters of text at index at of the input, taking text as written from
     * position textStart of the mask: characters that match the mask's fixed characters there are
     * skipped, blanks are ignored. Returns how many were inserted.
     */
    private int addInput(String text, int at, int textStart) {
        int position = textStart;
        int added = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (position < mask.length() && mask.charAt(position) != freeSymbol && mask.charAt(position) == c) {
                position++;
                continue;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            input.insert(at + added, c);
            added++;
            // It fills the free place at position, or the next one after it.
            position = freePosition(freeIndex(position)) + 1;
        }
        if (input.length() > freeCount()) {
            input.setLength(freeCount());
        }
        return Math.min(added, freeCount() - at);
    }

    /** Shows the mask with the input in its free places, the cursor at the given position. */
    private void show(int cursor) {
        StringBuilder text = new StringBuilder(mask);
        int next = 0;
        for (int i = 0; i < text.length(); i++) {
            if (mask.charAt(i) == freeSymbol) {
                text.setCharAt(i, next < input.length() ? input.charAt(next) : ' ');
                next++;
            }
        }
        updating = true;
        try {
            Editable editable = getText();
            if (editable == null) {
                setText(text);
            } else {
                editable.replace(0, editable.length(), text);
            }
        } finally {
            updating = false;
        }
        setSelection(Math.max(0, Math.min(cursor, length())));
    }

    private int freeCount() {
        return freeIndex(mask.length());
    }

    /** How many free places come before the given position of the mask. */
    private int freeIndex(int position) {
        int count = 0;
        for (int i = 0; i < Math.min(position, mask.length()); i++) {
            if (mask.charAt(i) == freeSymbol) {
                count++;
            }
        }
        return count;
    }

    /** The position of the free place with the given index, or the mask's end past the last. */
    private int freePosition(int index) {
        int count = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == freeSymbol) {
                if (count == index) {
                    return i;
                }
                count++;
            }
        }
        return mask.length();
    }
}
