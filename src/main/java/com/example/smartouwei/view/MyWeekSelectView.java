/*
 * A row of seven TextViews acts as Monday-to-Sunday toggles for a weekly schedule. Each day's
 * selected flag is stored in its view's tag as a Boolean, so every method reads and writes
 * selection through setTag and getTag. Callers load a seven-character '1'/'0' mask or add a single
 * day number. Taps flip one day, and getNowWeekState turns the tags back into a mask. After every
 * change updateShowBg repaints the backgrounds so that adjacent selected days look joined into one
 * strip.
 */
package com.example.smartouwei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gicisy.smartouwei.R;

public class MyWeekSelectView extends LinearLayout {

    private Context context;

    private TextView m_tv1, m_tv2, m_tv3, m_tv4, m_tv5, m_tv6, m_tv7;

    /**
     * Receives the day number (1 = Monday to 7 = Sunday) when a tap turns a day on; it stays null
     * until setSelectWeekListener is called, and taps still toggle without it.
     */
    private SetWorkWindowDialog.SelectWeekListener selectWeekListener;

    public MyWeekSelectView(Context context) {
        super(context);
        this.context = context;
        // Inflates week_view straight into this LinearLayout, so initUI can find tv1 to tv7 as
        // children; initUI must come after inflation or findViewById returns null.
        LayoutInflater.from(context).inflate(R.layout.week_view, this, true);
        initUI();
    }

    public MyWeekSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.week_view, this, true);
        initUI();
    }

    public void setSelectWeekListener(SetWorkWindowDialog.SelectWeekListener listener) {
        this.selectWeekListener = listener;
    }

    /**
     * 设置当前的周期设置参数
     */
    public void setNowWeekState(String weekTimeState) {
        /**
         * wake_time，1111111 等长度周一到周日，相应位置选择1 为选择，0为未选择
         */
        boolean mon = weekTimeState.substring(0, 1).equals("1");
        // Reads one character per day by index; any character other than '1' counts as unselected.
        // A null mask or one shorter than six characters throws before any tag changes; a
        // six-character mask leaves Sunday unselected.
        boolean tue = weekTimeState.substring(1, 2).equals("1");
        boolean wed= weekTimeState.substring(2, 3).equals("1");
        boolean thu = weekTimeState.substring(3, 4).equals("1");
        boolean fri = weekTimeState.substring(4, 5).equals("1");
        boolean sat = weekTimeState.substring(5, 6).equals("1");
        // Sunday takes everything from index 6 onward, so it is selected only when that remainder
        // is exactly "1": "1000001" gives true and "10000011" gives false.
        boolean sun = weekTimeState.substring(6).equals("1");

        // Overwrites all seven flags, so days not marked in the mask are cleared.
        m_tv1.setTag(mon);
        m_tv2.setTag(tue);
        m_tv3.setTag(wed);
        m_tv4.setTag(thu);
        m_tv5.setTag(fri);
        m_tv6.setTag(sat);
        m_tv7.setTag(sun);
        updateShowBg();
    }

    /**
     * 设置当前选中的 周期
     */
    public void setNowWeekState(int week) {
        // Only sets one day to true and leaves the others as they were, so it adds to the current
        // selection; for example, mask "1000000" followed by 3 gives "1010000". Numbers outside 1
        // to 7 change nothing but still redraw.
        switch (week) {
            case 1:
                m_tv1.setTag(true);
                break;
            case 2:
                m_tv2.setTag(true);
                break;
            case 3:
                m_tv3.setTag(true);
                break;
            case 4:
                m_tv4.setTag(true);
                break;
            case 5:
                m_tv5.setTag(true);
                break;
            case 6:
                m_tv6.setTag(true);
                break;
            case 7:
                m_tv7.setTag(true);
                break;
            default:
                break;
        }
        updateShowBg();
    }

    /**
     * 获取当前控件所代表的 周几的图片显示状态
     *
     * @return wake_time，1111111 等长度周一到周日，相应位置选择1 为选择，0为未选择
     */
    public String getNowWeekState() {
        String mon, tue, wed, thu, fri, sat, sun;
        // The cast unboxes the tag and relies on initUI having stored a Boolean in every tag; for
        // example, Monday, Wednesday and Sunday selected give "1010001", the format that
        // setNowWeekState(String) reads.
        mon = (Boolean) m_tv1.getTag() ? "1" : "0";
        tue = (Boolean) m_tv2.getTag() ? "1" : "0";
        wed = (Boolean) m_tv3.getTag() ? "1" : "0";
        thu = (Boolean) m_tv4.getTag() ? "1" : "0";
        fri = (Boolean) m_tv5.getTag() ? "1" : "0";
        sat = (Boolean) m_tv6.getTag() ? "1" : "0";
        sun = (Boolean) m_tv7.getTag() ? "1" : "0";
        return mon + tue + wed + thu + fri + sat + sun;
    }

    private void initUI() {
        //1周1,2周二,3周三,4周四,5周五,6周六,7周日
        m_tv1 = findViewById(R.id.tv1);
        m_tv2 = findViewById(R.id.tv2);
        m_tv3 = findViewById(R.id.tv3);
        m_tv4 = findViewById(R.id.tv4);
        m_tv5 = findViewById(R.id.tv5);
        m_tv6 = findViewById(R.id.tv6);
        m_tv7 = findViewById(R.id.tv7);

        //设置初始为未选中
        m_tv1.setTag(false);
        m_tv2.setTag(false);
        m_tv3.setTag(false);
        m_tv4.setTag(false);
        m_tv5.setTag(false);
        m_tv6.setTag(false);
        m_tv7.setTag(false);

        // All seven share one listener, which tells the days apart by view id.
        m_tv1.setOnClickListener(viewClickListener);
        m_tv2.setOnClickListener(viewClickListener);
        m_tv3.setOnClickListener(viewClickListener);
        m_tv4.setOnClickListener(viewClickListener);
        m_tv5.setOnClickListener(viewClickListener);
        m_tv6.setOnClickListener(viewClickListener);
        m_tv7.setOnClickListener(viewClickListener);
    }

    View.OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean is_select = (boolean) view.getTag();

            if (!is_select) { //之前 没点击状态
                // The listener hears only when a day goes from off to on, not when it is turned
                // off; to get the full set, read getNowWeekState.
                if (selectWeekListener != null) {

                    switch (view.getId()) {
                        case R.id.tv1:
                            selectWeekListener.onSelectWeekListener(1);
                            break;
                        case R.id.tv2:
                            selectWeekListener.onSelectWeekListener(2);
                            break;
                        case R.id.tv3:
                            selectWeekListener.onSelectWeekListener(3);
                            break;
                        case R.id.tv4:
                            selectWeekListener.onSelectWeekListener(4);
                            break;
                        case R.id.tv5:
                            selectWeekListener.onSelectWeekListener(5);
                            break;
                        case R.id.tv6:
                            selectWeekListener.onSelectWeekListener(6);
                            break;
                        case R.id.tv7:
                            selectWeekListener.onSelectWeekListener(7);
                            break;
                    }
                }
            }
            view.setTag(!is_select);//点击后切换选中状态
            updateShowBg();
        }
    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int height = this.getHeight();
        int width = this.getWidth(); //当前view的宽度

        int itemWidth = width / 7;

    }

    /**
     * 更新显示的背景
     */
    private void updateShowBg() {
        boolean mon, tue, wed, thu, fri, sat, sun;
        // All seven flags are read before any background is set, because each day's shape depends
        // on its neighbours' flags as well as its own.
        sun = (Boolean) m_tv7.getTag();
        mon = (Boolean) m_tv1.getTag();
        tue = (Boolean) m_tv2.getTag();
        wed = (Boolean) m_tv3.getTag();
        thu = (Boolean) m_tv4.getTag();
        fri = (Boolean) m_tv5.getTag();
        sat = (Boolean) m_tv6.getTag();

        //第一天 是周日的话左边留空
        if (sun) {
            // Sunday is treated as the first cell with nothing before it, so only Monday decides
            // whether it is a lone piece (img_week_dan) or the start of a strip (img_week_left).
            if (mon) {
                m_tv7.setBackgroundResource(R.drawable.img_week_left);
            } else {
                m_tv7.setBackgroundResource(R.drawable.img_week_dan);
            }
        } else {
            m_tv7.setBackgroundResource(R.drawable.img_week_null);
        }

        //周一的显示规则
        if (mon) {

            // Each middle day picks one of four shapes from its two neighbours: both selected
            // gives img_week_connent, neither gives img_week_dan, only the earlier day gives
            // img_week_right, and only the later day gives img_week_left. For example, with
            // Sunday, Monday and Tuesday selected, Sunday is left, Monday is connent and Tuesday
            // is right.
            if (sun && tue) {//有连接
                m_tv1.setBackgroundResource(R.drawable.img_week_connent);
            } else if (!sun && !tue) {//无连接
                m_tv1.setBackgroundResource(R.drawable.img_week_dan);
            } else if (sun && !tue) {//右边连接
                m_tv1.setBackgroundResource(R.drawable.img_week_right);
            } else if (!sun && tue) {//左边连接
                m_tv1.setBackgroundResource(R.drawable.img_week_left);
            }
        } else {
            m_tv1.setBackgroundResource(R.drawable.img_week_null);
        }

        if (tue) {
            if (mon && wed) {//有连接
                m_tv2.setBackgroundResource(R.drawable.img_week_connent);
            } else if (!mon && !wed) {//无连接
                m_tv2.setBackgroundResource(R.drawable.img_week_dan);
            } else if (mon && !wed) {//右边连接
                m_tv2.setBackgroundResource(R.drawable.img_week_right);
            } else if (!mon && wed) {//左边连接
                m_tv2.setBackgroundResource(R.drawable.img_week_left);
            }
        } else {
            m_tv2.setBackgroundResource(R.drawable.img_week_null);
        }

        if (wed) {
            if (tue && thu) {//有连接
                m_tv3.setBackgroundResource(R.drawable.img_week_connent);
            } else if (!tue && !thu) {//无连接
                m_tv3.setBackgroundResource(R.drawable.img_week_dan);
            } else if (tue && !thu) {//右边连接
                m_tv3.setBackgroundResource(R.drawable.img_week_right);
            } else if (!tue && thu) {//左边连接
                m_tv3.setBackgroundResource(R.drawable.img_week_left);
            }
        } else {
            m_tv3.setBackgroundResource(R.drawable.img_week_null);
        }


        if (thu) {
            if (wed && fri) {//有连接
                m_tv4.setBackgroundResource(R.drawable.img_week_connent);
            } else if (!wed && !fri) {//无连接
                m_tv4.setBackgroundResource(R.drawable.img_week_dan);
            } else if (wed && !fri) {//右边连接
                m_tv4.setBackgroundResource(R.drawable.img_week_right);
            } else if (!wed && fri) {//左边连接
                m_tv4.setBackgroundResource(R.drawable.img_week_left);
            }
        } else {
            m_tv4.setBackgroundResource(R.drawable.img_week_null);
        }


        if (fri) {
            if (thu && sat) {//有连接
                m_tv5.setBackgroundResource(R.drawable.img_week_connent);
            } else if (!thu && !sat) {//无连接
                m_tv5.setBackgroundResource(R.drawable.img_week_dan);
            } else if (thu && !sat) {//右边连接
                m_tv5.setBackgroundResource(R.drawable.img_week_right);
            } else if (!thu && sat) {//左边连接
                m_tv5.setBackgroundResource(R.drawable.img_week_left);
            }
        } else {
            m_tv5.setBackgroundResource(R.drawable.img_week_null);
        }


        // Saturday is the last cell, so only Friday is checked, and it never joins Sunday even
        // when both are selected.
        if (sat) {
            if (fri) {
                m_tv6.setBackgroundResource(R.drawable.img_week_right);
            } else {
                m_tv6.setBackgroundResource(R.drawable.img_week_dan);
            }
        } else {
            m_tv6.setBackgroundResource(R.drawable.img_week_null);
        }
    }
}
