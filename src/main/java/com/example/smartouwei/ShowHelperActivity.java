/*
 * Runs a three-page swipe guide with one indicator image per page. onCreate inflates the pages,
 * adds them to pagerList in display order and hands the list to MyPagerAdapter, so each list index
 * equals its pager position. pageChange then repaints the indicators on every selection. The last
 * page holds the button that leaves the guide for SelectTypeActivity.
 */
package com.example.smartouwei;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.smartouwei.adapter.MyPagerAdapter;
import com.example.smartouwei.base.BaseActivity;

import gicisy.smartouwei.R;

import java.util.ArrayList;
import java.util.List;

public class ShowHelperActivity extends BaseActivity {

    private ImageView m_imgOne, m_imgTwo, m_imgThree;

    private ViewPager mPager;
    /**
     * The order matters: indexes 0 to 2 must line up with the cases in onPageSelected.
     */
    private List<View> pagerList = new ArrayList<View>();
    private View view1, view2, view3, view4;
    private boolean isChange = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_show_helper);

        m_imgOne = (ImageView) findViewById(R.id.imgHelperOne);
        m_imgTwo = (ImageView) findViewById(R.id.imgHelperTwo);
        m_imgThree = (ImageView) findViewById(R.id.imgHelperThree);

        mPager = (ViewPager) findViewById(R.id.vPager);
        LayoutInflater inflater = getLayoutInflater();

        // The pages are inflated with no parent, so the layout parameters on each page's root
        // element in its XML are not applied.
        view1 = inflater.inflate(R.layout.viewpager_one, null);
        view2 = inflater.inflate(R.layout.viewpager_two, null);
        view3 = inflater.inflate(R.layout.viewpager_three, null);
        view3.findViewById(R.id.vGotoLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 前往类型选择页面
                startActivity(new Intent(ShowHelperActivity.this,
                        SelectTypeActivity.class));
                // Finishing removes the guide from the back stack, so pressing back on the
                // selection screen does not return here.
                finish();
            }
        });


        pagerList.add(view1);
        pagerList.add(view2);
        pagerList.add(view3);

        mPager.setAdapter(new MyPagerAdapter(pagerList));
        mPager.setOnPageChangeListener(pageChange);

        mPager.setCurrentItem(0);
    }


    /**
     * viewPager切换监听
     */
    private ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // All three indicators are first reset to the unselected image and made visible, so
            // only the case below decides the final state; for position 1, only m_imgTwo shows
            // img_helper_true.
            Log.e("界面切换", " 界面选择：" + position);
            m_imgOne.setImageResource(R.drawable.img_helper_false);
            m_imgTwo.setImageResource(R.drawable.img_helper_false);
            m_imgThree.setImageResource(R.drawable.img_helper_false);
            m_imgOne.setVisibility(View.VISIBLE);
            m_imgTwo.setVisibility(View.VISIBLE);
            m_imgThree.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    m_imgOne.setImageResource(R.drawable.img_helper_true);
                    break;
                case 1:
                    m_imgTwo.setImageResource(R.drawable.img_helper_true);
                    break;
                // On the last page the whole indicator row is hidden; moving back to page 0 or 1
                // makes all three visible again through the reset above.
                case 2:
                    m_imgThree.setImageResource(R.drawable.img_helper_true);
                    m_imgOne.setVisibility(View.GONE);
                    m_imgTwo.setVisibility(View.GONE);
                    m_imgThree.setVisibility(View.GONE);
                    break;
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Logs every scroll frame: arg0 is the position of the leftmost visible page, arg1 the
            // fractional offset and arg2 the offset in pixels, as the ViewPager callback defines
            // them.
            Log.e("界面切换", " 正在切换状态，arg0：" + arg0 + "arg1：" + arg1 + "arg2：" + arg2);

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Log.e("界面切换", " 切换页面状态，arg0：" + arg0);

        }
    };




}
