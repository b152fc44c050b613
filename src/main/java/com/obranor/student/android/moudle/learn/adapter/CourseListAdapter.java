/*
 * Fills a list row from each CourseBean: cover image, name, type badge, dates or chapter count,
 * attendance text, price or study progress, and an enroll-state button. dataType picks the row
 * variant. Variant 0 shows the price and VIP discount; variant 1 shows study progress and the
 * delisted state. The five-argument constructor always selects variant 1. convert builds each row
 * in order, calling setCourseDate, calcCourseDays and showEndingView for individual parts. A later
 * step can override an earlier one: the status check for variant 1 runs last and wins.
 */
package com.obranor.student.android.moudle.learn.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.bean.CourseBean;
import com.obranor.student.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TimeZoneUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    /**
     * Groups thousands with commas and keeps at most two decimals, so 12345.678 formats as
     * 12,345.68.
     */
    private NumberFormat nf = new DecimalFormat("###,###,###,###.##");
    /**
     * When true, convert adds a long-click listener to the row's main view.
     */
    private boolean canLongClickItem = false;
    private ICourseListener iCourseListener;

    /**
     * 0 selects the price variant and 1 the study-progress variant. Any other value skips both
     * variant blocks in convert.
     */
    private int dataType = 0;


    /**
     * Sets dataType to 1 whatever the caller passes elsewhere, and stores the listener.
     */
    public CourseListAdapter(Context context, int layoutResId, List<CourseBean> data, boolean canLongClickItem, ICourseListener iCourseListener) {
        super(layoutResId, data);
        this.canLongClickItem = canLongClickItem;
        this.iCourseListener = iCourseListener;
        dataType = 1;
    }

    /**
     * @param dataType 0 SQUARE_COURSE_LIST_DATA  1 MY_COURSE_LIST_DATA
     */
    public CourseListAdapter(Context context, int layoutResId, List<CourseBean> data, int dataType) {
        super(layoutResId, data);
        this.dataType = dataType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseBean item) {
        // A missing cover object and an empty URL both fall back to the local default_course
        // drawable. It is loaded through a resource-scheme URI built from its resource id.
        SimpleDraweeView mConverView = (SimpleDraweeView) helper.getView(R.id.cover_view);
        if (item.getCoverUrl() != null) {
            if (!StringUtil.isEmpty(item.getCoverUrl().getUrl())) {
                mConverView.setImageURI(item.getCoverUrl().getUrl());
            } else {
                mConverView.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.default_course)).build());
            }
        } else {
            mConverView.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.default_course)).build());
        }

        if (item.getName() != null) {
            helper.setText(R.id.course_name_view, item.getName());
        }

        TextView mCourseTypeView = (TextView) helper.getView(R.id.course_type_view);
        ImageView playIcon = (ImageView) helper.getView(R.id.play_icon_view);
        TextView mCourseDateOrCountView = (TextView) helper.getView(R.id.course_dates_view);
        String courseType;
        // Type 0 shows the play icon and chapter count, type 1 the type label and dates, and type
        // 2 a city or type label plus dates. Any other type leaves these three views as they were.
        switch (item.getType()) {
            //record
            case 0:
                playIcon.setVisibility(View.VISIBLE);
                mCourseTypeView.setVisibility(View.GONE);
                if (item.getCountChapter() != null) {
                    mCourseDateOrCountView.setText(String.format(mContext.getString(R.string.chapter_count), item.getCountChapter().intValue()));
                }

                courseType = mContext.getResources().getString(R.string.course_info_type_0);
                break;
            //live
            case 1:
                playIcon.setVisibility(View.GONE);
                mCourseTypeView.setVisibility(View.VISIBLE);
                courseType = mContext.getResources().getString(R.string.course_info_type_1);
                mCourseTypeView.setText(courseType);
                setCourseDate(mCourseDateOrCountView, item);
                break;
            //flesh
            case 2:
                playIcon.setVisibility(View.GONE);
                mCourseTypeView.setVisibility(View.VISIBLE);
                // For type 2 the course city becomes the badge when one is present. Otherwise the
                // generic type text is used.
                if (item.getLineAddress() != null && !StringUtil.isEmpty(item.getLineAddress().getCity())) {
                    mCourseTypeView.setText(item.getLineAddress().getCity());
                } else {
                    courseType = mContext.getResources().getString(R.string.course_info_type_2);
                    mCourseTypeView.setText(courseType);
                }
                //设置授课时间
                setCourseDate(mCourseDateOrCountView, item);

                break;
            default:
                break;
        }

        // Type 2 shows the sign-up count, using 0 when it is null. Type 0 shows the play count,
        // and every other type shows an empty string.
        if (item.getType() == 2) {
            if (item.getAttenderCount() != null) {
                helper.setText(R.id.course_attender_count_view, item.getAttenderCount() + "人报名");
            } else {
                helper.setText(R.id.course_attender_count_view, "0人报名");
            }
        } else if (item.getType() == 0) {
            helper.setText(R.id.course_attender_count_view, item.getPlayCount() + "次播放");
        } else {
            helper.setText(R.id.course_attender_count_view, "");
        }


        // A current price of 0 or less shows the free label and hides the VIP view, but the
        // discount checks below can make the VIP view visible again.
        if (dataType == 0) {
            helper.getView(R.id.home_course_price_outer).setVisibility(View.VISIBLE);
            TextView mPriceView = (TextView) helper.getView(R.id.course_price_view);
            mPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mPriceView.setVisibility(View.VISIBLE);
            TextView mVipPriceView = (TextView) helper.getView(R.id.vip_price_view);
            if (item.getPrice() != null) {
                String price = "免费";
                if (item.getPrice().getCurrent() > 0) {
                    price = "¥ " + nf.format(item.getPrice().getCurrent());
                } else {
                    mVipPriceView.setVisibility(View.GONE);
                }
                mPriceView.setText(price);

            }
            // The discount is a fraction of the full price. 0 shows the VIP-free label and 1 hides
            // the view. A value in between is multiplied by ten and shown with one decimal, so
            // 0.85 becomes VIP8.5折. Values outside 0 to 1 leave the view unchanged.
            if(item.getVipDiscount()==0){
                mVipPriceView.setVisibility(View.VISIBLE);
                mVipPriceView.setText("VIP免费");
            }else if(item.getVipDiscount()==1){
                mVipPriceView.setVisibility(View.GONE);
            }else if(item.getVipDiscount()>0 && item.getVipDiscount()<1){
                mVipPriceView.setVisibility(View.VISIBLE);
                mVipPriceView.setText("VIP" + String.format("%.1f", item.getVipDiscount() * 10) + "折");
            }


        } else if (dataType == 1) {
            // Type 0 rows show a study prompt in the price view, naming the chapter when one is
            // set. Type 2 rows show the days until start or end, via calcCourseDays.
            helper.getView(R.id.home_course_price_outer).setVisibility(View.VISIBLE);
            if (item.getType() == 0) {
                TextView mTextView = (TextView) helper.getView(R.id.course_price_view);
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setTextColor(mContext.getResources().getColor(R.color.app_color));
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                if (item.getChapterName() != null) {
                    mTextView.setText(String.format(mContext.getString(R.string.start_study_by_chapter), item.getChapterName()));
                } else {
                    mTextView.setText("开始学习");
                }


            } else if (item.getType() == 2) {
                calcCourseDays(helper, item);
            }
        }

        //报名按钮
        TextView mEnrollStateBtn = (TextView) helper.getView(R.id.enroll_state_view);
        // The button is made visible first, so later branches only need to hide or restyle it.
        mEnrollStateBtn.setVisibility(View.VISIBLE);
        //已报名
        if (item.isJoinToStudy()) {
            // The styling here is not final. The end-time check right after decides visibility:
            // the button stays only when endTime has passed, showing the ended style, and is
            // hidden otherwise in both variants.
            if (dataType == 0) {
                mEnrollStateBtn.setTextColor(mContext.getResources().getColor(R.color.app_color));
                mEnrollStateBtn.setBackgroundResource(R.drawable.dark_blue_shape_hollow);
                mEnrollStateBtn.setText("已报名");
                mEnrollStateBtn.setVisibility(View.VISIBLE);
            } else {
                mEnrollStateBtn.setVisibility(View.GONE);
            }

            if (item.getEndTime() != null && item.getEndTime() < System.currentTimeMillis()) {
                mEnrollStateBtn.setVisibility(View.VISIBLE);
                showEndingView(helper, item, mEnrollStateBtn);
            } else {
                mEnrollStateBtn.setVisibility(View.GONE);
            }
        } else {
            //已结束
            if (item.getEnrollEndTime() != null && item.getEnrollEndTime() < System.currentTimeMillis()) {
                // For items not joined, a past enrollment deadline shows the ended style.
                // Otherwise the button is green and reads enroll for type 2, or free study for
                // other types.
                showEndingView(helper, item, mEnrollStateBtn);
            } else {
                mEnrollStateBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                mEnrollStateBtn.setBackgroundResource(R.drawable.green_corner_bg);
                if (item.getType() == 2) {
                    mEnrollStateBtn.setText(mContext.getString(R.string.enroll));
                } else {
                    mEnrollStateBtn.setText(mContext.getString(R.string.free_study));
                }

            }
        }

        //已下架
        if (dataType == 1) {
            // Status 1 overrides everything set above: the price area is hidden and the button
            // becomes a grey delisted label. Status 0 keeps the earlier state.
            switch (item.getStatus()) {
                case 1:
                    helper.getView(R.id.home_course_price_outer).setVisibility(View.GONE);
                    mEnrollStateBtn.setVisibility(View.VISIBLE);
                    mEnrollStateBtn.setTextColor(mContext.getResources().getColor(R.color.grey));
                    mEnrollStateBtn.setBackgroundResource(R.drawable.shape_grey);
                    mEnrollStateBtn.setText("已下架");
                    break;
                case 0:

                    break;
            }
        }

        // A click opens the purchase screen only for items that are neither delisted nor joined.
        // Clicks on any other item do nothing.
        helper.getView(R.id.main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == item.getStatus()) {
                } else if (!item.isJoinToStudy()) {
                    BuyTicketActivity.actionStart(mContext, item);
                }
            }
        });


        if (canLongClickItem) {
            helper.getView(R.id.main).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false reports the long press as not handled.
                    return false;
                }
            });
        }


    }

    public interface ICourseListener {
    }

    /**
     * Chooses a status line from day differences computed by
     * StringUtil.differentDaysByMillisecond. First the start time is compared with now: a positive
     * result such as 3 gives 还有3天开始, and 0 gives 即将开始. A negative result repeats the same test
     * against the end time, where a negative end result clears the text. A missing start or end
     * time falls back to the start-learning prompt.
     */
    private void calcCourseDays(BaseViewHolder helper, CourseBean item) {
        TextView mTextView = (TextView) helper.getView(R.id.course_price_view);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTextView.setTextColor(mContext.getResources().getColor(R.color.app_color));
        if (item.getStartTime() != null) {
            long days = StringUtil.differentDaysByMillisecond(new Date(item.getStartTime()), new Date(System.currentTimeMillis()));
            if (days > 0) {
                mTextView.setText("还有" + days + "天开始");
            } else if (days == 0) {
                mTextView.setText("即将开始");
            } else {
                if (item.getEndTime() != null) {
                    days = StringUtil.differentDaysByMillisecond(new Date(item.getEndTime()), new Date(System.currentTimeMillis()));
                    if (days > 0) {
                        mTextView.setText("还有" + days + "天结束");
                    } else if (days == 0) {
                        mTextView.setText("即将结束");
                    } else {
                        mTextView.setText("");
                    }
                } else {
                    mTextView.setText("开始学习");
                }
            }
        } else {
            mTextView.setText("开始学习");
        }

    }

    /**
     * Hides and empties the price/progress text and turns the enroll button into a grey ended
     * label. The caller decides whether the button is visible.
     */
    private void showEndingView(BaseViewHolder helper, CourseBean item, TextView mEnrollStateBtn) {
        TextView mTextView = (TextView) helper.getView(R.id.course_price_view);
        mTextView.setVisibility(View.GONE);
        mTextView.setText("");

        mEnrollStateBtn.setTextColor(mContext.getResources().getColor(R.color.grey));
        mEnrollStateBtn.setBackgroundResource(R.drawable.shape_grey);
        mEnrollStateBtn.setText("已结束");
    }

    /**
     * Shows the start date with the year. The end date is appended as month and day only when it
     * falls on a different date. A missing start time hides the view entirely.
     */
    private void setCourseDate(TextView mTimeView, CourseBean item) {
        if (item.getStartTime() != null) {
            mTimeView.setVisibility(View.VISIBLE);
            String startDate = TimeZoneUtil.getTime(item.getStartTime(), "yyyy年MM月dd日");
            if (item.getEndTime() != null) {
                String endDateTime = TimeZoneUtil.getTime(item.getEndTime(), "MM月dd日");
                if (TimeZoneUtil.isSameDate(new Date(item.getEndTime()), new Date(item.getStartTime()))) {
                    mTimeView.setText(startDate);
                } else {
                    mTimeView.setText(startDate + " - " + endDateTime);
                }
            } else {
                mTimeView.setText(startDate);
            }
        } else {
            mTimeView.setVisibility(View.GONE);
        }
    }


}
