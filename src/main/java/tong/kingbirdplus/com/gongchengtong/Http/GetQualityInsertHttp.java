/*
 * Submits one quality-check record for a task as a single form POST. Either constructor fills 31
 * check fields plus a conclusion and two file fields; the list-based one takes each check value
 * from a QualityCheckBean chosen by its fixed position. execute() sends these fields with the user
 * id and token read from the MySelfInfo singleton when the request runs. It then branches on the
 * reply's code: 0 shows a success toast and calls onSuccess. A code of 2 or 3 clears the stored
 * login and opens LoginActivity, and any other code calls onFail and toasts the server message.
 * onSuccess and onFail are empty, so a caller learns the outcome only by overriding them.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;
import android.content.Intent;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.QualityCheckBean;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class GetQualityInsertHttp implements MyHttp {
    /**
     * Used only to start LoginActivity when the server answers with code 2 or 3, and held for as
     * long as this object lives.
     */
    private Context mContext;
    /**
     * Posted under the parameter name projectTaskId, not taskId.
     */
    private String taskId;
    /**
     * This field and the ones after it, through backfill, are the 31 check results. Each is posted
     * under a parameter with the same name as the field, and the list-based constructor fills them
     * from the bean lists in exactly this order.
     */
    private String cultivate;
    private String mechanical;
    private String material;
    private String job;
    private String pipeline;
    private String bracket;
    private String radius;
    private String buried;
    private String resistance;
    private String joint;
    private String hook;
    private String box;
    private String stud;
    private String crossover;
    private String guard;
    private String welding;
    private String quality;
    private String rack;
    private String cable;
    private String ground;
    private String power;
    private String antenna;
    private String feeder;
    private String reserved;
    private String splice;
    private String port;
    private String groove;
    private String concrete;
    private String masonry;
    private String pave;
    private String backfill;
    private String conclusion;
    /**
     * fileJson and fileUrlDel are passed through unchanged as parameters of the same names.
     */
    private String fileJson;
    private String fileUrlDel;
    /**
     * Tags the transport-error log line; the response log uses its own tag.
     */
    private static final String TAG="GetQualityInsertHttp";

    /**
     * Copies each value into its field as given, with no checks or conversion, so a null here
     * reaches addParams in execute() unchanged.
     */
    public GetQualityInsertHttp(Context mContext, String userId, String token, String taskId,
                                String cultivate,
                                String mechanical,
                                String material,
                                String job,
                                String pipeline,
                                String bracket,
                                String radius,
                                String buried,
                                String resistance,
                                String joint,
                                String hook,
                                String box,
                                String stud,
                                String crossover,
                                String guard,
                                String welding,
                                String quality,
                                String rack,
                                String cable,
                                String ground,
                                String power,
                                String antenna,
                                String feeder,
                                String reserved,
                                String splice,
                                String port,
                                String groove,
                                String concrete,
                                String masonry,
                                String pave,
                                String backfill,
                                String conclusion,
                                String fileJson,
                                String fileUrlDel) {
        this.mContext = mContext;
        this.taskId=taskId;
        this.cultivate=cultivate;
        this.mechanical=mechanical;
        this.material=material;
        this.job=job;
        this.pipeline=pipeline;
        this.bracket=bracket;
        this.radius=radius;
        this.buried=buried;
        this.resistance=resistance;
        this.joint=joint;
        this.hook=hook;
        this.box=box;
        this.stud=stud;
        this.crossover=crossover;
        this.guard=guard;
        this.welding=welding;
        this.quality=quality;
        this.rack=rack;
        this.cable=cable;
        this.ground=ground;
        this.power=power;
        this.antenna=antenna;
        this.feeder=feeder;
        this.reserved=reserved;
        this.splice=splice;
        this.port=port;
        this.groove=groove;
        this.concrete=concrete;
        this.masonry=masonry;
        this.pave=pave;
        this.backfill=backfill;
        this.conclusion=conclusion;
        this.fileJson = fileJson;
        this.fileUrlDel = fileUrlDel;
    }

    /**
     * Derives the 31 check fields from four bean lists by position: cBeanList supplies 4,
     * pBeanList 13, rBeanList 9 and gBeanList 5. A list with fewer entries makes get() throw
     * IndexOutOfBoundsException, and extra entries are ignored. A bean's place in its list, not
     * its content, decides which parameter it feeds, so the lists must be built in the order the
     * fields are read here.
     */
    public GetQualityInsertHttp(Context mContext,
                                String taskId,
                                ArrayList<QualityCheckBean> cBeanList,
                                ArrayList<QualityCheckBean> pBeanList,
                                ArrayList<QualityCheckBean> rBeanList,
                                ArrayList<QualityCheckBean> gBeanList,
                                String conclusion,
                                String fileJson,
                                String fileUrlDel){
        this.mContext = mContext;
        this.taskId=taskId;
        // Appending "" turns getCheckIndex() into text; for example, a check index of 2 in
        // cBeanList.get(0) makes cultivate the string "2". cBeanList positions 0 to 3 feed
        // cultivate, mechanical, material and job.
        cultivate=cBeanList.get(0).getCheckIndex()+"";
        mechanical=cBeanList.get(1).getCheckIndex()+"";
        material=cBeanList.get(2).getCheckIndex()+"";
        job=cBeanList.get(3).getCheckIndex()+"";
        // pBeanList positions 0 to 12 feed pipeline through quality, so position 12 must exist.
        pipeline=pBeanList.get(0).getCheckIndex()+"";
        bracket=pBeanList.get(1).getCheckIndex()+"";
        radius=pBeanList.get(2).getCheckIndex()+"";
        buried=pBeanList.get(3).getCheckIndex()+"";
        resistance=pBeanList.get(4).getCheckIndex()+"";
        joint=pBeanList.get(5).getCheckIndex()+"";
        hook=pBeanList.get(6).getCheckIndex()+"";
        box=pBeanList.get(7).getCheckIndex()+"";
        stud=pBeanList.get(8).getCheckIndex()+"";
        crossover=pBeanList.get(9).getCheckIndex()+"";
        guard=pBeanList.get(10).getCheckIndex()+"";
        welding=pBeanList.get(11).getCheckIndex()+"";
        quality=pBeanList.get(12).getCheckIndex()+"";
        // rBeanList positions 0 to 8 feed rack through port.
        rack=rBeanList.get(0).getCheckIndex()+"";
        cable=rBeanList.get(1).getCheckIndex()+"";
        ground=rBeanList.get(2).getCheckIndex()+"";
        power=rBeanList.get(3).getCheckIndex()+"";
        antenna=rBeanList.get(4).getCheckIndex()+"";
        feeder=rBeanList.get(5).getCheckIndex()+"";
        reserved=rBeanList.get(6).getCheckIndex()+"";
        splice=rBeanList.get(7).getCheckIndex()+"";
        port=rBeanList.get(8).getCheckIndex()+"";
        // gBeanList positions 0 to 4 feed groove through backfill.
        groove=gBeanList.get(0).getCheckIndex()+"";
        concrete=gBeanList.get(1).getCheckIndex()+"";
        masonry=gBeanList.get(2).getCheckIndex()+"";
        pave=gBeanList.get(3).getCheckIndex()+"";
        backfill=gBeanList.get(4).getCheckIndex()+"";
        this.conclusion=conclusion;
        this.fileJson = fileJson;
        this.fileUrlDel = fileUrlDel;
    }


    @Override
    public void execute() {
        // Builds a form POST with every field as a parameter. userId and token are read from
        // MySelfInfo when execute() is called, not when this object was built.
        OkHttpUtils
                .post()
                .url(UrlCollection.getQualityInsert())
                .addParams("userId", MySelfInfo.getInstance().getUserId())
                .addParams("token", MySelfInfo.getInstance().getToken())
                .addParams("projectTaskId", taskId)
                .addParams("cultivate", cultivate)
                .addParams("mechanical", mechanical)
                .addParams("material", material)
                .addParams("job", job)
                .addParams("pipeline", pipeline)
                .addParams("bracket", bracket)
                .addParams("radius", radius)
                .addParams("buried", buried)
                .addParams("resistance", resistance)
                .addParams("joint", joint)
                .addParams("hook", hook)
                .addParams("box", box)
                .addParams("stud", stud)
                .addParams("crossover", crossover)
                .addParams("guard", guard)
                .addParams("welding", welding)
                .addParams("quality", quality)
                .addParams("rack", rack)
                .addParams("cable", cable)
                .addParams("ground", ground)
                .addParams("power", power)
                .addParams("antenna", antenna)
                .addParams("feeder", feeder)
                .addParams("reserved", reserved)
                .addParams("splice", splice)
                .addParams("port", port)
                .addParams("groove", groove)
                .addParams("concrete", concrete)
                .addParams("masonry", masonry)
                .addParams("pave", pave)
                .addParams("backfill", backfill)
                .addParams("conclusion", conclusion)
                .addParams("fileJson", fileJson)
                .addParams("fileUrlDel",fileUrlDel)
                .build()
                .execute(new StringCallback() {
                    // Transport or network failure: onFail runs first, then the exception is
                    // logged, and no toast is shown on this path.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        DLog.i(TAG,"onFail"+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response","--->"+response);
                        String mes = null;
                        // 99 marks a reply that was not parsed. If the body is not JSON or has no
                        // code, code stays 99 and mes stays null, so the reply reaches the final
                        // else branch, which calls onFail and passes null to ToastUtil.show.
                        int code = 99;
                        try {
                            // The value under "code" is cast straight to Integer, so the server
                            // must send it as a JSON number; only JSONException is caught here.
                            code = (Integer) new JSONObject(response).get("code");
                            mes = JsonUtils.message(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Code 0 means success: a fixed success toast, then onSuccess. Nothing
                        // else in the reply body is read.
                        if (code == 0) {
                            ToastUtil.show("操作成功");
                            onSuccess();
                        } else if (code == 2 | code == 3) {
                            ToastUtil.show("请重新登录");
                            MySelfInfo.getInstance().setToken(null);
                            MySelfInfo.getInstance().setUserId(null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            onFail();
                            ToastUtil.show(mes);
                        }
                    }
                });
    }

    /**
     * Empty hook run after a code-0 reply; override it to act on a successful insert. It takes no
     * arguments because nothing from the reply is kept.
     */
    public void onSuccess() {

    }

    /**
     * Empty hook run for transport errors and for every non-zero code other than 2 and 3.
     */
    @Override
    public void onFail() {

    }

}
