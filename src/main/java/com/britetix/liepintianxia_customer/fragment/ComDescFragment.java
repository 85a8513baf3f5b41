/*
 * Shows a company's profile as a single row in a RecyclerView. onCreateView inflates the layout,
 * sets up the list and, when a user token is present, asks PostPresenter for the user info; the
 * presenter reports back through success or failed on this fragment. On a success code, success
 * parses the JSON into ComHomeBean and builds an adapter over a one-element list. Its convert
 * fills in the name, owner, website, a collapsible description and an image strip, plus either a
 * map with a marker or a plain address line. The saved-state bundle and the bound MapView are kept
 * in fields so that convert can create the map late and onDestroy can release it, while
 * isExpandDes carries the description's expanded state between clicks.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.ComHomeBean;
import com.britetix.liepintianxia_customer.common.ActivityManager;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.GlideUtils;
import com.britetix.liepintianxia_customer.utils.HtmlUtil;
import com.britetix.liepintianxia_customer.utils.OpenMapUtils;
import com.britetix.liepintianxia_customer.utils.TextExpandUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司简介
 */
public class ComDescFragment extends Fragment implements PostView{
    /**
     * Created in initView, which runs before initData, because getUserInfo sends its request
     * through this presenter.
     */
    private PostPresenter presenter;
    RecyclerView rv_desc;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Set during convert from the company info and read only when the check link is tapped, so the
     * click always uses the value from the latest bind.
     */
    private String comCode;
    /**
     * Holds the MapView from the most recent bind so onDestroy can release it; it stays null if no
     * row was ever bound.
     */
    private MapView mapView;
    /**
     * Kept from onCreateView because the MapView is only created later, inside convert, and
     * mapView.onCreate needs this bundle.
     */
    private Bundle savedInstanceState;

    @Nullable
    @Override
 public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        View view = inflater.inflate(R.layout.com_desc_fragment_layout, container, false);
     rv_desc = view.findViewById(R.id.rv_desc);
     // Order matters: initView creates the presenter and layout manager that initData's request
     // and the later adapter depend on.
     initView();
     initData();
     setListener();
        return view;
    }

    @Override
    public void dismissLoading() {

    }

    public void initView() {
        presenter = new PostPresenter(this);
        rv_desc.setNestedScrollingEnabled(true);
        rv_desc.setHasFixedSize(true);
        // The layout manager is built from the app's current activity taken from ActivityManager,
        // not from this fragment's own context.
        rv_desc.setLayoutManager(new LinearLayoutManager(ActivityManager.getAppManager().currentActivity()));
    }

    public void initData() {
        getUserInfo();
    }

    private void getUserInfo() {
        // With an empty user token no request is sent, so neither success nor failed is ever
        // called and the list stays empty.
        if(!TextUtils.isEmpty(UserInfo.user_token)){
            Map<String, Object> param = new HashMap<>();
            param.put("access_token", AccessTokenUtils.getToken());
            param.put("user_token", UserInfo.user_token);
            param.put("user_id", UserInfo.com_id);
            // The reply arrives asynchronously in success or failed, tagged with this URL so
            // success can tell it apart.
            presenter.doNetworkTask(Constants.GET_USER_INFO, param);
        }
    }

    public void setListener() {
    }

    @Override
    public void success(BaseResponse response) {
        // Only responses for the user-info URL are handled here; any other URL passing through
        // this view is ignored.
        if (Constants.GET_USER_INFO.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            Gson gson = new Gson();
            ComHomeBean comHomeBean = gson.fromJson(response.getResponseString(), ComHomeBean.class);
            int code = comHomeBean.getCode();
            String msg = comHomeBean.getMsg();
            // Any code other than Constants.SUCCESS shows the server's msg as a toast and leaves
            // the list without an adapter.
            if (code == Constants.SUCCESS) {
                ComHomeBean.DataBean data = comHomeBean.getData();
                // The single data object is wrapped in a list so BaseQuickAdapter renders exactly
                // one row from the item layout.
                List<ComHomeBean.DataBean> userInfoList = new ArrayList<>();
                userInfoList.add(data);
                baseQuickAdapter = new BaseQuickAdapter(R.layout.com_home_desc_item_layout, userInfoList) {
                    @Override
                    protected void convert(BaseViewHolder helper, Object item) {
                        LinearLayout ll_com_desc = helper.getView(R.id.ll_com_desc);
                        TextView tv_com_desc = helper.getView(R.id.tv_com_desc);
                        LinearLayout ll_com_imgs = helper.getView(R.id.ll_com_imgs);
                        LinearLayout ll_com_address = helper.getView(R.id.ll_com_address);
                        LinearLayout ll_com_img = helper.getView( R.id.ll_com_img);
                        LinearLayout ll_com_net = helper.getView(R.id.ll_com_net);
                        TextView tv_com_net = helper.getView(R.id.tv_com_net);
                        TextView tv_com_name = helper.getView(R.id.tv_com_name);
                        TextView tv_owner_name = helper.getView(R.id.tv_owner_name);
                        TextView tv_go_check = helper.getView(R.id.tv_go_check);
                        CardView mapCardView = helper.getView(R.id.map_card);
                        // Assigning the field here means onDestroy releases whichever MapView was
                        // bound last.
                        mapView = helper.getView(R.id.mapView);
                        TextView tv_com_address = helper.getView(R.id.tv_com_address);
                        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(ActivityManager.getAppManager().currentActivity());
                        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                        ComHomeBean.DataBean.CompanyInfoBean companyInfo = ((ComHomeBean.DataBean) item).getCompanyInfo();
                        // When companyInfo is null, every view in the row keeps its layout
                        // defaults.
                        if (companyInfo != null) {
                            String company = companyInfo.getCompany();
                            String person = companyInfo.getPerson();
                            String address = companyInfo.getAddress();
                            //公司简介
                            final String finalCont = companyInfo.getCont();
                            String imgs = companyInfo.getImgs();
                            String url = companyInfo.getUrl();
                            tv_com_name.setText(company);
                            tv_owner_name.setText(person);
                            comCode = companyInfo.getCode();
                            String x = companyInfo.getX();
                            String y = companyInfo.getY();
                            // The map is used only when both coordinates are non-empty and neither
                            // is the literal "0"; for example x="0", y="30.5" falls through to the
                            // plain address text.
                            if(!TextUtils.isEmpty(x)&&!TextUtils.isEmpty(y)&&!"0".equals(x)&&!"0".equals(y)){
                                mapCardView.setVisibility(View.VISIBLE);
                                tv_com_address.setVisibility(View.GONE);
                                // The MapView receives the fragment's saved bundle before its map
                                // is read on the next line.
                                mapView.onCreate(savedInstanceState);
                                final AMap aMap = mapView.getMap();
                                // x goes in as the first LatLng argument and y as the second, the
                                // same order in which they are later passed to OpenMapUtils.
                                final LatLng latLng = new LatLng(Double.parseDouble(x), Double.parseDouble(y));
                                // The info window view is inflated on the first call and reused
                                // after that, always showing the fixed title and this bind's
                                // address, whatever marker is passed.
                                aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                                    View infoWindow = null;
                                    @Override
                                    public View getInfoWindow(Marker marker) {
                                        if (infoWindow == null) {
                                            infoWindow = LayoutInflater.from(getActivity()).inflate(
                                                    R.layout.custom_info_window, null);
                                            TextView title = (TextView) infoWindow.findViewById(R.id.title);
                                            TextView snippet = (TextView) infoWindow.findViewById(R.id.snippet);
                                            title.setText("工作地址：");
                                            snippet.setText(address);
                                        }
                                        return infoWindow;
                                    }

                                    @Override
                                    public View getInfoContents(Marker marker) {
                                        return null;
                                    }
                                });
                              Marker marker = aMap.addMarker(new MarkerOptions()
                                        .position(latLng).snippet(address));
                              // The window is opened at once so the address is visible without
                              // tapping the marker.
                              marker.showInfoWindow();
                                //显示缩放比例为15
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                                // The converted location returned here is not stored or used.
                                aMap.getProjection().toMapLocation(latLng);
                                aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                                    @Override
                                    public void onInfoWindowClick(Marker marker) {
                                        // Three installed-app checks by package name run in a
                                        // fixed order; the first one found handles navigation with
                                        // the address and coordinates, the rest are ignored, and
                                        // if none is installed a toast is shown.
                                        boolean gaodemap = OpenMapUtils.isAvilible(getActivity(), "com.autonavi.minimap");
                                        boolean baidumap = OpenMapUtils.isAvilible(getActivity(), "com.baidu.BaiduMap");
                                        boolean tencentmap = OpenMapUtils.isAvilible(getActivity(), "com.tencent.map");
                                        if(gaodemap){
                                            OpenMapUtils.gaoDe(getActivity(),address,x,y);
                                        } else if (baidumap) {
                                            OpenMapUtils.goToBaiduActivity(getActivity(),address,x,y);
                                        } else if(tencentmap){
                                            OpenMapUtils.gotoTengxun(getActivity(),address,x,y);
                                        }else{
                                            showToast("没有发现可用的地图应用");
                                        }
                                    }
                                });
                                UiSettings uiSettings = aMap.getUiSettings();
                                // Hides the map's built-in zoom buttons; zooming by gesture is not
                                // changed here.
                                uiSettings.setZoomControlsEnabled(false);
                            }else{
                                tv_com_address.setText(address);
                                mapCardView.setVisibility(View.GONE);
                                tv_com_address.setVisibility(View.VISIBLE);
                            }
                            // The website row is shown only for a non-empty url and hidden
                            // otherwise.
                            if(!TextUtils.isEmpty(url)){
                                tv_com_net.setText(url);
                                ll_com_net.setVisibility(View.VISIBLE);
                            }else{
                                ll_com_net.setVisibility(View.GONE);
                            }
                            // One helper per bind, shared by the initial collapse below and the
                            // click listener, which both pass the same 5-line limit, label and
                            // colour.
                            final TextExpandUtils expandUtils = new TextExpandUtils();
                            if(!TextUtils.isEmpty(finalCont)){
                                // The description is HTML-decoded before display, and
                                // toggleEllipsize receives the current isExpandDes, which starts
                                // false so the text first appears collapsed.
                                String realCont = HtmlUtil.htmlDecode(finalCont);
                                tv_com_desc.setText(realCont);
                                ll_com_desc.setVisibility(View.VISIBLE);
                                expandUtils.toggleEllipsize(getActivity(), tv_com_desc, 5, HtmlUtil.htmlDecode(finalCont), "查看全部", R.color.application_theme_blue, isExpandDes);
                            }else{
                                ll_com_desc.setVisibility(View.GONE);
                            }

                            // Each tap flips isExpandDes and switches the line limit between 5 and
                            // Integer.MAX_VALUE, then reapplies toggleEllipsize with the new
                            // state; the listener is attached even when the description row is
                            // hidden.
                            tv_com_desc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(isExpandDes){
                                        isExpandDes = false;
                                        tv_com_desc.setMaxLines(5);
                                    }else{
                                        isExpandDes = true;
                                        tv_com_desc.setMaxLines(Integer.MAX_VALUE);
                                    }
                                    expandUtils.toggleEllipsize(getActivity(), tv_com_desc, 5, HtmlUtil.htmlDecode(finalCont), "查看全部", R.color.application_theme_blue, isExpandDes);
                                }
                            });
                            // Old thumbnails are cleared first so rebinding the row does not stack
                            // duplicates.
                            ll_com_img.removeAllViews();
                            if(!TextUtils.isEmpty(imgs)){
                                ll_com_imgs.setVisibility(View.VISIBLE);
                                    // imgs is a comma-separated list of paths; for example
                                    // "a.jpg,b.jpg" yields two thumbnails at indices 0 and 1, and
                                    // imgList gets each path with a fixed host prefix for the
                                    // full-size viewer.
                                    String[] split = imgs.split(",");
                                    final  List<Object> imgList = new ArrayList<>();
                                    for (int i = 0; i < split.length; i++) {
                                        imgList.add("http://images.example"+split[i]);
                                        View inflate = View.inflate(ActivityManager.getAppManager().currentActivity(), R.layout.com_desc_img_item_layout, null);
                                        final ImageView iv_com_img = inflate.findViewById(R.id.iv_com_img);
                                        ImageView iv_close = inflate.findViewById(R.id.iv_close);
                                        GlideUtils.inToRoundImg(ActivityManager.getAppManager().currentActivity(),split[i],R.drawable.icon_default_headimg, R.drawable.icon_default_headimg,iv_com_img);
                                        ll_com_img.addView(inflate);
                                        // The loop index is copied into a final local so each
                                        // thumbnail's click opens the viewer at its own position
                                        // in imgList.
                                        final int finalI = i;
                                        inflate.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // 查看大图
                                                new XPopup.Builder(ActivityManager.getAppManager().currentActivity()).asImageViewer(iv_com_img, finalI, imgList, new OnSrcViewUpdateListener() {
                                                    @Override
                                                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                                        // Whatever page the viewer moves to, the tapped
                                                        // thumbnail is kept as the popup's source view.
                                                        popupView.updateSrcView(iv_com_img);
                                                    }
                                                }, new ImageLoader())
                                                        .show();
                                            }
                                        });

                                        // The close icon's click only logs the index and path of
                                        // its image.
                                        iv_close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                KLog.e("finalI--"+finalI);
                                                KLog.e("split[finalI]--"+split[finalI]);
                                            }
                                        });
                                    }
                            }else{
                                ll_com_imgs.setVisibility(View.GONE);
                            }
                            tv_go_check.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // comCode is appended as a query value and opened through an
                                    // ACTION_VIEW intent, leaving the choice of app to the system.
                                    Uri uri = Uri.parse("http://www.gsxt.gov.cn/index.html?uniscid="+ comCode);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                };
                // Setting a new adapter on each successful reply replaces the row rather than
                // adding to it.
                rv_desc.setAdapter(baseQuickAdapter);
            }else{
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Every failed request, for any URL, shows the same generic toast.
        showToast("操作失败");
    }

    @Override
    public void showErrorDialog(String title, String msg) {

    }

    @Override
    public void showToast(String info) {
        Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int id) {
        Toast.makeText(getActivity(), getString(id), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {

    }
    /**
     * Shared between convert and the description click listener; it lives on the fragment, so the
     * expanded state survives rebinds for as long as this instance exists.
     */
    boolean isExpandDes = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where success never bound a row, so no MapView was ever
        // assigned.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Supplies images to the XPopup viewer: loadImage shows the full original size with the
     * launcher icon as a placeholder, and getImageFile downloads the file.
     */
    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            Glide.with(imageView)
                    .load(uri)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round).override(Target.SIZE_ORIGINAL))
                    .into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                // submit().get() blocks the calling thread until the download finishes; any
                // exception is printed and null is returned.
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }

}
