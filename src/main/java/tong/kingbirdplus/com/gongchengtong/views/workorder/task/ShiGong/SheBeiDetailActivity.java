/*
 * Shows a read-only detail screen for one device. A caller starts it through intent with a device
 * bean under the "device_bean" extra, and initEmptyView reads that bean back and fills the install
 * position field. The base class's layout hooks supply the layout and root view. initEmptyView
 * uses the title builder and text field that initViews creates, so initViews must run first.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.GetDevicePageModel;

public class SheBeiDetailActivity extends BaseActivity {

    private Context mContext;
    private TitleBuilder titleBuilder;
    private GetDevicePageModel.Bean device;
    /**
     * Static launcher. The extra key must match the one checked in initEmptyView, and the bean is
     * read back there with getSerializableExtra and cast, so it has to travel as a Serializable.
     */
    public static void intent(Context context, GetDevicePageModel.Bean device) {
        Intent intent = new Intent(context, SheBeiDetailActivity.class);
        intent.putExtra("device_bean", device);
        context.startActivity(intent);
    }
    private TextView et_location;
    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        mContext = this;

        et_location = (TextView) findViewById(R.id.et_location);
        // The field is disabled so the position can only be displayed, not edited, on this screen.
        et_location.setEnabled(false);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("设备详情")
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
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("device_bean")) {
                device = (GetDevicePageModel.Bean) intent.getSerializableExtra("device_bean");
            }
        }
        // With no intent, no extra or a null bean, the field keeps whatever text the layout gives
        // it.
        if (device != null) {
            et_location.setText(device.getInstallPosition());
        }
        // The layout's submit button is hidden because nothing on this screen is submitted.
        findViewById(R.id.btn_submit).setVisibility(View.GONE);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_she_bei;
    }
}
