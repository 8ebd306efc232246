/*
 * Read-only detail screen for one confirmation record. startActivity passes a serialized audit
 * object. initViews sets up the title, binds the views and reads that object back, and
 * initEmptyView then posts the object's id to the server. The success callback builds full URLs
 * for the sign video and the sign image and shows their previews. It also sends taps to a video
 * player or a full-screen image viewer and fills in the remark text.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.ConfirmDetailModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.QualificationsModel;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 确认详情
 */
public class AuditConfirmActivity extends BaseActivity {

    TitleBuilder titleBuilder;
    TextView contentText;//备注
    ImageView signImage;
    ImageView playView;//签到视频
    /**
     * Gets the video URL through the image loader as a preview; playback happens in VideoActivity
     * when the play icon is tapped.
     */
    ImageView videoPreview;
    QualificationsModel.Audit audit;
    /**
     * Holds the most recent successful response.
     */
    ConfirmDetailModel detailModel;

    /**
     * The audit object travels as a Serializable extra under "audit", and initViews reads it back
     * with the same key.
     */
    public static void startActivity(Context context, QualificationsModel.Audit planInfo) {
        Intent intent = new Intent(context, AuditConfirmActivity.class);
        intent.putExtra("audit",planInfo);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_confirm;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(AuditConfirmActivity.this);
        titleBuilder.setTitleText("确认详情")
                .setlIV(R.mipmap.back)
                .setlTV("")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        contentText = (TextView) findViewById(R.id.tv_content);
        signImage = (ImageView) findViewById(R.id.iv_sign);
        playView = (ImageView) findViewById(R.id.iv_play);
        videoPreview = (ImageView) findViewById(R.id.surfaceview);
        audit = (QualificationsModel.Audit) getIntent().getSerializableExtra("audit");
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        // audit is read in initViews, so this relies on initViews having run first and on the
        // caller having passed the extra.
        params.put("id", audit.getId());
        HttpUtils.post(AuditConfirmActivity.this, UrlCollection.confirmInfo(), params, ConfirmDetailModel.class, new HttpUtils.ResultCallback<ConfirmDetailModel>() {
            // A failed request leaves every view blank and shows no message.
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(ConfirmDetailModel response) {
                detailModel = response;
                // The full URL is the base file URL followed directly by the stored path, with no
                // separator added, so the path's form decides the result. It is final so that the
                // click listener below can capture it.
                final String videoUrl = UrlCollection.getBaseFileUrl() + detailModel.getData().getSignVideo().getProjectFileUrl();
                DisplayImageTools.loadImageFix(videoPreview, videoUrl);
                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoActivity.startActivity(AuditConfirmActivity.this,  videoUrl);
                    }
                });


                // Built the same way as the video URL, from the sign image's stored path.
                final String imageUrl = UrlCollection.getBaseFileUrl() + detailModel.getData().getSignImage().getProjectFileUrl();
                DisplayImageTools.loadImageFix(signImage,imageUrl);
                signImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets a one-item "urls" list and "position" 0, so it opens on
                        // this single image.
                        Intent intent = new Intent(AuditConfirmActivity.this,BigImageViewActivity.class);
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(imageUrl);
                        intent.putExtra("urls",arrayList);
                        intent.putExtra("position",0);
                        startActivity(intent);
                    }
                });
                // Logs both built URLs at error level under the tag "gz".
                Log.e("gz", "sign = " + imageUrl + "     video = " + videoUrl);
                contentText.setText(detailModel.getData().getRemark());
            }
        });
    }

}
