/*
 * Checks that each kind of audit application opens in the shared FormBaseActivity with its fields
 * on each tab and with the audit timeline. It covers reaching a form by tapping its inbox row, by
 * building the applicant's bundle directly, and from an operation record's JSON. texts walks a
 * view tree, including the rows of lists that have not been laid out, and shows and waitShown
 * build on it to wait for text to appear. openFromInbox and the text helpers are also used by
 * AuditActionsTest.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import tong.kingbirdplus.com.gongchengtong.JobTest;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditMatterFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditRepayFragment;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opening an application with its audit timeline: each form variant, the applicant's side, operation records. */
public class AuditFormsTest extends JobTest {

    /** Every text the screen shows, the rows of its lists included. */
    static List<String> texts(View view) {
        // A ListView is a ViewGroup, so the else keeps its rows from being counted twice. For a
        // list, its rows are read through the adapter instead, because Robolectric may not have
        // laid out any children.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            ListAdapter adapter = list.getAdapter();
            // A list with no adapter yet adds nothing instead of failing.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.addAll(texts(adapter.getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static boolean shows(Activity activity, String text) {
        // Only the form's content container is searched, not the title bar. A substring match is
        // enough, so "李娜" also matches a longer line that contains it.
        for (String t : texts(activity.findViewById(R.id.fl_container))) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static void waitShown(final Activity activity, final String... wanted) throws Exception {
        // Each wanted text gets its own wait, one after another. The failure message names the
        // first text that never appeared, and the screen's title.
        for (final String text : wanted) {
            waitFor("\"" + text + "\" on " + activity.getTitle(), new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shows(activity, text);
                }
            });
        }
    }

    /** Opens the inbox row with this title as the user taps it; returns the form's intent. */
    static Intent openFromInbox(String title) throws Exception {
        // The wanted row may be on either page, so both pages are loaded before searching.
        AuditListActivity inbox = Robolectric.buildActivity(AuditListActivity.class).setup().get();
        AuditInboxTest.waitRows(inbox, 16);
        AuditInboxTest.pullUp(inbox);
        waitFor("second page", () -> AuditInboxTest.rows(inbox) > 16);
        for (int i = 0; i < AuditInboxTest.rows(inbox); i++) {
            if (AuditInboxTest.rowText(inbox, i, R.id.tv_title).equals(title)) {
                // Screens started earlier, by the login or an earlier form, are drained first.
                // This way the intent returned below is the one this tap started.
                while (nextStarted(inbox) != null) {
                    // screens the previous form started
                }
                Thread.sleep(600); // the list ignores a second tap within 500 ms
                // i counts rows from 0, and the list has one header at position 0, so row i is
                // tapped at position i + 1.
                AuditInboxTest.listOf(inbox).performItemClick(null, i + 1, 0);
                return nextStarted(inbox);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void everyFormVariantShowsItsFieldsAndTimeline() throws Exception {
        AuditInboxTest.signIn();
        // row title → what each tab of its form shows
        Map<String, String[]> forms = new HashMap<>();
        forms.put("滨河路雨污分流工程投标", new String[]{"www.bjztb.example|报价偏高，请复核"});
        forms.put("滨河路雨污分流标书购买", new String[]{"现场购买纸质标书", "北京市城市排水集团"});
        forms.put("滨河路雨污分流投标保证金", new String[]{"0200 0011 2233 4455|金额无误", "北京市城市排水集团"});
        forms.put("标书制作费", new String[]{"投标文件印刷装订"});
        forms.put("朝阳北路管网改造立项", new String[]{"KJ-2026-008", "北段管网"});
        forms.put("朝阳北路管网改造完工", new String[]{"申请项目完工验收", "KJ-2026-008", "北段管网"});
        forms.put("朝阳北路管网改造变更", new String[]{"北段延长300米", "朝阳北路管网改造", "北段管网"});
        forms.put("滨河路污水井物料变更", new String[]{"井盖改为球墨铸铁重型井盖"});
        forms.put("滨河路污水井设计变更", new String[]{"检查井间距40米"});
        forms.put("东三环电缆敷设完工", new String[]{"电缆敷设完成，绝缘测试合格。"});
        forms.put("东三环电缆整改完成", new String[]{"井盖破损已更换"});
        forms.put("东三环电缆工单转派", new String[]{"李娜调往二标段"});
        forms.put("12月交通费报销", new String[]{"材料运输"});
        forms.put("11月人事成本", new String[]{"元（李娜"});
        forms.put("12月管材采购", new String[]{"京燕管业有限公司"});
        forms.put("三河市外管证", new String[]{"三河市燕郊镇"});
        forms.put("排水集团进度款开票", new String[]{"91110000123456789X"});
        forms.put("滨河路首期拨付", new String[]{"京北劳务公司"});
        forms.put("滨河路拨付录入", new String[]{"第二次拨付录入"});
        forms.put("李娜二级建造师证书", new String[]{"京211202600123"});
        forms.put("二级建造师证书登记", new String[]{"华建市政工程有限公司"});
        forms.put("二级建造师证书借用", new String[]{"投标资格审查"});
        int[] tabs = {R.id.rb1, R.id.rb2, R.id.rb3};
        // HashMap order is not fixed. Each form is opened from a fresh inbox and destroyed at the
        // end of its turn, so the order does not matter.
        for (Map.Entry<String, String[]> form : forms.entrySet()) {
            Intent intent = openFromInbox(form.getKey());
            ActivityController<FormBaseActivity> controller = Robolectric.buildActivity(FormBaseActivity.class, intent).setup();
            FormBaseActivity activity = controller.get();
            for (int tab = 0; tab < form.getValue().length; tab++) {
                activity.findViewById(tabs[tab]).performClick();
                waitShown(activity, form.getValue()[tab].split("\\|"));
            }
            activity.findViewById(R.id.rb1).performClick();
            // Rows whose title contains "转派" are not checked for the timeline or the audit
            // controls.
            if (!form.getKey().contains("转派")) {
                waitShown(activity, "审核历程", "李娜");
                assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_audit).getVisibility());
            }
            // Taking the form through pause, stop and destroy before the next one is opened
            // releases it.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void applicantSeesTheApplicationWithItsTimeline() throws Exception {
        AuditInboxTest.signIn();
        // The bundle is built the way the applicant's own list builds it, with flag "1" and the
        // bean. The form then opens on the applicant's side.
        TaskApplyListModel.Bean bean = new TaskApplyListModel.Bean();
        bean.setId(11901);
        bean.setApplyId(11901);
        bean.setType(3);
        bean.setItemCode(3001);
        bean.setFormId("11080");
        Bundle bundle = new Bundle();
        bundle.putString("formId", "11080");
        bundle.putString("id", "");
        bundle.putString("tag", "2");
        bundle.putString("itemCode", "3001");
        bundle.putSerializable("bean", bean);
        bundle.putString("flag", "1");
        FormBaseActivity activity = Robolectric.buildActivity(FormBaseActivity.class, new Intent()
                .putExtra("title", "工单物料变更").putExtra("class", new String[]{AuditMatterFragment.class.getName()})
                .putExtra("clazzNames", new String[]{""}).putExtra("bundleData", bundle)).setup().get();
        waitShown(activity, "井盖改为球墨铸铁重型井盖", "审核历程", "张伟");
        // The applicant sees the timeline but not the audit controls.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_audit).getVisibility());
    }

    @Test
    public void operationRecordShowsItsJsonAndTheTimeline() throws Exception {
        AuditInboxTest.signIn();
        Bundle bundle = new Bundle();
        // The record's JSON is passed in directly, and the fragment shows it without loading the
        // application. The timeline, though, is still loaded by applyId.
        bundle.putString("jsonInfo", "{\"repayApplyVO\":{\"projectName\":\"朝阳北路管网改造\",\"taskName\":\"滨河路污水井砌筑工单\",\"sumAmount\":\"520\"},"
                + "\"listInfo\":[{\"typeName\":\"餐费\",\"date\":{\"day\":\"2026-12-02\"},\"invoiceType\":1,\"applyAmount\":\"520\",\"purpose\":\"加班餐\",\"list\":[]}]}");
        bundle.putBoolean("audit", true);
        bundle.putBoolean("operate", false);
        bundle.putString("applyId", "11130");
        FormBaseActivity activity = Robolectric.buildActivity(FormBaseActivity.class, new Intent()
                .putExtra("title", "费用报销").putExtra("class", new String[]{AuditRepayFragment.class.getName()})
                .putExtra("clazzNames", new String[]{""}).putExtra("bundleData", bundle)).setup().get();
        waitShown(activity, "加班餐", "审核历程", "张伟");
    }
}
