package com.selnonex.pocketfood.http.result

import androidx.core.j7
import com.selnonex.pocketfood.http.bean.shop.ShopBuyBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class ApiResultTest {

    private fun expectJ7(code: Int, message: String?, block: () -> Unit) {
        try {
            block()
            fail("expected j7")
        } catch (e: j7) {
            assertEquals(code, e.b())
            assertEquals(message, e.a())
        }
    }

    @Test
    fun envelopePassesOnlyItsSuccessCodes() {
        assertEquals("data", ApiResult(1, "ok", "data").apiResult().data)
        expectJ7(1, "empty") { ApiResult<String>(1, "empty", null).apiResult() }
        expectJ7(18, "blocked") { ApiResult(18, "blocked", "data").apiResult() }

        val bind = BindApiResult(2, "bound elsewhere")
        assertSame(bind, bind.apiResult())
        expectJ7(3, "bad link") { BindApiResult(3, "bad link").apiResult() }

        val bean = ShopBuyBean(vdoNum = 1)
        assertEquals(100, ShopApiResult(100, "order", bean).apiResult().code)
        expectJ7(100, "no data") { ShopApiResult(100, "no data", null).apiResult() }
        expectJ7(2, "fail") { ShopApiResult(2, "fail", bean).apiResult() }
    }
}
