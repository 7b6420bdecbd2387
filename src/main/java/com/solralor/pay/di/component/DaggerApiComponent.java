/*
 * Builds the app-wide network graph and hands out per-screen subcomponents. The builder takes a
 * required AppModule and an ApiModule that has a default, and initialize wires providers for the
 * base URL, context, the logging and query-parameter interceptors, the OkHttp client, Gson and
 * Retrofit. The client and Retrofit are held as single instances per component through
 * DoubleCheck. Each plus(...) returns an inner subcomponent bound to a screen module. Its inject
 * call builds a new presenter from getApiInterface and the module's view and stores it in the
 * screen's mPresenter field. The App receives this component as its apiComponent.
 */
package com.solralor.pay.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.solralor.pay.App;
import com.solralor.pay.App_MembersInjector;
import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.di.module.ApiModule;
import com.solralor.pay.di.module.ApiModule_ProvideApiFactory;
import com.solralor.pay.di.module.ApiModule_ProvideBaseUrlFactory;
import com.solralor.pay.di.module.ApiModule_ProvideGsonFactory;
import com.solralor.pay.di.module.ApiModule_ProvideInterceptorFactory;
import com.solralor.pay.di.module.ApiModule_ProvideOkhttpFactory;
import com.solralor.pay.di.module.ApiModule_ProvideQueryParameterInterceptorFactory;
import com.solralor.pay.di.module.ApiModule_ProvideRetrofitFactory;
import com.solralor.pay.di.module.AppModule;
import com.solralor.pay.di.module.AppModule_ProvideContextFactory;
import com.solralor.pay.mvp.presenter.BalanceManagementPresenter;
import com.solralor.pay.mvp.presenter.BalancePaidPresenter;
import com.solralor.pay.mvp.presenter.CategoryPresenter;
import com.solralor.pay.mvp.presenter.ConsigneeAddressEditPresenter;
import com.solralor.pay.mvp.presenter.DistributionCenterPresenter;
import com.solralor.pay.mvp.presenter.HomePresenter;
import com.solralor.pay.mvp.presenter.LotteryPresenter;
import com.solralor.pay.mvp.presenter.MainPresenter;
import com.solralor.pay.mvp.presenter.ProductListPresenter;
import com.solralor.pay.mvp.presenter.RecruitmentPresenter;
import com.solralor.pay.mvp.presenter.RedemptionPresenter;
import com.solralor.pay.mvp.presenter.SelectSchoolPresenter;
import com.solralor.pay.mvp.presenter.ShoppingCartPresenter;
import com.solralor.pay.ui.activity.BalanceManagementActivity;
import com.solralor.pay.ui.activity.BalanceManagementActivity_MembersInjector;
import com.solralor.pay.ui.activity.BalancePaidActivity;
import com.solralor.pay.ui.activity.BalancePaidActivity_MembersInjector;
import com.solralor.pay.ui.activity.ConsigneeAddressEditActivity;
import com.solralor.pay.ui.activity.ConsigneeAddressEditActivity_MembersInjector;
import com.solralor.pay.ui.activity.DistributionCenterActivity;
import com.solralor.pay.ui.activity.DistributionCenterActivity_MembersInjector;
import com.solralor.pay.ui.activity.LotteryListActivity;
import com.solralor.pay.ui.activity.LotteryListActivity_MembersInjector;
import com.solralor.pay.ui.activity.MainActivity;
import com.solralor.pay.ui.activity.MainActivity_MembersInjector;
import com.solralor.pay.ui.activity.ProductListActivity;
import com.solralor.pay.ui.activity.ProductListActivity_MembersInjector;
import com.solralor.pay.ui.activity.ProductSearchActivity;
import com.solralor.pay.ui.activity.ProductSearchActivity_MembersInjector;
import com.solralor.pay.ui.activity.RecruitmentActivity;
import com.solralor.pay.ui.activity.RecruitmentActivity_MembersInjector;
import com.solralor.pay.ui.activity.RedemptionActivity;
import com.solralor.pay.ui.activity.RedemptionActivity_MembersInjector;
import com.solralor.pay.ui.activity.SelectSchoolActivity;
import com.solralor.pay.ui.activity.SelectSchoolActivity_MembersInjector;
import com.solralor.pay.ui.fragment.CategoryFragment;
import com.solralor.pay.ui.fragment.CategoryFragment_MembersInjector;
import com.solralor.pay.ui.fragment.HomeFragment;
import com.solralor.pay.ui.fragment.HomeFragment_MembersInjector;
import com.solralor.pay.ui.fragment.ShoppingCartFragment;
import com.solralor.pay.ui.fragment.ShoppingCartFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerApiComponent implements ApiComponent {
  /**
   * Assigned once in initialize; the base URL, context, logging interceptor, query-parameter
   * interceptor and Gson providers are not wrapped in DoubleCheck, so each get() on them asks the
   * module again.
   */
  private Provider<HttpUrl> provideBaseUrlProvider;

  private Provider<Context> provideContextProvider;

  private Provider<HttpLoggingInterceptor> provideInterceptorProvider;

  private Provider<Interceptor> provideQueryParameterInterceptorProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the OkHttpClient from the context and both
   * interceptors, and every later get() returns that same client for the life of this component.
   */
  private Provider<OkHttpClient> provideOkhttpProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * Also DoubleCheck-wrapped: Retrofit is built once, on the first getApiInterface call, from the
   * base URL, the single OkHttpClient and a Gson, and later calls reuse it without asking for a
   * base URL or Gson again.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Kept because getApiInterface calls ApiModule_ProvideApiFactory.provideApi directly with this
   * module on each call rather than through a stored provider.
   */
  private final ApiModule apiModule;

  /**
   * Private, so the only way in is Builder.build, which has already ensured both modules are
   * non-null; all providers are set up before the constructor returns.
   */
  private DaggerApiComponent(
      ApiModule apiModuleParam,
      AppModule appModuleParam) {
    this.apiModule = apiModuleParam;
    initialize(apiModuleParam, appModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: each call runs provideApi again, but always with the same Retrofit instance, so
   * api() and every presenter built by the subcomponents share one HTTP client and base URL.
   */
  private ApiInterface getApiInterface() {
    return ApiModule_ProvideApiFactory.provideApi(apiModule, provideRetrofitProvider.get());
  }

  /**
   * Order matters because each factory captures provider fields by value. The context and both
   * interceptors must be set before the OkHttp factory, and the base URL, OkHttp and Gson before
   * the Retrofit factory. Moving a line later would hand a factory null instead of a provider.
   */
  private void initialize(ApiModule apiModuleParam, final AppModule appModuleParam) {
    this.provideBaseUrlProvider = ApiModule_ProvideBaseUrlFactory.create(apiModuleParam);
    this.provideContextProvider = AppModule_ProvideContextFactory.create(appModuleParam);
    this.provideInterceptorProvider = ApiModule_ProvideInterceptorFactory.create(apiModuleParam);
    this.provideQueryParameterInterceptorProvider = ApiModule_ProvideQueryParameterInterceptorFactory.create(apiModuleParam);
    // DoubleCheck.provider only wraps the factory; no client is created until the first get().
    this.provideOkhttpProvider = DoubleCheck.provider(ApiModule_ProvideOkhttpFactory.create(apiModuleParam, provideContextProvider, provideInterceptorProvider, provideQueryParameterInterceptorProvider));
    this.provideGsonProvider = ApiModule_ProvideGsonFactory.create(apiModuleParam);
    this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideBaseUrlProvider, provideOkhttpProvider, provideGsonProvider));
  }

  /**
   * Hands the App this very component rather than a new one, so later api() and plus(...) calls
   * from the App run against the same graph with its single OkHttpClient and Retrofit.
   */
  @Override
  public void inject(App App) {
    injectApp(App);
  }

  /**
   * Each call goes through getApiInterface, so a fresh provideApi call is made every time.
   */
  @Override
  public ApiInterface api() {
    return getApiInterface();
  }

  /**
   * Every plus overload follows this shape: a null module fails at once with NullPointerException,
   * then a new subcomponent wrapping the module is returned. Nothing is cached, so two calls give
   * two distinct subcomponents, which still share this component's Retrofit through
   * DaggerApiComponent.this.
   */
  @Override
  public MainComponent plus(MainModule module) {
    Preconditions.checkNotNull(module);
    return new MainComponentImpl(module);
  }

  @Override
  public HomeComponent plus(HomeModule module) {
    Preconditions.checkNotNull(module);
    return new HomeComponentImpl(module);
  }

  @Override
  public CategoryComponent plus(CategoryModule module) {
    Preconditions.checkNotNull(module);
    return new CategoryComponentImpl(module);
  }

  @Override
  public BalanceManagementComponent plus(BalanceManagementModule module) {
    Preconditions.checkNotNull(module);
    return new BalanceManagementComponentImpl(module);
  }

  @Override
  public DistributionCenterComponent plus(DistributionCenterModule module) {
    Preconditions.checkNotNull(module);
    return new DistributionCenterComponentImpl(module);
  }

  @Override
  public ShoppingCartComponent plus(ShoppingCartModule module) {
    Preconditions.checkNotNull(module);
    return new ShoppingCartComponentImpl(module);
  }

  @Override
  public RecruitmentComponent plus(RecruitmentModule module) {
    Preconditions.checkNotNull(module);
    return new RecruitmentComponentImpl(module);
  }

  @Override
  public BalancePaidComponent plus(BalancePaidModule module) {
    Preconditions.checkNotNull(module);
    return new BalancePaidComponentImpl(module);
  }

  @Override
  public ProductListComponent plus(ProductListModule module) {
    Preconditions.checkNotNull(module);
    return new ProductListComponentImpl(module);
  }

  @Override
  public ConsigneeAddressEditComponent plus(ConsigneeAddressEditModule module) {
    Preconditions.checkNotNull(module);
    return new ConsigneeAddressEditComponentImpl(module);
  }

  @Override
  public SelectSchoolComponent plus(SelectSchoolModule module) {
    Preconditions.checkNotNull(module);
    return new SelectSchoolComponentImpl(module);
  }

  @Override
  public RedemptionComponent plus(RedemptionModule module) {
    Preconditions.checkNotNull(module);
    return new RedemptionComponentImpl(module);
  }

  @Override
  public LotteryListComponent plus(LotteryListModule module) {
    Preconditions.checkNotNull(module);
    return new LotteryListComponentImpl(module);
  }

  /**
   * inject ignores the returned instance; only the field write matters.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectApiComponent(instance, this);
    return instance;
  }

  /**
   * Both setters reject null immediately with NullPointerException, so null never reaches build; a
   * setter that is never called leaves its field null, which build handles.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private AppModule appModule;

    private Builder() {
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * ApiModule falls back to new ApiModule() when unset, but AppModule has no default, so build
     * throws IllegalStateException naming the AppModule class. Example:
     * builder().appModule(m).build() succeeds with a default ApiModule, while
     * builder().apiModule(a).build() throws.
     */
    public ApiComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApiComponent(apiModule, appModule);
    }
  }

  /**
   * Inner, not static, so presenters can reach the outer component's getApiInterface through
   * DaggerApiComponent.this; every subcomponent below is built the same way, holding only its
   * screen module and creating a new presenter on each inject.
   */
  private final class MainComponentImpl implements MainComponent {
    private final MainModule mainModule;

    private MainComponentImpl(MainModule mainModuleParam) {
      this.mainModule = mainModuleParam;
    }

    /**
     * Constructs a new MainPresenter per call from a fresh ApiInterface and the module's view;
     * getView throws NullPointerException if MainModule returns a null view, so the view must
     * exist before inject.
     */
    private MainPresenter getMainPresenter() {
      return new MainPresenter(DaggerApiComponent.this.getApiInterface(), MainModule_GetViewFactory.getView(mainModule));
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Only mPresenter is written; the activity is otherwise untouched and returned as passed in.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectMPresenter(instance, getMainPresenter());
      return instance;
    }
  }

  /**
   * Targets a fragment rather than an activity; the presenter and the HomeModule view lookup
   * happen at inject time, so a null view at that moment fails the injection.
   */
  private final class HomeComponentImpl implements HomeComponent {
    private final HomeModule homeModule;

    private HomeComponentImpl(HomeModule homeModuleParam) {
      this.homeModule = homeModuleParam;
    }

    private HomePresenter getHomePresenter() {
      return new HomePresenter(DaggerApiComponent.this.getApiInterface(), HomeModule_GetViewFactory.getView(homeModule));
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      HomeFragment_MembersInjector.injectMPresenter(instance, getHomePresenter());
      return instance;
    }
  }

  /**
   * Each CategoryFragment passed to inject gets its own CategoryPresenter bound to the view
   * CategoryModule returns.
   */
  private final class CategoryComponentImpl implements CategoryComponent {
    private final CategoryModule categoryModule;

    private CategoryComponentImpl(CategoryModule categoryModuleParam) {
      this.categoryModule = categoryModuleParam;
    }

    private CategoryPresenter getCategoryPresenter() {
      return new CategoryPresenter(DaggerApiComponent.this.getApiInterface(), CategoryModule_GetViewFactory.getView(categoryModule));
    }

    @Override
    public void inject(CategoryFragment fragment) {
      injectCategoryFragment(fragment);
    }

    private CategoryFragment injectCategoryFragment(CategoryFragment instance) {
      CategoryFragment_MembersInjector.injectMPresenter(instance, getCategoryPresenter());
      return instance;
    }
  }

  /**
   * Reached only through plus(BalanceManagementModule), which has already rejected a null module,
   * so balanceManagementModule is never null here.
   */
  private final class BalanceManagementComponentImpl implements BalanceManagementComponent {
    private final BalanceManagementModule balanceManagementModule;

    private BalanceManagementComponentImpl(BalanceManagementModule balanceManagementModuleParam) {
      this.balanceManagementModule = balanceManagementModuleParam;
    }

    private BalanceManagementPresenter getBalanceManagementPresenter() {
      // getView here is the static helper, so a null view throws NullPointerException with its
      // @Provides message before the presenter is constructed.
      return new BalanceManagementPresenter(DaggerApiComponent.this.getApiInterface(), BalanceManagementModule_GetViewFactory.getView(balanceManagementModule));
    }

    @Override
    public void inject(BalanceManagementActivity activity) {
      injectBalanceManagementActivity(activity);
    }

    private BalanceManagementActivity injectBalanceManagementActivity(
        BalanceManagementActivity instance) {
      BalanceManagementActivity_MembersInjector.injectMPresenter(instance, getBalanceManagementPresenter());
      return instance;
    }
  }

  /**
   * Same pattern: the presenter is not held by this subcomponent, so injecting the activity twice
   * yields two DistributionCenterPresenter instances.
   */
  private final class DistributionCenterComponentImpl implements DistributionCenterComponent {
    private final DistributionCenterModule distributionCenterModule;

    private DistributionCenterComponentImpl(
        DistributionCenterModule distributionCenterModuleParam) {
      this.distributionCenterModule = distributionCenterModuleParam;
    }

    private DistributionCenterPresenter getDistributionCenterPresenter() {
      return new DistributionCenterPresenter(DaggerApiComponent.this.getApiInterface(), DistributionCenterModule_GetViewFactory.getView(distributionCenterModule));
    }

    @Override
    public void inject(DistributionCenterActivity activity) {
      injectDistributionCenterActivity(activity);
    }

    private DistributionCenterActivity injectDistributionCenterActivity(
        DistributionCenterActivity instance) {
      DistributionCenterActivity_MembersInjector.injectMPresenter(instance, getDistributionCenterPresenter());
      return instance;
    }
  }

  /**
   * Like the home subcomponent, this injects a fragment; each call creates a new
   * ShoppingCartPresenter.
   */
  private final class ShoppingCartComponentImpl implements ShoppingCartComponent {
    private final ShoppingCartModule shoppingCartModule;

    private ShoppingCartComponentImpl(ShoppingCartModule shoppingCartModuleParam) {
      this.shoppingCartModule = shoppingCartModuleParam;
    }

    private ShoppingCartPresenter getShoppingCartPresenter() {
      return new ShoppingCartPresenter(DaggerApiComponent.this.getApiInterface(), ShoppingCartModule_GetViewFactory.getView(shoppingCartModule));
    }

    @Override
    public void inject(ShoppingCartFragment fragment) {
      injectShoppingCartFragment(fragment);
    }

    private ShoppingCartFragment injectShoppingCartFragment(ShoppingCartFragment instance) {
      ShoppingCartFragment_MembersInjector.injectMPresenter(instance, getShoppingCartPresenter());
      return instance;
    }
  }

  /**
   * One RecruitmentPresenter per inject call, built from the shared Retrofit and the
   * RecruitmentModule view.
   */
  private final class RecruitmentComponentImpl implements RecruitmentComponent {
    private final RecruitmentModule recruitmentModule;

    private RecruitmentComponentImpl(RecruitmentModule recruitmentModuleParam) {
      this.recruitmentModule = recruitmentModuleParam;
    }

    private RecruitmentPresenter getRecruitmentPresenter() {
      return new RecruitmentPresenter(DaggerApiComponent.this.getApiInterface(), RecruitmentModule_GetViewFactory.getView(recruitmentModule));
    }

    @Override
    public void inject(RecruitmentActivity activity) {
      injectRecruitmentActivity(activity);
    }

    private RecruitmentActivity injectRecruitmentActivity(RecruitmentActivity instance) {
      RecruitmentActivity_MembersInjector.injectMPresenter(instance, getRecruitmentPresenter());
      return instance;
    }
  }

  /**
   * The view comes through BalancePaidModule_GetViewFactory, which rejects null, so a module
   * without a view fails here at inject time.
   */
  private final class BalancePaidComponentImpl implements BalancePaidComponent {
    private final BalancePaidModule balancePaidModule;

    private BalancePaidComponentImpl(BalancePaidModule balancePaidModuleParam) {
      this.balancePaidModule = balancePaidModuleParam;
    }

    private BalancePaidPresenter getBalancePaidPresenter() {
      return new BalancePaidPresenter(DaggerApiComponent.this.getApiInterface(), BalancePaidModule_GetViewFactory.getView(balancePaidModule));
    }

    @Override
    public void inject(BalancePaidActivity activity) {
      injectBalancePaidActivity(activity);
    }

    private BalancePaidActivity injectBalancePaidActivity(BalancePaidActivity instance) {
      BalancePaidActivity_MembersInjector.injectMPresenter(instance, getBalancePaidPresenter());
      return instance;
    }
  }

  /**
   * Serves two activities from one module: ProductListActivity and ProductSearchActivity both
   * receive a ProductListPresenter built from the same ProductListModule view, but every inject
   * call creates a separate presenter, so the two screens never share one.
   */
  private final class ProductListComponentImpl implements ProductListComponent {
    private final ProductListModule productListModule;

    private ProductListComponentImpl(ProductListModule productListModuleParam) {
      this.productListModule = productListModuleParam;
    }

    private ProductListPresenter getProductListPresenter() {
      return new ProductListPresenter(DaggerApiComponent.this.getApiInterface(), ProductListModule_GetViewFactory.getView(productListModule));
    }

    @Override
    public void inject(ProductListActivity activity) {
      injectProductListActivity(activity);
    }

    @Override
    public void inject(ProductSearchActivity activity) {
      injectProductSearchActivity(activity);
    }

    private ProductListActivity injectProductListActivity(ProductListActivity instance) {
      ProductListActivity_MembersInjector.injectMPresenter(instance, getProductListPresenter());
      return instance;
    }

    /**
     * Reuses getProductListPresenter, so the search activity's presenter is a ProductListPresenter
     * whose view is whatever ProductListModule's getView() returns.
     */
    private ProductSearchActivity injectProductSearchActivity(ProductSearchActivity instance) {
      ProductSearchActivity_MembersInjector.injectMPresenter(instance, getProductListPresenter());
      return instance;
    }
  }

  /**
   * Wraps ConsigneeAddressEditModule; the presenter gets the module's view, checked non-null by
   * the view factory.
   */
  private final class ConsigneeAddressEditComponentImpl implements ConsigneeAddressEditComponent {
    private final ConsigneeAddressEditModule consigneeAddressEditModule;

    private ConsigneeAddressEditComponentImpl(
        ConsigneeAddressEditModule consigneeAddressEditModuleParam) {
      this.consigneeAddressEditModule = consigneeAddressEditModuleParam;
    }

    private ConsigneeAddressEditPresenter getConsigneeAddressEditPresenter() {
      return new ConsigneeAddressEditPresenter(DaggerApiComponent.this.getApiInterface(), ConsigneeAddressEditModule_GetViewFactory.getView(consigneeAddressEditModule));
    }

    @Override
    public void inject(ConsigneeAddressEditActivity activity) {
      injectConsigneeAddressEditActivity(activity);
    }

    private ConsigneeAddressEditActivity injectConsigneeAddressEditActivity(
        ConsigneeAddressEditActivity instance) {
      ConsigneeAddressEditActivity_MembersInjector.injectMPresenter(instance, getConsigneeAddressEditPresenter());
      return instance;
    }
  }

  /**
   * One SelectSchoolPresenter per injected SelectSchoolActivity, with no presenter kept between
   * calls.
   */
  private final class SelectSchoolComponentImpl implements SelectSchoolComponent {
    private final SelectSchoolModule selectSchoolModule;

    private SelectSchoolComponentImpl(SelectSchoolModule selectSchoolModuleParam) {
      this.selectSchoolModule = selectSchoolModuleParam;
    }

    private SelectSchoolPresenter getSelectSchoolPresenter() {
      return new SelectSchoolPresenter(DaggerApiComponent.this.getApiInterface(), SelectSchoolModule_GetViewFactory.getView(selectSchoolModule));
    }

    @Override
    public void inject(SelectSchoolActivity activity) {
      injectSelectSchoolActivity(activity);
    }

    private SelectSchoolActivity injectSelectSchoolActivity(SelectSchoolActivity instance) {
      SelectSchoolActivity_MembersInjector.injectMPresenter(instance, getSelectSchoolPresenter());
      return instance;
    }
  }

  /**
   * Same structure; RedemptionPresenter receives a fresh ApiInterface over the shared Retrofit and
   * RedemptionModule's view.
   */
  private final class RedemptionComponentImpl implements RedemptionComponent {
    private final RedemptionModule redemptionModule;

    private RedemptionComponentImpl(RedemptionModule redemptionModuleParam) {
      this.redemptionModule = redemptionModuleParam;
    }

    private RedemptionPresenter getRedemptionPresenter() {
      return new RedemptionPresenter(DaggerApiComponent.this.getApiInterface(), RedemptionModule_GetViewFactory.getView(redemptionModule));
    }

    @Override
    public void inject(RedemptionActivity activity) {
      injectRedemptionActivity(activity);
    }

    private RedemptionActivity injectRedemptionActivity(RedemptionActivity instance) {
      RedemptionActivity_MembersInjector.injectMPresenter(instance, getRedemptionPresenter());
      return instance;
    }
  }

  /**
   * The module and activity carry the LotteryList name while the presenter built is
   * LotteryPresenter; the wiring is otherwise identical to the other subcomponents.
   */
  private final class LotteryListComponentImpl implements LotteryListComponent {
    private final LotteryListModule lotteryListModule;

    private LotteryListComponentImpl(LotteryListModule lotteryListModuleParam) {
      this.lotteryListModule = lotteryListModuleParam;
    }

    private LotteryPresenter getLotteryPresenter() {
      return new LotteryPresenter(DaggerApiComponent.this.getApiInterface(), LotteryListModule_GetViewFactory.getView(lotteryListModule));
    }

    @Override
    public void inject(LotteryListActivity activity) {
      injectLotteryListActivity(activity);
    }

    private LotteryListActivity injectLotteryListActivity(LotteryListActivity instance) {
      // Like every other subcomponent's injection, this writes only mPresenter.
      LotteryListActivity_MembersInjector.injectMPresenter(instance, getLotteryPresenter());
      return instance;
    }
  }
}
