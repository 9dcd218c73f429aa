/*
 * Checks apiResult on the three envelope types: each returns itself when its code and data count
 * as success, and otherwise throws an ApiError carrying the envelope's code and message.
 */
package com.selnonex.pocketfood.http.result

import androidx.core.ApiError
import com.selnonex.pocketfood.http.bean.shop.ShopBuyBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class ApiResultTest {

    /**
     * fail throws an AssertionError, which is not an ApiError and so escapes the catch; only an
     * ApiError with this exact code and message passes.
     */
    private fun expectApiError(code: Int, message: String?, block: () -> Unit) {
        try {
            block()
            fail("expected ApiError")
        } catch (e: ApiError) {
            assertEquals(code, e.code)
            assertEquals(message, e.message)
        }
    }

    @Test
    fun envelopePassesOnlyItsSuccessCodes() {
        assertEquals("data", ApiResult(1, "ok", "data").apiResult().data)
        // Code 1 is not enough on its own: null data also throws.
        expectApiError(1, "empty") { ApiResult<String>(1, "empty", null).apiResult() }
        expectApiError(18, "blocked") { ApiResult(18, "blocked", "data").apiResult() }

        val bind = BindApiResult(2, "bound elsewhere")
        // BindApiResult passes code 2 with no data at all and returns the same object.
        assertSame(bind, bind.apiResult())
        expectApiError(3, "bad link") { BindApiResult(3, "bad link").apiResult() }

        val bean = ShopBuyBean(vdoNum = 1)
        // For the shop envelope, code 100 with data counts as success.
        assertEquals(100, ShopApiResult(100, "order", bean).apiResult().code)
        expectApiError(100, "no data") { ShopApiResult(100, "no data", null).apiResult() }
        expectApiError(2, "fail") { ShopApiResult(2, "fail", bean).apiResult() }
    }
}
