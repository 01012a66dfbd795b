/*
 * Builds the settings screen in initView: a back button, a Wi-Fi-only upload switch stored
 * straight into StoreUtils, the version name from Constant, and a row that opens the login page in
 * domain-choosing mode. Each value is read once, when the view is set up.
 */
package com.calrolin.advertsales.setting;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.calrolin.advertsales.R;
import com.calrolin.advertsales.base.AppBaseActivity;
import com.calrolin.advertsales.utils.Constant;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.advertsales.webview.LoginActivity;

/**
 * Settings: upload photos only over Wi-Fi, the app's version, and choosing another system
 * (domain) through the account pages.
 */
public class SettingActivity extends AppBaseActivity {

    @Override
    protected int layoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.toolbar_title)).setText("设置");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        CompoundButton onlyWifi = findViewById(R.id.sw_upload_only_wifi);
        // getConfig returns an Object, which for this key is a Boolean that is false if never set;
        // the cast unboxes it. Each toggle is committed at once.
        onlyWifi.setChecked((boolean) StoreUtils.getConfig(StoreUtils.Config.UploadPictureOnlyWifi));
        onlyWifi.setOnCheckedChangeListener((button, checked) ->
                StoreUtils.setConfig(StoreUtils.Config.UploadPictureOnlyWifi, checked));
        ((TextView) findViewById(R.id.tv_version)).setText("版本：" + Constant.getLocalVersionName());
        // Leaves this screen on the back stack, so returning from the login page lands here again.
        findViewById(R.id.tv_select_domain).setOnClickListener(v ->
                startActivity(LoginActivity.newIntentForSelectingDomain(this)));
    }
}
