package com.solralor.pay.di.component

import com.solralor.pay.App
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.di.module.ApiModule
import dagger.Component
import javax.inject.Singleton

/**
 * 注册组件
 */
@Singleton
@Component(modules = [ApiModule::class])
interface ApiComponent {
    fun inject(app: App)

    // 收货地址列表、地区选择直接取接口
    fun api(): ApiInterface

    // 主界面组件
    operator fun plus(mainModule: MainModule): MainComponent
    /**
     * Each plus call builds a new child subcomponent that can use ApiModule's singleton bindings.
     */
    operator fun plus(mainModule: HomeModule): HomeComponent
    operator fun plus(mainModule: CategoryModule): CategoryComponent
    operator fun plus(mainModule: RecruitmentModule): RecruitmentComponent
    operator fun plus(mainModule: ShoppingCartModule): ShoppingCartComponent
    operator fun plus(mainModule: DistributionCenterModule): DistributionCenterComponent

    // 选择学校组件
    operator fun plus(MainModule: SelectSchoolModule): SelectSchoolComponent

    // 地址组件
    operator fun plus(MainModule: ConsigneeAddressEditModule): ConsigneeAddressEditComponent

    // 商品列表组件
    operator fun plus(productListModule: ProductListModule): ProductListComponent

    // 抽签列表组件
    operator fun plus(lotteryListModule: LotteryListModule): LotteryListComponent

    // 预存款组件
    operator fun plus(balanceManagementModule: BalanceManagementModule): BalanceManagementComponent
    /**
     * Each screen passes its own module instance, because the module holds that screen's view.
     */
    operator fun plus(balancePaidModule: BalancePaidModule): BalancePaidComponent

    // 兑换码
    operator fun plus(redemptionModule: RedemptionModule): RedemptionComponent
}
