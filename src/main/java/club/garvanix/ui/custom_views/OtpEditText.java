package club.garvanix.ui.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import club.garvanix.R;

/**
 * EditText that draws one underline slot per character, replacing the default background.
 */
public class OtpEditText extends AppCompatEditText {
    private View.OnClickListener mClickListener;

    public OtpEditText(Context context) {
        super(context);
        init(context, null);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private float mSpace = 24; //24 dp by default, space between the lines
    private float mNumChars = 6;
    private float mLineSpacing = 8; //8dp by default, height of the text from our lines
    private int mMaxLength = 6;
    private float mLineStroke = 2; //2dp by default
    private Paint mLinesPaint;
    /**
     * Every constructor calls this. It converts the dp defaults to pixels by screen density.
     */
    private void init(Context context, AttributeSet attrs) {
        // Calculations to center the lines according to the maxLength
        float multi = context.getResources().getDisplayMetrics().density;
        mLineStroke = multi * mLineStroke;
        mLinesPaint = new Paint(getPaint());

        mLinesPaint.setStrokeWidth(mLineStroke);


        mLinesPaint.setColor(getResources().getColor(R.color.blue_2));
        // Removing the background drops the stock underline, so only the drawn slots show.
        setBackgroundResource(0);
        mSpace = multi * mSpace; //convert to pixels for a density-independent out put
        mLineSpacing = multi * mLineSpacing; //convert to pixels for a density-independent out put
        // The slot count follows mMaxLength (6), not any maxLength attribute set on the view.
        mNumChars = mMaxLength;

        //Keeps the cursor at the end on every click, then forwards the click
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the caret after the last character, so a tap never places it mid-code.
                setSelection(getText().length());
                if(mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });


    }

    /**
     * Keeps the listener instead of passing it to super
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stored, not passed up, because super's listener slot already holds the caret-moving
        // listener from init.
        mClickListener = l;
    }

    /**
     * Disabling actionModeListener
     */
    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        float charSize;
        // With a negative spacing, gaps are as wide as slots: width / (2n - 1).
        if (mSpace < 0) {
            charSize = (availableWidth / (mNumChars * 2 - 1));
        } else {
            // Example at density 1: 336px available, 24px gaps, 6 slots gives (336 - 24*5) / 6 =
            // 36px per slot.
            charSize = availableWidth - (mSpace * (mNumChars - 1));
            charSize /= mNumChars;
        }

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        Editable text = getText();
        int textLength = text.length();
        float[] textWidths = new float[textLength];

        getPaint().getTextWidths(getText(), 0, textLength, textWidths);

        for (int i = 0; i < mNumChars; i++) {
            // Every slot's line is drawn, filled or not.
            canvas.drawLine(startX, bottom, startX + charSize, bottom, mLinesPaint);
            if (getText().length() > i) {
                float middle = startX + charSize / 2;
                // The baseline sits mLineSpacing pixels above the slot line.
                canvas.drawText(text, i, i + 1, middle - textWidths[i] / 2, bottom - mLineSpacing, getPaint());
            }
            if (mSpace < 0) {
                startX += charSize * 2;
            } else {
                startX += charSize + mSpace;
            }
        }
    }
}
