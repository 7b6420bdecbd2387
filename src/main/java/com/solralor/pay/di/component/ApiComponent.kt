/*
 * Root singleton graph built from ApiModule. inject fills App, and api() hands out ApiInterface
 * for callers that need no screen graph. Each plus takes a module already built around a screen's
 * view and returns a child graph. That child also sees this graph's singleton bindings. So the
 * order is: build the module, call plus, then call inject on the result.
 */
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
     * Each overload is picked by its module type, so one module type maps to one subcomponent.
     */
    operator fun plus(homeModule: HomeModule): HomeComponent
    operator fun plus(categoryModule: CategoryModule): CategoryComponent
    operator fun plus(recruitmentModule: RecruitmentModule): RecruitmentComponent
    operator fun plus(shoppingCartModule: ShoppingCartModule): ShoppingCartComponent
    operator fun plus(distributionCenterModule: DistributionCenterModule): DistributionCenterComponent

    // 选择学校组件
    operator fun plus(selectSchoolModule: SelectSchoolModule): SelectSchoolComponent

    // 地址组件
    operator fun plus(consigneeAddressEditModule: ConsigneeAddressEditModule): ConsigneeAddressEditComponent

    // 商品列表组件
    operator fun plus(productListModule: ProductListModule): ProductListComponent

    // 抽签列表组件
    operator fun plus(lotteryListModule: LotteryListModule): LotteryListComponent

    // 预存款组件
    operator fun plus(balanceManagementModule: BalanceManagementModule): BalanceManagementComponent
    /**
     * Balance payment screen, next to balance management.
     */
    operator fun plus(balancePaidModule: BalancePaidModule): BalancePaidComponent

    // 兑换码
    operator fun plus(redemptionModule: RedemptionModule): RedemptionComponent
}
