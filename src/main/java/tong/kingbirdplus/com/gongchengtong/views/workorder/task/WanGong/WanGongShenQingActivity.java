/*
 * Shows the completion application screen: the title bar gets a fixed title and a back button that
 * finishes the activity, and initViews looks up the text and grid views of the layout. The view
 * fields are only bound here; nothing in this class fills them with data.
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

public class WanGongShenQingActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private Context mContext;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_yijian;
    private TextView tv_zhenggai_date;
    private TextView tv_zhenggaizhouqi;
    private TextView tv_instruction;
    private MyGridView mGridView1;
    private MyGridView mGridView2;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();

        titleBuilder.setTitleText("完工申请")
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wan_gong_shen_qing;
    }

    /**
     * Creates titleBuilder, which initEmptyView relies on, and binds each view by id from the
     * activity_wan_gong_shen_qing layout returned by getLayoutId.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_yijian = (TextView) findViewById(R.id.tv_yijian);
        tv_zhenggai_date = (TextView) findViewById(R.id.tv_zhenggai_date);
        tv_zhenggaizhouqi = (TextView) findViewById(R.id.tv_zhenggaizhouqi);
        tv_instruction = (TextView) findViewById(R.id.tv_instruction);
        mGridView1 = (MyGridView) findViewById(R.id.mGridView1);
        mGridView2 = (MyGridView) findViewById(R.id.mGridView2);
    }
}
