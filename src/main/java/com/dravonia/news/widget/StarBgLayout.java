/*
 * Draws a timeline background behind this layout's children: a white vertical bar near the left
 * edge, broken by bitmap node icons whose vertical positions depend on the current view height.
 * The style is read once from an XML attribute in the constructor, can be replaced through
 * setBackType, and is switched on in every onDraw pass. Offsets go through dp2px, which scales by
 * the system display density, but the ONBORDER_MAGIN_TOP, CENTERNODE_MAGIN_TOP and
 * NODE_ACTIVITY_PADDING terms are added to those pixel values without conversion.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravonia.news.R;

/**
 * Description:一条动态的背景ViewGroup
 */
public class StarBgLayout extends RelativeLayout {
    /**
     * WIDTH_LINE is added to DISTANCE_LINE_MARGIN_LEFT before conversion, so the bar spans
     * dp2px(20) to dp2px(21), one dp wide.
     */
    public static final int WIDTH_LINE = 1;//背景左边竖线宽度
    public static final int HEIGTT_STAR_HEAD_NODE = 25;//头部节点iocn高度
    public static final int DISTANCE_HEAD_NODE_MARGIN_LEFT = 8;//头部节点iocn距离竖线左边距离
    public static final int DISTANCE_LINE_MARGIN_LEFT = 20;//竖线距离左边的距离

    public static final int HEIGTT_STAR_ACTIVITY_NODE = 20;//活动节点iocn高度
    public static final int DISTANCE_ACTIVITY_NODE_MARGIN_LEFT = 8;//活动节点iocn距离竖线左边距离

    public static final int HEIGTT_STAR_TIME_NODE = 25;//时间节点iocn高度
    public static final int DISTANCE_TIME_NODE_MARGIN_LEFT = 10;//时间节点iocn距离竖线左边距离

    public static final int DISTANCE_HEAD_NODE_MARGIN_TOP = 16;//头部节点iocn距离顶部边距离
    public static final int NODE_ACTIVITY_PADDING = 5;//活动节点距离其他节点的距离

    /**
     * Used directly as pixels in onDraw, not passed through dp2px.
     */
    public static final int ONBORDER_MAGIN_TOP = 58;//垂直居中的view距离顶部距离
    public static final int CENTERNODE_MAGIN_TOP = 47;//垂直居中的view距离顶部距离(时间节点)


    /**
     * ONBORDER draws a head node, then the bar with an activity node; CENTERNODE draws a short
     * bar, a time node, then the bar with an activity node; CENTERNORMAL draws only the bar with
     * an activity node.
     */
    public enum BackType {
        ONBORDER,
        CENTERNORMAL,
        CENTERNODE,
    }

    /**
     * Picks which branch onDraw runs; set from attribute index 0 or from setBackType.
     */
    private BackType mBackType;
    /**
     * Single fill paint reused for every bitmap and bar in onDraw.
     */
    private Paint mPaintLine;

    public StarBgLayout(Context context) {
        this(context, null);
    }

    public StarBgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this none of the timeline would be drawn.
        setWillNotDraw(false);// 强制进行绘图操作
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarBgLayout);
        // Reads the first attribute of the StarBgLayout styleable; when it is absent the default 0
        // selects ONBORDER.
        int type = ta.getInt(0, 0);
        switch (type) {
            case 0:
                mBackType = BackType.ONBORDER;
                break;
            case 1:
                mBackType = BackType.CENTERNORMAL;
                break;
            case 2:
                mBackType = BackType.CENTERNODE;
                break;
        }
        // The TypedArray is returned to the pool once the one value has been read.
        ta.recycle();
        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setColor(Color.WHITE);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStyle(Paint.Style.FILL);
        // Registering a listener marks the view clickable, so taps on this background are consumed
        // here and do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public BackType getBackType() {
        return mBackType;
    }

    /**
     * Only stores the style; no redraw is requested, so it appears on the next draw pass.
     */
    public void setBackType(BackType backType) {
        mBackType = backType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each branch draws top to bottom, and every bar spans x from dp2px(20) to dp2px(21).
        switch (mBackType) {
            case ONBORDER: {//一个item内部是背景层
                /**
                 * 首节点头部
                 */
                Bitmap headNode = BitmapFactory.decodeResource(getResources(), R.drawable.star_head_node);
                // The head node's top-left sits at (8dp, 16dp); at density 2 that is (16, 32) px.
                canvas.drawBitmap(headNode, dp2px(DISTANCE_HEAD_NODE_MARGIN_LEFT), dp2px(DISTANCE_HEAD_NODE_MARGIN_TOP), mPaintLine);
                /**
                 * 竖向地址线上半段
                 */
                canvas.drawRect(dp2px(DISTANCE_LINE_MARGIN_LEFT)
                        , dp2px(35)
                        , dp2px(DISTANCE_LINE_MARGIN_LEFT + WIDTH_LINE)
                        , (getHeight() - dp2px(31)) / 2 + ONBORDER_MAGIN_TOP - dp2px(10) + NODE_ACTIVITY_PADDING
                        , mPaintLine);
                /**
                 * 活动展开节点
                 */
                Bitmap activityNode = BitmapFactory.decodeResource(getResources(), R.drawable.star_activity_node);
                // Worked case at height 300 px and density 2: dp2px(31) is 62, (300 - 62) / 2 is
                // 119 in integer division, so this node's top is 119 - 20 + 58 = 157. The upper
                // bar runs from 70 to 119 + 58 - 20 + 5 = 162, and the lower bar starts at 119 +
                // 58 + 20 - 5 = 192, so both ends reach into the node by 5 px.
                canvas.drawBitmap(activityNode
                        , dp2px(10)
                        , (getHeight() - dp2px(31)) / 2 - dp2px(10) + ONBORDER_MAGIN_TOP
                        , mPaintLine);
                /**
                 * 竖向地址线下半段
                 */
                canvas.drawRect(dp2px(DISTANCE_LINE_MARGIN_LEFT)
                        , (getHeight() - dp2px(31)) / 2 + ONBORDER_MAGIN_TOP + dp2px(10) - NODE_ACTIVITY_PADDING
                        , dp2px(DISTANCE_LINE_MARGIN_LEFT + WIDTH_LINE)
                        , getHeight()
                        , mPaintLine);
            }
            break;
            // Uses the same height formula as ONBORDER, but with CENTERNODE_MAGIN_TOP and with a
            // time node drawn near the top in place of the head node.
            case CENTERNODE: {//一个item内部是背景层
                /**
                 * 竖向地址线上半段
                 */
                canvas.drawRect(dp2px(DISTANCE_LINE_MARGIN_LEFT)
                        , 0
                        , dp2px(DISTANCE_LINE_MARGIN_LEFT + WIDTH_LINE)
                        , dp2px(16)
                        , mPaintLine);
                /**
                 * 时间段时间落地点节点
                 */
                Bitmap timeNode = BitmapFactory.decodeResource(getResources(), R.drawable.star_time_node);
                // The time node's top-left is at (8dp, 12dp), so it covers the end of the short
                // bar above it, which stops at 16dp.
                canvas.drawBitmap(timeNode
                        , dp2px(8)
                        , dp2px(12)
                        , mPaintLine);
                /**
                 * 竖向地址线上半段
                 */
                canvas.drawRect(dp2px(DISTANCE_LINE_MARGIN_LEFT)
                        , dp2px(31)
                        , dp2px(DISTANCE_LINE_MARGIN_LEFT + WIDTH_LINE)
                        , (getHeight() - dp2px(31)) / 2 + CENTERNODE_MAGIN_TOP - dp2px(10) + NODE_ACTIVITY_PADDING
                        , mPaintLine);
                /**
                 * 活动展开节点
                 */
                Bitmap activityNode = BitmapFactory.decodeResource(getResources(), R.drawable.star_activity_node);
                // At height 300 px and density 2: (300 - 62) / 2 is 119, so the node top is 119 +
                // 47 - 20 = 146. The bar above ends at 151 and the bar below starts at 119 + 47 +
                // 20 - 5 = 181.
                canvas.drawBitmap(activityNode
                        , dp2px(10)
                        , (getHeight() - dp2px(31)) / 2 + CENTERNODE_MAGIN_TOP - dp2px(10)
                        , mPaintLine);
                /**
                 * 竖向地址线下半段
                 */
                canvas.drawRect(dp2px(DISTANCE_LINE_MARGIN_LEFT)
                        , (getHeight() - dp2px(31)) / 2 + CENTERNODE_MAGIN_TOP + dp2px(10) - NODE_ACTIVITY_PADDING
                        , dp2px(DISTANCE_LINE_MARGIN_LEFT + WIDTH_LINE)
                        , getHeight()
                        , mPaintLine);
            }
            break;
            // Places the activity node relative to half the height rather than the (height - 31dp)
            // / 2 used by the other styles.
            case CENTERNORMAL: {//一个item内部是背景层
                /**
                 * 竖向地址线
                 */
                canvas.drawRect(dp2px(DISTANCE_LINE_MARGIN_LEFT)
                        , 0
                        , dp2px(DISTANCE_LINE_MARGIN_LEFT + WIDTH_LINE)
                        , dp2px(12) + getHeight() / 2 + NODE_ACTIVITY_PADDING
                        , mPaintLine);
                /**
                 * 活动展开节点
                 */
                Bitmap activityNode = BitmapFactory.decodeResource(getResources(), R.drawable.star_activity_node);
                // At height 200 px and density 2: the node top is 24 + 100 = 124. The upper bar
                // ends at 129 and the lower bar starts at 64 + 100 - 5 = 159.
                canvas.drawBitmap(activityNode
                        , dp2px(10)
                        , dp2px(12) + getHeight() / 2
                        , mPaintLine);
                /**
                 * 竖向地址线
                 */
                canvas.drawRect(dp2px(DISTANCE_LINE_MARGIN_LEFT)
                        , dp2px(32) + getHeight() / 2 - NODE_ACTIVITY_PADDING
                        , dp2px(DISTANCE_LINE_MARGIN_LEFT + WIDTH_LINE)
                        , getHeight()
                        , mPaintLine);
            }
            break;
        }
    }

    /**
     * Static because it reads the system Resources rather than a Context. Example: 8dp at density
     * 2.625 gives 21.0 + 0.5 = 21.5, which truncates to 21.
     */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);//加0.5是为了四舍五入,因为float转int是进行的向下取整
    }
}
