/*
 * Custom View that draws a half-circle protractor and lets the user drag a needle across it.
 * onDraw caches the view size, radius and bottom margin. It then paints the semicircle with ticks
 * and labels, running from 0 on the left through 90 at the top to 180 on the right, followed by
 * the needle and a circular badge showing the current angle. Touch down and move events feed
 * updateNeedle, which turns the point into a needle offset and a whole-degree angle using the
 * cached sizes, then invalidates to get the next onDraw. All lengths come from dp values converted
 * to pixels in the constructor.
 */
package kr.co.dortanix.view.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class ProtractorView extends View {
    /**
     * Needle angle in whole degrees: 0 at the left baseline, 90 straight up, 180 at the right.
     */
    private int angle;
    private int viewWidth;
    private float tickLength;
    private float labelTextSize;
    private int viewHeight;
    public float smallTextSize;
    public float angleTextSize;

    /**
     * Gap below the semicircle's baseline, set in onDraw so the figure is centred vertically; it
     * also places the pivot used for touches.
     */
    private float bottomMargin;
    private float radius;
    public float knobRadius;
    public float outerRadius;
    public float innerRadius;
    public float strokeWidth;

    /**
     * Needle tip as an offset from the pivot, with length radius; it is null until the first
     * touch, so no needle is drawn before then.
     */
    private Point needle;

    /**
     * The pivot is the baseline centre, computed from sizes cached by the latest onDraw; before
     * the first draw all of them are zero.
     */
    private void updateNeedle(Point p) {
        float centerX = this.viewWidth / 2.0f;
        float centerY = this.viewHeight - this.bottomMargin;
        //기준선 아래로 내려가지 않도록 제한
        if (p.getY() > centerY) {
            p.setY(centerY);
        }
        float x = p.getX() - centerX;
        float y = p.getY() - centerY;
        // Dividing by the touch distance and scaling by radius puts the tip on the outer arc,
        // however near or far the finger is.
        double r = Math.sqrt(x * x + y * y);
        this.needle = new Point((float) (x / r * this.radius), (float) (y / r * this.radius));
        // atan returns -90..90 degrees. Touches on the left half (x < 0) already fall in 0..90,
        // and touches on the right half are shifted by 180. For example, x=-100, y=-100 gives 45;
        // x=100, y=-100 gives -45+180=135; straight up (x=0, y<0) gives -90+180=90.
        this.angle = (int) Math.round((Math.atan(y / x) / Math.PI) * 180.0);
        if (x >= 0.0f) {
            this.angle += 180;
        }
        invalidate();
    }

    /**
     * Draws the angle badge at (width/2, 3/5 of height) in view coordinates: white discs, a blue
     * outer ring, a red inner ring and the angle text. The text is centred horizontally by its
     * measured width and vertically by half its bounds height. For example, a 1080x900 view puts
     * the badge at (540, 540).
     */
    private void drawCenterLabel(Canvas canvas)
    {
        //선언영역
        String angleTxt = String.valueOf(angle);
        String lastValue = String.valueOf(angle % 10);
        Paint firstNumPaint = new Paint();            //페인트 생성
        firstNumPaint.setAntiAlias(true);            //경계면 부드럽게
        firstNumPaint.setColor(Color.BLACK);        //색깔
        firstNumPaint.setTextSize(angleTextSize);            //글자크기
        float firstWidth = firstNumPaint.measureText(angleTxt);        //글자길이
        Rect firstRt = new Rect();                    //사각형범위를 재준다
        firstNumPaint.getTextBounds(angleTxt, 0, angleTxt.length(), firstRt); //글자사각형으로 글쓰기범위를 재준다

        Paint lastNumPaint = new Paint();            //페인트 생성
        lastNumPaint.setAntiAlias(true);            //경계면 부드럽게
        lastNumPaint.setColor(0xFF666666);        //색깔
        lastNumPaint.setTextSize(smallTextSize);            //글자크기
        float lastWidth = lastNumPaint.measureText(lastValue);        //글자길이
        Rect lastRt = new Rect();                    //사각형범위를 재준다
        lastNumPaint.getTextBounds(lastValue, 0, lastValue.length(), lastRt);    //글자사각형으로 글쓰기범위를 재준다

        Paint linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Style.FILL);
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.parseColor("#9EA7F7"));
        circlePaint.setStyle(Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(viewWidth / 2, 3 * viewHeight / 5, outerRadius, linePaint);
        canvas.drawCircle(viewWidth / 2, 3 * viewHeight / 5, innerRadius, linePaint);
        canvas.drawCircle(viewWidth / 2, 3 * viewHeight / 5, outerRadius, circlePaint);
        circlePaint.setColor(Color.parseColor("#F87777"));
        canvas.drawCircle(viewWidth / 2, 3 * viewHeight / 5, innerRadius, circlePaint);
        circlePaint.setColor(0xFF999999);
        canvas.drawText(angleTxt, viewWidth / 2 - firstWidth / 2, 3 * viewHeight / 5 + firstRt.height() / 2, firstNumPaint);
    }

    /**
     * Uses standard math orientation; callers negate both coordinates, which on the y-down canvas
     * sends 0° to the left end, 90° to the top and 180° to the right.
     */
    private Point polarToPoint(float radius, double degree) {
        float x = (float) (radius * (Math.cos(degree / 180 * Math.PI)));
        float y = (float) (radius * (Math.sin(degree / 180 * Math.PI)));
        return new Point(x, y);
    }

    /**
     * Builds a straight segment tangent to the arc for drawTextOnPath. Its spans w and h come from
     * the text width and the angle's distance from 90, so the segment is exactly as long as the
     * text and centred on the label point. For example, at 30° relAngle is 60, so w is half the
     * text width and h is about 0.87 of it.
     */
    private Path createLabelPath(String text, Paint labelPaint, double angle, float radius) {
        Point p1, p2;
        double relAngle = Math.abs(90 - angle);
        double textLen = labelPaint.measureText(text);
        float h = (float) (textLen * Math.sin(relAngle / 180 * Math.PI));
        h = Math.abs(h);
        float w = (float) (textLen * Math.cos(relAngle / 180 * Math.PI));
        w = Math.abs(w);
        Point locP = polarToPoint(radius, angle);
        // Left of 90 the segment rises from p2 to p1; from 90 on it falls, so labels on both sides
        // read left to right. At exactly 90, h is 0 and the text is horizontal.
        if (angle < 90) {
            p1 = new Point();
            p1.setX(-locP.getX() + w / 2);
            p1.setY(-locP.getY() - h / 2);
            p2 = new Point();
            p2.setX(-locP.getX() - w / 2);
            p2.setY(-locP.getY() + h / 2);
        } else {
            p1 = new Point();
            p1.setX(-locP.getX() + w / 2);
            p1.setY(-locP.getY() + h / 2);
            p2 = new Point();
            p2.setX(-locP.getX() - w / 2);
            p2.setY(-locP.getY() - h / 2);
        }
        Path path = new Path();
        path.moveTo(p2.getX(), p2.getY());
        path.lineTo(p1.getX(), p1.getY());
        return path;
    }

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions(context);
    }
    /**
     * Converts fixed dp sizes to pixels for the current display; for example, at density 3 the 15
     * dp tick length becomes 45 px.
     */
    private void initDimensions(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, dm);
        outerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, dm);
        innerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm);
        knobRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        angleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm);
        smallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
    }

    private void onTouchDown(Point p) {
        updateNeedle(p);
    }

    private void onTouchMove(ProtractorView.Point p) {
        updateNeedle(p);
    }

    /**
     * Releasing or cancelling leaves the needle and angle where the last move put them.
     */
    private void onTouchUp(ProtractorView.Point p) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint barPaint;
        // Refreshed on every draw and reused by updateNeedle between draws.
        viewWidth = getWidth();
        viewHeight = getHeight();
        radius = viewWidth / 2.0f;

        barPaint = new Paint();
        barPaint.setColor(Color.WHITE);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Style.FILL);
        // Centres the semicircle vertically. For example, width 1000 and height 800 give radius
        // 500 and bottomMargin 150, so the bounding square runs from y 150 to 1150 and the pivot
        // is at (500, 650). Start 180 with sweep 180 on the clockwise canvas covers the upper
        // half, filled as a wedge.
        this.bottomMargin = (viewHeight - viewWidth / 2.0f) / 2.0f;
        canvas.drawArc(new RectF(0.0f, this.bottomMargin, viewWidth, viewWidth + this.bottomMargin), 180.0f, 180.0f, true, barPaint);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // With SRC_OUT the result depends on the alpha already drawn at each pixel, so this layer
        // must come after the semicircle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setStyle(Style.FILL);
        paint.setColor(0x5FFFFFFF);
        canvas.drawRect(new RectF(0, 0, viewWidth, viewHeight), paint);

        canvas.save();
        // Moves the origin to the pivot; the ticks, arc outline and needle use pivot-relative
        // coordinates until restore.
        canvas.translate(viewWidth / 2, viewHeight - this.bottomMargin);
        Paint tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(0x6FFFFFFF);
        tickPaint.setStrokeWidth(1);
        Paint needlePaint = new Paint();
        needlePaint.setAntiAlias(true);
        needlePaint.setColor(Color.parseColor("#ff0000"));
        needlePaint.setStrokeWidth(1);
        Paint labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(0x6FFFFFFF);

        // Each tick runs inward from the outer arc. Multiples of 10 are full length and get a
        // label, other multiples of 5 are three quarters long, and the rest are half length. For
        // example, 40 gets a label, 45 a 3/4 tick and 41 a half tick.
        for (int i = 1; i < 180; i++) {
            Point p = polarToPoint(radius, i);
            float x1 = p.getX();
            float y1 = p.getY();

            float tempTickLength = radius - tickLength / 2;
            if (i % 5 == 0) {
                if ((i & 1) == 0) {
                    tempTickLength = radius - tickLength;
                    String label = String.valueOf(i);
                    // Labels sit inside the longest ticks by 1.25 times the label text size, so
                    // they stay clear of the marks.
                    canvas.drawTextOnPath(label, createLabelPath(label, labelPaint, i, radius - tickLength - labelTextSize * 5 / 4),
                            0, 0, labelPaint);
                } else {
                    tempTickLength = radius - tickLength * 3 / 4;
                }
            }
            Point p2 = polarToPoint(tempTickLength, i);
            float x2 = p2.getX();
            float y2 = p2.getY();

            canvas.drawLine(-x2, -y2, -x1, -y1, tickPaint);
        }
        Paint arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(0x6FFFFFFF);
        arcPaint.setStrokeWidth(1);
        arcPaint.setStyle(Paint.Style.STROKE);

        // Since 2*bottomMargin equals height minus width/2, this is a width-sized square centred
        // on the pivot, matching the filled semicircle. For example, 1000x800 gives top -500 and
        // bottom 500.
        RectF oval = new RectF();
        oval.left = -viewWidth / 2.0f;
        oval.top = bottomMargin * 2 - viewHeight;
        oval.right = viewWidth / 2.0f;
        oval.bottom = viewHeight - bottomMargin * 2;

        canvas.drawArc(oval, 180.0f, 180.0f, true, arcPaint);

        // A fixed red mark of one tick length points straight up from the pivot, drawn whether or
        // not a needle exists.
        canvas.drawLine(0, 0, 0, -tickLength, needlePaint);

        if (needle != null) {
            canvas.drawLine(0, 0, needle.getX(), needle.getY(), needlePaint);
        }
        canvas.restore();
        // Drawn after restore, so it uses view coordinates and paints over the protractor.
        drawCenterLabel(canvas);
    }

    /**
     * Returns true for every event so the view keeps receiving the rest of the gesture; only down
     * and move reposition the needle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Point p;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                p = new Point(e.getX(), e.getY());
                onTouchDown(p);
                break;
            case MotionEvent.ACTION_MOVE:
                p = new Point(e.getX(), e.getY());
                onTouchMove(p);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                p = new Point(e.getX(), e.getY());
                onTouchUp(p);
                break;
        }
        return true;
    }

    /**
     * Mutable float pair, used both for raw touch coordinates and for offsets from the pivot.
     */
    class Point {
        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public Point() {
        }

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return "[x:" + this.x + ", y:" + this.y + "]";
        }
    }
}
