/*
 * Shows the holder and certificate details of one certificate record as a list of rows.
 * startActivity passes the record id as an Intent extra. initViews sets up the title bar, reads
 * the id and binds a MarginAuditAdapter to the row list, and initEmptyView then calls getData.
 * getData posts the id, with the user's id and token, to the certificate-info endpoint; on success
 * it appends holder, certificate, remark and attachment rows and asks the adapter to redraw. The
 * ID-number row can be tapped to switch between a masked and a full value, and idNumberVisible
 * holds the current state.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.Certificate.CertificateInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class CertificateDetailActivity extends BaseActivity {

    TitleBuilder titleBuilder;

    private String id;
    private MarginAuditAdapter adapter;
    /**
     * Backing list for the adapter; it is created with the field so it exists before initViews
     * hands it to MarginAuditAdapter, and getData only appends to it.
     */
    private ArrayList<ShenHeMessageModel> shenHeMessageModels = new ArrayList<>();
    ListView listView;

    /**
     * Tracks which ID-number form is on screen; false matches the masked text the row is created
     * with, and each tap flips it.
     */
    boolean idNumberVisible = false;

    /**
     * Fetches the record for id and fills the row list; the adapter is used inside the callback,
     * so initViews must have run before this is called.
     */
    private void getData(){
        String userId = MySelfInfo.getInstance().getUserId();
        String token = MySelfInfo.getInstance().getToken();
        Map<String,String> params = new HashMap<>();
        params.put("userId",userId);
        params.put("token",token);
        params.put("id",id);
        HttpUtils.post(CertificateDetailActivity.this, UrlCollection.getEchoCertificateInfo(),
                params,CertificateInfoModel.class,new HttpUtils.ResultCallback<CertificateInfoModel>() {
                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onSuccess(CertificateInfoModel response) {
                        // A null body or null data returns before any row is added, leaving the
                        // list empty; onFail likewise adds nothing.
                        if(response == null || response.getData() == null){
                            return;
                        }
                        shenHeMessageModels.add(new ShenHeMessageModel(1,"持证人信息"));
                        // Empty or null text fields are replaced by "暂无" so the row always shows a
                        // value; most rows below follow the same pattern.
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"姓名：",TextUtils.isEmpty(response.getData().getUserName())?"暂无":response.getData().getUserName()));
                        // Only the exact string "1" shows 男; any other value, including null or an
                        // empty string, shows 女.
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"性别：",
                                TextUtils.equals(response.getData().getSex(),"1")?"男":"女"));

                        final String idNumber = response.getData().getIdNumber();
                        // Only an 18-character number gets the masked, tappable row; a null, empty
                        // or other-length value shows "暂无" instead, so the number is not displayed
                        // in that case.
                        if(!TextUtils.isEmpty(idNumber) && idNumber.length() == 18) {
                            final StringBuilder stringBuilder = new StringBuilder(idNumber);
                            // Replaces indices 1 to 16 with sixteen asterisks and keeps only the
                            // first and last characters; for example, ABCDEFGHIJKLMNOPQR becomes
                            // A****************R, still 18 characters long.
                            stringBuilder.replace(1, 17, "****************");
                            final String maskedIdNumber = stringBuilder.toString();
                            // toggles between the masked and the full ID number
                            shenHeMessageModels.add(new ShenHeMessageModel<String>(2,"身份证号：",maskedIdNumber, MenusSqlHelper.getIns().hasMenu("Gong_Work_Certificate_Management_View_Id_Card_Details")?1:-1,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Casts the clicked view to TextView, so the listener
                                            // must be attached to one; the right-hand drawable is
                                            // swapped along with the text so the icon follows the
                                            // current state.
                                            if (idNumberVisible) {
                                                ((TextView) v).setText(maskedIdNumber);
                                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.logincover), null);
                                            } else {
                                                ((TextView) v).setText(idNumber);
                                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.loginuncovver), null);
                                            }
                                            // Flipped after the view is updated, so the next tap
                                            // takes the other branch.
                                            idNumberVisible = !idNumberVisible;
                                        }
                                    }, ""));
                        }else {
                            // Any ID number that is not exactly 18 characters ends up here and
                            // gets a plain row with no click handling.
                            shenHeMessageModels.add(new ShenHeMessageModel(2,"身份证号：","暂无"));
                        }


                        shenHeMessageModels.add(new ShenHeMessageModel(2,"部门：",TextUtils.isEmpty(response.getData().getDepName())?"暂无":response.getData().getDepName()));
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"电话：",TextUtils.isEmpty(response.getData().getTel())?"暂无":response.getData().getTel()));
                        shenHeMessageModels.add(new ShenHeMessageModel(7,""));
                        shenHeMessageModels.add(new ShenHeMessageModel(1,"证书信息"));
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"证书类型",TextUtils.isEmpty(response.getData().getTypeName())?"暂无":response.getData().getTypeName()));
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"证书编号：",TextUtils.isEmpty(response.getData().getCerNo())?"暂无": response.getData().getCerNo()));
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"发证机关：",TextUtils.isEmpty(response.getData().getOffice())?"暂无":response.getData().getOffice()));
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"存放地点：",TextUtils.isEmpty(response.getData().getAddr())?"暂无":response.getData().getAddr()));
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"证书生效日期：",TextUtils.isEmpty(response.getData().getEffectDate())?"暂无": response.getData().getEffectDate()));
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"证书失效日期：",TextUtils.isEmpty(response.getData().getInvalidDate()) ?"暂无":response.getData().getInvalidDate()));
                        // Region, major and company are passed through without the "暂无" fallback,
                        // so an empty or null value reaches the adapter as it is.
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"所在区域：",response.getData().getRegion()));
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"证书专业：",response.getData().getMajor()));
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"所属公司：",response.getData().getCompanyName()));
                        // Builds a three-line value from company, department and holder name
                        // joined by newlines; an empty department gives an empty middle line, e.g.
                        // company, blank line, name.
                        shenHeMessageModels.add(new ShenHeMessageModel(2,"保管人：",response.getData().getCustodianCompanyName()+"\n"+
                                (TextUtils.isEmpty(response.getData().getCustodianDepName())?"":response.getData().getCustodianDepName())+"\n"+
                                response.getData().getCustodianName()
                        ));

                        shenHeMessageModels.add(new ShenHeMessageModel(7,""));
                        shenHeMessageModels.add(new ShenHeMessageModel(1,"备注"));
                        shenHeMessageModels.add(new ShenHeMessageModel(6,TextUtils.isEmpty(response.getData().getRemark()) ? "暂无":response.getData().getRemark()));
                        shenHeMessageModels.add(new ShenHeMessageModel(7,""));

                        shenHeMessageModels.add(new ShenHeMessageModel(1,"证书附件"));
                        // The attachment row is always added with whatever list the response
                        // holds, with no size check.
                        shenHeMessageModels.add(new ShenHeMessageModel(14,response.getData().getFileList()));
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    public static void startActivity(Context context,String id){
        Intent intent = new Intent(context, CertificateDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // Loading starts here rather than in initViews; by this point the adapter and the id read
        // in initViews are expected to be set.
        getData();
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_certificate_detail;
    }

    @Override
    protected void initViews(){
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("证书详情")
        .setlIV(R.mipmap.back)
        .setrTV("")
        .setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without an "id" extra the field stays null and getData puts a null id into the request
        // parameters.
        if(getIntent().hasExtra("id")){
            id = getIntent().getStringExtra("id");
        }
        listView = (ListView) findViewById(R.id.mListView);
        adapter = new MarginAuditAdapter(this,shenHeMessageModels);
        listView.setAdapter(adapter);
    }
}
