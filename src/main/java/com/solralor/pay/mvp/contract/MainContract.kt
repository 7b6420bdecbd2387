/*
 * The main screen pairs six presenter requests with five view callbacks; getConfig has none. The
 * unread message count arrives as a bare Int. Red packets, lottery id, red packet opening result
 * and notice popup come wrapped in JsonResult, and openRedPacket takes an Int id.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.bean.Popup
import com.solralor.pay.bean.RedPacket
import com.solralor.pay.bean.RedPacketResult

interface MainContract {
    interface View : BaseView {
        fun setRedPacketData(dataList: JsonResult<List<RedPacket>>)
        fun setLotteryId(result: JsonResult<Int>)
        fun openRedPacketResult(result: JsonResult<RedPacketResult>)
        fun setUnreadMessageCount(count: Int)
        fun setNoticeUrl(result: JsonResult<Popup>)
    }

    interface Presenter {
        fun getLotteryId()
        fun getRedPacket()
        fun getUnreadMessageCount()
        fun openRedPacket(redPacketId: Int)
        fun getNoticeUrl()
        fun getConfig()
    }
}
