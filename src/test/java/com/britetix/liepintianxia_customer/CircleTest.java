/*
 * Robolectric tests cover the signed-in user's own circle of posts, reached from the Me tab,
 * driven through real views against the stub server store. RecyclerView rows are read by adapter
 * position: row 0 is the profile header, and the newest post appears at row 1. Helpers write small
 * PNG files to the cache and answer the activity's image picker with a ClipData of their Uris.
 * Each test acts on the screen, waits for the asynchronous reply, then checks the store and the
 * redrawn rows.
 */
package com.britetix.liepintianxia_customer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.activity.CVPersonInfoEditActivity;
import com.britetix.liepintianxia_customer.activity.MainActivity;
import com.britetix.liepintianxia_customer.activity.MyZoomActivity;
import com.britetix.liepintianxia_customer.activity.PostZoomActivity;
import com.britetix.liepintianxia_customer.bean.MyZoomBean;
import com.britetix.liepintianxia_customer.bean.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 49: my circle (Me tab -> 我的作品): post with images, like, delete, signature, background. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    /**
     * The logged-in user; its id is used to look up the user's posts and profile in the store.
     */
    private UserInfoBean.DataBean me;

    @Before
    public void setUp() {
        TestSupport.startServer();
        me = TestSupport.login("19800000003", "123456");
        // Granting storage and camera lets the picker paths run without permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** Me tab -> 我的作品, the circle loaded with its header. */
    private MyZoomActivity openCircle() {
        MainActivity main = TestSupport.start(MainActivity.class, null);
        main.findViewById(R.id.tv_me).performClick();
        // The Me tab's views appear only once that tab is shown, so the test polls for them before
        // clicking.
        TestSupport.waitFor("me tab", () -> main.findViewById(R.id.rl_my_works) != null);
        main.findViewById(R.id.rl_my_works).performClick();
        MyZoomActivity zoom = (MyZoomActivity) TestSupport.next(main);
        // The header row is bound only after the server reply, so the test waits for the user's
        // name to appear in it.
        TestSupport.waitFor("circle header", () -> row(zoom, 0) != null
                && TestSupport.texts(row(zoom, 0)).contains("演示用户"));
        return zoom;
    }

    /**
     * Returns null both before an adapter is set and when the position has no bound holder, so it
     * can be polled inside waitFor.
     */
    private static View row(Activity a, int pos) {
        RecyclerView list = a.findViewById(R.id.recycler);
        if (list.getAdapter() == null) return null;
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /**
     * The count includes the header and footer rows as well as posts.
     */
    private static int count(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Writes a 40x30 solid-colour PNG under the given name, overwriting any file with that name,
     * and returns its file Uri.
     */
    private static Uri image(String name, int color) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Answers the picker the activity started last with the given images. */
    private static void pick(Activity a, Uri... uris) {
        // Consumes the pending for-result start, so each call answers exactly one picker request;
        // it must be a GET_CONTENT request.
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, req.getAction());
        Intent data = new Intent();
        // The first Uri seeds the ClipData and the rest are added as items, so at least one Uri
        // must be given.
        ClipData clip = ClipData.newRawUri("img", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        data.setClipData(clip);
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, data);
    }

    private static PostZoomActivity openPost(MyZoomActivity zoom) {
        // The post button sits in the header row, which must already be bound.
        row(zoom, 0).findViewById(R.id.iv_post).performClick();
        return (PostZoomActivity) TestSupport.next(zoom);
    }

    @Test
    public void postWithTwoImagesThenLikeUnlikeAndDelete() throws IOException {
        MyZoomActivity zoom = openCircle();
        int before = Store.get().trendsOf(me.getId()).size();

        PostZoomActivity post = openPost(zoom);
        ((EditText) post.findViewById(R.id.et_input_content)).setText("今天入职新公司");
        RecyclerView grid = post.findViewById(R.id.rv_images);
        // An empty post grid holds only the add tile; after two images are picked it holds three
        // children.
        TestSupport.waitFor("add tile", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        pick(post, image("a.png", 0xFF3366CC), image("b.png", 0xFFCC6633));
        TestSupport.waitFor("two images and the add tile", () -> grid.getChildCount() == 3);
        post.findViewById(R.id.ll_more).performClick();
        TestSupport.waitFor("post sent", post::isFinishing);

        List<Store.Trend> trends = Store.get().trendsOf(me.getId());
        assertEquals(before + 1, trends.size());
        // The new post is last in the store's list for this user, but the circle shows it first,
        // at row 1.
        Store.Trend t = trends.get(trends.size() - 1);
        assertEquals("今天入职新公司", t.cont);
        assertEquals(2, t.imgs.size());
        TestSupport.waitFor("new post on top", () -> row(zoom, 1) != null
                && TestSupport.texts(row(zoom, 1)).contains("今天入职新公司"));
        RecyclerView imgs = row(zoom, 1).findViewById(R.id.recycler);
        assertEquals(2, imgs.getAdapter().getItemCount());
        // Tapping the second image of the post opens a viewer dialog, which is closed before the
        // like checks.
        imgs.getChildAt(1).findViewById(R.id.iv_img).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        viewer.dismiss();

        row(zoom, 1).findViewById(R.id.iv_start).performClick();
        // t is the store's own object, so the server's change to its likes is seen directly.
        TestSupport.waitFor("liked", () -> t.zans.contains(me.getId()));
        TestSupport.waitFor("count 1", () -> "1".equals(((TextView) row(zoom, 1).findViewById(R.id.tv_zan_count)).getText().toString()));
        row(zoom, 1).findViewById(R.id.iv_start).performClick();
        TestSupport.waitFor("unliked", () -> t.zans.isEmpty());
        TestSupport.waitFor("count 0", () -> "0".equals(((TextView) row(zoom, 1).findViewById(R.id.tv_zan_count)).getText().toString()));

        // The row count is taken before deleting, so the removal can be checked as exactly one
        // row.
        int rows = count(zoom);
        row(zoom, 1).findViewById(R.id.iv_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(ask.getWindow().getDecorView()).contains("您确定要删除该条动态吗？"));
        // Delete runs only after the confirmation dialog's OK is pressed; it removes the post from
        // the store and its row from the list.
        ask.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor("deleted", () -> !Store.get().trends.containsKey(t.id));
        TestSupport.waitFor("row gone", () -> count(zoom) == rows - 1);
        assertFalse(TestSupport.texts(zoom.findViewById(R.id.recycler)).contains("今天入职新公司"));
    }

    @Test
    public void signatureAndBackground() throws IOException {
        MyZoomActivity zoom = openCircle();
        // The header's edit icon opens the signature editor; saving sends the text, closes the
        // editor and shows the text in the header.
        row(zoom, 0).findViewById(R.id.iv_edit).performClick();
        CVPersonInfoEditActivity edit = (CVPersonInfoEditActivity) TestSupport.next(zoom);
        ((EditText) edit.findViewById(R.id.et_work_desc)).setText("努力工作，认真生活");
        edit.findViewById(R.id.tv_more).performClick();
        TestSupport.waitFor("signature saved", edit::isFinishing);
        assertEquals("努力工作，认真生活", Store.get().user(me.getId()).remark);
        TestSupport.waitFor("signature shown", () -> row(zoom, 0) != null
                && TestSupport.texts(row(zoom, 0)).contains("努力工作，认真生活"));

        row(zoom, 0).findViewById(R.id.iv_bg).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.tv_pick).performClick();
        // The picker is started by the circle activity rather than the dialog, so it is answered
        // there.
        pick(zoom, image("bg.png", 0xFF22AA44));
        TestSupport.waitFor("background uploaded", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Store.get().user(me.getId()).trendImg.isEmpty());
    }

    /** Rule: a failed later page of my posts is offered again, not skipped; a page with no data ends the list. */
    @Test
    public void postsRetryAFailedPageAndEndOnNoData() {
        // Tops the user's posts up to 22, giving a first page of ten plus two more pages; the loop
        // starts at the current count so only the shortfall is added.
        for (int i = Store.get().trendsOf(me.getId()).size(); i < 22; i++) {
            Store.Trend t = new Store.Trend();
            t.id = String.valueOf(91000 + i);
            t.userId = me.getId();
            t.cont = "动态" + i;
            Store.get().trends.put(t.id, t);
        }
        MyZoomActivity zoom = openCircle();
        RecyclerView rv = zoom.findViewById(R.id.recycler);
        // 12 rows are the header, ten posts and the footer.
        TestSupport.waitDrawn("page 1", () -> count(zoom) == 12); // the header, ten posts and the footer
        TestSupport.retryFailedPageThenEnd(rv, "trend/trend_list", -1);
    }

    /** Rule: a signature longer than the 30-character limit (saved while none was set) opens cut to the limit. */
    @Test
    public void aLongSignatureOpensCutToTheLimit() {
        // The text is 38 characters, set straight into the store, so the editor's field must open
        // with only the first 30.
        String remark = "每天进步一点点，坚持学习新技术，认真对待每一份工作，期待遇见更好的自己和团队";
        Store.get().user(me.getId()).remark = remark;
        MyZoomActivity zoom = openCircle();
        row(zoom, 0).findViewById(R.id.iv_edit).performClick();
        Activity edit = TestSupport.next(zoom);
        assertEquals(remark.substring(0, 30), ((EditText) edit.findViewById(R.id.et_work_desc)).getText().toString());
    }

    @Test
    public void emptyPostIsRefusedAndDeleteAsksFirst() {
        MyZoomActivity zoom = openCircle();
        int before = Store.get().trendsOf(me.getId()).size();
        PostZoomActivity post = openPost(zoom);
        post.findViewById(R.id.ll_more).performClick();
        // An empty post is refused on the client side: the toast appears, the screen stays open
        // and the store is unchanged.
        assertEquals("发布的动态不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertEquals(before, Store.get().trendsOf(me.getId()).size());

        // text alone is enough; the post's delete is asked first and cancelling keeps it
        ((EditText) post.findViewById(R.id.et_input_content)).setText("只有文字");
        post.findViewById(R.id.ll_more).performClick();
        TestSupport.waitFor("post sent", post::isFinishing);
        TestSupport.waitFor("post shown", () -> row(zoom, 1) != null && TestSupport.texts(row(zoom, 1)).contains("只有文字"));
        // A post with no images hides its image list.
        assertEquals(View.GONE, row(zoom, 1).findViewById(R.id.recycler).getVisibility());
        row(zoom, 1).findViewById(R.id.iv_delete).performClick();
        // Cancelling the confirmation leaves the post in the store and on screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        TestSupport.waitFor("idle", () -> true);
        assertEquals(before + 1, Store.get().trendsOf(me.getId()).size());
        assertTrue(TestSupport.texts(zoom.findViewById(R.id.recycler)).contains("只有文字"));
    }
}
