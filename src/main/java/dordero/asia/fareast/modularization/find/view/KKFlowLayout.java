/*
 * Lays children out left to right in rows, wrapping to a new row when the next child would
 * overflow the width inside the padding. onMeasure does all the work: it measures each child,
 * stores its rectangle in childLocations and computes the layout's own size. onLayout only applies
 * those stored rectangles, so a measure pass must come before layout. Spacing and maximum height
 * come from XML attributes. Children of rows starting below the maximum height are hidden, and a
 * TextView that nearly fits is shrunk onto the current row instead of wrapping.
 */
package dordero.asia.fareast.modularization.find.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordero.asia.fareast.R;

import java.util.WeakHashMap;

public class KKFlowLayout extends ViewGroup {
    static final String TAG = "KKFlowLayout";
    /**
     * Gap added after each child in a row; the last gap is taken off the measured width once.
     */
    private int horizontalSpacing;
    /**
     * Gap added to each child's height when rows advance; taken off the measured height once.
     */
    private int verticalSpacing;
    /**
     * Caps the measured height and marks where rows stop being shown; stays Integer.MAX_VALUE
     * unless the attribute is set.
     */
    private int maxHeight = Integer.MAX_VALUE;

    /**
     * Rectangle for each child from the last measure, with weak keys so removed children can be
     * collected; onLayout skips GONE children, so stale entries for hidden ones are not applied.
     */
    private WeakHashMap<View, Location> childLocations;
    /**
     * Original visibility of children this layout forced to GONE, so a later measure can give it
     * back; children that were already GONE are not recorded.
     */
    private final WeakHashMap<View, Integer> hiddenVisibilities = new WeakHashMap<>();

    public KKFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KKFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        childLocations = new WeakHashMap<>();
        // Reads the styleable by index: 0 is horizontal spacing, 1 vertical spacing and 2 max
        // height, all in pixels; without these attributes the spacings stay 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KKFlowLayout);
        if (a != null) {
            horizontalSpacing = a.getDimensionPixelSize(0, 0);
            verticalSpacing = a.getDimensionPixelSize(1, 0);
            maxHeight = a.getDimensionPixelSize(2, Integer.MAX_VALUE);
            a.recycle();
        }
    }

    /**
     * Child bounds in this layout's coordinates, padding included, in the order View.layout takes
     * them.
     */
    public class Location {
        public int left, top, right, bottom;

        Location(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets a provisional size that setMeasuredDimension replaces at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        final int count = getChildCount();
        int lineHeight = 0;
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        // xpos and ypos are offsets inside the padding; xpos includes the gap after each child
        // already on the row, and ypos the heights of finished rows with their vertical spacing.
        int xpos = 0;
        int ypos = 0;

        int computedWidth = 0;
        int computedHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Once a row starts below maxHeight, every later child is set GONE. Its own visibility
            // is kept, and given back when a later measure reaches it again.
            if (ypos > maxHeight) {
                if (child.getVisibility() != View.GONE) {
                    hiddenVisibilities.put(child, child.getVisibility());
                }
                child.setVisibility(View.GONE);
                continue;
            }
            // A child hidden on an earlier pass gets its saved visibility back before measuring,
            // so more room can show it again.
            Integer hiddenVisibility = hiddenVisibilities.remove(child);
            if (hiddenVisibility != null) {
                child.setVisibility(hiddenVisibility);
            }

            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                LayoutParams childLayoutParams = child.getLayoutParams();
                if (childLayoutParams != null) {
                    if (childLayoutParams instanceof MarginLayoutParams) {
                        childWidth += ((MarginLayoutParams) childLayoutParams).leftMargin + ((MarginLayoutParams) childLayoutParams).rightMargin;
                        childHeight += ((MarginLayoutParams) childLayoutParams).topMargin + ((MarginLayoutParams) childLayoutParams).bottomMargin;
                    }
                }
                // From here on the width and height include the trailing gap, so xpos and
                // lineHeight advance by the child plus its spacing.
                childWidth += horizontalSpacing;
                childHeight += verticalSpacing;

                // Subtracting horizontalSpacing means the gap after the child does not have to
                // fit. Example: inner width 300, spacing 10, xpos 200 and a child 100 wide give
                // 200 + 110 - 10 = 300, which is not over, so the child stays on the row.
                if (xpos + childWidth - horizontalSpacing > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                    //剩余宽度大于childWidth的2/3时，重新测量后仍放在当前行
                    if (child instanceof TextView && sizeWidth - getPaddingLeft() - getPaddingRight() - xpos > (childWidth - horizontalSpacing) * 2 / 3) {
                        // Example of the two-thirds rule: with inner width 300 and xpos 200, a
                        // child 140 wide including margins leaves 100, which is more than 140 * 2
                        // / 3 = 93, so it is remeasured onto this row; at 150 wide the limit is
                        // 100 and the child wraps instead.
                        String testString = ((TextView) child).getText().toString();
                        int textPaddingRight = ((TextView) child).getPaddingRight();
                        int textPaddingLeft = ((TextView) child).getPaddingLeft();
                        // Measured again within the row's remaining width, less the child's margins.
                        measureChild(child, MeasureSpec.makeMeasureSpec(sizeWidth - xpos - (childWidth - horizontalSpacing - child.getMeasuredWidth()), specModeW), heightMeasureSpec);
                        int realWith = child.getMeasuredWidth();
                        // The vertical gap is added back, as it is for childHeight, so the row
                        // advance below includes it.
                        int realHeight = child.getMeasuredHeight() + verticalSpacing;
                        if (childLayoutParams != null && childLayoutParams instanceof MarginLayoutParams) {
                            realWith += ((MarginLayoutParams) childLayoutParams).leftMargin
                                    + ((MarginLayoutParams) childLayoutParams).rightMargin;
                            realHeight += ((MarginLayoutParams) childLayoutParams).topMargin + ((MarginLayoutParams) childLayoutParams).bottomMargin;
                        }
                        Log.d(TAG, "After string cut, childWidth = " + realWith);
                        childWidth = realWith;
                        // The squeezed child closes the current row: its rectangle is stored, the
                        // row width recorded, and ypos moves down by the taller of the row and
                        // this child, so the next child starts a fresh row.
                        childLocations.put(child, new Location(paddingLeft + xpos, paddingTop + ypos, paddingLeft + xpos
                                + childWidth, paddingTop + ypos + child
                                .getMeasuredHeight()));
                        computedWidth = Math.max(computedWidth, xpos + childWidth + horizontalSpacing);
                        xpos = 0;
                        ypos += Math.max(lineHeight, realHeight);
                        lineHeight = 0;
                    } else {
                        // Records the finished row's width with its trailing spacing, removed after
                        // the loop, before the child opens the next row at the left edge.
                        computedWidth = Math.max(computedWidth, xpos);
                        // The overflowing child starts the next row at the inner left edge, and
                        // xpos and lineHeight restart from its size including spacing.
                        ypos += lineHeight;
                        childLocations.put(child, new Location(paddingLeft, paddingTop + ypos, paddingLeft + childWidth - horizontalSpacing, paddingTop + ypos + child
                                .getMeasuredHeight()));
                        xpos = childWidth;
                        lineHeight = childHeight;
                    }
                } else {
                    // The child fits, so it goes at xpos with its right edge before the gap, and
                    // the row height grows to the tallest child.
                    childLocations.put(child, new Location(paddingLeft + xpos, paddingTop + ypos, paddingLeft + xpos + childWidth - horizontalSpacing, paddingTop + ypos + child
                            .getMeasuredHeight()));
                    xpos += childWidth;
                    lineHeight = Math.max(lineHeight, childHeight);
                }
            }
        }
        // Takes the widest row, including the last unfinished one, and adds the horizontal
        // padding.
        computedWidth = Math.max(computedWidth, xpos) + getPaddingLeft() + getPaddingRight();
        computedHeight = ypos + lineHeight;
        // Drops the last row's vertical gap; the check keeps an empty result from going negative.
        // Example: one row of 40-pixel children with spacing 8 gives 48, which is reported as 40.
        if (verticalSpacing > 0 && computedHeight > verticalSpacing) {
            computedHeight -= verticalSpacing;
        }
        if (horizontalSpacing > 0 && computedWidth > horizontalSpacing) {
            computedWidth -= horizontalSpacing;
        }
        computedHeight = computedHeight + getPaddingTop() + getPaddingBottom();
        //if AT_MOST return minimum size to sufficiently contain child views
        int heightSize = specModeH == MeasureSpec.EXACTLY ? sizeHeight : computedHeight;
        // maxHeight caps the height even under EXACTLY, so a fixed height larger than maxHeight is
        // reduced to it.
        heightSize = Math.min(maxHeight, heightSize);
        // The width follows the spec size only under EXACTLY; under any other mode the computed
        // width is reported as it is.
        setMeasuredDimension(specModeW == MeasureSpec.EXACTLY ? sizeWidth : computedWidth, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the bounds passed in and places each visible child at the rectangle stored by
        // the last onMeasure; a child with no stored rectangle is not laid out.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                Location location = childLocations.get(child);
                if (location != null) {
                    child.layout(location.left, location.top, location.right, location.bottom);
                }
            }
        }
    }
}
