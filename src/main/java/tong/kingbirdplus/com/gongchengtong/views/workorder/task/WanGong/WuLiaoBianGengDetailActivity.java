/*
 * Displays one saved material change request in read-only form. The request id comes from the
 * "wuliaoId" extra, which intent() sets. After initViews binds the text views, initEmptyView sets
 * up the title bar and fetches the record with GetMatterInfoHttp. On success the record's creator,
 * creation time and reason are written into their views; on failure nothing is written.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Http.GetMatterInfoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetMatterInfoModel;

public class WuLiaoBianGengDetailActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_yijian;
    private TextView tv_shenqing_date;
    private TextView tv_reasone;
    private Context mContext;
    /**
     * Id read from the "wuliaoId" extra; it is the only input the detail request needs.
     */
    private String id;
    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_wu_liao_bian_geng_detail; }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_yijian = (TextView) findViewById(R.id.tv_yijian);
        tv_shenqing_date = (TextView) findViewById(R.id.tv_shenqing_date);
        tv_reasone = (TextView) findViewById(R.id.tv_reasone);

        id = getIntent().getStringExtra("wuliaoId");


    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("物料变更申请")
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


        // Started from initEmptyView, which runs after initViews, so the id and views are already
        // set when the response arrives.
        new GetMatterInfoHttp(this,id){
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSuccess(GetMatterInfoModel model) {
                super.onSuccess(model);
                tv_name.setText(model.getData().getObj().getCreater());
                // The server time string is reformatted with parseGMTDate into a "yyyy-MM-dd
                // HH:mm:ss" pattern, e.g. a full date followed by hours, minutes and seconds.
                tv_date.setText(TimeUtils.parseGMTDate(model.getData().getObj().getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                tv_reasone.setText(model.getData().getObj().getReason());
            }
        }.execute();
    }

    /**
     * Opens the detail screen, storing the given id under "wuliaoId" to match what initViews
     * reads.
     */
    public static void intent(Context context, String id) {
        Intent intent = new Intent(context,WuLiaoBianGengDetailActivity.class);
        intent.putExtra("wuliaoId", id);
        context.startActivity(intent);
    }
}
