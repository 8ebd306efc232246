/*
 * Shows one message's HTML content, fitted to the screen width, in a WebView. Callers start it
 * through intent() with the text under "content"; initViews reads it, and initEmptyView sets the
 * title bar and loads the page.
 */
package tong.kingbirdplus.com.gongchengtong.views.my;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;

public class MessageDetailActivity extends BaseActivity {

    private TitleBuilder titleBuilder;
    private WebView webView;
    private String content;

    public static void intent(Context context, String content) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        webView = (WebView) this.findViewById(R.id.webView);
        // content is only stored here; initEmptyView runs later and renders it.
        content = getIntent().getStringExtra("content");
    }

    /**
     * Html.fromHtml(content).toString() drops markup and decodes entities, so escaped tags such as
     * &lt;img&gt; in content become real tags before getHtmlData wraps them into the page.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("消息详情")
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
        //这里采用加载数据的方式来实现网页的加载
        webView.loadDataWithBaseURL(null, getHtmlData(Html.fromHtml(content).toString()), "text/html", "UTF-8", null);
    }

    /**
     * Wraps the body in a page whose viewport matches the device width with zoom off. Its style
     * caps images at the page width while keeping their aspect ratio, so wide pictures do not
     * force sideways scrolling.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

}
