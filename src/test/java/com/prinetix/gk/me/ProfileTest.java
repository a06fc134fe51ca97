/*
 * Tests profile editing from the Me tab: the nickname editor, the area picker with its wheels
 * popup, and the email change that needs a code. Each edit is checked in the account's profile map
 * on the server and in the text the profile and Me screens show afterward. Two tests replace the
 * regions route so that it returns an empty area list or throws for the top-level request, and
 * they check the picker's error toasts. A reflection helper reads the area screen's private
 * regionMap to learn when the city area lists have loaded.
 */
package com.prinetix.gk.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.MainActivity;
import com.prinetix.gk.activity.me.MyInformationActivity;
import com.prinetix.gk.activity.me.amend.AmendAreaActivity;
import com.prinetix.gk.activity.me.amend.InfoAmendActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import standin.Reply;
import standin.Router;
import standin.State;

public class ProfileTest extends MeTestBase {

    @Test
    public void nicknameEditReachesTheServerAndTheProfilesShowIt() {
        State.Account u = loginAs("13600136000", "abc12345");
        MainActivity main = openMeTab();
        // This waits for the profile reply, after which an account with no nickname shows the
        // placeholder text on the Me tab.
        waitFor(() -> "未填写".equals(text(main, R.id.tv_login)));
        click(main, R.id.tv_login);
        Activity info = next(main);
        assertTrue(info instanceof MyInformationActivity);
        waitFor(() -> "13600136000".equals(text(info, R.id.tv_phone)));
        assertEquals("未填写", text(info, R.id.tv_nickname));
        // the status-bar tint, laid last over the decor view, leaves the title uncovered
        ViewGroup decor = (ViewGroup) info.getWindow().getDecorView();
        // getLocationInWindow fills [x, y], so title[1] is the top edge of the title in window
        // coordinates.
        int[] title = new int[2];
        info.findViewById(R.id.text_title).getLocationInWindow(title);
        // The bottom of the last decor child must not pass the title's top. For example, a tint
        // 24px tall needs the title at y of 24 or more.
        assertTrue(decor.getChildAt(decor.getChildCount() - 1).getBottom() <= title[1]);

        click(info, R.id.layout_nickname);
        Activity amend = next(info);
        assertTrue(amend instanceof InfoAmendActivity);
        // Empty input must be refused with a toast, and the screen stays open.
        type(amend, R.id.edit_amend_content, "");
        click(amend, R.id.btn_save);
        assertEquals("请输入昵称", lastToast());
        type(amend, R.id.edit_amend_content, "考生小王");
        click(amend, R.id.btn_save);
        // The screen finishes only after the save goes through, so the server profile is checked
        // after that.
        waitFor(amend::isFinishing);
        assertEquals("考生小王", u.profile.get("nickName"));
        waitFor(() -> "考生小王".equals(text(info, R.id.tv_nickname)));
        waitFor(() -> "考生小王".equals(text(main, R.id.tv_login)));
    }

    /** How many cities have their areas loaded (the screen fetches them one after another). */
    private int regionsLoaded(Activity area) {
        try {
            // The field is private and read by name. Renaming it in AmendAreaActivity turns this
            // helper into an AssertionError.
            Field f = AmendAreaActivity.class.getDeclaredField("regionMap");
            f.setAccessible(true);
            // The map size counts the cities whose area lists have arrived.
            return ((Map<?, ?>) f.get(area)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void areaPickedOnTheWheelsIsSavedToTheProfile() {
        State.Account u = loginAs("13600136000", "abc12345");
        MainActivity main = openMeTab();
        click(main, R.id.tv_login);
        Activity info = next(main);
        click(info, R.id.layout_area);
        Activity area = next(info);
        assertTrue(area instanceof AmendAreaActivity);
        click(area, R.id.btn_save_info);
        // Saving before any area is chosen gives a toast instead of a request.
        assertEquals("请选择地区", lastToast());

        // The wheels are used only after all three city area lists have loaded.
        waitFor(() -> regionsLoaded(area) == 3);
        click(area, R.id.layout_choose);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming without turning the wheels keeps each wheel's first entry, which must produce
        // the region text asserted next.
        popup.findViewById(R.id.btnSure).performClick();
        settle();
        assertEquals("北京市海淀区", text(area, R.id.tv_checked_area));
        click(area, R.id.btn_save_info);
        // The screen finishes at once, before the save reaches the server, so both the profile and
        // the info screen are awaited.
        assertTrue(area.isFinishing());
        waitFor(() -> "北京市海淀区".equals(u.profile.get("regionName")));
        waitFor(() -> "北京市海淀区".equals(text(info, R.id.tv_area)));
    }

    @Test
    public void cityWithoutAreasCannotBeConfirmedOnTheWheels() {
        loginAs("13600136001", "abc12345");
        Router.Handler regions = server.router().find("POST", "/wap/basic/regions");
        // Requests with parentId "1" get an empty list, so that city has no areas. All other
        // requests go to the saved handler.
        server.router().any("/wap/basic/regions", req -> "1".equals(req.str("parentId")) ? Reply.wapList(List.of()) : regions.handle(req));
        MainActivity main = openMeTab();
        click(main, R.id.tv_login);
        Activity info = next(main);
        click(info, R.id.layout_area);
        Activity area = next(info);
        waitFor(() -> regionsLoaded(area) == 3);
        // The shown text is remembered, so the failed confirm can be proven to leave it unchanged.
        String shown = text(area, R.id.tv_checked_area);
        click(area, R.id.layout_choose);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnSure).performClick();
        settle();
        assertEquals("获取数据失败", lastToast());
        // After the failed confirm, the popup stays open.
        assertTrue(popup.isShowing());
        assertEquals(shown, text(area, R.id.tv_checked_area));
    }

    @Test
    public void emailChangeNeedsTheCodeSentToIt() {
        State.Account u = loginAs("13600136000", "abc12345");
        MainActivity main = openMeTab();
        click(main, R.id.tv_login);
        Activity info = next(main);
        click(info, R.id.layout_email);
        Activity email = next(info);
        // An address with no domain must fail the format check, with a toast.
        type(email, R.id.edit_emile, "kaosheng@");
        click(email, R.id.btn_emile_captcha);
        assertEquals("请输入正确的邮箱", lastToast());
        type(email, R.id.edit_emile, "kaosheng@mail.example.com");
        click(email, R.id.btn_emile_captcha);
        // The code exists in server state only after the send request, so both the code and the
        // sent toast are awaited.
        waitFor(() -> state().code("kaosheng@mail.example.com") != null && "验证码已发送".equals(lastToast()));
        click(email, R.id.btn_amend_emile);
        assertEquals("请输入验证码", lastToast());
        // The code is read from server state, so the test needs no fixed value.
        type(email, R.id.edit_captcha, state().code("kaosheng@mail.example.com"));
        click(email, R.id.btn_amend_emile);
        waitFor(email::isFinishing);
        assertEquals("kaosheng@mail.example.com", u.profile.get("email"));
        waitFor(() -> "kaosheng@mail.example.com".equals(text(info, R.id.tv_email)));
    }

    @Test
    public void areaPickerWithoutTheCityListSaysSoInsteadOfOpening() {
        Router.Handler regions = server.router().find("POST", "/wap/basic/regions");
        server.router().any("/wap/basic/regions", q -> {
            // An empty parentId is the top-level city request. Throwing there makes the server
            // fail only that request.
            if ("".equals(q.str("parentId"))) throw new IllegalStateException("busy");
            return regions.handle(q);
        });
        loginAs("13600136000", "abc12345");
        MainActivity main = openMeTab();
        click(main, R.id.tv_login);
        Activity info = next(main);
        click(info, R.id.layout_area);
        Activity area = next(info);
        // The failed city request shows the busy toast. A later tap on the picker, with no city
        // list, gives the fetch-failed toast.
        waitFor(() -> "当前人数过多，请稍后再试".equals(lastToast()));
        click(area, R.id.layout_choose);
        assertEquals("获取数据失败", lastToast());
    }
}
