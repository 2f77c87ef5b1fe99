/*
 * Draws a one-month calendar grid directly on a Canvas and turns touches into a single selected
 * day. Surface holds the sizes, paints and paths; onLayout rebuilds them from the dimensions fixed
 * in onMeasure. onDraw then recomputes the 42-cell date array through calculateDate and paints the
 * header, the weekday row, the pressed and selected backgrounds, and the day numbers. A touch down
 * either moves curDate by one month or records the pressed cell, and touch up makes that day the
 * selection and reports it to OnItemClickListener. Most methods reuse one Calendar instance as
 * scratch, so each one resets it with setTime before use.
 */
package com.callenix.agapimo.mini_erp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * The view is its own touch listener, set in init, so onTouch receives every gesture made on it.
 */
public class CalendarView extends View implements View.OnTouchListener{
    private static final String TAG = "CalendarView";

    /**
     * Holds the layout metrics, paints and paths; these are usable only after Surface.init has run
     * from onLayout.
     */
    private Surface surface;
    /**
     * Shared scratch Calendar: calculateDate, onDraw, drawDownOrSelectedBg, getYearAndmonth and
     * the touch code all overwrite its time, so no method may rely on a value another method left
     * in it.
     */
    private Calendar calendar;
    //calendar grid 날짜 숫자 기록 => 6*7
    private int[]date = new int[7*6];
    //최초 Visible 날짜
    private Date showFirstDate;
    //최후 Visible 날짜
    private Date showLastDate;
    //현재 표시 날짜
    private Date curDate;
    //현재 월의 첫 날의 인덱스
    private int curStartIndex;
    //현재 월의 마지막 날 다음 인덱스
    private int curEndIndex;
    //버튼이 눌려 있을 때의 날짜
    private Date downDate;
    /**
     * Grid index, 0 to 41, of the pressed cell; it is read only while downDate is non-null.
     */
    private int downIndex;
    //선택된 날짜
    private Date selectedStartDate;
    /**
     * Both ends start as today, and a released tap sets both to the same day, so in this class the
     * selected range always spans one day.
     */
    private Date selectedEndDate;
    //현재 일
    private Date today;

    public interface OnItemClickListener {
        void OnItemClick(Date date);
    }

    /**
     * Invoked on touch up with the pressed day, without a null check, so a listener must be
     * registered before a day is tapped.
     */
    private OnItemClickListener onItemClickListener;

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Every date in the view comes from this one new Date(), and Calendar field changes keep its
     * time of day. findSelectedIndex depends on that, because it matches dates by exact
     * millisecond equality.
     */
    private void init() {
        this.today = new Date();
        this.selectedEndDate = today;
        this.selectedStartDate = today;
        this.curDate = today;
        this.calendar = Calendar.getInstance();
        this.calendar.setTime(curDate);

        this.surface = new Surface();
        this.surface.density = getResources().getDisplayMetrics().density;
        // Stores the display width in viewWidth, which onMeasure uses as the view's width.
        getScreenWidth();

        setBackgroundColor(surface.bgColor);
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.surface.width = (int) viewWidth;
        this.surface.height = this.getResources().getDisplayMetrics().heightPixels*2/4;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.surface.width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.surface.height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This initializer runs before the constructor body, so the 0 is set before init() overwrites
     * it through getScreenWidth.
     */
    private float viewWidth = 0;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(TAG, "[onLayout] changed:"+(changed?"new size":"not change")+" left:"+left+
                " top:"+top+" right:"+right+" bottom:"+bottom);
        // Surface.init needs the width and height set in onMeasure, and onDraw needs the paints
        // and paths it creates. Rebuilding only on a size change avoids reallocating them on every
        // layout pass.
        if(changed) {
            surface.init();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d(TAG, "onDraw");
        // A single stroke of boxPath draws the outer frame and every grid line.
        canvas.drawPath(this.surface.boxPath, this.surface.borderPaint);

        //월 텍스트 출력
        String title = getYearAndmonth();
        // The title is centered horizontally, and its baseline sits at three quarters of the
        // header height.
        float textlength = this.surface.monthPaint.measureText(title);
        canvas.drawText(title,
                (this.surface.width-textlength)/2.0f,
                this.surface.monthHeight*3.0f/4.0f,
                this.surface.monthPaint);

        //이전월, 다음월 버튼
        canvas.drawPath(this.surface.preMonthBtnPath, this.surface.monthChangeBtnPaint);
        canvas.drawPath(this.surface.nextMonthBtnPath, this.surface.monthChangeBtnPaint);

        final float weekY = surface.monthHeight + surface.weekHeight*3.0f/4.0f;
        //Week 배경 색 변경
        canvas.drawRect(0, this.surface.monthHeight, this.surface.width, this.surface.monthHeight + this.surface.weekHeight, this.surface.cellBgPaint);

        //요일 텍스트 출력
        for(int i=0; i<this.surface.weekText.length; i++) {
            // Each weekday label is centered in its column by subtracting its measured width from
            // cellWidth and halving the result.
            float textX = i * this.surface.cellWidth +
                    (this.surface.cellWidth - this.surface.weekPaint.measureText(this.surface.weekText[i])) / 2.0f;

            canvas.drawText(surface.weekText[i], textX, weekY, this.surface.weekPaint);
        }

        //날짜완성
        calculateDate();

        //눌림효과 표시
        drawDownOrSelectedBg(canvas);

        calendar.setTime(curDate);
        // Year and zero-based month are concatenated with no separator. The two keys only test
        // whether the shown month is today's month.
        String curKey = ""+calendar.get(Calendar.YEAR)+calendar.get(Calendar.MONTH);
        calendar.setTime(today);
        String todayKey = ""+calendar.get(Calendar.YEAR)+calendar.get(Calendar.MONTH);
        //오늘 날짜 인덱스 구하기
        int todayIndex = -1;
        if(curKey.equals(todayKey)) {
            // calendar now holds today, so day is today's day of month. For example, curStartIndex
            // 3 and day 10 put today in cell 12.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            todayIndex = this.curStartIndex + day - 1;
        }
        //날짜 출력
        for(int i=0; i<date.length; i++) {
            int textColor = this.surface.textColor;
            // Cells outside the current month are drawn in the grey border color. Today's red
            // color, set below, takes precedence.
            if(this.isLastMonth(i)){
                textColor = surface.borderColor;
            } else if (this.isNextMonth(i)) {
                textColor = surface.borderColor;
            }

            //today color
            if(todayIndex != -1 && i == todayIndex) {
                textColor = surface.todayNumberColor;
            }
            drawCellText(canvas, i, ""+date[i], textColor);
        }

        super.onDraw(canvas);

    }

    private void calculateDate() {
        this.calendar.setTime(curDate);
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        int dayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Log.d(TAG, "day in week:"+dayInWeek);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). After this remap and the decrement,
        // Monday to Saturday land on indices 1 to 6 and Sunday on 7, so column 0 is Sunday and
        // cell 0 always holds a day of the previous month. A month starting on Wednesday (4) gets
        // curStartIndex 3.
        if (dayInWeek == Calendar.SUNDAY)
            dayInWeek = 7 + 1;
        dayInWeek--;
        this.curStartIndex = dayInWeek;
        this.date[dayInWeek] = 1;



        if(dayInWeek > 0) {
            // Day 0 makes the lenient Calendar roll back to the last day of the previous month.
            // The loop then fills cells downward: with a 31-day previous month and start index 3,
            // cells 2, 1 and 0 get 31, 30 and 29.
            this.calendar.set(Calendar.DAY_OF_MONTH, 0);
            int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
            for(int i=dayInWeek-1; i>=0; i--) {
                this.date[i] = lastDay;
                lastDay--;
            }
            // calendar is still in the previous month here, so showFirstDate becomes the date in
            // cell 0 of that month.
            this.calendar.set(Calendar.DAY_OF_MONTH, date[0]);
        }
        this.showFirstDate = calendar.getTime();

        this.calendar.setTime(curDate);
        // Day 0 of the next month is the last day of this month, so maxDay is the month's length.
        this.calendar.add(Calendar.MONTH, 1);
        this.calendar.set(Calendar.DAY_OF_MONTH, 0);
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Cell curStartIndex already holds 1, so this loop fills days 2 through maxDay.
        // curEndIndex is the first cell after the month: start 3 with 30 days gives 33. The
        // largest possible value, 7 + 31 = 38, still leaves trailing cells for the next month.
        for(int i=1; i<maxDay; i++) {
            this.date[dayInWeek + i] = i + 1;
        }
        this.curEndIndex = dayInWeek + maxDay;

        int nextMonthDay = 1;
        for(int i=this.curEndIndex; i<this.date.length; i++) {
            this.date[i] = nextMonthDay;
            nextMonthDay++;
        }
        if(this.curEndIndex < this.date.length) {
            // calendar sits on this month's last day; adding one day moves it into the next month,
            // so the day taken from cell 41 yields showLastDate in that month.
            this.calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        this.calendar.set(Calendar.DAY_OF_MONTH, this.date[this.date.length-1]);
        this.showLastDate = this.calendar.getTime();

    }

    /** 날짜 출력
     *
     * @param canvas
     * @param index
     * @param text
     * @param color
     */
    private void drawCellText(Canvas canvas ,int index, String text, int color) {
        // x and y are a 1-based column and row. The text is centered in its cell, with the
        // baseline at three quarters of the cell height below the weekday row.
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        this.surface.datePaint.setColor(color);
        float textY = this.surface.monthHeight+this.surface.weekHeight + (y-1)*this.surface.cellHeight
                +this.surface.cellHeight*3.0f/4.0f;
        canvas.drawText(text,
                this.surface.cellWidth*(x-1) + (this.surface.cellWidth-this.surface.datePaint.measureText(text))/2.0f,
                textY,
                this.surface.datePaint);
    }

    /** 선택날에 대한 베경색 출력 (Rect로 출력)
     *
     * @param canvas
     * @param index
     * @param bgColor
     */
    private void drawCellBg(Canvas canvas,int index, int bgColor) {
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        this.surface.cellBgPaint.setColor(bgColor);
        // The left and top edges start borderWidth past the grid line, and the right and bottom
        // edges end on the next line, so the stroked grid stays visible.
        float left = this.surface.cellWidth*(x-1) + this.surface.borderWidth;
        float top = this.surface.monthHeight+this.surface.weekHeight+(y-1)*this.surface.cellHeight + this.surface.borderWidth;
        canvas.drawRect(left,
                top,
                left+this.surface.cellWidth-this.surface.borderWidth,
                top+this.surface.cellHeight-this.surface.borderWidth,
                this.surface.cellBgPaint);
    }

    /** 눌림 효과 및 선택된 영역의 배경색 지정
     *
     * @param canvas
     */
    private void drawDownOrSelectedBg(Canvas canvas) {
        //눌림 표시
        if(downDate != null)
            drawCellBg(canvas, downIndex, this.surface.cellDownColor);

        //선택 날짜 배경색 표시
        if(selectedEndDate.before(showFirstDate) || selectedStartDate.after(this.showLastDate)) {
            //현재 Calendar에서 선택 날짜 not exit
        } else {
            // startEnd holds the first and last selected cell. The grid is searched in three
            // segments, each with calendar set to the month those cells belong to, and later
            // segments are skipped once the end date is found.
            int[] startEnd = {-1, -1};
            //지난달
            this.calendar.setTime(this.curDate);
            this.calendar.add(Calendar.MONTH, -1);
            findSelectedIndex(0, this.curStartIndex, this.calendar, startEnd);

            //이번달
            if(startEnd[1] == -1) {
                this.calendar.setTime(curDate);
                findSelectedIndex(this.curStartIndex, this.curEndIndex, this.calendar, startEnd);
            }

            //다음달
            if(startEnd[1] == -1) {
                this.calendar.setTime(this.curDate);
                this.calendar.add(Calendar.MONTH, 1);
                findSelectedIndex(this.curEndIndex, this.date.length, this.calendar, startEnd);
            }

            // If the start was not found, the selection began before the visible grid, so shading
            // starts at cell 0. If the end was not found, shading runs to cell 41.
            if(startEnd[0] == -1)
                startEnd[0] = 0;

            if(startEnd[1] == -1)
                startEnd[1] = this.date.length-1;

            for(int i=startEnd[0]; i<=startEnd[1]; i++) {
                drawCellBg(canvas, i, this.surface.cellSelectedColor);
            }
        }
    }

    /**
     * Each cell's day is set on the given calendar, and the resulting instant is compared to the
     * selected dates with compareTo. That match can succeed because every date here shares init's
     * time of day. Breaking on the end date leaves idx[1] set, which tells the caller to stop
     * searching.
     */
    private void findSelectedIndex(int startIndex, int endIndex, Calendar calendar, int[] idx) {
        for(int i=startIndex; i<endIndex; i++) {
            int day = this.date[i];
            calendar.set(Calendar.DAY_OF_MONTH, day);
            Date targetDate = calendar.getTime();
            if(targetDate.compareTo(this.selectedStartDate) == 0) {
                idx[0] = i;
            }
            if(targetDate.compareTo(this.selectedEndDate) == 0) {
                idx[1] = i;
                break;
            }
        }
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }
    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    private boolean isLastMonth(int index) {
        return index < this.curStartIndex;
    }
    private boolean isNextMonth(int index) {
        return index >= this.curEndIndex;
    }

    private int getXByIndex(int index) {
        // 1-based column, and below it the 1-based row: index 15 gives column 2 and row 3.
        return index % 7 + 1;
    }

    private int getYByIndex(int index) {
        return index / 7 + 1;
    }

    public String getYearAndmonth() {
        this.calendar.setTime(curDate);
        int year = this.calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so it indexes monthText directly; month 0 gives "01".
        int month = this.calendar.get(Calendar.MONTH);
        return year+ " ~ "+this.surface.monthText[month];
    }

    /** 터치 좌표로 월 이동 또는 눌린 날짜 계산
     *
     * @param px
     * @param py
     */
    private void setSelectedDateByCoor(float px, float py) {
        // A tap in the header within monthChangeWidth of either edge moves curDate one month back
        // or forward. A tap between the two arrows changes nothing.
        if(py < this.surface.monthHeight) {
            if(px < this.surface.monthChangeWidth) {
                //눌린 이전월
                this.calendar.setTime(this.curDate);
                this.calendar.add(Calendar.MONTH, -1);
                curDate = this.calendar.getTime();
            } else if (px > this.surface.width-this.surface.monthChangeWidth){
                //눌린 다음월
                this.calendar.setTime(this.curDate);
                this.calendar.add(Calendar.MONTH, 1);
                curDate = this.calendar.getTime();
            }
        }

        // Only taps below the weekday row pick a cell; a tap on the weekday row just triggers the
        // redraw.
        if(py > this.surface.monthHeight+this.surface.weekHeight) {
            int x = (int)(Math.floor(px/this.surface.cellWidth) + 1);
            // x is a 1-based column and y a 0-based row. With cellWidth 100, px 150 gives x 2, and
            // a tap in the third row gives y 2, so downIndex is 2 + 14 - 1 = 15.
            int y = (int)(Math.floor((py-(this.surface.monthHeight+this.surface.weekHeight))/this.surface.cellHeight) + 1) - 1;

            this.downIndex = x + y*7 - 1;
            Log.d(TAG, "downIndex:"+this.downIndex);
            // date and the start and end indices come from the last onDraw, so they match what is
            // on screen. For grey cells the month is shifted first, so downDate falls in the month
            // that cell shows.
            this.calendar.setTime(curDate);
            if(isLastMonth(this.downIndex)) {
                this.calendar.add(Calendar.MONTH, -1);
            } else if(isNextMonth(this.downIndex)) {
                this.calendar.add(Calendar.MONTH, 1);
            }
            this.calendar.set(Calendar.DAY_OF_MONTH, date[this.downIndex]);
            this.downDate = this.calendar.getTime();
        }

        // Redraws to show either the press highlight or the newly shown month.
        invalidate();
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every event keeps the gesture coming through ACTION_UP. MOVE is
        // ignored, so the cell pressed on down is the one selected even if the finger slides away.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setSelectedDateByCoor(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture, so the pressed day is dropped unreported.
                this.downDate = null;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // downDate is null when the down landed in the header or weekday row, so such taps
                // never reach the listener.
                if(downDate != null) {
                    this.selectedEndDate = this.downDate;
                    this.selectedStartDate = this.downDate;
                    onItemClickListener.OnItemClick(this.downDate);
                    this.downDate = null;
                    invalidate();
                }
                break;
        }

        return true;
    }

    /**
     * Drawing geometry and paints, in pixels; init must recompute them whenever width or height
     * changes.
     */
    private class Surface {
        public Paint borderPaint;
        public Paint monthPaint;
        public Paint weekPaint;
        public Paint datePaint;
        public Paint monthChangeBtnPaint;
        public Paint cellBgPaint;

        public Path preMonthBtnPath;
        public Path nextMonthBtnPath;

        public Path boxPath;

        public float monthHeight;
        public float monthChangeWidth;
        public float weekHeight;
        public float cellWidth;
        public float cellHeight;
        public float borderWidth;

        public int width;
        public int height;
        public float density;

        public int bgColor = Color.parseColor("#FFFFFF");
        /**
         * textColor is used for current-month numbers and labels. borderColor is used for the grid
         * and for numbers outside the month.
         */
        private int textColor = Color.BLACK;
        private int btnColor = Color.parseColor("#666666");
        private int borderColor = Color.parseColor("#CCCCCC");
        public int todayNumberColor = Color.RED;
        public int cellDownColor = Color.parseColor("#FF9103");
        public int cellSelectedColor = Color.parseColor("#99CCFF");

        /**
         * Column 0 is Sunday in calculateDate's layout, and the labels follow that order.
         */
        public String[] weekText = {"일", "월", "화", "수", "목", "금", "토"};
        public String[] monthText = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

        public void init() {
            // The header is height/7 × 1.6 × 0.6 and the weekday row height/7 × 1.5 × 0.7; the six
            // day rows share what remains. A height of 1000 gives about 137, 150 and 119 px, and a
            // width of 1080 gives columns of about 154 px.
            monthHeight = this.height/7.0f;
            monthHeight += monthHeight*0.6f;
            monthHeight*=0.6;
            monthChangeWidth = this.monthHeight*1.5f;

            weekHeight = this.height/7.0f;
            weekHeight += weekHeight*0.5f;
            weekHeight*=0.7;
            cellHeight = (this.height - this.monthHeight - this.weekHeight)/6.0f;
            cellWidth = this.width/7.0f;

            this.borderPaint = new Paint();
            this.borderPaint.setColor(borderColor);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            // Half a density-independent pixel, but never below 1 px; density 1.5 gives 0.75,
            // which is raised to 1.
            this.borderWidth = (float) (this.density * 0.5);
            this.borderWidth = borderWidth < 1 ? 1 : borderWidth;
            this.borderPaint.setStrokeWidth(this.borderWidth);

            this.monthPaint = new Paint();
            this.monthPaint.setColor(textColor);
            this.monthPaint.setAntiAlias(true);
            // The month title is sized from cellHeight, not monthHeight, so its size follows the
            // day rows.
            float textSize = cellHeight*0.8f;
            Log.d(TAG, "text size:"+textSize);
            this.monthPaint.setTextSize(textSize);
            this.monthPaint.setTypeface(Typeface.DEFAULT_BOLD);

            this.weekPaint = new Paint();
            this.weekPaint.setColor(textColor);
            this.weekPaint.setAntiAlias(true);
            textSize = this.weekHeight*0.6f;
            this.weekPaint.setTextSize(textSize);
            this.weekPaint.setTypeface(Typeface.DEFAULT_BOLD);

            this.datePaint = new Paint();
            this.datePaint.setColor(textColor);
            this.datePaint.setAntiAlias(true);
            textSize = this.cellHeight*0.5f;
            this.datePaint.setTextSize(textSize);
            this.datePaint.setTypeface(Typeface.DEFAULT_BOLD);

            // boxPath holds the outer frame, the lines under the header and the weekday row, and
            // the grid lines. The last right and bottom lines are pulled in 1 px so they fall
            // inside the view.
            this.boxPath = new Path();
            this.boxPath.addRect(0, 0, this.width, this.height, Path.Direction.CW);
            //월 아래 선
            this.boxPath.moveTo(0,this.monthHeight);
            this.boxPath.rLineTo(this.width, 0);
            //주 이래 선
            this.boxPath.moveTo(0,this.monthHeight+this.weekHeight);
            this.boxPath.rLineTo(this.width, 0);

            // i from 1 to 5 draws the five inner row lines and the vertical lines after columns 1
            // to 5. The line after column 6 is added separately below.
            for(int i=1; i<6; i++) {
                this.boxPath.moveTo(0, this.monthHeight+this.weekHeight+cellHeight*i);
                this.boxPath.rLineTo(this.width, 0);

                this.boxPath.moveTo(cellWidth*i, this.monthHeight);
                this.boxPath.rLineTo(0, this.height-this.monthHeight);
            }

            //금요일 끝 선
            this.boxPath.moveTo(cellWidth*6, this.monthHeight);
            this.boxPath.rLineTo(0, this.height-this.monthHeight);

            //토요일 끝 선
            this.boxPath.moveTo(cellWidth*7-1, 0);
            this.boxPath.rLineTo(0, this.width);

            //아래 선
            this.boxPath.moveTo(0, this.monthHeight+this.weekHeight+cellHeight*6-1);
            this.boxPath.rLineTo(this.width, 0);


            this.preMonthBtnPath = new Path();
            // Each arrow is a triangle with its tip at the center of its button area and a base
            // btnWidth tall, set btnWidth/2 toward the middle of the view. The previous arrow
            // points left and the next arrow points right.
            int btnWidth = (int)(this.monthHeight*0.6f);
            this.preMonthBtnPath.moveTo(this.monthChangeWidth/2.0f, this.monthHeight/2.0f);
            this.preMonthBtnPath.rLineTo(btnWidth/2.0f, -btnWidth/2.0f);
            this.preMonthBtnPath.rLineTo(0, btnWidth);
            this.preMonthBtnPath.close();
            this.nextMonthBtnPath = new Path();
            this.nextMonthBtnPath.moveTo(this.width-this.monthChangeWidth/2.0f, this.monthHeight/2.0f);
            this.nextMonthBtnPath.rLineTo(-btnWidth/2.0f, -btnWidth/2.0f);
            this.nextMonthBtnPath.rLineTo(0, btnWidth);
            this.nextMonthBtnPath.close();

            this.monthChangeBtnPaint = new Paint();
            this.monthChangeBtnPaint.setAntiAlias(true);
            this.monthChangeBtnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.monthChangeBtnPaint.setColor(this.btnColor);

            // cellBgPaint is shared by the weekday-row fill in onDraw and by drawCellBg, which
            // sets its color on every call.
            this.cellBgPaint = new Paint();
            this.cellBgPaint.setAntiAlias(true);
            this.cellBgPaint.setStyle(Paint.Style.FILL);
            this.cellBgPaint.setColor(this.cellSelectedColor);

        }
    }



    /**
     * Must be called before a tap is released, because ACTION_UP calls the listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Uses the full display width, not the width the parent offers, as the later view width.
     */
    private void getScreenWidth() {
        DisplayMetrics display =  new DisplayMetrics();
        viewWidth = getResources().getDisplayMetrics().widthPixels;
    }

}
