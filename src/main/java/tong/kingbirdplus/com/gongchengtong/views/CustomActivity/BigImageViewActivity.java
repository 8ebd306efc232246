/*
 * Shows a full-screen, swipeable gallery of images whose URLs come from the launching intent's
 * "urls" string list, opening at the index given in "position". onCreate sets up the window and
 * layout and then calls initView. initView reads the extras, builds a pager adapter that makes one
 * PhotoView per URL and loads it with Glide, and jumps to the requested page. Tapping any image or
 * the back icon closes the screen.
 */
package tong.kingbirdplus.com.gongchengtong.views.CustomActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;

/**
 * Description: 查看图片大图
 */
public class BigImageViewActivity extends Activity {

    private Context mContext;

    ViewPager viewPager;
    private ArrayList<String> urls = new ArrayList<>();

    private ImageView iv_back;
    private int position;

    public void initView() {
        urls = getIntent().getStringArrayListExtra("urls");
        // With no list or an empty one, a toast is shown and initView returns before any view is
        // bound, so the screen stays open with no pager adapter.
        if (null == urls || urls.size() == 0) {
            ToastUtil.show("未检测到图片路径信息");
            return;
        }
        /**
         * 获取要显示的图片的索引值
         */
        position = getIntent().getIntExtra("position", 0);
        DLog.i("urls", "--->" + urls);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            /**实例化组件*/
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // Each page is inflated on its own and added to the container by hand; the
                // returned view is also the page key that isViewFromObject compares and
                // destroyItem removes.
                PhotoView view = (PhotoView) LayoutInflater.from(BigImageViewActivity.this).inflate(R.layout.iv_img, null);
                view.setMaxScale(4);
                view.enable();
                // mContext is assigned in onCreate before initView runs, so it is already set when
                // pages are created.
                Glide.with(mContext)
                        .load(urls.get(position))
                        .into(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

        };
        viewPager.setAdapter(pagerAdapter);
        //返回按钮
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This has to follow setAdapter; the default of 0 opens the first image.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Window features must be requested before setContentView, which is why these two calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_big_image_view);
        initView();
    }
}
