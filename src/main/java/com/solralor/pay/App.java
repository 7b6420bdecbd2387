/*
 * The application object. onCreate publishes it through the static instance, gives it to
 * DeviceConfig as its context, and runs Dagger injection from an AppModule built over it. Beyond
 * that it holds two app-wide values, the product list type and fellBack, which screens read and
 * set through plain accessors.
 */
package com.solralor.pay;

import com.solralor.library.BaseApplication;
import com.solralor.pay.di.component.ApiComponent;
import com.solralor.pay.di.component.DaggerApiComponent;
import com.solralor.pay.di.module.AppModule;
import com.umeng.socialize.utils.DeviceConfig;

/**
 * The Application: builds the Dagger graph every screen takes its component from.
 */
public class App extends BaseApplication {

    public static App instance;

    public ApiComponent apiComponent;

    // 商品列表类型，1 为带筛选的商品列表
    private int productListType = 1;

    private int fellBack;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until this line runs.
        instance = this;
        DeviceConfig.context = this;
        DaggerApiComponent.builder().appModule(new AppModule(this)).build().inject(this);
    }

    public boolean isFilterShow() {
        return productListType == 1;
    }

    public int getProductListType() {
        return productListType;
    }

    public void setProductListType(int productListType) {
        this.productListType = productListType;
    }

    public int getFellBack() {
        return fellBack;
    }

    public void setFellBack(int fellBack) {
        this.fellBack = fellBack;
    }
}
