/*
 * Shows the URL passed in the "path" extra, either inside the embedded WebView or, when the URL
 * path ends in a Word, Excel, PowerPoint or PDF extension, by handing it to another app through an
 * ACTION_VIEW intent. The static startActivity helpers put the extras, and initViews reads them
 * back. initViews then sets the title bar with a back button that finishes the activity, tunes the
 * WebView settings and picks the route. The lifecycle overrides pause, resume and finally destroy
 * that same WebView.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;

public class WebViewActivity extends BaseActivity {
    public static final String PRIVACY = "http://www.company.example/file.html";
    public static final String DANGROUS = "https://portal.company.example/Agreement.html";
    TextView tvContent;
    TitleBuilder titleBuilder;
    RelativeLayout contentLayout;
    WebView webView;
    private String path;
    /**
     * Title text used when the launching intent carries no "fileName" extra.
     */
    private String fileName = "签字告知";

    public static void startActivity(Context mContext, String path) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("path", path);
        mContext.startActivity(intent);
    }

    /**
     * Same as the two-argument helper, but it also sets the title shown in the bar.
     */
    public static void startActivity(Context mContext, String path, String fileName) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("fileName", fileName);
        mContext.startActivity(intent);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dangerous;
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleBuilder = new TitleBuilder(this);

        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

        // The extra is read only when present, so the default title above survives a launch
        // through the one-argument helper.
        if (getIntent().hasExtra("fileName")) {
            fileName = getIntent().getStringExtra("fileName");
        }

        titleBuilder.setTitleText(fileName).setlIV(R.mipmap.back).setlTV("").setrIV(-1).setrTV("").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        tvContent = findViewById(R.id.tv_content);
        webView = findViewById(R.id.webView);
        // Callers must supply "path"; it is parsed below with no null check.
        path = getIntent().getStringExtra("path");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Matches these extensions at the end of the URL path only, so other pages stay in the
        // WebView.
        String urlPath = Uri.parse(path).getPath();
        if (urlPath != null && (urlPath.endsWith(".doc") || urlPath.endsWith(".docx") || urlPath.endsWith(".xls") || urlPath.endsWith(".xlsx") ||
                urlPath.endsWith(".ppt") || urlPath.endsWith(".pptx") || urlPath.endsWith(".pdf"))) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(path));
            // In this branch the WebView loads nothing; the document is left to whichever app
            // answers the intent.
            startActivity(intent);
        } else {
            webView.loadUrl(path);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before initViews has assigned the field.
        if (webView != null) {
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
            webView.getSettings().setLightTouchEnabled(false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
            // JavaScript is switched on here rather than with the other settings in initViews, so
            // it is set again on every resume.
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }
}
