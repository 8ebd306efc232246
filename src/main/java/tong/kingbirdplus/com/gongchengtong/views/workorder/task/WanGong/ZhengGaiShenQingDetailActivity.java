/*
 * Sets up a screen titled for a rectification-completion request. It uses this program's base
 * activity layout and the usual title bar with a back arrow that closes the screen. initViews
 * binds the date, name, comment, rectification date, period and instruction text views, plus a
 * grid view, from the layout. initEmptyView then configures the title bar, which depends on the
 * TitleBuilder created in initViews.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;

public class ZhengGaiShenQingDetailActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private TextView tv_date;
    private TextView tv_name;
    private TextView tv_yijian;
    private TextView tv_zhenggai_date;
    private TextView tv_zhenggaizhouqi;
    private TextView tv_instruction;
    private MyGridView myGridView;
    private Context mContext;
    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_zheng_gai_shen_qing_detail; }

    @Override
    protected void initViews() {
        super.initViews();
        // The builder must exist before initEmptyView runs, since that method configures the title
        // through it.
        titleBuilder = new TitleBuilder(this);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_yijian = (TextView) findViewById(R.id.tv_yijian);
        tv_zhenggai_date = (TextView) findViewById(R.id.tv_zhenggai_date);
        tv_zhenggaizhouqi = (TextView) findViewById(R.id.tv_zhenggaizhouqi);
        tv_instruction = (TextView) findViewById(R.id.tv_instruction);
        // The layout must declare this id as a MyGridView, or the cast fails at runtime.
        myGridView = (MyGridView) findViewById(R.id.mGridView);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // An empty left label and -1 for the right icon leave only the back arrow and the title in
        // the bar.
        titleBuilder.setTitleText("整改完成申请")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
}
