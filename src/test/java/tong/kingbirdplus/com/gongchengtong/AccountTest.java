package tong.kingbirdplus.com.gongchengtong;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.sql.login.AccountInfo;
import tong.kingbirdplus.com.gongchengtong.sql.login.AccountSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.Login.ChangeSecretActivity;
import tong.kingbirdplus.com.gongchengtong.views.Login.FrogetSecretActivity;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account jobs: log-in refusals, remembered accounts, a forgotten password reset by SMS code, a password change. */
public class AccountTest extends JobTest {

    /**
     * Grants the start-up permissions first, then runs the login screen through setup(), which
     * creates and resumes it. Because of that, the fields are already filled from the stored
     * accounts before the test reads them.
     */
    private static LoginActivity loginScreen() {
        grantPermissions();
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("goType", "splash")).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static String password(String userName) {
        return StandInServer.store().find("users", "userName", userName).get("password").getAsString();
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        final LoginActivity activity = loginScreen();
        type(activity, R.id.et_account, "zhangwei");
        type(activity, R.id.et_secret, "000000");
        click(activity, R.id.btn_login);
        // The refusal toast comes from an HTTP callback, so it is polled for rather than read
        // right after the click.
        waitFor("refusal", () -> "用户名或密码错误".equals(lastToast()));
        assertFalse(activity.isFinishing());
        // An empty token shows that the refused log-in stored no session.
        assertEquals("", MySelfInfo.getInstance().getToken());
    }

    @Test
    public void emptyFieldsShowTheirToastAndSendNothing() throws Exception {
        LoginActivity activity = loginScreen();
        click(activity, R.id.btn_login);
        assertEquals("账号不能为空，请填写", lastToast());
        type(activity, R.id.et_account, "zhangwei");
        Thread.sleep(600); // LoginActivity ignores a second tap on the same button within 500 ms
        click(activity, R.id.btn_login);
        assertEquals("密码不能为空，请填写", lastToast());
        // With no server session and no saved account, both empty-field checks must stop before
        // any request is sent.
        assertTrue(StandInServer.store().sessions.isEmpty());
        assertTrue(AccountSqlHelper.getIns().getAccounts().isEmpty());
    }

    @Test
    public void pickOrDeleteRememberedAccount() throws Exception {
        AccountSqlHelper.getIns().save("zhangwei", ""); // an earlier log-in without "remember"
        final LoginActivity first = loginScreen();
        // The one stored account fills the name field, and because it was saved with an empty
        // password, the password field stays empty.
        assertEquals("zhangwei", text(first, R.id.et_account));
        assertEquals("", text(first, R.id.et_secret));
        type(first, R.id.et_account, "lina");
        type(first, R.id.et_secret, "654321");
        click(first, R.id.iv_remember); // not ticked before: the stored account had no password
        click(first, R.id.btn_login);
        waitFor("login", first::isFinishing);

        LoginActivity activity = loginScreen();
        assertEquals("lina", text(activity, R.id.et_account));
        assertEquals("654321", text(activity, R.id.et_secret));
        click(activity, R.id.iv_account);
        // The account dropdown is a PopupWindow, and the application shadow returns the one shown
        // last.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.mListView);
        // Two rows: lina, saved by the log-in just made, and the earlier zhangwei. Row 1 turns out
        // to be zhangwei, so the newest account is listed first.
        assertEquals(2, list.getAdapter().getCount());
        // performItemClick needs a row view, which getView builds for position 1. Picking it fills
        // in zhangwei and clears the password, since zhangwei was stored without one.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("zhangwei", text(activity, R.id.et_account));
        assertEquals("", text(activity, R.id.et_secret));
        assertFalse(popup.isShowing());

        click(activity, R.id.iv_account);
        popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        list = popup.getContentView().findViewById(R.id.mListView);
        // Row 0 is lina. Deleting it removes lina from both the adapter and the table, leaving
        // only zhangwei.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        List<AccountInfo> left = AccountSqlHelper.getIns().getAccounts();
        assertEquals(1, left.size());
        assertEquals("zhangwei", left.get(0).getAccount());
    }

    @Test
    public void resetForgottenPasswordWithSmsCode() throws Exception {
        // No log-in is needed for this screen, so it is built directly.
        final FrogetSecretActivity activity = Robolectric.buildActivity(FrogetSecretActivity.class).setup().get();
        type(activity, R.id.et_phonenumber, "13800000002");
        click(activity, R.id.btn_verfication);
        waitFor("SMS code", () -> StandInServer.store().smsCodes.containsKey("13800000002"));
        assertFalse(activity.findViewById(R.id.btn_verfication).isClickable()); // counting down
        type(activity, R.id.et_verfication, StandInServer.store().smsCodes.get("13800000002"));
        type(activity, R.id.et_newsecret, "lina2026");
        type(activity, R.id.et_suresecret, "lina2026");
        click(activity, R.id.btn_submit);
        waitFor("reset", activity::isFinishing);
        // The reset lands on lina's stored password, so in the seed data this phone number belongs
        // to lina.
        assertEquals("lina2026", password("lina"));
    }

    @Test
    public void forgottenPasswordRefusals() throws Exception {
        FrogetSecretActivity activity = Robolectric.buildActivity(FrogetSecretActivity.class).setup().get();
        // A ten-digit number is refused at once, since the toast is read without waiting.
        type(activity, R.id.et_phonenumber, "1380000000");
        click(activity, R.id.btn_verfication);
        assertEquals("请输入正确的手机号码", lastToast());

        // A well-formed number that the seed does not hold; the server answers that it is not
        // registered.
        type(activity, R.id.et_phonenumber, "13900000009");
        click(activity, R.id.btn_verfication);
        waitFor("unknown phone", () -> "该手机号未注册".equals(lastToast()));
        // The countdown started by the tap is stopped when the server refuses, so the button can
        // be tapped again.
        assertTrue(activity.findViewById(R.id.btn_verfication).isClickable()); // countdown stopped

        type(activity, R.id.et_phonenumber, "13800000002");
        type(activity, R.id.et_verfication, "000000");
        type(activity, R.id.et_newsecret, "a1");
        type(activity, R.id.et_suresecret, "a2");
        click(activity, R.id.btn_submit);
        // Mismatched passwords are caught on the screen, before any request.
        assertEquals("两次输入密码不一致，请重新输入！", lastToast());
        type(activity, R.id.et_suresecret, "a1");
        click(activity, R.id.btn_submit);
        // Once the passwords match the request is sent, and the server refuses the typed code.
        waitFor("wrong code", () -> "验证码错误".equals(lastToast()));
        assertFalse(activity.isFinishing());
        // lina's seed password is unchanged, so the refused reset stored nothing.
        assertEquals("654321", password("lina"));
    }

    @Test
    public void changePasswordThenBackToLogin() throws Exception {
        // Logs in as zhangwei/123456 and leaves a session for the change screen to use.
        login();
        final ChangeSecretActivity activity = Robolectric.buildActivity(ChangeSecretActivity.class).setup().get();
        type(activity, R.id.et_oldsecret, "123456");
        type(activity, R.id.et_newsecret, "zw-2026");
        type(activity, R.id.et_suresecret, "zw-2026");
        click(activity, R.id.btn_submit);
        waitFor("change", activity::isFinishing);
        assertEquals("zw-2026", password("zhangwei"));
        // login() already consumed the screens the log-in started, so this intent is the one the
        // change screen started.
        Intent next = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the splash route used for the first launch, this login intent carries no goType.
        assertNull(next.getStringExtra("goType"));
        // The token is cleared, so the user must log in again with the new password.
        assertEquals("", MySelfInfo.getInstance().getToken());
    }

    @Test
    public void changePasswordWithWrongOldOneIsRefused() throws Exception {
        login();
        final ChangeSecretActivity activity = Robolectric.buildActivity(ChangeSecretActivity.class).setup().get();
        type(activity, R.id.et_oldsecret, "111111");
        type(activity, R.id.et_newsecret, "zw-2026");
        type(activity, R.id.et_suresecret, "zw-2026");
        click(activity, R.id.btn_submit);
        waitFor("refusal", () -> "原密码错误".equals(lastToast()));
        assertFalse(activity.isFinishing());
        // The refused change left zhangwei's seed password in the store.
        assertEquals("123456", password("zhangwei"));
    }
}
