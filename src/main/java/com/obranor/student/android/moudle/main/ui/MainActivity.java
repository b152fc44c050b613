/*
 * Builds the home screen in onCreate: a pager over a fixed array of six fragments, a text tab bar
 * whose child index maps straight to the page index, and listeners that keep the two in step. Each
 * time the activity resumes, it asks a message presenter for the unread count and acts on push
 * parameters saved earlier. Other screens steer it through events and public methods: one event
 * hides the red point, another switches the page, and callers load and show the large portrait
 * view.
 */
package com.obranor.student.android.moudle.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.HideRedPointEvent;
import com.obranor.student.android.event.RefreshTicketCountEvent;
import com.obranor.student.android.event.UpdateMainViewItemEvent;
import com.obranor.student.android.moudle.audition.view.AuditionFragment;
import com.obranor.student.android.moudle.classify.ui.ClassifyFragment;
import com.obranor.student.android.moudle.index.ui.IndexFragment;
import com.obranor.student.android.moudle.learn.ui.LearningFragment;
import com.obranor.student.android.moudle.learn.ui.WantLearnFragment;
import com.obranor.student.android.moudle.message.bean.MessageListBean;
import com.obranor.student.android.moudle.message.bean.MessageUnreadBean;
import com.obranor.student.android.moudle.message.bean.MessageUnreadCountBean;
import com.obranor.student.android.moudle.message.presenter.MessagePresenterImpl;
import com.obranor.student.android.moudle.message.ui.MessageActivity;
import com.obranor.student.android.moudle.message.view.IMessageView;
import com.obranor.student.android.service.PushHandle;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.SystemUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen: a pager of the six tab fragments (all kept alive, they lazy-load on their
 * visibility hint) with a bottom tab bar, the "me" tab's red point (profile tips or unread messages;
 * a tap opens the messages) and a large portrait view. BaseActivity registers its event handlers.
 */
public class MainActivity extends BaseActivity implements IMessageView {
    private ViewPager mViewPager;
    private ViewGroup mTabBar;
    private View mRedPoint;
    private SimpleDraweeView mLargePortrait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mRedPoint = findViewById(R.id.main_red_point);
        mRedPoint.setOnClickListener(v -> startActivity(new Intent(this, MessageActivity.class)));
        mLargePortrait = (SimpleDraweeView) findViewById(R.id.main_large_portrait);
        // Tapping the full-size portrait hides it again; showLagerPortrait is the only method here
        // that makes it visible.
        mLargePortrait.setOnClickListener(v -> mLargePortrait.setVisibility(View.GONE));
        mTabBar = (ViewGroup) findViewById(R.id.main_tab_bar);
        // Array order is page order and must match the tab bar's child order, because tab i sets
        // page i and selectTab colours child i; index 5 is the MeFragment.
        final Fragment[] fragments = {new IndexFragment(), new ClassifyFragment(), new AuditionFragment(),
                new LearningFragment(), new WantLearnFragment(), new MeFragment()};
        mViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        // The fragments register for events once and unregister with their view, so no view is dropped.
        mViewPager.setOffscreenPageLimit(fragments.length - 1);
        // getItem hands back the instance created above rather than building a new one, so each
        // page keeps the single fragment made here.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Selecting the last page (index 5, the MeFragment) posts RefreshTicketCountEvent
                // so that subscribers reload the ticket count whenever that tab is shown.
                if (position == 5) EventBus.getDefault().post(new RefreshTicketCountEvent());
            }
        });
        // Every tab bar child is treated as a tab. A tap jumps without scroll animation (second
        // argument false), and the page listener then recolours the tabs.
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            final int position = i;
            mTabBar.getChildAt(i).setOnClickListener(v -> mViewPager.setCurrentItem(position, false));
        }
        // ViewPager does not call onPageSelected for the initial page, so the first tab is
        // coloured by hand.
        selectTab(0);
        // Asks the inherited update presenter to check for a newer version, passing the installed
        // version code.
        iCheckUpdatePresenter.checkUpdate(this, this, "", SystemUtil.getAppVersionCode(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the tabs are laid out, so that the Me tab's own use of the red point comes first.
        mViewPager.post(() -> new MessagePresenterImpl(this).requestUnreadMessageCount(this, this, ""));
        // A push opened while the app was not running, or while nobody was logged in, is acted on now.
        Map<String, String> pushParams = (Map<String, String>) SharedPreferenceUtil.getPushParams();
        // The saved parameters are cleared before they are handled, so a push is acted on only
        // once even if handling opens another screen and onResume runs again later.
        if (pushParams != null && ObranorUtil.getLoginer() != null) {
            SharedPreferenceUtil.clearPushParams();
            PushHandle.getInstance().onNotificationOpened(this, pushParams);
        }
    }

    @Override
    public void onRequestUnreadMessageCountResult(MessageUnreadBean result) {
        // This only ever shows the point; a zero count leaves it as it was, and hiding happens
        // through HideRedPointEvent.
        if (result.getData() > 0) {
            showOrHidePoint(true);
        }
    }

    /**
     * This screen only requests the unread count, so the other IMessageView callbacks have nothing
     * to do here.
     */
    @Override
    public void onRequestMessageListResult(MessageListBean result) {
    }

    @Override
    public void onSetMessageReadResult(MessageUnreadCountBean result) {
    }

    @Override
    public void onDeleteMessage(ResultBean result) {
    }

    private void selectTab(int position) {
        // Colours the tab at position with app_color and all others grey; every tab bar child must
        // be a TextView, or the cast throws.
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            ((TextView) mTabBar.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == position ? R.color.app_color : R.color.grey));
        }
    }

    public void showOrHidePoint(boolean show) {
        mRedPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Only loads the image; the view stays hidden until showLagerPortrait is called.
     */
    public void setLagerPoratait(String url) {
        mLargePortrait.setImageURI(Uri.parse(url));
    }

    public void showLagerPortrait() {
        mLargePortrait.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideRedPoint(HideRedPointEvent event) {
        showOrHidePoint(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateViewItem(UpdateMainViewItemEvent event) {
        // event.item is a page index into the fragments array; the switch is immediate, and
        // onPageSelected then updates the tab colours.
        mViewPager.setCurrentItem(event.item, false);
    }
}
